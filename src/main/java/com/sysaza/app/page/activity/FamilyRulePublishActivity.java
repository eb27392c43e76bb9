/*
 * Rich-text editor screen that composes or edits one family rule entry and hands it to the
 * presenter for publishing. The launch intent supplies a non-zero type and, when editing, an
 * existing FamilyMoment whose title and HTML prefill the form and whose id is sent back with the
 * update. The editor's decoration callback keeps the toolbar icons in step with the formatting at
 * the cursor. Picking an image first passes the permission check, after which the presenter opens
 * the album and calls back onGetImagePathSuccess to insert the picture. The navigation bar button
 * runs publishFamilyRule, which checks the fields and sends them as a map.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.databinding.FamilyRulePublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyRulePublishView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.PublishDeleteImageDialog;
import com.sysaza.app.page.presenter.FamilyRulePublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.richtext.RichUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FamilyRulePublishActivity extends BaseActivity<FamilyRulePublishActivityBinding, FamilyRulePublishPresenter> implements IFamilyRulePublishView {

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;

    private static final String EXTRA_TYPE = "extra_type";

    private static final String EXTRA_FAMILY_MOMENT = "extra_family_moment";

    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private int type;

    private FamilyMoment familyMoment;

    /**
     * Starts the screen for a new entry; the null moment leaves the form empty and the id out of
     * the request.
     */
    public static void goIntent(Context context, int type) {
        goIntent(context, type, null);
    }

    public static void goIntent(Context context, int type, FamilyMoment familyMoment) {
        Intent intent = new Intent(context, FamilyRulePublishActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FAMILY_MOMENT, familyMoment);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra reads as 0, and the method then returns false.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        familyMoment = (FamilyMoment) intent.getSerializableExtra(EXTRA_FAMILY_MOMENT);
        return type != 0;
    }

    @Override
    protected void initView() {
        binding.editor.setPlaceholder("请输入正文");

        // Converts the active decoration enums to their names and checks them by string, so the
        // checks depend on the enum constant names as written.
        binding.editor.setOnDecorationChangeListener((text, types) -> {

            ArrayList<String> typeNameList = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                typeNameList.add(types.get(i)
                                         .name());
            }

            if (typeNameList.contains("BOLD")) {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_checked);
            } else {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_normal);
            }
            if (typeNameList.contains("UNDERLINE")) {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_checked);
            } else {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_normal);
            }

            // The list icons act as a pair: the ordered branch clears the bullet icon, and the
            // unordered block runs second, so if both names were present the bullet icon would end
            // up checked.
            if (typeNameList.contains("ORDEREDLIST")) {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_checked);
            } else {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
            }
            if (typeNameList.contains("UNORDEREDLIST")) {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_checked);
            } else {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
            }
        });

        // Tapping an inserted image offers deletion; the editor stays disabled until onDismiss
        // turns input back on.
        binding.editor.setImageClickListener(imageUrl -> PublishDeleteImageDialog.build(mActivity, new PublishDeleteImageDialog.OnDeleteImageOperateListener() {
            @Override
            public void onDeleteClick() {
                // Rebuilds the exact tag for this URL with the app name as alt and removes every
                // match from the HTML; if the stored markup differs in any attribute, nothing is
                // removed.
                String imageTag = "<img src=\"" + imageUrl + "\" alt=\"" + getString(R.string.app_name) + "\" width=\"100%\"><br>";
                String html = binding.editor.getHtml()
                                            .replace(imageTag, "");
                binding.editor.setHtml(html);
            }

            @Override
            public void onDismiss() {
                binding.editor.setInputEnabled(true);
            }
        }));

        // Edit mode: fills in the existing title and body before the listeners are attached.
        if (familyMoment != null) {
            binding.title.setText(familyMoment.getTitle());
            binding.editor.setHtml(familyMoment.getContent());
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
        // Type 1 shows one title and any other non-zero type shows the other.
        builder.setTitle(type == 1 ? "家规" : "家法");
        builder.showBottomShadow(0);
        NavigationBar navigationBar = builder.builder();

        RelativeLayout contentView = navigationBar.getNavigationBarView()
                                                  .findViewById(R.id.toolbar_content);
        // Hides the bar's default menu icon and text and adds a custom button in their place that
        // publishes the entry.
        contentView.findViewById(R.id.menu_icon)
                   .setVisibility(View.GONE);
        contentView.findViewById(R.id.menu_text)
                   .setVisibility(View.GONE);
        NavigationBarMenuButtonBinding navigationBarMenuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), contentView, false);
        navigationBarMenuButtonBinding.getRoot()
                                      .setOnClickListener(v -> publishFamilyRule());
        contentView.addView(navigationBarMenuButtonBinding.getRoot());
    }

    @Override
    protected FamilyRulePublishPresenter getPresenter() {
        return new FamilyRulePublishPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions so that, once every permission for code 1 is
        // granted, it calls openAlbum again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGetImagePathSuccess(String imagePath) {
        // Focuses the editor first so the image goes into the editor at its cursor.
        againEdit();
        binding.editor.insertImage(imagePath, getString(R.string.app_name));
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.image:
                    // Allows at most 9 images: with 9 already in the HTML the count is 9 >= 9, so
                    // a toast appears and the album stays closed.
                    if (!TextUtils.isEmpty(binding.editor.getHtml()) && RichUtils.returnImageUrlsFromHtml(binding.editor.getHtml())
                                                                                .size() >= 9) {
                        showToast("最多添加9张照片~");
                    } else {
                        openAlbum();
                    }
                    break;
                case R.id.bold:
                    // Each formatting command focuses the editor first so it applies to the
                    // current selection; undo and redo skip this.
                    againEdit();
                    binding.editor.setBold();
                    break;
                case R.id.underline:
                    againEdit();
                    binding.editor.setUnderline();
                    break;
                case R.id.disorder:
                    againEdit();
                    binding.editor.setBullets();
                    break;
                case R.id.orderly:
                    againEdit();
                    binding.editor.setNumbers();
                    break;
                case R.id.undo:
                    binding.editor.undo();
                    break;
                case R.id.redo:
                    binding.editor.redo();
                    break;
            }
        }
    };

    private void againEdit() {
        binding.editor.focusEditor();
    }

    /**
     * Also reached through EasyPermissions after the requested permissions are granted, so the
     * album opens without a second tap.
     */
    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            // Shows a usage explanation in a snackbar before the system permission prompt.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private void publishFamilyRule() {
        // Title must contain characters and the HTML must be non-empty; the first failure shows a
        // toast and stops.
        if (StringUtils.isNoChars(binding.title.getText()
                                               .toString())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(binding.editor.getHtml())) {
            showToast("请输入正文");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // id is sent only when editing an existing moment, so without it the request carries just
        // type, title and content.
        if (familyMoment != null) {
            map.put("id", familyMoment.getId());
        }
        map.put("type", type);
        map.put("title", binding.title.getText()
                                      .toString());
        map.put("content", binding.editor.getHtml());
        mPresenter.publishFamilyRule(map);
    }
}
