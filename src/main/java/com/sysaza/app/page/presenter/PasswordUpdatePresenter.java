/*
 * Changes a password with an SMS code. getCode requests the code and, once the server reports
 * success, starts a 60-second countdown that sends the whole seconds left to the activity once a
 * second. updatePassword submits the change and closes the screen on success. The one Timer is
 * created in the constructor, so later successful getCode calls start that same timer. Once
 * timerCancel discards it, no countdown starts again.
 */
package com.sysaza.app.page.presenter;

import android.os.CountDownTimer;

import com.sysaza.app.R;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.PasswordUpdateActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class PasswordUpdatePresenter extends BasePresenter {

    private final UserModel userModel;
    private final PasswordUpdateActivity mView;
    /**
     * Null after timerCancel; startTimer and timerCancel both check for that.
     */
    private Timer mTimer;

    public PasswordUpdatePresenter(PasswordUpdateActivity activity) {
        mView = activity;
        userModel = new UserModel();
        mTimer = new Timer(60000L, 1000);
    }

    public void getCode(String phone) {
        mView.showDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 1);
        userModel.getCode(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                if (baseDataSimple.getCode() == RequestCode.SUCCESS) {
                    mView.onVerifyCodeSendSuccess();

                    //开始倒计时
                    startTimer();
                } else {
                    mView.showToast(R.string.sms_code_send_failed);
                }
            }
        });
    }

    /**
     * After timerCancel the field is null, so a code that is sent later starts no countdown.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimer.start();
        }
    }

    /**
     * Stops a running countdown so no further onTick or onFinish reach the view, then drops the
     * timer; calling it again does nothing.
     */
    public void timerCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void updatePassword(Map<String, Object> params) {
        mView.showDialog();
        userModel.updatePassword(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple resp) {
                mView.dismiss();
                if (resp.getCode() == RequestCode.SUCCESS) {
                    mView.showToast("密码修改成功\n下次登录请使用新密码登录");
                    mView.finish();
                } else {
                    mView.showToast(resp);
                }
            }
        });
    }

    private class Timer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds, for example 59400 ms becomes
            // 59.
            mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Reached only when the full 60000 ms run out without a cancel.
            mView.onTimerFinish();
        }
    }
}
