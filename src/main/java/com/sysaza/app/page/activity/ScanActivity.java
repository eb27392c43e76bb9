/*
 * Scans QR codes from the camera or from an album image and sends the decoded text to the right
 * screen. CaptureHelper owns the camera preview and viewfinder. It is built in initView and then
 * receives every lifecycle and touch event from this activity. Camera results arrive in
 * onResultCallback. Album images come in as a path through onGetImageSuccess, are decoded on a
 * background thread, and return to the UI thread. parseResult is the single dispatch point. It
 * opens web links in a WebView, opens a chat profile for user codes, and shows the raw text for
 * anything else. The scanner then closes, unless nothing was decoded.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.sysaza.app.R;
import com.sysaza.app.databinding.ScanActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IScanView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.ScanPresenter;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.zxing.CaptureHelper;
import com.sysaza.zxing.OnCaptureCallback;
import com.sysaza.zxing.camera.CameraManager;
import com.sysaza.zxing.util.CodeUtils;
import com.gyf.barlibrary.ImmersionBar;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: 扫一扫
 */

public class ScanActivity extends BaseActivity<ScanActivityBinding, ScanPresenter>
        implements OnCaptureCallback, IScanView {
    private CaptureHelper mCaptureHelper;
    private static final int RC_CAMERA_AND_EXTERNAL = 1;

    /**
     * EasyPermissions.hasPermissions checks that all four are granted, so the album opens only
     * when the whole set is granted.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void initView() {
        binding.back.setOnClickListener(onClick);
        binding.myQrcode.setOnClickListener(onClick);
        binding.openAlbum.setOnClickListener(onClick);
        // The helper must exist before onResume forwards to it. The callback is set before
        // onCreate so that decoded results reach this activity.
        mCaptureHelper = new CaptureHelper(this, binding.surfaceView, binding.viewfinderView);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this)
                .statusBarView(binding.statusBar)
                .init();
    }

    @Override
    protected ScanPresenter getPresenter() {
        return new ScanPresenter(this);
    }

    /**
     * did to manage the cameraManager activity Lifecycle
     */
    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume and pause lets the helper start and stop the camera along with the
        // activity.
        mCaptureHelper.onResume();
    }

    /**
     * did to manage the cameraManager activity Lifecycle
     */
    @Override
    public void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    /**
     * did to manage the cameraManager activity Lifecycle
     */
    @Override
    public void onDestroy() {
        // The helper is released before the superclass teardown runs.
        mCaptureHelper.onDestroy();
        super.onDestroy();
    }


    /**
     * get the CameraManager
     *
     * @return CameraManager
     */
    @Deprecated
    public CameraManager getCameraManager() {
        return mCaptureHelper.getCameraManager();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events go to the helper, and the superclass still decides the return value.
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back: // 返回
                    finish();
                    break;
                case R.id.myQrcode: // 我的二维码
                    startActivity(MyQrcodeActivity.class);
                    // The scanner is closed after opening the user's own code page, so Back does
                    // not return to the camera.
                    finish();
                    break;
                case R.id.openAlbum: // 打开相册
                    chooseImage();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to EasyPermissions so that it can call the @AfterPermissionGranted
        // method after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * CaptureHelper的回调方法，扫描出来的结果会在这里回调
     */
    @Override
    public boolean onResultCallback(String result) {
        parseResult(result);
        return true;
    }

    @Override
    public void onGetImageSuccess(String filePath) {
        parsePhoto(filePath);
    }

    /**
     * 解析图片
     *
     * @param filePath 图片路径
     */
    private void parsePhoto(String filePath) {
        // An empty or null path is ignored, with no toast.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Image decoding runs off the main thread. The result is posted back because parseResult
        // touches views and starts activities. If nothing is decoded, the result is empty and the
        // "no result" toast is shown.
        asyncThread(() -> {
            String resultStr = CodeUtils.parseCode(filePath);
            runOnUiThread(() -> parseResult(resultStr));
        });
    }

    /**
     * 子线程解析二维码
     */
    private void asyncThread(Runnable runnable) {
        // Each call starts a new, unpooled thread.
        new Thread(runnable).start();
    }

    /**
     * 解析扫描结果
     * chainco://com.sysaza.app/qrcode?type=user&id=用户id
     *
     * @param result 解析结果
     */
    private void parseResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Any http or https text opens in the in-app WebView.
            if (result.startsWith("http://") || result.startsWith("https://")) {
                WebViewActivity.goIntent(this, "扫面结果", result);
            } else if (result.startsWith("chainco://com.sysaza.app/qrcode?type=user&id=")) { //个人二维码
                try {
                    // The fixed user-code prefix is stripped and the remainder is parsed as the
                    // user id. For example, the prefix followed by "42" gives 42. A non-numeric
                    // remainder throws, and the code then falls back to the raw-text screen.
                    ChatUserMainActivity.goIntent(mActivity, Integer.parseInt(result.replace("chainco://com.sysaza.app/qrcode?type=user&id=", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ScanResultActivity.goIntent(this, result);
                }
            } else if (result.startsWith("chainco://com.sysaza.app/qrcode?type=group&id=")) { //群组二维码

            } else {
                ScanResultActivity.goIntent(this, result);
            }
            // The scanner closes after any non-empty result, whichever branch handled it.
            finish();
        } else {
            // When nothing was decoded, a toast is shown and the helper is resumed so scanning
            // continues.
            showToast("无结果！");
            mCaptureHelper.onResume();
        }
    }

    @AfterPermissionGranted(RC_CAMERA_AND_EXTERNAL)
    private void chooseImage() { //请求外存权限
        //检查是否已经给了权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            // An explanation snackbar is shown before the system permission prompt appears.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            //没有权限，进行请求
            EasyPermissions.requestPermissions(this, "选择图片需要获取相机，录音和储存权限", RC_CAMERA_AND_EXTERNAL, perms);
        }
    }

}
