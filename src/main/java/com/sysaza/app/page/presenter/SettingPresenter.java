/*
 * Handles the settings screen's update check and its logout. Logout runs in stages: once the
 * server answers the logout request, the app badge is reset, a logout notice is submitted to the
 * chat server on a background thread, and the chat client is logged out. Only the chat logout's
 * callback clears the local user and returns to the login screen, finishing the other activities.
 * The loading dialog stays open from the start of logout until that callback runs.
 */
package com.sysaza.app.page.presenter;

import android.os.AsyncTask;

import com.sysaza.app.App;
import com.sysaza.app.bean.AppVersion;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.activity.SettingActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.framework.dto.LogoutInfo;
import com.tot.badges.IconBadgeNumManager;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

public class SettingPresenter extends BasePresenter {

    private final SettingActivity mView;
    private final SystemModel systemModel;
    private final UserModel userModel;

    public SettingPresenter(SettingActivity view) {
        mView = view;
        systemModel = new SystemModel();
        userModel = new UserModel();
    }

    public void checkUpdate() {
        systemModel.checkUpdate(new JsonCallback<BaseData<AppVersion>>() {
            @Override
            public void onResponse(BaseData<AppVersion> response) {
                // Failure codes and an empty body are dropped silently, so the view is told only
                // when the server returns a version record.
                if (response.getCode() == RequestCode.SUCCESS && response.getData() != null) {
                    mView.onGetNewVersionSuccess(response.getData());
                }
            }
        });
    }

    public void logout() {
        mView.showDialog();
        userModel.logout(new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                IconBadgeNumManager iconBadgeNumManager = new IconBadgeNumManager();
                // Badge errors are caught and printed so that a failure here cannot stop the rest
                // of the logout.
                try {
                    iconBadgeNumManager.setIconBadgeNum(App.getApp(), null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //提交登出信息到服务器
                new AsyncTask<Object, Integer, Object>() {
                    @Override
                    protected Object doInBackground(Object... params) {
                        RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
                        // When no chat user is held locally, nothing is sent.
                        if (localUserInfo != null) {
                            LogoutInfo logoutInfo = new LogoutInfo();
                            logoutInfo.setUid(localUserInfo.getUser_uid());
                            logoutInfo.setDeviceInfo("just in android!");
                            logoutInfo.setOsType("0");
                            HttpRestHelper.submitLogoutToServer(logoutInfo);
                        }
                        return null;
                    }
                }.execute();
                // The observer runs when the chat logout reports back. The user is logged out
                // locally before LoginActivity is started, and all activities are finished
                // afterwards.
                IMClientManager.doLogoutIMServer((o, arg) -> {
                    mView.dismiss();
                    NotificationPromptHelper.cancalAllNotification(mView.mActivity);
                    UserUtils.getInstance().logout();
                    mView.startActivity(LoginActivity.class);
                    AppManager.getAppManager().finishAllActivity();
                });

                // This runs as soon as doLogoutIMServer returns, without waiting for its observer.
                MyApplication.getInstance().getBigFileDownloadManager().clear();
            }
        });
    }
}
