/*
 * Second step of creating a vote. It shows the title, the optional content and the optional image
 * handed over by goIntent, and lets the user attach one question option. That option comes from
 * VoteOptionCreateActivity through onActivityResult, or from the presenter when params carries a
 * nonzero id. setAnswerUI redraws the option block from the single option field after every
 * change. The title-bar save button calls publishVote, which adds the option as a one-item
 * questionList and either sends a local image path for upload or publishes directly. On success it
 * posts two events, opens a success screen and finishes.
 */
package com.sysaza.app.page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.VoteCreateActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IVoteCreateView;
import com.sysaza.app.page.adapter.VoteCreateAnswerAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.popup.VoteCreateOptionOperatePopup;
import com.sysaza.app.page.presenter.VoteCreatePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VoteCreateActivity extends BaseActivity<VoteCreateActivityBinding, VoteCreatePresenter> implements IVoteCreateView {
    private static final String EXTRA_PARAMS = "extra_params";
    private static final String EXTRA_IMAGE_PATH = "extra_image_path";
    /**
     * Used for both adding and editing an option, so either kind of result replaces the current
     * option the same way.
     */
    private final int REQUEST_CODE_CREATE_OPTION = 1;
    /**
     * Picker labels; the chosen position plus one becomes the option type, so the text option
     * gives 1 and the image option gives 2.
     */
    private final String[] types = new String[]{"文字选项", "图片选项"};
    private int type;
    /**
     * Comes from the intent, and publishVote adds communityType, questionList and possibly resUrl
     * to it before sending.
     */
    private Map<String, Object> params;//初始参数
    /**
     * Either a local file path or a value starting with http; publishVote treats the two
     * differently.
     */
    private String imagePath;
    /**
     * Only one option is held at a time; deleting sets it back to null.
     */
    private QuestionnaireOption option;//选项

    private VoteCreateAnswerAdapter answerAdapter;//选项列表适配器

    public static void goIntent(Context context, Map<String, Object> params, String imagePath) {
        Intent intent = new Intent(context, VoteCreateActivity.class);
        // The map is cast to Serializable, so callers must pass a serializable implementation such
        // as HashMap.
        intent.putExtra(EXTRA_PARAMS, (Serializable) params);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        params = (Map<String, Object>) intent.getSerializableExtra(EXTRA_PARAMS);
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        // Returns false when no params map came with the intent; initView and loadData read params
        // without null checks.
        if (params == null) {
            return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        binding.optionAnswerRv.setLayoutManager(new LinearLayoutManager(VoteCreateActivity.this));
        answerAdapter = new VoteCreateAnswerAdapter();
        binding.optionAnswerRv.setAdapter(answerAdapter);
        // Puts 20dp of transparent space between answer rows.
        binding.optionAnswerRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(20))
                .build());
        // The image block is shown only for a non-empty path, and Glide loads either a local path
        // or a URL.
        if (!TextUtils.isEmpty(imagePath)) {
            binding.image.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(imagePath)
                    .into(binding.image);
        } else {
            binding.image.setVisibility(View.GONE);
        }
        binding.title.setText((String) params.get("title"));
        if (!TextUtils.isEmpty((String) params.get("content"))) {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setText((String) params.get("content"));
        } else {
            binding.content.setVisibility(View.GONE);
        }
        // On first display option is still null, so this shows the add button and hides the option
        // block.
        setAnswerUI();
        binding.add.setOnClickListener(onClick);
        binding.operate.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle("创建投票");
        RelativeLayout contentView = (RelativeLayout) builder
                .builder()
                .getNavigationBarView()
                .findViewById(R.id.toolbar_content);
        // Hides the bar's default menu icon and text, then appends an inflated save button wired
        // to publishVote.
        contentView.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        contentView.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButton = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), contentView, false);
        menuButton.getRoot().setText("保存");
        menuButton.getRoot().setOnClickListener(view -> publishVote());
        contentView.addView(menuButton.getRoot());
    }

    @Override
    protected VoteCreatePresenter getPresenter() {
        return new VoteCreatePresenter(this);
    }

    @Override
    protected void loadData() {
        // Loads an existing option only for a nonzero id; the cast requires the stored id to be an
        // Integer.
        if (params.get("id") != null && (int) params.get("id") != 0) {
            mPresenter.selectVoteOption((int) params.get("id"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data replace the option, so cancelling the option screen
        // keeps the previous one.
        if (requestCode == REQUEST_CODE_CREATE_OPTION && resultCode == Activity.RESULT_OK && data != null) {
            option = (QuestionnaireOption) data.getSerializableExtra("extra_option");
            setAnswerUI();
        }
    }

    @Override
    public void onGetVoteOptionSuccess(QuestionnaireOption option) {
        this.option = option;
        setAnswerUI();
    }

    @Override
    public void onPublishVoteSuccess() {
        EventBus.getDefault().post(EventName.FINISH_QUESTIONNAIRE_VOTE_CREATE_ACTIVITY);
        EventBus.getDefault().post(EventName.PUBLISH_QUESTIONNAIRE_VOTE_SUCCESS);
        OperateSuccessActivity.goIntent(this, 11);
        finish();
    }

    private void setAnswerUI() {
        // Clears and refills the adapter each time. An option with an empty or missing list counts
        // as none, and the add button is shown again.
        answerAdapter.getData().clear();
        if (option != null && ListUtils.isListNotEmpty(option.getOptionList())) {
            binding.optionAnswerView.setVisibility(View.VISIBLE);
            binding.add.setVisibility(View.GONE);
            binding.optionName.setText(option.getContent());
            // The type is set before the data so the adapter lays out rows for text or image
            // answers.
            answerAdapter.setType(option.getType());
            answerAdapter.addData(option.getOptionList());
        } else {
            binding.optionAnswerView.setVisibility(View.GONE);
            binding.add.setVisibility(View.VISIBLE);
        }
        answerAdapter.notifyDataSetChanged();
    }

    private void publishVote() {
        // Saving is refused until an option with at least one answer is shown.
        if (option == null || answerAdapter.getData().size() == 0) {
            showToast("请添加选项");
            return;
        }
        params.put("communityType", 8);
        params.put("questionList", Collections.singletonList(option));
        // A non-empty path that does not start with http is treated as local and handed to the
        // presenter with the params to upload; a path starting with http is put straight into
        // resUrl and the vote is published.
        if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
            mPresenter.getAliyunOssCertificate(params, imagePath);
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                params.put("resUrl", imagePath);
            }
            mPresenter.publishVote(params);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.add:
                    WheelDataPickerDialog.build(mActivity, Arrays.asList(types), (position, text) -> {
                        // For example, choosing the second label, position 1, opens the option
                        // screen with type 2.
                        type = position + 1;
                        VoteOptionCreateActivity.goIntent(mActivity, type, REQUEST_CODE_CREATE_OPTION);
                    });
                    break;
                case R.id.operate:
                    // The popup is anchored to the operate button, shifted 10dp left, has no
                    // dimmed background and is destroyed when dismissed.
                    new XPopup.Builder(mActivity)
                            .isDestroyOnDismiss(true)
                            .atView(view)
                            .offsetX(-DisplayUtils.dp2px(10))
                            .hasShadowBg(false)
                            .asCustom(new VoteCreateOptionOperatePopup(mActivity, new VoteCreateOptionOperatePopup.OnOperateClickListener() {
                                @Override
                                public void onEdit() {
                                    // Passes the current option back to the option screen so the
                                    // returned result replaces it.
                                    VoteOptionCreateActivity.goIntent(mActivity, option, REQUEST_CODE_CREATE_OPTION);
                                }

                                @Override
                                public void onDelete() {
                                    // Clearing the option makes setAnswerUI empty the list and
                                    // show the add button again.
                                    option = null;
                                    setAnswerUI();
                                }
                            }))
                            .show();
                    break;
            }
        }
    };
}
