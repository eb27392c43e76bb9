/*
 * Shows a non-cancelable session-expired dialog whose only action logs the user out and sends them
 * to login. build refuses to stack a second copy while one is showing. The confirm button calls
 * imLogout, which shows a loading dialog, clears the app badge, submits a server logout in the
 * background and logs out of the IM server. The IM logout's observer callback then tears down the
 * session and the activity stack.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.sysaza.app.App;
import com.sysaza.app.R;
import com.sysaza.app.databinding.TokenInvalidDialogBinding;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.framework.dto.LogoutInfo;
import com.tot.badges.IconBadgeNumManager;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.Observable;
import java.util.Observer;

public class TokenInvalidDialog {
    private static ApplicationDialog dialog;

    public static void build(final Activity context) {
        // Guards against stacking: while the stored dialog is showing, further calls return
        // without building another.
        if (dialog != null && dialog.isShowing()){
            return;
        }
        final TokenInvalidDialogBinding dialogBinding = TokenInvalidDialogBinding.inflate(context.getLayoutInflater());

        dialogBinding.title.setText(R.string.login_expired);
        dialogBinding.content.setText(R.string.token_expired_tip);
        dialogBinding.confirm.setText(R.string.login_again);

        dialogBinding.confirm.setOnClickListener(v -> {
            imLogout(context);
        });

        // setCancelAble(false) marks the dialog as non-cancelable. The dialog is 270dp wide and
        // its height wraps the content.
        dialog = new ApplicationDialog.Builder(context)
                .setContentView(dialogBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(270f),ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    private static void imLogout(final Activity context){
        LoadingDialog.build(context, "退出中...");
        // Resets the badge count to 0. Any exception is printed and swallowed so the logout
        // continues.
        IconBadgeNumManager iconBadgeNumManager = new IconBadgeNumManager();
        try {
            iconBadgeNumManager.setIconBadgeNum(App.getApp(), null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server logout request runs on an AsyncTask and is not awaited. It is skipped when no
        // local IM user info exists.
        new AsyncTask<Object, Integer, Object>() {
            @Override
            protected Object doInBackground(Object... objects) {
                RosterElementEntity localEntity = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
                if (localEntity != null) {
                    LogoutInfo logout = new LogoutInfo();
                    logout.setUid(localEntity.getUser_uid());
                    logout.setDeviceInfo("just in android!");
                    logout.setOsType("0");
                    HttpRestHelper.submitLogoutToServer(logout);
                }
                return null;
            }
        }.execute();

        // All teardown happens in this observer callback. It dismisses the loading and token
        // dialogs, cancels notifications, clears user data, opens LoginActivity and then finishes
        // the activities AppManager tracks.
        IMClientManager.doLogoutIMServer(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                LoadingDialog.dismiss();
                dialog.dismiss();
                NotificationPromptHelper.cancalAllNotification(context);
                UserUtils.getInstance().logout();
                IntentUtils.startActivity(context, LoginActivity.class);
                AppManager.getAppManager().finishAllActivity();
            }
        });


        // Runs right after the IM logout request is issued, without waiting for the observer.
        MyApplication.getInstance().getBigFileDownloadManager().clear();
    }
}
