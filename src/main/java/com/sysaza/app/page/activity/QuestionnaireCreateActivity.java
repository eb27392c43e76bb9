/*
 * Second step of creating a questionnaire. It shows the previous step's title, description and
 * cover as a list header. New and edited questions come back from
 * QuestionnaireOptionCreateActivity as activity results, and a per-row popup can move, edit or
 * delete each one. The adapter's data list is the only store of questions, and every action
 * changes it in place. getIntentData must succeed before initView and loadData, because both read
 * params. Saving copies the questions into params, then either lets the presenter upload a local
 * cover or publishes directly; on success it posts two EventBus events, opens the success page and
 * finishes.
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
import com.lxj.xpopup.XPopup;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.QuestionnaireCreateActivityBinding;
import com.sysaza.app.databinding.QuestionnaireCreateHeaderViewBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IQuestionnaireCreateView;
import com.sysaza.app.page.adapter.QuestionnaireCreateOptionAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.popup.QuestionnaireCreateOptionOperatePopup;
import com.sysaza.app.page.presenter.QuestionnaireCreatePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * 创建问卷第二步：在上一步的标题、说明、封面之下添加问题（选择题、问答题），可上移、下移、编辑、删除，保存后发布。
 */
public class QuestionnaireCreateActivity extends BaseActivity<QuestionnaireCreateActivityBinding, QuestionnaireCreatePresenter> implements IQuestionnaireCreateView {
    private static final String EXTRA_PARAMS = "extra_params";
    private static final String EXTRA_IMAGE_PATH = "extra_image_path";
    /**
     * Both new-question and edit launches use this code, so onActivityResult tells them apart only
     * by the returned position extra.
     */
    private static final int REQUEST_CODE_CREATE_OPTION = 1;
    // 问题类型：选择题 1，问答题 3
    private final String[] types = new String[]{"选择题", "问答题"};
    /**
     * Matched to types by index: picking entry 0 sends type 1 and entry 1 sends type 3, so both
     * arrays must keep the same length and order.
     */
    private final int[] typeValues = new int[]{1, 3};

    private Map<String, Object> params;//上一步的参数
    private String imagePath;//封面（本地路径或已上传的地址）

    private QuestionnaireCreateHeaderViewBinding headerViewBinding;
    private QuestionnaireCreateOptionAdapter optionAdapter;

    /**
     * The map is cast to Serializable, so the caller must pass a serializable implementation such
     * as HashMap; otherwise the cast throws ClassCastException.
     */
    public static void goIntent(Context context, Map<String, Object> params, String imagePath) {
        Intent intent = new Intent(context, QuestionnaireCreateActivity.class);
        intent.putExtra(EXTRA_PARAMS, (Serializable) params);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean getIntentData(Intent intent) {
        // Returns false only when the params extra is absent; a null imagePath is allowed, and
        // initView and publishQuestionnaire treat it as having no cover.
        params = (Map<String, Object>) intent.getSerializableExtra(EXTRA_PARAMS);
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        return params != null;
    }

    @Override
    protected void initView() {
        binding.questionnaireOptionRv.setLayoutManager(new LinearLayoutManager(this));
        optionAdapter = new QuestionnaireCreateOptionAdapter();

        // Inflated with the RecyclerView as parent but not attached, so the adapter can take it
        // over as its header view.
        headerViewBinding = QuestionnaireCreateHeaderViewBinding.inflate(getLayoutInflater(), binding.questionnaireOptionRv, false);
        if (!TextUtils.isEmpty(imagePath)) {
            headerViewBinding.image.setVisibility(View.VISIBLE);
            Glide.with(this).load(imagePath).into(headerViewBinding.image);
        } else {
            headerViewBinding.image.setVisibility(View.GONE);
        }
        headerViewBinding.title.setText((String) params.get("title"));
        if (!TextUtils.isEmpty((String) params.get("content"))) {
            headerViewBinding.content.setVisibility(View.VISIBLE);
            headerViewBinding.content.setText((String) params.get("content"));
        } else {
            headerViewBinding.content.setVisibility(View.GONE);
        }
        // Opens a picker with the two question types, maps the chosen index through typeValues,
        // and starts the create screen for a result that onActivityResult handles.
        headerViewBinding.add.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                WheelDataPickerDialog.build(mActivity, Arrays.asList(types), (position, text) ->
                        QuestionnaireOptionCreateActivity.goIntent(mActivity, typeValues[position], REQUEST_CODE_CREATE_OPTION));
            }
        });
        optionAdapter.setHeaderView(headerViewBinding.getRoot());

        // Only the row's operate button reacts, passing on the position the adapter reports for
        // that row.
        optionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.operate) {
                showOperatePopup(view, position);
            }
        });
        binding.questionnaireOptionRv.setAdapter(optionAdapter);
        binding.questionnaireOptionRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(10))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle("创建问卷");
        RelativeLayout contentView = builder
                .builder()
                .getNavigationBarView()
                .findViewById(R.id.toolbar_content);
        // Hides the bar's built-in menu icon and text and adds its own button labelled save, which
        // runs publishQuestionnaire.
        contentView.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        contentView.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButton = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), contentView, false);
        menuButton.getRoot().setText("保存");
        menuButton.getRoot().setOnClickListener(view -> publishQuestionnaire());
        contentView.addView(menuButton.getRoot());
    }

    @Override
    protected QuestionnaireCreatePresenter getPresenter() {
        return new QuestionnaireCreatePresenter(this);
    }

    @Override
    protected void loadData() {
        // 编辑已有问卷时载入它的问题
        if (params.get("id") != null && (int) params.get("id") != 0) {
            // Runs only for an existing questionnaire with a non-zero id; its questions come back
            // through onGetQuestionnaireOptionSuccess.
            showDialog();
            mPresenter.selectQuestionnaireOption((int) params.get("id"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and missing data are ignored, and a null option
        // also returns without any change.
        if (requestCode == REQUEST_CODE_CREATE_OPTION && resultCode == Activity.RESULT_OK && data != null) {
            QuestionnaireOption option = (QuestionnaireOption) data.getSerializableExtra(QuestionnaireOptionCreateActivity.EXTRA_QUESTIONNAIRE_OPTION);
            int position = data.getIntExtra(QuestionnaireOptionCreateActivity.EXTRA_POSITION, -1);
            if (option == null) return;
            // 位置为 -1 是新建的问题，否则替换被编辑的那个
            if (position >= 0 && position < optionAdapter.getData().size()) {
                // Example: editing the second of three questions returns position 1, so index 1 is
                // replaced; -1, or an index past the end such as 3 with three rows, appends
                // instead.
                optionAdapter.setData(position, option);
            } else {
                optionAdapter.addData(option);
            }
        }
    }

    /**
     * The popup receives the row position and the current question count. The position is captured
     * once, so every action below uses the index as it was when the popup opened.
     */
    private void showOperatePopup(View view, int position) {
        new XPopup.Builder(mActivity)
                .isDestroyOnDismiss(true)
                .atView(view)
                .offsetX(-DisplayUtils.dp2px(10))
                .hasShadowBg(false)
                .asCustom(new QuestionnaireCreateOptionOperatePopup(mActivity, position, optionAdapter.getData().size())
                        .setOnOperateClickListener(new QuestionnaireCreateOptionOperatePopup.OnOperateClickListener() {
                            @Override
                            public void onMoveUp() {
                                // Swaps with the previous entry directly in the adapter's list, so
                                // the whole list must be redrawn afterwards.
                                Collections.swap(optionAdapter.getData(), position, position - 1);
                                optionAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onMoveDown() {
                                Collections.swap(optionAdapter.getData(), position, position + 1);
                                optionAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onEdit() {
                                // Passes the current question and its index, so that the result
                                // replaces this row in onActivityResult.
                                QuestionnaireOptionCreateActivity.goIntent(mActivity, optionAdapter.getData().get(position), position, REQUEST_CODE_CREATE_OPTION);
                            }

                            @Override
                            public void onDelete() {
                                // The row is removed only after the user confirms; cancelling
                                // leaves the list unchanged.
                                OperateConfirmDialog.build(mActivity, 0, "确定要删除该问题？", null, "取消", "确定", confirm -> {
                                    if (confirm) optionAdapter.removeAt(position);
                                });
                            }
                        }))
                .show();
    }

    @Override
    public void onGetQuestionnaireOptionSuccess(java.util.List<QuestionnaireOption> data) {
        // Clears the list before adding, so a repeated load never duplicates rows; a null result
        // leaves the list empty.
        optionAdapter.getData().clear();
        if (data != null) optionAdapter.getData().addAll(data);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishQuestionnaireSuccess() {
        // 关闭创建流程的前几页，刷新列表，再显示发布成功页
        EventBus.getDefault().post(EventName.FINISH_QUESTIONNAIRE_VOTE_CREATE_ACTIVITY);
        EventBus.getDefault().post(EventName.PUBLISH_QUESTIONNAIRE_VOTE_SUCCESS);
        OperateSuccessActivity.goIntent(this, 10);
        finish();
    }

    private void publishQuestionnaire() {
        // An empty question list stops the save with a toast and leaves params untouched.
        if (optionAdapter.getData().size() == 0) {
            showToast("请添加问题");
            return;
        }
        params.put("communityType", 7);
        // The new ArrayList holds the same question objects, so reordering or deleting rows
        // afterwards does not change the list already placed in params.
        params.put("questionList", new ArrayList<>(optionAdapter.getData()));
        // 本地封面先上传再发布；http 开头的已是上传过的地址
        if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
            // Hands both params and the local path to the presenter, which takes over the upload
            // and whatever follows it.
            mPresenter.getAliyunOssCertificate(params, imagePath);
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                // A cover that was already uploaded goes straight into resUrl; with no cover, the
                // key is not set at all.
                params.put("resUrl", imagePath);
            }
            mPresenter.publishQuestionnaire(params);
        }
    }
}
