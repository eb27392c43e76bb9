/*
 * Lets the user create a new questionnaire vote option, or edit one passed in, and returns it to
 * the calling screen as a result. The option is either text answers (type 1) or image answers with
 * descriptions (type 2). The type, chosen at launch or read from the edited option, decides which
 * of the two adapters is built, and every later step branches on it. The add button appends blank
 * answers. Tapping an image row asks the presenter to pick an image, and the presenter reports the
 * uploaded URL back by row position. The toolbar save button validates the title and answers,
 * writes them into the option, and finishes with RESULT_OK.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.VoteOptionCreateActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IVoteOptionCreateView;
import com.sysaza.app.page.adapter.VoteOptionAnswerCreateImageAdapter;
import com.sysaza.app.page.adapter.VoteOptionAnswerCreateTextAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.VoteOptionCreatePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class VoteOptionCreateActivity extends BaseActivity<VoteOptionCreateActivityBinding, VoteOptionCreatePresenter> implements IVoteOptionCreateView {

    /**
     * Used twice: to pass in an option for editing and to carry the saved option back in the
     * result Intent, which is why it is public.
     */
    public final static String EXTRA_OPTION = "extra_option";
    private static final String EXTRA_TYPE = "extra_type";
    // 问卷投票类型（1=文字、2=图片）
    private int type;
    /**
     * Null in create mode. In edit mode this same deserialized instance is filled in by
     * verifyParams and returned.
     */
    private QuestionnaireOption option;
    private VoteOptionAnswerCreateTextAdapter textAdapter;
    private VoteOptionAnswerCreateImageAdapter imageAdapter;
    /**
     * All three must be granted before openAlbum hands off to the presenter.
     */
    private final String[] perms = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Create mode. The caller receives the built option in onActivityResult under requestCode.
     */
    public static void goIntent(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, VoteOptionCreateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode. No type extra is sent because getIntentData takes the type from the option
     * itself.
     */
    public static void goIntent(Activity activity, QuestionnaireOption option, int requestCode) {
        Intent intent = new Intent(activity, VoteOptionCreateActivity.class);
        intent.putExtra(EXTRA_OPTION, option);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // Defaults to 0 when the extra is absent. A non-null option overrides it, so in edit mode
        // the option's own type always wins.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        option = (QuestionnaireOption) intent.getSerializableExtra(EXTRA_OPTION);
        if (option != null) {
            type = option.getType();
        }
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length against 100; for example, 12 typed characters give
                // "12/100". The limit is not enforced here.
                binding.contentLength.setText(s.length() + "/100");
            }
        });
        binding.voteOptionAnswerRv.setLayoutManager(new LinearLayoutManager(this));
        // Only the adapter matching the type is created and the other stays null, so every later
        // adapter access must be guarded by the same type check.
        if (type == 1) {
            textAdapter = new VoteOptionAnswerCreateTextAdapter();
            textAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.delete) {
                    //删除
                    textAdapter.removeAt(position);
                    // Re-evaluates visibility so the list hides once its last answer is deleted.
                    setAnswerUI();
                }
            });
            binding.voteOptionAnswerRv.setAdapter(textAdapter);
        } else if (type == 2) {
            imageAdapter = new VoteOptionAnswerCreateImageAdapter();
            imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                int id = view.getId();
                if (id == R.id.delete) {
                    //删除
                    imageAdapter.removeAt(position);
                    setAnswerUI();
                } else if (id == R.id.imageView) {
                    //选择图片
                    openAlbum(position);
                }
            });
            binding.voteOptionAnswerRv.setAdapter(imageAdapter);
        }
        // Adds 10dp of transparent spacing between answer rows.
        binding.voteOptionAnswerRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(10))
                .color(Color.TRANSPARENT)
                .build()
        );
        binding.add.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                if (type == 1) {
                    // Appends an empty answer for the user to fill in. Validation in verifyParams
                    // later rejects it if left blank.
                    textAdapter.addData(new QuestionnaireOptionAnswer());
                    textAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    imageAdapter.addData(new QuestionnaireOptionAnswer());
                    imageAdapter.notifyDataSetChanged();
                }
                setAnswerUI();
            }
        });
        // Edit mode: pre-fills the title and loads the existing answers into whichever adapter the
        // type selected.
        if (option != null) {
            //编辑
            binding.content.setText(option.getContent());
            if (type == 1) {
                textAdapter.addData(option.getOptionList());
                textAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                imageAdapter.addData(option.getOptionList());
                imageAdapter.notifyDataSetChanged();
            }
        }
        // Needed for the initial state; in create mode the list starts empty and is hidden.
        setAnswerUI();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("创建投票")
                .showBottomShadow(0)
                .builder();
        RelativeLayout toolbar_content = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        // The default menu icon and text are hidden and replaced by a custom save button. It is
        // inflated with attachToRoot false and then added to toolbar_content explicitly.
        toolbar_content.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbar_content.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbar_content, false);
        menuButtonBinding.getRoot().setText("保存");
        menuButtonBinding.getRoot().setOnClickListener(v -> {
            verifyParams();
        });
        toolbar_content.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected VoteOptionCreatePresenter getPresenter() {
        return new VoteOptionCreatePresenter(this);
    }

    @Override
    public void onUploadImageSuccess(int position, String fileUrl) {
        // Writes the URL into the answer at the row that requested the image and refreshes only
        // that row.
        imageAdapter.getData().get(position).setImageUrl(fileUrl);
        imageAdapter.notifyItemChanged(position);
    }

    private void setAnswerUI() {
        // The type test comes first so a null adapter is never touched through short-circuiting.
        // For example, type 1 with 0 answers hides the list.
        if ((type == 1 && textAdapter.getData().size() > 0) || (type == 2 && imageAdapter.getData().size() > 0)) {
            binding.voteOptionAnswerRv.setVisibility(View.VISIBLE);
        } else {
            binding.voteOptionAnswerRv.setVisibility(View.GONE);
        }
    }

    private void openAlbum(int position) {
        // If any permission is missing, it shows an explanation snackbar, requests the permissions
        // with request code 0, and returns without opening the picker. Nothing here retries, so
        // the user taps the image again after granting.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, "选择头像需要相机和储存权限", 0, perms);
            return;
        }
        mPresenter.openAlbum(position);
    }

    private void verifyParams() {
        // Checks run in order: title, then at least one answer, then the completeness of each
        // answer. The first failure shows a toast and stops the save.
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入选项标题");
            return;
        }
        if (type == 1) {
            if (textAdapter.getData().size() == 0) {
                showToast("请添加选项");
                return;
            }

            // 检查选项内容是否为空
            int index = 0;
            for (int i = 0; i < textAdapter.getData().size(); i++) {
                if (TextUtils.isEmpty(textAdapter.getData().get(i).getContent())) {
                    index++;
                }
            }
            if (index > 0) {
                showToast("存在" + index + "项没有设置选项内容");
                return;
            }
        } else if (type == 2) {
            if (imageAdapter.getData().size() == 0) {
                showToast("请添加选项");
                return;
            }
            // 检查选项内容、图片是否为空
            int index = -1;
            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                if (TextUtils.isEmpty(imageAdapter.getData().get(i).getContent()) || TextUtils.isEmpty(imageAdapter.getData().get(i).getImageUrl())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                showToast("请为第" + (index + 1) + "项设置图片和描述内容");
                return;
            }
        }
        Intent intent = new Intent();
        // Create mode makes a new option. Edit mode updates the instance that was passed in.
        if (option == null) {
            option = new QuestionnaireOption();
        }
        option.setContent(binding.content.getText().toString());
        option.setType(type);
        if (type == 1) {
            // The adapter's own data list becomes the option's answer list.
            option.setOptionList(textAdapter.getData());
        } else if (type == 2) {
            option.setOptionList(imageAdapter.getData());
        }
        intent.putExtra(EXTRA_OPTION, option);
        setResult(RESULT_OK, intent);
        finish();
    }
}
