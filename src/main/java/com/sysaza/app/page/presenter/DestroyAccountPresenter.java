/*
 * Deletes the current account on the server and, once the server reports success, tears down the
 * local session in stages. destroyAccount shows a dialog and sends the request through UserModel.
 * On success it does four things: it clears the launcher badge, posts a logout report on a
 * background task, logs out of the IM server and clears the big-file download manager. On success
 * the dialog is dismissed and the login screen opened from the IM logout callback. Token-invalid
 * and other codes just dismiss and report.
 */
package com.sysaza.app.page.presenter;

import android.os.AsyncTask;

import com.sysaza.app.App;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.DestroyAccountActivity;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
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

import java.util.Observable;

public class DestroyAccountPresenter extends BasePresenter {

    /**
     * Activity that shows the progress dialog and toasts and starts the next screen; held for the
     * presenter's lifetime.
     */
    private final DestroyAccountActivity mView;

    private final UserModel userModel;

    public DestroyAccountPresenter(DestroyAccountActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
    }

    /**
     * The dialog opened here stays up through the success steps until the IM logout callback
     * dismisses it.
     */
    public void destroyAccount() {
        mView.showDialog();
        userModel.destroyAccount(new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        IconBadgeNumManager iconBadgeNumManager = new IconBadgeNumManager();
                        // The badge reset to 0 is wrapped so that a launcher throwing here cannot
                        // stop the logout steps that follow.
                        try {
                            iconBadgeNumManager.setIconBadgeNum(App.getApp(), null, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The logout report runs in doInBackground, off the main thread, alongside
                        // the IM logout below; its return value is not read.
                        new AsyncTask<Object, Integer, Object>(){
                            @Override
                            protected Object doInBackground(Object... objects) {
                                RosterElementEntity _currentUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
                                // With no local IM user there is nothing to report, so the task
                                // ends without a request.
                                if(_currentUserInfo != null) {
                                    LogoutInfo logoutInfo = new LogoutInfo();
                                    logoutInfo.setUid(_currentUserInfo.getUser_uid());
                                    logoutInfo.setDeviceInfo("just in android!");
                                    logoutInfo.setOsType("0");
                                    HttpRestHelper.submitLogoutToServer(logoutInfo);
                                }
                                return null;
                            }
                        }.execute();
                        // Teardown waits for the IM logout callback and then runs in order:
                        // dismiss, cancel notifications, clear the stored user, request the login
                        // screen, then finish the tracked activities.
                        IMClientManager.doLogoutIMServer((Observable o, Object arg) -> {
                            mView.dismiss();
                            NotificationPromptHelper.cancalAllNotification(mView.mActivity);
                            UserUtils.getInstance().logout();
                            mView.startActivity(LoginActivity.class);
                            AppManager.getAppManager().finishAllActivity();
                        });
                        // Runs as soon as the IM logout is issued, not inside its callback, so
                        // downloads are cleared while logout is still pending.
                        MyApplication.getInstance().getBigFileDownloadManager().clear();
                        break;
                    // A token-invalid code skips all local teardown and leaves handling to the
                    // view.
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(data);
                        break;
                }
            }
        });
    }


}
