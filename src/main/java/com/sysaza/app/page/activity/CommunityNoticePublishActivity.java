/*
 * Lets a user whose role is not resident write a community notice, with a title plus an HTML body
 * in a rich-text editor, and hands both to the presenter to publish. Toolbar buttons apply
 * formatting to the editor. The editor's decoration callback then swaps each button's icon between
 * checked and normal to show the style active at the cursor. Adding an image first counts the
 * images already in the HTML, then needs camera and storage permissions before the presenter opens
 * the album; the picked path comes back through onGetImagePathSuccess and is inserted. Tapping an
 * inserted image opens a dialog whose delete action strips that image's markup from the HTML.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.databinding.ActivitiesPublishSetInfoActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityNoticePublishView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.PublishDeleteImageDialog;
import com.sysaza.app.page.presenter.CommunityNoticePublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布社区公告
 */
public class CommunityNoticePublishActivity extends BaseActivity<ActivitiesPublishSetInfoActivityBinding, CommunityNoticePublishPresenter> implements ICommunityNoticePublishView {

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;

    @Override
    protected boolean getIntentData(Intent intent) {
        // Gives true only when the logged-in user's role code differs from the resident code; a
        // resident user yields false.
        return UserUtils.getInstance().getUserinfo().getRoleType() != RoleType.RESIDENT.getCode();
    }

    @Override
    protected void initView() {
        binding.editor.setPlaceholder("请输入正文");
        binding.editor.setEditorFontSize(15);
        binding.editor.setEditorFontColor(ContextCompat.getColor(this,R.color.color_333333));
        // The callback receives the decorations active at the cursor; their enum names are
        // gathered so each icon can be chosen by a simple contains check.
        binding.editor.setOnDecorationChangeListener((text, types) -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                titles.add(types.get(i).name()); // name()方法获取枚举的名字
            }
            if (titles.contains("BOLD")) {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_checked);
            } else {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_normal);
            }
            if (titles.contains("UNDERLINE")) {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_checked);
            } else {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_normal);
            }
            // The two list branches run in order, so if both list types are reported, the later
            // UNORDEREDLIST branch resets the ordered icon and only the unordered icon shows
            // checked.
            if (titles.contains("ORDEREDLIST")) {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_checked);
            } else {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
            }
            if (titles.contains("UNORDEREDLIST")) {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_checked);
            } else {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
            }
        });
        binding.editor.setImageClickListener(imageUrl -> PublishDeleteImageDialog.build(mActivity, new PublishDeleteImageDialog.OnDeleteImageOperateListener() {
            @Override
            public void onDeleteClick() {
                // Deletion is a literal text replace, so it removes the image only if the HTML
                // holds this exact markup, with alt set to the app name, width 100% and the
                // trailing br; String.replace also removes every identical copy of the same URL.
                String img = "<img src=\"" + imageUrl + "\" alt=\"" + getString(R.string.app_name) + "\" width=\"100%\"><br>";
                String content = binding.editor.getHtml().replace(img, "");
                binding.editor.setHtml(content);
            }
            @Override
            public void onDismiss() {
                // Turns editor input back on whenever the dialog closes, after a delete or not.
                binding.editor.setInputEnabled(true);
            }
        }));
        // Every toolbar button shares the single onClick listener below, which dispatches on the
        // view id.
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
        // Builds the navigation bar, reaches into its toolbar_content layout, hides the default
        // menu icon and text, and adds an inflated 发布 button whose click runs
        // communityNoticePublish.
        RelativeLayout toolbarContent = (RelativeLayout) new NavigationBar.Builder(this)
                .setTitle("发布社区公告")
                .showBottomShadow(0)
                .builder()
                .getNavigationBarView()
                .findViewById(R.id.toolbar_content);
        ImageView menuIcon = toolbarContent.findViewById(R.id.menu_icon);
        menuIcon.setVisibility(View.GONE);
        TextView menuText = toolbarContent.findViewById(R.id.menu_text);
        menuText.setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        menuButtonBinding.getRoot().setText("发布");
        menuButtonBinding.getRoot().setOnClickListener(v -> communityNoticePublish());
        toolbarContent.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected CommunityNoticePublishPresenter getPresenter() {
        return new CommunityNoticePublishPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions so a grant for PERMISSION_CODE_OPEN_ALBUM can
        // re-invoke the annotated openAlbum.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGetImagePathSuccess(String filePath) {
        // Focuses the editor first, then inserts the file with the app name as alt text, the same
        // alt that the delete handler rebuilds.
        againEdit();
        binding.editor.insertImage(filePath, getString(R.string.app_name));
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        // With all three permissions in perms held, the presenter opens the album; otherwise a
        // snackbar explains their use and the request is made under PERMISSION_CODE_OPEN_ALBUM.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content),
                    "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private void communityNoticePublish() {
        // The title must pass StringUtils.isNoChars before it is trimmed for the request; the body
        // is only checked with TextUtils.isEmpty on the raw HTML, so any non-empty HTML string
        // passes.
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(binding.editor.getHtml())) {
            showToast("请输入正文");
            return;
        }
        // The request body is the trimmed title and the editor's HTML unchanged, passed to the
        // presenter, which performs the publish.
        Map<String, Object> params = new HashMap<>();
        params.put("title", binding.title.getText().toString().trim());
        params.put("content", binding.editor.getHtml());
        mPresenter.communityNoticePublish(params);
    }

    /**
     * Gives the editor focus so the formatting command that follows acts on it; undo and redo do
     * not call this.
     */
    private void againEdit() {
        binding.editor.focusEditor();
    }

    /**
     * Camera plus read and write storage; openAlbum goes to the album only when all three are
     * held.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.image: // 添加图片
                    // The image URLs in the current HTML are counted. With 8 the album opens and a
                    // ninth image can be added; with 9 or more a toast is shown and the switch
                    // breaks before openAlbum.
                    if (!TextUtils.isEmpty(binding.editor.getHtml())) {
                        List<String> urlList = RichUtils.returnImageUrlsFromHtml(binding.editor.getHtml());
                        if (urlList.size() >= 9) {
                            showToast("最多添加9张照片~");
                            break;
                        }
                    }
                    openAlbum();
                    break;
                case R.id.bold: // 加粗
                    againEdit();
                    binding.editor.setBold();
                    break;
                case R.id.underline: // 下划线
                    againEdit();
                    binding.editor.setUnderline();
                    break;
                case R.id.disorder: // 无序列表
                    againEdit();
                    binding.editor.setBullets();
                    break;
                case R.id.orderly: // 有序列表
                    againEdit();
                    binding.editor.setNumbers();
                    break;
                case R.id.undo: // 撤销
                    binding.editor.undo();
                    break;
                case R.id.redo: // 重做
                    binding.editor.redo();
                    break;
                default:
                    break;
            }
        }
    };
}
