/*
 * Handles changing the signed-in user's phone number for TelephoneUpdateActivity. getCode requests
 * an SMS code and, on success, starts a 60-second countdown that reports whole seconds to the
 * view. updatePhone then submits the caller's map. A successful update posts REFRESH_USERINFO,
 * shows a toast and finishes the screen; a token-invalid code goes to onTokenInvalid, and any
 * other code becomes a toast.
 */
package com.sysaza.app.page.presenter;

import android.os.CountDownTimer;

import com.sysaza.app.R;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.TelephoneUpdateActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.UserModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TelephoneUpdatePresenter extends BasePresenter {
    private final UserModel userModel;
    private final TelephoneUpdateActivity mView;
    /**
     * Only the constructor creates the timer and timerCancel sets this field to null, so once
     * cancelled the countdown cannot start again for this presenter.
     */
    private Timer mTimer;

    public TelephoneUpdatePresenter(TelephoneUpdateActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
        mTimer = new Timer(60 * 1000, 1000);
    }

    public void getCode(String phone) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", 1);
        userModel.getCode(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.SUCCESS) {
                    mView.onVerifyCodeSendSuccess();
                    // Runs only after a success code, so a failed send leaves the resend countdown
                    // idle.
                    startTimer();
                } else {
                    mView.showToast(R.string.sms_code_send_failed);
                }
            }
        });
    }

    private void startTimer() {
        if (mTimer != null) {
            mTimer.start();
        }
    }

    public void timerCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void updatePhone(Map<String, Object> map) {
        mView.showDialog();
        userModel.updatePhone(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        mView.showToast("手机号修改成功");
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    private class Timer extends CountDownTimer {
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds become whole seconds by integer division, e.g. 42 700 ms shows 42.
            mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTimerFinish();
        }
    }
}
