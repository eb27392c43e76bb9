/*
 * Collects a complaint form (contact name, phone, a feedback type, free text and optional images),
 * checks it and hands it to FeedbackPresenter for submission. initView fills in contact details
 * from the stored user and wires the text counter, the image grid and one shared click handler.
 * The presenter answers through onGetImagePathSuccess, onGetFeedbackTypeSuccess and
 * onFeedbackSubmitSuccess. Feedback types are fetched on the first tap of the type row and cached
 * in typeList, so later taps reopen the picker without another request.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.FeedbackActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFeedbackView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.FeedbackPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FeedbackActivity extends BaseActivity<FeedbackActivityBinding, FeedbackPresenter> implements IFeedbackView {

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1; // 动态申请相册权限
    /**
     * Tags the ImagePreviewActivity launch; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2; // 打开编辑图片页面
    /**
     * openAlbum checks all three together and proceeds only when every one is held.
     */
    private final String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MomentPublishImageAdapter imageAdapter;
    private final List<String> imageList = new ArrayList<>();
    /**
     * Null until the first successful fetch; an empty fetch leaves it empty, so the next tap asks
     * the presenter again.
     */
    private List<SystemDict> typeList;
    /**
     * The picked type; null means nothing picked yet, which feedback() rejects.
     */
    private SystemDict typeDict;

    @Override
    protected void initView() {
        // Only prefills the fields; feedback() validates whatever they hold at submit time.
        binding.name.setText(UserUtils.getInstance().getUserinfo().getNickName());
        binding.phone.setText(UserUtils.getInstance().getUserinfo().getPhone());
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, so 37 characters shows "37/500".
                binding.contentLength.setText(s.length() + "/" + 500);
            }
        });
        // Three thumbnails per row.
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                // Goes through the permission check before the presenter opens the album.
                openAlbum(); // 选择图片
            }

            @Override
            public void onImageClick(int position) {
                // Opened in edit mode with the request code, so images removed in the preview come
                // back through onActivityResult.
                ImagePreviewActivity.goIntent(FeedbackActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int position) {
                // The position is the tapped cell's, and removal shifts later images up by one.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        // Lets the user reorder images by dragging inside the grid.
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8), false));
        // 点击事件
        binding.typeView.setOnClickListener(onClick);
        binding.submit.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("用户投诉")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected FeedbackPresenter getPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled preview or a result without data leaves the grid as it was.
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT && resultCode == RESULT_OK && data != null) {
            // 剩余图片
            imageAdapter.getData().clear();
            // The preview returns the images still kept, and the grid contents are replaced by
            // exactly that list.
            List<String> surplusPhotoIndex = (List<String>) data.getSerializableExtra("extra_surplus_photo_index");
            imageAdapter.addData(surplusPhotoIndex);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> pathList) {
        // New paths are appended after the images already chosen.
        imageList.addAll(pathList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFeedbackTypeSuccess(List<SystemDict> typeList) {
        // A copy, so the cache keeps its own list even when this method is called with the cache
        // itself from the click handler.
        this.typeList = new ArrayList<>(typeList);
        if (ListUtils.isListNotEmpty(this.typeList)) {
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < this.typeList.size(); i++) {
                datas.add(this.typeList.get(i).getName());
            }
            // Names are listed in the same order as typeList, so the picked position maps straight
            // back to its SystemDict.
            WheelDataPickerDialog.build(mActivity, datas, (position, s) -> {
                this.typeDict = this.typeList.get(position);
                binding.type.setText(this.typeDict.getName());
            });
        } else {
            showToast("获取类型失败！");
        }
    }

    @Override
    public void onFeedbackSubmitSuccess() {
        showToast("提交成功\n感谢您的宝贵意见");
        // Posted so an open FeedbackRecordActivity reloads from page 1; this screen is then
        // replaced by the success page.
        EventBus.getDefault().post(EventName.REFRESH_FEEDBACK);
        startActivity(FeedbackSubmitSuccessActivity.class);
        finish();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.typeView:
                    // Reuses the cached types when present; otherwise the presenter fetches them
                    // and calls onGetFeedbackTypeSuccess.
                    if (ListUtils.isListNotEmpty(typeList)) {
                        onGetFeedbackTypeSuccess(typeList);
                    } else {
                        mPresenter.selectFeedbackType();
                    }
                    break;
                case R.id.submit:
                    feedback();
                    break;
                default:
                    break;
            }
        }
    };

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Passes the number of images already in the grid.
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            // The snackbar explains the permissions while the system request is shown.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content),
                    "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    /**
     * Checks name, phone, type and content in that order and stops at the first failure with a
     * toast, so only one message shows at a time.
     */
    private void feedback() {
        if (StringUtils.isNoChars(binding.name.getText().toString())) {
            showToast("请输入您的称呼");
            return;
        }
        // Needs exactly 11 digits starting with 1: "13800001111" passes, "+8613800001111" and
        // "1380000111" fail.
        if (!StringUtils.isMatcher(binding.phone.getText().toString(), "^1[0-9]{10}$")) {
            showToast("请输入合法手机号");
            return;
        }
        // Both the stored dict and the visible label must be set.
        if (this.typeDict == null || TextUtils.isEmpty(binding.type.getText())) {
            showToast("请选择反馈类型");
            return;
        }
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入反馈内容");
            return;
        }
        // feedbackType carries the dict id, not its display name.
        Map<String, Object> param = new HashMap<>();
        param.put("contactName", binding.name.getText().toString());
        param.put("contactPhone", binding.phone.getText().toString());
        param.put("content", binding.content.getText().toString());
        param.put("feedbackType", this.typeDict.getId());
        // With images, the params and the image paths go to getAliyunOssCertificate; without
        // images the form is submitted directly.
        if (ListUtils.isListNotEmpty(imageList)) {
            mPresenter.getAliyunOssCertificate(param, imageList);
        } else {
            mPresenter.feedback(param);
        }
    }
}
