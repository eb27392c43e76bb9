/*
 * Shows the user's profile (avatar, chat status, nickname, signature, gender and community
 * verification state) and saves each edit straight back. loadData registers for EventBus and asks
 * the presenter for the profile, and onGetUserinfoSuccess fills the views and the fields
 * systemCityId, region, chatStatus and sex. Each edit dialog writes its new value into a view or
 * field and then calls saveUserinfo. saveUserinfo rebuilds the whole parameter map from those
 * views and fields, so a load has to finish before any save. Picking an avatar first passes the
 * permission check in openAlbum, and the presenter reports the uploaded URL through
 * onUploadAvatarSuccess.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.UserinfoEditActivityBinding;
import com.sysaza.app.enums.ChatStatus;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IUserinfoEditView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.ChangeLineStatusDialog;
import com.sysaza.app.page.dialog.FiveHundredInputDialog;
import com.sysaza.app.page.dialog.NicknameInputDialog;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.UserinfoEditPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人信息
 */
public class UserinfoEditActivity extends BaseActivity<UserinfoEditActivityBinding, UserinfoEditPresenter> implements IUserinfoEditView {

    private static final int REQUEST_CODE_PERMS = 1;
    //所需权限
    private final String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Holds the last loaded value, and saveUserinfo sends it back unchanged, since no edit on this
     * screen changes it.
     */
    private int systemCityId;// 所在城市区域id
    private String region;// 所在城市区域名称
    /**
     * Stays null until the first successful load; the click guard and saveUserinfo's
     * chatStatus.getCode() both depend on that.
     */
    private ChatStatus chatStatus;//迎客谢客
    /**
     * Same codes setGender displays: 0 female, 1 male, 2 secret.
     */
    private int sex;

    @Override
    protected void initView() {
        // All seven rows share the single onClick listener, which picks the action by view id.
        binding.avatarView.setOnClickListener(onClick);
        binding.lineStatusView.setOnClickListener(onClick);
        binding.qrCode.setOnClickListener(onClick);
        binding.nicknameView.setOnClickListener(onClick);
        binding.signatureView.setOnClickListener(onClick);
        binding.genderView.setOnClickListener(onClick);
        binding.communityVerifyView.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar
                .Builder(UserinfoEditActivity.this)
                .setTitle("个人信息")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected UserinfoEditPresenter getPresenter() {
        return new UserinfoEditPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering before the first load lets a later REFRESH_USERINFO event reload the whole
        // profile through onEvent.
        EventBus.getDefault().register(this);
        mPresenter.selectUserinfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //调用方法，具体的回调逻辑在方法中
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name){
        if (name == EventName.REFRESH_USERINFO) {
            mPresenter.selectUserinfo();
        }
    }

    @Override
    public void onGetUserinfoSuccess(Userinfo data) {
        // A null profile closes the screen, because every later save would send the unset fields.
        if (data == null) {
            showToast("获取用户信息失败");
            finish();
        } else {
            systemCityId = data.getSystemCityId();
            region = data.getRegion();
            Glide
                    .with(UserinfoEditActivity.this)
                    .load(data.getAvatar())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
            // The avatar URL is parked in the image view's content description, and saveUserinfo
            // reads it back from there as the avatar parameter.
            binding.avatar.setContentDescription(data.getAvatar());
            chatStatus = data.getChatStatus();
            setOnlineStatus();
            binding.nickname.setText(data.getNickName());
            sex = data.getSex();
            setGender();
            binding.signature.setText(data.getSignature());
            // Maps verification status to a label and colour: null pending, 0 under review, 1
            // passed, 2 rejected, -1 removed. Any other value leaves the text as it was.
            if (data.getStatus() == null) {//未认证
                binding.statusText.setText("待认证");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_ff9600));
            } else if (Objects.equals(data.getStatus(), 0)) {
                binding.statusText.setText("审核中");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_ff9600));
            } else if (Objects.equals(data.getStatus(), 1)) {
                binding.statusText.setText("认证通过");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else if (Objects.equals(data.getStatus(), 2)) {
                binding.statusText.setText("审核驳回");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
            } else if (Objects.equals(data.getStatus(), -1)) {
                binding.statusText.setText("已被移除");
                binding.statusText.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
            }
        }
    }

    @Override
    public void onUploadAvatarSuccess(String url) {
        Glide
                .with(UserinfoEditActivity.this)
                .load(url)
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // Storing the new URL before saving makes saveUserinfo send it as the avatar, so the
        // upload is written to the profile.
        binding.avatar.setContentDescription(url);
        saveUserinfo();
    }

    private void saveUserinfo() {
        // Sends the full profile each time, not just the changed field, so values loaded earlier
        // must still be in the fields and views.
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", binding.nickname.getText().toString());
        params.put("region", region);
        params.put("systemCityId", systemCityId);
        params.put("chatStatus", chatStatus.getCode());
        params.put("sex", sex);
        // Leaves avatar out when no URL has been stored yet, for example before any load or
        // upload.
        if (!TextUtils.isEmpty(binding.avatar.getContentDescription())) {
            params.put("avatar", binding.avatar.getContentDescription().toString());
        }
        // Leaves signature out whenever StringUtils.isNoChars reports it has no characters;
        // otherwise the trimmed text is sent.
        if (!StringUtils.isNoChars(binding.signature.getText().toString())) {
            params.put("signature", binding.signature.getText().toString().trim());
        }
        mPresenter.saveUserinfo(params);
    }

    private void setOnlineStatus() {
        // Only ONLINE and OFFLINE set a label; any other status leaves the previous text.
        switch (chatStatus) {
            case ONLINE:
                binding.onlineStatus.setText("迎客");
                break;
            case OFFLINE:
                binding.onlineStatus.setText("谢客");
                break;
        }
    }

    private void setGender() {
        // Codes outside 0–2 leave the gender text unchanged.
        switch (sex) {
            case 0:
                binding.gender.setText("女");
                break;
            case 1:
                binding.gender.setText("男");
                break;
            case 2:
                binding.gender.setText("保密");
                break;
        }
    }

    /**
     * 相机、存储权限调用方法
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void openAlbum() {
        // When the permissions are missing, it explains them in a snack bar and requests them.
        // After a grant, EasyPermissions calls this method again, and it then takes the first
        // branch and opens the album.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            mPresenter.openAlbum();
        } else {
            //未打开相机和存储权限
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, "选择头像需要相机和储存权限", REQUEST_CODE_PERMS, perms);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            // Every edit applies the new value locally first and then saves the full profile, so
            // no edit opens before the first load has filled what that save sends back.
            if (chatStatus == null && view.getId() != R.id.qrCode && view.getId() != R.id.communityVerifyView) {
                return;
            }
            // The QR code and verification rows only open other screens; every other case ends in
            // saveUserinfo.
            switch (view.getId()) {
                case R.id.avatarView:
                    openAlbum();
                    break;
                case R.id.qrCode:
                    startActivity(MyQrcodeActivity.class);
                    break;
                case R.id.nicknameView:
                    // The dialog is seeded with the current nickname, and its callback sets the
                    // view before saving so saveUserinfo reads the new text.
                    NicknameInputDialog.build(mActivity, "编辑昵称", "请设置昵称", binding.nickname.getText().toString(), text -> {
                        binding.nickname.setText(text);
                        saveUserinfo();
                    });
                    break;
                case R.id.communityVerifyView:
                    startActivity(CommunityVerifyActivity.class);
                    break;
                case R.id.signatureView:
                    // Same pattern as the nickname: the view is updated first, then the full
                    // profile is saved with the new signature.
                    FiveHundredInputDialog.build(mActivity, "编辑个性签名", "请设置个性签名", binding.signature.getText().toString(), text -> {
                        binding.signature.setText(text);
                        saveUserinfo();
                    });
                    break;
                case R.id.genderView:
                    WheelDataPickerDialog.build(mActivity, Arrays.asList(getResources().getStringArray(R.array.GenderArray)), (position, text) -> {
                        int sex = -1;
                        // Converts picker position to sex code: position 0 gives 1, 1 gives 0, 2
                        // gives 2. For example, the third entry stores 2, shown as secret. Any
                        // other position leaves -1.
                        switch (position) {
                            case 0:
                                sex = 1;
                                break;
                            case 1:
                                sex = 0;
                                break;
                            case 2:
                                sex = 2;
                                break;
                        }
                        // Qualified with the outer class because the local sex shadows the field.
                        UserinfoEditActivity.this.sex = sex;
                        setGender();
                        saveUserinfo();
                    });
                    break;
                case R.id.lineStatusView:
                    // The dialog opens on the current status; the chosen one replaces the field,
                    // refreshes the label and is saved with the rest of the profile.
                    ChangeLineStatusDialog.build(mActivity, chatStatus, status -> {
                        UserinfoEditActivity.this.chatStatus = status;
                        setOnlineStatus();
                        saveUserinfo();
                    });
                    break;
            }
        }
    };
}
