/*
 * Drives phone-number sign-in for TelephoneCodeActivity. It requests an SMS code and then starts a
 * 60-second resend countdown. Once a code is submitted, both bindPhone and verifyCodeLogin feed
 * the same loginCallback, which stores the id and token, fetches the profile, logs into chat and
 * loads the friend list before reporting success. The progress dialog shown at the start stays up
 * across this chain. It is dismissed only at a failure, at an incomplete profile, or at the final
 * friend-list response.
 */
package com.sysaza.app.page.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.sysaza.app.R;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.LoginInfo;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.TelephoneCodeActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class TelephoneCodePresenter extends BasePresenter {
    private final UserModel userModel;
    private final FriendModel friendModel;
    private final TelephoneCodeActivity mView;
    /**
     * Only the constructor creates the timer and timerCancel sets this field to null, so after
     * cancelling, startTimer does nothing and no more ticks reach the view.
     */
    private Timer mTimer;

    public TelephoneCodePresenter(TelephoneCodeActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
        friendModel = new FriendModel();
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
                    // The countdown starts only after a success code, so a failed send leaves it
                    // idle and only shows the string-resource toast.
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

    public void bindPhone(Map<String, Object> map) {
        mView.showDialog();
        userModel.bindPhone(map, loginCallback);
    }

    public void verifyCodeLogin(Map<String, Object> map) {
        mView.showDialog();
        userModel.verifyCodeLogin(map, loginCallback);
    }

    /**
     * A success code alone is not accepted: an id of 0 or an empty phone is reported as a failed
     * binding. Otherwise the id and token go into UserUtils before selectUserinfo runs, so they
     * are already stored when the profile is requested. The dialog is left open for that next
     * step.
     */
    private final JsonCallback<BaseData<LoginInfo>> loginCallback = new JsonCallback<BaseData<LoginInfo>>() {
        @Override
        public void onResponse(BaseData<LoginInfo> data) {
            if (data.getCode() == RequestCode.SUCCESS) {
                if (data.getData().getId() == 0 || TextUtils.isEmpty(data.getData().getPhone())) {
                    mView.dismiss();
                    mView.showToast("手机号绑定失败");
                } else {
                    UserUtils.getInstance().setUserId(data.getData().getId());
                    UserUtils.getInstance().setToken(data.getData().getToken());
                    selectUserinfo();
                }
            } else {
                mView.dismiss();
                mView.showToast(data);
            }
        }
    };

    public void selectUserinfo() {
        userModel.selectUserinfo(new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> responseData) {
                switch (responseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // A profile counts as incomplete when the nickname is empty, sex is -1 or
                        // the region is empty. In that case the view receives it through
                        // onCompleteUserinfoCallback and the chat login is not attempted.
                        if (TextUtils.isEmpty(responseData.getData().getNickName()) || responseData.getData().getSex() == -1 || TextUtils.isEmpty(responseData.getData().getRegion())) {
                            mView.dismiss();
                            mView.onCompleteUserinfoCallback(responseData.getData());
                        } else {
                            imLogin(responseData.getData());
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.showToast("登录状态已失效，请重新登录");
                        // The event is posted before this screen finishes, so subscribers to
                        // FINISH_TELEPHONE_INPUT_ACTIVITY close along with it.
                        EventBus.getDefault().post(EventName.FINISH_TELEPHONE_INPUT_ACTIVITY);
                        mView.finish();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(responseData);
                        break;
                }
            }
        });
    }

    /**
     * Logs into chat through LoginHelper's async task, using the profile's rainbow id as the
     * username and a fixed password. On success the profile is stored in UserUtils before
     * selectFriendList runs. That order matters because selectGroupList reads the stored profile's
     * zone id.
     */
    private void imLogin(Userinfo userinfo) {
        String username = String.valueOf(userinfo.getRainbowId());
        String password = "123456";
        Observer onLoginFailedObserver = (o, arg) -> {
            mView.dismiss();
            mView.showToast("聊天室登录失败");
        };
        Observer onLoginSuccessObserver = (o, data) -> {
            UserUtils.getInstance().setUserinfo(userinfo);
            selectFriendList();
        };
        new LoginHelper.Login$CheckUpdateAsyc(mView, LoginHelper.constructLoginInfo(mView, username, password), onLoginFailedObserver, onLoginSuccessObserver).execute();
    }

    /**
     * selectGroupList is fired first and not awaited, and its result only lands in UserUtils.
     * Login success is reported from the friend-list response alone, whatever its code.
     */
    public void selectFriendList() {
        selectGroupList();
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> responseData) {
                UserUtils.getInstance().setFriendList(responseData.getData());
                mView.dismiss();
                mView.showToast("登录成功");
                mView.onLoginSuccess();
            }
        });
    }

    public void selectGroupList() {
        // Makes no request when no profile is stored or its zone id is 0. For example, a zone id
        // of 7 fetches the community groups for zone 7.
        if (UserUtils.getInstance().getUserinfo() == null || UserUtils.getInstance().getUserinfo().getZoneId() == 0) return;
        userModel.selectCommunityGroupList(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<List<CommunityGroup>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityGroup>> data) {
                UserUtils.getInstance().setCommunityChatGroupList(data.getData());
            }
        });
    }

    private class Timer extends CountDownTimer {
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, e.g. 59 400 ms left shows 59.
            mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mView.onTimerFinish();
        }
    }
}
