/*
 * Entry screen for adding friends: four buttons share one click listener that opens the community
 * address book, friend search, the user's QR code or the scanner. Scanning needs the camera
 * permission. If it is held, ScanActivity opens; otherwise an explanation snackbar shows and the
 * permission is requested. Forwarding the permission result to EasyPermissions makes it call
 * goSweep again through @AfterPermissionGranted once the camera is allowed.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.sysaza.app.R;
import com.sysaza.app.databinding.AddFriendActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.SnackBarUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddFriendActivity extends BaseActivity<AddFriendActivityBinding, BasePresenter> {

    private final static int RC_CAMERA_AND_EXTERNAL = 11;

    @Override
    protected void initView() {
        binding.communityAddressBook.setOnClickListener(onClick);
        binding.searchFriend.setOnClickListener(onClick);
        binding.sweep.setOnClickListener(onClick);
        binding.myQrcode.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("添加好友")
                .builder();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.sweep://扫一扫
                    goSweep();
                    break;
                case R.id.communityAddressBook://社区通讯录
                    startActivity(CommunityAddressBookActivity.class);
                    break;
                case R.id.searchFriend://搜索好友
                    startActivity(FriendSearchActivity.class);
                    break;
                case R.id.myQrcode://我的二维码
                    startActivity(MyQrcodeActivity.class);
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the annotated goSweep would not run again after the user grants
        // the camera.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @AfterPermissionGranted(RC_CAMERA_AND_EXTERNAL)
    private void goSweep() {
        // Only the camera permission is checked and requested here.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivity(ScanActivity.class);
        } else {
            SnackBarUtil.show(mActivity,mActivity.findViewById(android.R.id.content),"相机权限使用说明：","用于拍照、录制视频、扫码等场景");
            EasyPermissions.requestPermissions(this, "扫描二维码需要相机权限！", RC_CAMERA_AND_EXTERNAL, Manifest.permission.CAMERA);
        }
    }
}
