/*
 * Settings page. initView fills in the personal-support switch, the cache size and the current
 * version, then wires every row to one debounced listener. loadData fetches the latest version.
 * onGetNewVersionSuccess stores it in appVersion and shows or hides the "new" badge. checkUpdate
 * reuses that stored value, so tapping it before the fetch returns reports that the app is up to
 * date. An update passes through a confirmation dialog and a storage permission check on older
 * Android before DownloadManager fetches the APK.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.azhon.appupdate.manager.DownloadManager;
import com.sysaza.app.R;
import com.sysaza.app.bean.AppVersion;
import com.sysaza.app.databinding.SettingActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ISettingView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.SettingPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.CacheUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.UserUtils;
import com.luck.picture.lib.manager.PictureCacheManager;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: 设置
 */

public class SettingActivity extends BaseActivity<SettingActivityBinding, SettingPresenter> implements ISettingView {
    /**
     * This stays null until onGetNewVersionSuccess runs, and checkUpdate treats null as "no
     * update".
     */
    private AppVersion appVersion;

    @Override
    protected void initView() {
        // The initial state is set before the listener is attached, so opening the page neither
        // saves the value again nor posts the event.
        binding.supportSb.setChecked(UserUtils.getInstance().isPersonalSupport());
        binding.supportSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The choice is saved first, and then other subscribers are told through the EventBus
            // event.
            UserUtils.getInstance().setPersonalSupport(isChecked);
            EventBus.getDefault().post(EventName.EVENT_PERSONAL_SUPPORT_STATUS_CHANGE);
        });
        binding.cacheSize.setText(CacheUtils.getTotalCacheSize(this));
        binding.version.setText("当前版本" + AppManager.getVersionName(this));
        binding.updatePassword.setOnClickListener(onClick);
        binding.updateTelephone.setOnClickListener(onClick);
        binding.destroyAccount.setOnClickListener(onClick);
        binding.clearCache.setOnClickListener(onClick);
        binding.checkUpdate.setOnClickListener(onClick);
        binding.aboutUs.setOnClickListener(onClick);
        binding.logout.setOnClickListener(onClick);
        binding.supportView.setOnClickListener(onClick);
        binding.teenageMode.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("设置")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected SettingPresenter getPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.checkUpdate();
    }

    @Override
    public void onGetNewVersionSuccess(AppVersion appVersion) {
        this.appVersion = appVersion;
        int versionCode = 0;
        try {
            // A version code that cannot be parsed stays 0. For example, "1.2" gives 0, which is
            // never above the installed version, so the badge is hidden.
            versionCode = Integer.parseInt(appVersion.getVersionCode());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (versionCode > AppManager.getVersionNum(this)) {
            binding.isNew.setVisibility(View.VISIBLE);
        } else {
            binding.isNew.setVisibility(View.GONE);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.teenageMode://青少年模式
                    startActivity(TeenageModeActivity.class);
                    break;
                case R.id.updatePassword://修改密码
                    startActivity(PasswordUpdateActivity.class);
                    break;
                case R.id.updateTelephone://修改手机号
                    startActivity(TelephoneUpdateActivity.class);
                    break;
                case R.id.supportView:
                    // Changing the switch here fires the listener set in initView, so tapping the
                    // row saves and broadcasts exactly as tapping the switch does.
                    binding.supportSb.setChecked(!binding.supportSb.isChecked());
                    break;
                case R.id.destroyAccount://注销账号
                    startActivity(DestroyAccountActivity.class);
                    break;
                case R.id.clearCache://清除缓存
                    // Both the picture-library cache and the app caches are cleared. The label is
                    // then set to "0KB" directly instead of being measured again.
                    PictureCacheManager.deleteAllCacheDirFile(mActivity);
                    CacheUtils.clearAllCache(mActivity);
                    binding.cacheSize.setText("0KB");
                    showToast("缓存清除成功");
                    break;
                case R.id.checkUpdate://检查新版本
                    checkUpdate();
                    break;
                case R.id.aboutUs://关于我们
                    startActivity(AboutUsActivity.class);
                    break;
                case R.id.logout:// 退出登录
                    // The presenter's logout runs only when the user confirms; cancelling does
                    // nothing.
                    OperateConfirmDialog.build(SettingActivity.this, 0, "确认退出登录？", null, "取消", "确认", (isConfirm) -> {
                        if (isConfirm) {
                            mPresenter.logout();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    private void checkUpdate() {
        // A null value means the version fetch has not returned yet.
        if (appVersion == null) {
            showToast("已是最新版本！");
            return;
        }
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(appVersion.getVersionCode());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An equal version code also counts as up to date. For example, a remote 25 against an
        // installed 25 shows the toast.
        if (versionCode <= AppManager.getVersionNum(mActivity)) {//如果最新版本小于等于当前版本，不更新
            showToast("已是最新版本！");
            return;
        }

        // When getIsForce is 1 the dialog cannot be dismissed, and since only the update button
        // exists, that is the only choice.
        new AlertDialog.Builder(this)
                .setTitle(R.string.get_new_version)
                .setMessage(appVersion.getVersionDesc())
                .setCancelable(appVersion.getIsForce() != 1)
                .setPositiveButton(R.string.update, (dialog, which) -> startUpdate3(appVersion))
                .create()
                .show();
    }

    private static final int RC_CAMERA_AND_EXTERNAL = 1;

    private void startUpdate3(AppVersion appVersion) { //请求外存权限
        // Storage permissions are checked only below Android 11 (R). On newer versions the
        // download starts straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && !EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "存储权限使用说明：", "用于打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.install_app_need_external_permission), RC_CAMERA_AND_EXTERNAL, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            // When permission is requested, the method returns without starting the download.
            return;
        }
        // 实例化类
        DownloadManager mDownloadManager = DownloadManager.getInstance(this);
        // The APK is named app name, an underscore, then the version code, so version code "25"
        // gives "<app name>_25.apk".
        mDownloadManager.setApkName(getString(R.string.app_name) + "_" + appVersion.getVersionCode() + ".apk")
                .setApkUrl(appVersion.getDownloadUrl())
                .setSmallIcon(R.mipmap.ic_launcher)
                .download();
    }

}
