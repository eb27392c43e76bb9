/*
 * Lets the user write a title and a rich-text body for an activity, then hands both to
 * ActivitiesPublishActivity as the next publishing step. When an Activities object arrives in the
 * intent, its title and HTML content fill the fields. The editor's decoration callback keeps the
 * toolbar icons in step with the formatting at the cursor, and tapping an inserted image offers to
 * delete it. The image button checks a nine-image cap and camera/storage permissions, then asks
 * the presenter to open the album; the chosen path comes back through onGetImagePathSuccess and is
 * inserted into the editor. A sticky FINISH_ACTIVITIES_PUBLISH_SET_INFO_ACTIVITY event received
 * after loadData registers with EventBus closes this screen.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.databinding.ActivitiesPublishSetInfoActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IActivitiesPublishSetInfoView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.PublishDeleteImageDialog;
import com.sysaza.app.page.presenter.ActivitiesPublishSetInfoPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ActivitiesPublishSetInfoActivity extends BaseActivity<ActivitiesPublishSetInfoActivityBinding, ActivitiesPublishSetInfoPresenter> implements IActivitiesPublishSetInfoView {

    private final static String EXTRA_ACTIVITIES = "extra_activities";
    private final static int PERMISSION_CODE_OPEN_ALBUM = 1;//相机和存储权限
    /**
     * The same three permissions are used for the check in openAlbum and for the request, so a
     * grant of only some of them still fails the check.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Activity being edited; it is null when the intent carries no such extra, and then both
     * fields start empty.
     */
    private Activities activities;

    public static void goIntent(Context context, Activities activities) {
        Intent intent = new Intent(context, ActivitiesPublishSetInfoActivity.class);
        intent.putExtra(EXTRA_ACTIVITIES, activities);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // Reading the extra does not affect the result, which is true only when user info exists
        // and its zone id is non-zero.
        activities = (Activities) intent.getSerializableExtra(EXTRA_ACTIVITIES);
        return UserUtils.getInstance().getUserinfo() != null && UserUtils.getInstance().getUserinfo().getZoneId() != 0L;
    }

    @Override
    protected void initView() {
        binding.editor.setPlaceholder("请输入正文");//设置编辑框内的占位提示文本
        binding.editor.setEditorFontSize(15);//设置编辑框内文字的默认大小
        binding.editor.setEditorFontColor(ContextCompat.getColor(this, R.color.color_333333));//设置编辑框内文字的默认颜色
        // Converts the active decoration types to their enum names and sets each icon
        // independently. The unordered-list check runs last, so it decides the final icons: with
        // only ORDEREDLIST active, orderly is checked and disorder normal; with both list types
        // reported, orderly ends normal and disorder checked.
        binding.editor.setOnDecorationChangeListener((text, types) -> {//RichEditor状态改变监听器
            List<String> temp = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                temp.add(types.get(i).name());
            }
            if (temp.contains("BOLD")) {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_checked);
            } else {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_normal);
            }
            if (temp.contains("UNDERLINE")) {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_checked);
            } else {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_normal);
            }
            if (temp.contains("ORDEREDLIST")) {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_checked);
            } else {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
            }
            if (temp.contains("UNORDEREDLIST")) {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_checked);
            } else {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
            }
        });
        binding.editor.setImageClickListener(imageUrl -> PublishDeleteImageDialog.build(mActivity, new PublishDeleteImageDialog.OnDeleteImageOperateListener() {
            @Override
            public void onDeleteClick() {
                // Rebuilds the tag text for the clicked image with the app name as alt text and
                // removes every exact occurrence of it; an image tag written in any other form
                // stays in the HTML.
                String deleteId = "<img src=\"" + imageUrl + "\" alt=\"" +
                        getString(R.string.app_name) + "\" width=\"100%\"><br>";
                String result = binding.editor.getHtml().replace(deleteId, "");
                binding.editor.setHtml(result);
            }

            @Override
            public void onDismiss() {
                // Input is switched back on whenever the dialog closes, whether or not the image
                // was deleted.
                binding.editor.setInputEnabled(true);
            }
        }));

        if (activities != null) {
            binding.title.setText(activities.getTitle());
            binding.editor.setHtml(activities.getContent());
        }

        binding.image.setOnClickListener(onClick);
        binding.bold.setOnClickListener(onClick);
        binding.underline.setOnClickListener(onClick);
        binding.disorder.setOnClickListener(onClick);
        binding.orderly.setOnClickListener(onClick);
        binding.undo.setOnClickListener(onClick);
        binding.redo.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle("发布活动");
        builder.showBottomShadow(0);
        // Takes the toolbar container from the built bar, hides its default menu icon and text,
        // and adds a custom "next" button in their place.
        RelativeLayout toolbarContent = (RelativeLayout) builder.builder().getNavigationBarView().findViewById(R.id.toolbar_content);
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding navigationBarMenuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        navigationBarMenuButtonBinding.getRoot().setText("下一步");
        navigationBarMenuButtonBinding.getRoot().setOnClickListener(v -> {
            // The title must contain characters by StringUtils.isNoChars; the body is only checked
            // for null or empty HTML. The title is passed trimmed, the HTML unchanged.
            if (StringUtils.isNoChars(binding.title.getText().toString())) {
                showToast("请输入标题");
                return;
            }

            if (TextUtils.isEmpty(binding.editor.getHtml())) {
                showToast("请输入正文");
                return;
            }

            ActivitiesPublishActivity.goIntent(mActivity, binding.title.getText().toString().trim(), binding.editor.getHtml(), activities);
        });
        toolbarContent.addView(navigationBarMenuButtonBinding.getRoot());
    }

    @Override
    protected ActivitiesPublishSetInfoPresenter getPresenter() {
        return new ActivitiesPublishSetInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        // Because the subscription is sticky, a finish event posted before this registration is
        // still delivered, on the main thread, as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call the @AfterPermissionGranted method openAlbum
        // again once the request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Any other event name is ignored.
        if (eventName == EventName.FINISH_ACTIVITIES_PUBLISH_SET_INFO_ACTIVITY) {
            finish();
        }
    }

    @Override
    public void onGetImagePathSuccess(String picture) {
        // The editor is focused before the image goes in, the same step the formatting buttons
        // take before they apply their styles.
        againEdit();
        binding.editor.insertImage(picture, getString(R.string.app_name));
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // The formatting cases focus the editor before applying a style; undo and redo act
            // without refocusing.
            switch (v.getId()) {
                case R.id.bold://加粗
                    againEdit();
                    binding.editor.setBold();
                    break;
                case R.id.underline://下划线
                    againEdit();
                    binding.editor.setUnderline();
                    break;
                case R.id.disorder://无序列表
                    againEdit();
                    binding.editor.setBullets();
                    break;
                case R.id.orderly://有序列表
                    againEdit();
                    binding.editor.setNumbers();
                    break;
                case R.id.undo://撤销
                    binding.editor.undo();
                    break;
                case R.id.redo://恢复
                    binding.editor.redo();
                    break;
                case R.id.image:
                    // Counts the images already in the HTML: with 9 present the toast shows and no
                    // album opens, with 8 the album opens. Empty HTML skips the count.
                    if (!TextUtils.isEmpty(binding.editor.getHtml()) && RichUtils.returnImageUrlsFromHtml(binding.editor.getHtml()).size() >= 9) {
                        showToast("最多添加9张照片~");
                        return;
                    }
                    openAlbum();
                    break;
            }
        }
    };

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            SnackBarUtil.show(mActivity,mActivity.findViewById(android.R.id.content),"相机和存储权限使用说明：","用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private void againEdit() {
        binding.editor.focusEditor();
    }
}
