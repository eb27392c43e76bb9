/*
 * Lets the user edit a profile passed in as a Userinfo extra and then, once it is saved, moves on
 * to the main screens. initView fills the form from that Userinfo and wires three click targets.
 * Picking a photo asks the presenter for a local path, which is kept in the avatar view's content
 * description. Pressing start validates the form and either uploads that path first or saves at
 * once. The presenter callbacks then chain: onAvatarUploadSuccess feeds saveUserinfo,
 * onSaveUserinfoSuccess asks for the user info again, and onLoginSuccess leaves for the main
 * screens.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Community;
import com.sysaza.app.bean.Province;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.BasicInfoActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IBasicInfoView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.BasicInfoPresenter;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BasicInfoActivity extends BaseActivity<BasicInfoActivityBinding, BasicInfoPresenter> implements IBasicInfoView {

    private static final int REQUEST_CODE_PERMS = 1;
    private static final String EXTRA_USERINFO = "extra_userinfo";

    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set only by getIntentData; fillPage reads it without a null check, so it relies on
     * getIntentData having returned true.
     */
    private Userinfo userinfo;
    /**
     * Copied from userinfo in fillPage and sent back unchanged by saveUserinfo, because no code
     * here lets the user change it.
     */
    private int systemCityId;
    private List<Province> provinceList;
    private Community community;

    public static void goIntent(Context context, Userinfo userinfo) {
        Intent intent = new Intent(context, BasicInfoActivity.class);
        intent.putExtra(EXTRA_USERINFO, userinfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // The result tells BaseActivity whether the Userinfo extra was present; unlike the publish
        // screen, this screen treats the extra as required.
        userinfo = (Userinfo) intent.getSerializableExtra(EXTRA_USERINFO);
        return userinfo != null;
    }

    @Override
    protected void initView() {
        binding.signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 500, so a 12-character signature displays
                // "12/500"; this only displays the count and does not cut the text.
                binding.inputLength.setText(s.length() + "/" + 500);
            }
        });
        binding.back.setOnClickListener(onClick);
        binding.avatar.setOnClickListener(onClick);
        binding.startUse.setOnClickListener(onClick);

        fillPage();
        setHouseNumberAndRemark();
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(binding.statusBar)
                .init();
    }

    @Override
    protected BasicInfoPresenter getPresenter() {
        return new BasicInfoPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call openAlbum again, through its
        // @AfterPermissionGranted code, once every permission in perms is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGetCitySuccess(List<Province> data) {
        provinceList = data;
    }

    @Override
    public void onGetCommunitySuccess(List<Community> data) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getName());
        }
        // The picker position indexes data directly, because list was built from data in the same
        // order.
        WheelDataPickerDialog.build(mActivity, list, (position, name) -> community = data.get(position));
    }

    @Override
    public void onGetAvatarLocalPathSuccess(String path) {
        // The content description stores the chosen local file path; checkParams reads it to
        // decide whether an upload is needed.
        binding.avatar.setContentDescription(path);
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.ic_basic_info_default_avatar)
                .into(binding.avatar);
    }

    @Override
    public void onAvatarUploadSuccess(String key) {
        // The key from the upload becomes the avatar value sent in the save request.
        saveUserinfo(key);
    }

    @Override
    public void onSaveUserinfoSuccess() {
        mPresenter.selectUserinfo();
    }

    @Override
    public void onLoginSuccess() {
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishAllActivity();
        startActivity(CircleActivity.class);
    }

    private void fillPage() {
        // The existing avatar URL is only displayed and not written to the content description, so
        // an unchanged avatar is not uploaded again and saveUserinfo sends no avatar field for it.
        Glide.with(this)
                .load(userinfo.getAvatar())
                .placeholder(R.mipmap.ic_basic_info_default_avatar)
                .into(binding.avatar);
        binding.nickname.setText(userinfo.getNickName());
        // The stored sex values map to buttons as saveUserinfo sends them: 1 male, 0 female,
        // 2 secrecy. Any other value leaves no button checked.
        switch (userinfo.getSex()) {
            case 1:
                binding.male.setChecked(true);
                break;
            case 0:
                binding.female.setChecked(true);
                break;
            case 2:
                binding.secrecy.setChecked(true);
                break;
        }
        this.systemCityId = userinfo.getSystemCityId();
        binding.signature.setText(userinfo.getSignature());
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void openAlbum() {
        // With all three permissions the presenter opens the picker; otherwise an explanation is
        // shown and the permissions are requested, and a grant leads back here.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, "选择头像需要相机和储存权限", REQUEST_CODE_PERMS, perms);
        }
    }

    private void checkParams() {
        // Nickname and a gender choice are required; either failure shows a toast and stops before
        // any request.
        if (StringUtils.isNoChars(binding.nickname.getText().toString())) {
            showToast("请输入昵称");
            return;
        }
        // RadioGroup reports -1 when no button is checked.
        if (binding.gender.getCheckedRadioButtonId() == -1) {
            showToast("请选择性别");
            return;
        }
        // A non-empty description means a new local image was picked, so it must be uploaded
        // before saving; otherwise the save goes ahead with no avatar.
        if (!TextUtils.isEmpty(binding.avatar.getContentDescription())) {
            mPresenter.getAliyunOssCertificate(binding.avatar.getContentDescription().toString());
        } else {
            saveUserinfo(null);
        }
    }

    private void saveUserinfo(String avatar) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", binding.nickname.getText().toString());
        // Region is always sent as this fixed literal, while systemCityId comes from the loaded
        // user info.
        map.put("region", "北京");
        map.put("systemCityId", this.systemCityId);
        switch (binding.gender.getCheckedRadioButtonId()) {
            case R.id.male:
                map.put("sex", 1);
                break;
            case R.id.female:
                map.put("sex", 0);
                break;
            case R.id.secrecy:
                map.put("sex", 2);
                break;
        }
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar);
        }
        // The signature is sent trimmed and only when it has characters; the nickname is sent
        // untrimmed.
        if (!StringUtils.isNoChars(binding.signature.getText().toString())) {
            map.put("signature", binding.signature.getText().toString().trim());
        }

        mPresenter.saveUserinfo(map);
    }

    private void setHouseNumberAndRemark() {
    }

    private void buildChooseProvinceDialog() {
    }

    private void applyJoinCommunity() {
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // Dispatches by view id across the three views registered in initView.
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.startUse:
                    checkParams();
                    break;
                case R.id.avatar:
                    openAlbum();
                    break;
            }
        }
    };
}
