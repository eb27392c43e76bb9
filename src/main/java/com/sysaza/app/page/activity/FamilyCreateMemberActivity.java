/*
 * Creates a family member, or edits one when goIntent passed in a FamilyMember. The avatar view's
 * content description stores the chosen avatar's location: either the member's existing remote URL
 * or the local path the presenter reports after an album pick. saveFamilyMember reads that
 * location back to choose how to save. Picking an avatar first checks camera and storage
 * permissions through EasyPermissions, which runs openAlbum again once they are granted. On save,
 * an http location goes straight to the presenter, while a local path is handed over with the
 * params for upload first.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.databinding.FamilyCreateMemberActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyCreateMemberView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.NicknameInputDialog;
import com.sysaza.app.page.presenter.FamilyCreateMemberPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加成员
 */
public class FamilyCreateMemberActivity extends BaseActivity<FamilyCreateMemberActivityBinding, FamilyCreateMemberPresenter> implements IFamilyCreateMemberView {

    /**
     * Intent key shared by goIntent and getIntentData; the member travels as a Serializable extra.
     */
    private static final String EXTRA_FAMILY_MEMBER = "extra_family_member";
    private static final int REQUEST_CODE_PERMS = 1;
    //请求权限
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Null when creating a new member. When editing, it fills the fields, sets the title and
     * supplies the id sent on save.
     */
    private FamilyMember familyMember;

    public static void goIntent(Context context, FamilyMember familyMember) {
        Intent intent = new Intent(context, FamilyCreateMemberActivity.class);
        intent.putExtra(EXTRA_FAMILY_MEMBER, familyMember);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra leaves familyMember null, which puts the screen in create mode.
        familyMember = (FamilyMember) intent.getSerializableExtra(EXTRA_FAMILY_MEMBER);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        if (familyMember != null) {
            Glide.with(this).load(familyMember.getUser().getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
            // Stores the existing avatar URL, so saving without picking a new image keeps it and
            // takes the http branch in saveFamilyMember.
            binding.avatar.setContentDescription(familyMember.getUser().getAvatar());
            binding.nickname.setText(familyMember.getUser().getNickName());
        }
        binding.avatarView.setOnClickListener(onClick);
        binding.nameView.setOnClickListener(onClick);
        binding.save.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        new NavigationBar.Builder(this)
                .setTitle(familyMember == null ? "创建成员" : "修改成员信息").showBottomShadow(0).builder();
    }

    @Override
    protected FamilyCreateMemberPresenter getPresenter() {
        return new FamilyCreateMemberPresenter(this);
    }

    /**
     * One debounced listener serves the avatar row, the name row and the save button, dispatched
     * by view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.avatarView:
                    openAlbum();
                    break;
                case R.id.nameView:
                    // The dialog opens with the current nickname and writes the result back into
                    // the field; nothing is sent until save is pressed.
                    NicknameInputDialog.build(mActivity, "成员称呼", "请输入成员称呼", binding.nickname.getText().toString(), new NicknameInputDialog.OnNicknameChangeListener() {
                        @Override
                        public void onChange(String value) {
                            binding.nickname.setText(value);
                        }
                    });
                    break;
                case R.id.save:
                    saveFamilyMember();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 这个地方强制托管给 EasyPermissions.onRequestPermissionsResult 函数让其在内部分发处理回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGetAvatarLocalPathSuccess(String localPath) {
        // Replaces the avatar location with a local path, so the next save takes the upload
        // branch.
        binding.avatar.setContentDescription(localPath);
        Glide.with(this).load(localPath).placeholder(R.mipmap.ic_basic_info_default_avatar).into(binding.avatar);
    }

    /**
     * EasyPermissions calls this method again once the request with this code is granted, so the
     * album opens without another tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            //权限未获取则申请权限
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(
                    FamilyCreateMemberActivity.this, "选择头像需要相机和储存权限", REQUEST_CODE_PERMS, perms);
        }
    }

    private void saveFamilyMember() {
        // Avatar is checked before nickname, and a request is built only when both are set.
        if (TextUtils.isEmpty(binding.avatar.getContentDescription())) {
            showToast("请选择成员头像");
        } else if (TextUtils.isEmpty(binding.nickname.getText())) {
            showToast("请设置成员称呼");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
            if (familyMember != null) {
                // Sending the id marks the save as an update of this existing member rather than a
                // new one.
                params.put("id", familyMember.getId());
            }
            params.put("peopleName", binding.nickname.getText().toString());
            // A location beginning with http is sent as is; any other value is a local path,
            // passed with the params to the presenter's Aliyun OSS certificate request so it can
            // be uploaded.
            if (binding.avatar.getContentDescription().toString().startsWith("http")) {
                params.put("peopleAvatar", binding.avatar.getContentDescription().toString());
                mPresenter.saveFamilyMember(params);
            } else {
                mPresenter.getAliyunOssCertificate(params, binding.avatar.getContentDescription().toString());
            }
        }
    }
}
