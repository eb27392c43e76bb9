/*
 * Drives the screen that binds a withdrawal account. It loads the current account, sends an SMS
 * verification code, runs a 60-second resend countdown and submits the binding. Each request shows
 * the view's dialog first, dismisses it when the response arrives and then routes on the response
 * code. The countdown timer is built once in the constructor and starts only after a code is sent
 * successfully; timerCancel stops it and drops it for good.
 */
package com.sysaza.app.page.presenter;

import android.os.CountDownTimer;

import com.sysaza.app.R;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.WithdrawAccount;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.WithdrawAccountBindActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.page.model.WalletModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @descrip 绑定提现账号
 */
public class WithdrawAccountBindPresenter extends BasePresenter {

    private final WithdrawAccountBindActivity mView;
    private final WalletModel walletModel;
    private final UserModel userModel;
    /**
     * Resend countdown; it is null once timerCancel has run.
     */
    private Timer mTimer;

    public WithdrawAccountBindPresenter(WithdrawAccountBindActivity view) {
        mView = view;
        walletModel = new WalletModel();
        userModel = new UserModel();
        // 60 seconds in ticks of 1 second.
        mTimer = new Timer(60000L, 1000);
    }

    public void selectWithdrawAccount() {
        mView.showDialog();
        walletModel.selectWithdrawAccount(new JsonCallback<BaseData<WithdrawAccount>>() {
            @Override
            public void onResponse(BaseData<WithdrawAccount> response) {
                mView.dismiss();
                // A token error goes to onTokenInvalid; any other code hands the response data to
                // the view as it is.
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetWithdrawAccountSuccess(response.getData());
                }
            }
        });
    }

    public void getCode(String phone) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The phone number is sent as given, together with type 1.
        params.put("type", 1);
        userModel.getCode(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                // Only a success code starts the countdown; any other code only shows the
                // send-failed toast.
                if (response.getCode() == RequestCode.SUCCESS) {
                    mView.onVerifyCodeSendSuccess();
                    startTimer();
                } else {
                    mView.showToast(R.string.sms_code_send_failed);
                }
            }
        });
    }

    /**
     * The timer is nulled by timerCancel. Calling this after cancel does nothing.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimer.start();
        }
    }

    /**
     * 倒计时
     */
    private class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millis) {
            // Reports whole seconds left, rounded down: 59500 ms becomes 59.
            mView.onTimerTick(millis / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTimerFinish();
        }
    }

    /**
     * Stops the countdown and releases it; a second call finds null and does nothing.
     */
    public void timerCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void bindAliAccount(Map<String, Object> params) {
        mView.showDialog();
        walletModel.bindAliAccount(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                // On success, REFRESH_WITHDRAW_ACCOUNT is posted on the default EventBus for its
                // subscribers and the screen closes. Codes other than success or a token error
                // show the response as a toast.
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("绑定成功");
                        EventBus.getDefault().post(EventName.REFRESH_WITHDRAW_ACCOUNT);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }
}
