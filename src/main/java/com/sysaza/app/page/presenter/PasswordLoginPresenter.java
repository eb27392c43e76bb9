/*
 * Drives password login as a chain of asynchronous steps. The login request stores the user id and
 * token. The profile lookup then decides whether the user must complete their profile first. After
 * that, the chat login runs with the profile's rainbow id, and the friend and group fetches end
 * the chain by reporting success to the activity. Each step starts only from the previous step's
 * success callback. The dialog shown at the start stays up until a branch ends the chain with
 * dismiss. Results are stored in the UserUtils singleton, and later steps read them back from
 * there.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.LoginInfo;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.PasswordLoginActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;

import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class PasswordLoginPresenter extends BasePresenter {

    private final UserModel userModel;
    private final FriendModel friendModel;
    private final PasswordLoginActivity mView;

    public PasswordLoginPresenter(PasswordLoginActivity activity) {
        mView = activity;
        userModel = new UserModel();
        friendModel = new FriendModel();
    }

    /**
     * Params go to the model as given. A success code alone is not enough: an id of 0 or an empty
     * phone in the returned data also ends the chain with a failure toast. Only otherwise are the
     * id and token stored, and they are stored before the profile lookup starts.
     */
    public void passwordLogin(Map<String, Object> params) {
        mView.showDialog();

        userModel.passwordLogin(params, new JsonCallback<BaseData<LoginInfo>>() {
            @Override
            public void onResponse(BaseData<LoginInfo> loginInfoBaseData) {
                if (loginInfoBaseData.getCode() == RequestCode.SUCCESS) {
                    if (loginInfoBaseData.getData().getId()==0|| TextUtils.isEmpty(loginInfoBaseData.getData().getPhone())){
                        mView.dismiss();
                        mView.showToast("手机号绑定失败");
                    }else {
                        UserUtils.getInstance().setUserId(loginInfoBaseData.getData().getId());
                        UserUtils.getInstance().setToken(loginInfoBaseData.getData().getToken());
                        selectUserinfo();
                    }
                } else {
                    mView.dismiss();
                    mView.showToast(loginInfoBaseData);
                }
            }
        });
    }

    /**
     * An empty nickname, a sex of -1 or an empty region stops the chain and sends the user to
     * complete the profile instead of logging into chat. The dialog is dismissed there because no
     * later step will close it.
     */
    public void selectUserinfo() {
        userModel.selectUserinfo(new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> userinfoBaseData) {
                switch (userinfoBaseData.getCode()) {
                    case RequestCode.SUCCESS:
                        if (TextUtils.isEmpty(userinfoBaseData.getData().getNickName()) ||
                                userinfoBaseData.getData().getSex() == -1 ||
                                TextUtils.isEmpty(userinfoBaseData.getData().getRegion())) {
                            mView.dismiss();
                            mView.onCompleteUserinfoCallback(userinfoBaseData.getData());
                        } else {
                            imLogin(userinfoBaseData.getData());
                        }
                        break;
                    // Besides closing this activity, this posts FINISH_TELEPHONE_INPUT_ACTIVITY on
                    // the default bus, so any subscriber to that event can close as well.
                    case RequestCode.TOKEN_INVALID:
                        //返回码：10600 登录状态失效
                        mView.dismiss();
                        mView.showToast("登录状态已失效，请重新登录");
                        EventBus.getDefault().post(EventName.FINISH_TELEPHONE_INPUT_ACTIVITY);
                        mView.finish();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(userinfoBaseData);
                        break;
                }
            }
        });
    }

    /**
     * 登录聊天室
     *
     * @param userinfo 登录用户信息
     */
    private void imLogin(Userinfo userinfo) {
        // The chat uid is the getRainbowId value as a string. Failure ends the chain with a toast.
        // Success first saves the profile to UserUtils, because selectGroupList reads its zone id
        // from there, so the save must stay ahead of selectFriendList.
        String uid = String.valueOf(userinfo.getRainbowId());
        Observer onFailedObserver = (o, arg) -> {
            //错误信息提示。
            mView.dismiss();
            mView.showToast("聊天室登录失败");
        };

        Observer onOkObserver = (o, arg) -> {

            // 保存用户信息到本地
            UserUtils.getInstance().setUserinfo(userinfo);

            selectFriendList();
        };

        // The task gets the activity as context plus both observers, and execute() starts it. The
        // outcome reaches this presenter only through the observers.
        LoginHelper.Login$CheckUpdateAsyc task = new LoginHelper.Login$CheckUpdateAsyc(mView, LoginHelper.constructLoginInfo(mView,
                uid,
                "123456")
                , onFailedObserver, onOkObserver);
        task.execute();
    }

    /**
     * The group fetch is fired without waiting, so it may complete before or after the friend
     * list. Only the friend-list response dismisses the dialog and reports success, and it stores
     * whatever data comes back, whatever the response code.
     */
    public void selectFriendList() {
        selectGroupList();
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> listBaseData) {
                UserUtils.getInstance().setFriendList(listBaseData.getData());
                mView.dismiss();
                mView.showToast("登录成功");
                mView.onLoginSuccess();
            }
        });
    }

    public void selectGroupList() {
        // Skipped when no profile is saved or the zone id is 0. The result is only stored and has
        // no effect on the dialog or on the success report.
        if (UserUtils.getInstance().getUserinfo() != null && UserUtils.getInstance().getUserinfo().getZoneId() != 0)
            userModel.selectCommunityGroupList(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<List<CommunityGroup>>>() {
                @Override
                public void onResponse(BaseData<List<CommunityGroup>> listBaseData) {
                    UserUtils.getInstance().setCommunityChatGroupList(listBaseData.getData());
                }
            });
    }
}
