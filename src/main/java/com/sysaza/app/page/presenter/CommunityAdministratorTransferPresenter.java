/*
 * Runs the hand-over of community administrator rights and requests SMS codes for both the current
 * user and the target user. Looking up the target by userId returns that user's phone number. On
 * success the presenter asks UserModel to send a code to the current user's own phone and another
 * to the target phone. Each successful send starts its own countdown, which reports whole seconds
 * left to the activity, and the two countdowns run independently of each other. The final transfer
 * request carries whatever form map the activity builds, and timerCancel is meant to run when the
 * activity is torn down.
 */
package com.sysaza.app.page.presenter;

import android.os.CountDownTimer;

import com.sysaza.app.R;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityAdministratorTransferActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 小区管理员权限移交
 */
public class CommunityAdministratorTransferPresenter extends BasePresenter {

    private final CommunityAdministratorTransferActivity mView;

    private final UserModel userModel;

    private final CommunityModel communityModel;

    private MyTimer myTimer;

    private TargetTimer targetTimer;

    public CommunityAdministratorTransferPresenter(CommunityAdministratorTransferActivity view) {
        this.mView = view;
        userModel = new UserModel();
        communityModel = new CommunityModel();
        // Each timer is built once with a 60,000 ms span and a 1,000 ms tick, so every start
        // counts down one full minute in one-second steps.
        myTimer = new MyTimer(60 * 1000, 1000);
        targetTimer = new TargetTimer(60 * 1000, 1000);
    }

    public void selectTargetUserinfo(int userId) {
        mView.showDialog();
        communityModel.selectOtherPhone(userId, new JsonCallback<BaseData<String>>() {
            @Override
            public void onResponse(BaseData<String> response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        // The reply's data is the target's phone number; it is shown in the view
                        // and then used as the destination for the target's code. A null phone
                        // stops here with a toast, so no code is requested for either side.
                        if (response.getData() != null) {
                            mView.onGetTargetUserinfoSuccess(response.getData());
                            // The two send requests are fired one after the other without waiting,
                            // so their replies, and the timer starts that follow them, can arrive
                            // in either order.
                            getMyCode();
                            getTargetCode(response.getData());
                        } else {
                            mView.showToast("获取对方信息失败");
                        }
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

    public void getMyCode() {
        Map<String, Object> map = new HashMap<>();
        // The current user's phone is read from the UserUtils singleton, so a user record must
        // already be loaded when this runs.
        map.put("phone", UserUtils.getInstance().getUserinfo().getPhone());
        map.put("type", 1);
        userModel.getCode(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                // No dialog is shown for code requests, and any non-success code, TOKEN_INVALID
                // included, only shows the generic send-failed message and leaves the timer idle.
                if (response.getCode() == RequestCode.SUCCESS) {
                    mView.onMyVerifyCodeSendSuccess();
                    startMyTimer();
                } else {
                    mView.showToast(R.string.sms_code_send_failed);
                }
            }
        });
    }

    public void getTargetCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", 1);
        userModel.getCode(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                // Handled the same way as the own-phone request, but it drives the target-side
                // callback and timer.
                if (response.getCode() == RequestCode.SUCCESS) {
                    mView.onTargetVerifyCodeSendSuccess();
                    startTargetTimer();
                } else {
                    mView.showToast(R.string.sms_code_send_failed);
                }
            }
        });
    }

    private void startMyTimer() {
        if (myTimer != null) {
            myTimer.start();
        }
    }

    private void startTargetTimer() {
        if (targetTimer != null) {
            targetTimer.start();
        }
    }

    /**
     * Called when the view is torn down. The timers are nulled afterwards, so a later start is
     * ignored. The view must not request codes after this call.
     */
    public void timerCancel() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        if (targetTimer != null) {
            targetTimer.cancel();
            targetTimer = null;
        }
    }

    /**
     * Submits the transfer. The 10600 case here closes the dialog and notifies the view that the
     * token is invalid.
     */
    public void communityAdministratorTransfer(Map<String, Object> map) {
        mView.showDialog();
        communityModel.communityAdministratorTransfer(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onPowerTransferSuccess();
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

    /**
     * Turns CountDownTimer ticks into the activity's own-phone countdown callbacks.
     */
    private class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59,400 ms left is reported as 59 seconds.
            mView.onMyTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onMyTimerFinish();
        }
    }

    /**
     * Same as MyTimer, but it reports to the target-side countdown callbacks.
     */
    private class TargetTimer extends CountDownTimer {

        public TargetTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mView.onTargetTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTargetTimerFinish();
        }
    }
}
