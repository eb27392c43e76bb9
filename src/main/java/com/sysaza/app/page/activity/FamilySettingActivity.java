/*
 * Settings screen for the user's current family: it loads the family info through the presenter
 * and reloads it whenever a REFRESH_FAMILY_MEMBER event arrives on the main thread. The loaded
 * FamilyInfo decides the layout: an admin (isAdmin == 1) can edit the family avatar and name, sees
 * the property entry and gets a disband action, while other members see an exit action instead.
 * Name edits go through an input dialog and are saved through the presenter as maps, and avatar
 * changes open the album through the presenter after a camera and storage permission check. The
 * click handler reads the stored familyInfo, so actions that depend on the role do nothing until
 * the first load has finished.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.databinding.FamilySettingActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilySettingView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.NicknameInputDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilySettingPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class FamilySettingActivity extends BaseActivity<FamilySettingActivityBinding, FamilySettingPresenter> implements IFamilySettingView {

    /**
     * Null until the first successful load; the click handler checks for this before any action
     * that depends on the role.
     */
    private FamilyInfo familyInfo;

    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected boolean getIntentData(Intent intent) {
        // The screen can open only when the current user has a non-zero home id, which both save
        // requests also use.
        return UserUtils.getInstance()
                        .getUserinfo()
                        .getHomeId() != 0;
    }

    @Override
    protected void initView() {
        binding.familyAvatarView.setOnClickListener(onClick);
        binding.familyNameView.setOnClickListener(onClick);
        binding.avatarView.setOnClickListener(onClick);
        binding.nameView.setOnClickListener(onClick);
        binding.familyMember.setOnClickListener(onClick);
        binding.familyPropertyView.setOnClickListener(onClick);
        binding.disbandFamily.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("我的家庭")
                                       .showBottomShadow(0)
                                       .builder();
    }

    @Override
    protected FamilySettingPresenter getPresenter() {
        return new FamilySettingPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers for events before the first fetch.
        EventBus.getDefault()
                .register(this);
        mPresenter.selectFamilyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventNameConstants) {
        switch (eventNameConstants) {
            case REFRESH_FAMILY_MEMBER:
                mPresenter.selectFamilyInfo();
                break;
        }
    }

    @Override
    public void onGetFamilyInfoSuccess(FamilyInfo familyInfo) {
        // A null result counts as a failure: a toast is shown and the screen closes.
        if (familyInfo == null) {
            showToast("获取家信息失败");
            finish();
            return;
        }
        this.familyInfo = familyInfo;
        // Reuses the upload callbacks to load both avatars, so fetched and freshly uploaded images
        // use the same Glide setup and placeholders.
        onFamilyAvatarUploadSuccess(familyInfo.getAvatar());
        binding.familyName.setText(familyInfo.getName() == null ? "" : familyInfo.getName());
        onMemberAvatarUploadSuccess(familyInfo.getPeopleAvatar());
        binding.name.setText(familyInfo.getPeopleName() != null ? familyInfo.getPeopleName() : "");
        // Shows the member count with a unit suffix, for example a count of 3 gives "3人".
        binding.familyNumber.setText(familyInfo.getPeopleCount() + "人");

        // Non-admins get the edit arrows hidden and the rows disabled; the click handler also
        // checks admin status again before acting.
        if (familyInfo.getIsAdmin() == 1) {
            binding.avatarToRight.setVisibility(View.VISIBLE);
            binding.familyAvatarView.setEnabled(true);
            binding.familyNameToRight.setVisibility(View.VISIBLE);
            binding.familyNameView.setEnabled(true);
            binding.familyPropertyView.setVisibility(View.VISIBLE);
            binding.familyPropertyLine.setVisibility(View.VISIBLE);
            binding.disbandFamily.setText("解散家庭");
        } else {
            binding.avatarToRight.setVisibility(View.INVISIBLE);
            binding.familyAvatarView.setEnabled(false);
            binding.familyNameToRight.setVisibility(View.INVISIBLE);
            binding.familyNameView.setEnabled(false);
            binding.familyPropertyView.setVisibility(View.GONE);
            binding.familyPropertyLine.setVisibility(View.GONE);
            binding.disbandFamily.setText("退出家庭");
        }
    }

    @Override
    public void onFamilyAvatarUploadSuccess(String familyAvatarPath) {
        Glide.with(this)
             .load(familyAvatarPath)
             .placeholder(R.color.colorPrimaryTranslucent)
             .into(binding.familyAvatar);
    }

    @Override
    public void onMemberAvatarUploadSuccess(String memberAvatarPath) {
        Glide.with(this)
             .load(memberAvatarPath)
             .placeholder(R.mipmap.ic_default_avatar)
             .into(binding.avatar);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.familyAvatarView:
                    // Album type 1 is for the family avatar and type 2 (avatarView below) for the
                    // member's own avatar; the presenter receives the value as given.
                    if (familyInfo != null && familyInfo.getIsAdmin() == 1) {
                        openAlbum(1);
                    } else {
                        showToast("没有权限");
                    }
                    break;
                case R.id.familyNameView:
                    if (familyInfo != null && familyInfo.getIsAdmin() == 1) {
                        // The dialog opens with the current name, and the label changes as soon as
                        // a name is confirmed, before the save request returns.
                        NicknameInputDialog.build(mActivity, "家庭名称", "请输入家庭名称", binding.familyName.getText()
                                                                                                         .toString(), name -> {
                            binding.familyName.setText(name);
                            Map<String, Object> map = new HashMap<>();
                            // The family save sends the home id under "id", while the member save
                            // below sends it under "homeId".
                            map.put("id", UserUtils.getInstance()
                                                   .getUserinfo()
                                                   .getHomeId());
                            map.put("name", name);
                            mPresenter.saveFamilyInfo(map);
                        });
                    } else {
                        showToast("没有权限");
                    }
                    break;
                case R.id.avatarView:
                    // Any member may change their own avatar and title, so these two rows have no
                    // admin check.
                    openAlbum(2);
                    break;
                case R.id.nameView:
                    NicknameInputDialog.build(mActivity, "我的称呼", "请输入我的称呼", binding.name.getText()
                                                                                                .toString(), name -> {
                        binding.name.setText(name);
                        Map<String, Object> map = new HashMap<>();
                        map.put("homeId", UserUtils.getInstance()
                                                   .getUserinfo()
                                                   .getHomeId());
                        map.put("peopleName", name);
                        mPresenter.saveFamilyMemberInfo(map);
                    });
                    break;
                case R.id.familyMember:
                    startActivity(FamilyMemberActivity.class);
                    break;
                case R.id.familyPropertyView:
                    FamilyMemberActivity.goIntent(mActivity, true);
                    break;
                case R.id.disbandFamily:
                    // Does nothing until family info has loaded, because the action depends on the
                    // user's role.
                    if (familyInfo == null) {
                        return;
                    }
                    if (familyInfo.getIsAdmin() == 1) {
                        // 解散家庭
                        OperateConfirmDialog.build(mActivity, 0, "确认解散家庭吗？", "解散后无法再进入家哦", "取消", "确定", confirmed -> {
                            if (confirmed) {
                                mPresenter.familyDisband();
                            }
                        });
                    } else {
                        // 退出家庭
                        OperateConfirmDialog.build(mActivity, 0, "确认退出家庭吗？", "退出后无法再进入家哦", "取消", "确定", confirmed -> {
                            if (confirmed) {
                                mPresenter.existFamily();
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * The type is not stored, so when permissions are missing this call only requests them with
     * code 0 and does not open the album.
     */
    private void openAlbum(int type) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum(type);
        } else {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, "选择头像需要相机和储存权限", 0, perms);
        }
    }
}
