/*
 * Shows a form for applying with a name, a phone number, two ID card photos and a grid of
 * supporting images, and submits it through CommunityApplyPresenter. loadData asks the presenter
 * for any earlier application, and onGetApplyDetailSuccess fills the form from it and stores it in
 * applyInfo. A status of 0 or 1 on that record makes every handler read-only, while a null record,
 * 2 or any other value leaves the form editable. Picked images come back through the presenter
 * callbacks, and the two ID card paths are kept in the image views' content descriptions.
 * checkParams validates the form and passes the fields and paths to the presenter.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityManagerApplyInfo;
import com.sysaza.app.databinding.CommunityApplyActivityBinding;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityApplyView;
import com.sysaza.app.page.adapter.CommunityApplyMaterialActivity;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.CommunityApplyPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * description：社委申请页
 */
public class CommunityApplyActivity extends BaseActivity<CommunityApplyActivityBinding, CommunityApplyPresenter> implements ICommunityApplyView {

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;//相册权限
    /**
     * Lets onActivityResult recognise the result of the preview opened from the supporting-image
     * grid.
     */
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;//大图预览（可编辑）
    /**
     * All three permissions must be held before either the album picker or the ID card picker is
     * opened.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};//权限列表
    private MomentPublishImageAdapter imageAdapter;
    /**
     * Supporting-material paths; this list is mutated here before each adapter refresh, and
     * checkParams validates and submits it.
     */
    private final List<String> imageList = new ArrayList<>();
    /**
     * Stays null until the detail callback delivers a record, or when none exists; each read-only
     * check in this class tests this field for status 0 or 1.
     */
    private CommunityManagerApplyInfo applyInfo;

    @Override
    protected void initView() {
        // Supporting images are laid out three per row.
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                // Adding is ignored while status is 0 or 1, matching the edit mode set in
                // onGetApplyDetailSuccess.
                if (applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1))
                    return;
                openAlbum();
            }

            @Override
            public void onImageClick(int index) {
                // The boolean lets the preview edit only when the form is not locked; the request
                // code sends its result to onActivityResult.
                ImagePreviewActivity.goIntent(CommunityApplyActivity.this, imageList, index, !(applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1)), REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int index) {
                if (applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1))
                    return;
                // Removes by the adapter position, which assumes the adapter shows imageList in
                // the same order.
                imageList.remove(index);
                imageAdapter.notifyDataSetChanged();
            }
        });
        // Dragging is enabled whatever the status.
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        // Puts 8dp of spacing between grid cells.
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8), false));
        binding.lookModel.setOnClickListener(onClick);
        binding.imageA.setOnClickListener(onClick);
        binding.imageB.setOnClickListener(onClick);
        binding.submit.setOnClickListener(onClick);
    }

    /**
     * One handler dispatches every button on this page by view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.lookModel:
                    //查看模板
                    startActivity(CommunityApplyMaterialActivity.class);
                    break;
                case R.id.imageA:
                    //选择身份证人像面照片
                    if (applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1)) {
                        // When locked, tapping a card image only previews the stored path, and an
                        // empty content description means no image has been set, so nothing opens.
                        if (!TextUtils.isEmpty(binding.imageA.getContentDescription())) {
                            ImagePreviewActivity.goIntent(CommunityApplyActivity.this, binding.imageA.getContentDescription().toString());
                        }
                    } else {
                        // Type 1 is the portrait side and 2 the emblem side;
                        // onGetIDCardPathSuccess receives the same number back.
                        chooseIDCard(1);
                    }
                    break;
                case R.id.imageB:
                    //选择身份证国徽面照片
                    if (applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1)) {
                        if (!TextUtils.isEmpty(binding.imageB.getContentDescription())) {
                            ImagePreviewActivity.goIntent(CommunityApplyActivity.this, binding.imageB.getContentDescription().toString());
                        }
                    } else {
                        chooseIDCard(2);
                    }
                    break;
                case R.id.submit:
                    //提交申请
                    if (applyInfo != null) {
                        if (applyInfo.getStatus() == 0) {
                            showToast("");
                            OperateConfirmDialog.build(mActivity, 0, "审核中，请耐心等待", null, null, "知道了", null);
                            return;
                        } else if (applyInfo.getStatus() == 1) {
                            OperateConfirmDialog.build(mActivity, 0, "您已是管理员，无需重复申请", null, null, "知道了", null);
                            return;
                        }
                    }
                    checkParams();
                    break;
            }
        }
    };


    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("社委会中心").showBottomShadow(0).builder();
    }

    @Override
    protected CommunityApplyPresenter getPresenter() {
        return new CommunityApplyPresenter(this);
    }

    @Override
    protected void loadData() {
        // The result arrives asynchronously in onGetApplyDetailSuccess.
        mPresenter.selectCommunityManagerPowerApplyDetail();//申请详情
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the @AfterPermissionGranted method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT && resultCode == RESULT_OK && data != null) {
            // The preview returns the images that remain under this key, and the adapter data is
            // replaced wholesale so removals made there show here.
            List<String> seriaPath = (List<String>) data.getSerializableExtra("extra_surplus_photo_index");
            imageAdapter.getData().clear();
            imageAdapter.addData(seriaPath);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetApplyDetailSuccess(CommunityManagerApplyInfo data) {
        //填充页面数据
        applyInfo = data;
        // A null record means there is no earlier application, so only the default submit button
        // is set.
        if (data != null) {
            binding.name.setText(data.getName());
            binding.phone.setText(data.getPhone());

            // The URL goes in the content description so the locked preview and checkParams can
            // read it back later.
            binding.imageA.setContentDescription(data.getImageA());
            Glide.with(this).load(data.getImageA()).into(binding.imageA);
            binding.imageB.setContentDescription(data.getImageB());
            Glide.with(this).load(data.getImageB()).into(binding.imageB);
            // Clearing first keeps a repeated load from duplicating images.
            imageList.clear();
            if (ListUtils.isListNotEmpty(data.getImageUrl())) {
                imageList.addAll(data.getImageUrl());
            }
            // Status 0 shows a grey "under review" button, 1 shows the approved text and hides
            // submit, and 2 shows the remark and a "reapply" button; any other value gets the
            // default submit button.
            switch (data.getStatus()) {
                case 0:
                    binding.submit.setVisibility(View.VISIBLE);
                    binding.submit.setText("审核中");
                    binding.submit.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
                    break;
                case 1:
                    binding.refuseReason.setText("已通过审核");
                    binding.submit.setVisibility(View.GONE);
                    break;
                case 2:
                    //拒绝
                    binding.submit.setVisibility(View.VISIBLE);
                    binding.refuseReason.setText(data.getRemark());
                    binding.submit.setText("重新申请");
                    binding.submit.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
                    break;
                default:
                    binding.submit.setText("提交申请");
                    binding.submit.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
                    break;
            }
        } else {
            binding.submit.setText("提交申请");
            binding.submit.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        }
        // For example, status 2 gives true here, so a rejected application can be edited and sent
        // again.
        imageAdapter.setEditMode(!(applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1)));//审核中或已通过时不可编辑
        binding.name.setEnabled(!(applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1)));
        binding.phone.setEnabled(!(applyInfo != null && (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1)));
    }

    @Override
    public void onGetImagePathSuccess(List<String> data) {
        // Appends the newly picked paths; openAlbum passes the current count to the presenter when
        // it opens the picker.
        imageList.addAll(data);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetIDCardPathSuccess(int type, String path) {
        // Matches the type passed to chooseIDCard, and any other type is ignored.
        if (type == 1) {
            binding.imageA.setContentDescription(path);
            Glide.with(this).load(path).into(binding.imageA);
        } else if (type == 2) {
            binding.imageB.setContentDescription(path);
            Glide.with(this).load(path).into(binding.imageB);
        }
    }

    //打开相册
    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Passes the number of images already chosen to the presenter.
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            // Explains the camera and storage use before the system permission prompt appears.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    /**
     * 选择身份证
     */
    private void chooseIDCard(int type) {
        if (!EasyPermissions.hasPermissions(this, perms)) {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            // Request code 0 is not the one watched by @AfterPermissionGranted, so after a grant
            // the user has to tap the card image again.
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), 0, perms);
            return;
        }
        // The picker is opened by the presenter only once the permissions are held.
        mPresenter.chooseIDCard(type);
    }

    /**
     * 参数校验
     */
    private void checkParams() {
        // Checks run in order, and the first failure shows a toast and stops the submission.
        if (StringUtils.isNoChars(binding.name.getText().toString())) {
            showToast("请输入姓名");
            return;
        }
        if (StringUtils.isNoChars(binding.phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        // Requires exactly 11 digits starting with 1: "12345678901" passes, while "2345678901" or
        // a number with a leading "+" fails.
        if (!StringUtils.isMatcher(binding.phone.getText().toString(), "^1[0-9]{10}$")) {
            showToast("请输入合法手机号");
            return;
        }
        // An empty content description means this side of the card was never picked or loaded.
        if (TextUtils.isEmpty(binding.imageA.getContentDescription())) {
            showToast("请选择身份证人像面照片");
            return;
        }
        if (TextUtils.isEmpty(binding.imageB.getContentDescription())) {
            showToast("请选择身份证国徽面照片");
            return;
        }
        // At least one supporting image is required.
        if (!ListUtils.isListNotEmpty(imageList)) {
            showToast("请补充其他证明材料");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The id is sent only when an earlier application exists, tying a resubmission to that
        // record.
        if (applyInfo != null) {
            params.put("id", applyInfo.getId());//申请id
        }
        params.put("name", binding.name.getText().toString().trim());
        params.put("phone", binding.phone.getText().toString().trim());
        // Sends the trimmed fields, both card paths and the supporting list to the presenter,
        // which continues the submission from here.
        mPresenter.getAliyunOssCertificate(params, binding.imageA.getContentDescription().toString(), binding.imageB.getContentDescription().toString(), imageList);
    }

}
