/*
 * Turns any successful sign-in response into one fixed chain: store the user id and token, fetch
 * user info, sign in to the chat service, save the user info, then load friends while community
 * groups load alongside. Every login entry shows a loading dialog and shares one callback factory.
 * The dialog stays up across the chain until the branch that ends it closes it. The chain stops
 * early, handing control back to LoginActivity, when the phone is unbound, user info is incomplete
 * or the chat sign-in fails.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.LoginInfo;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;

import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * 登录页：本机号码一键登录与微信、QQ、微博、抖音登录，之后与密码登录同样查询用户信息、登录聊天室、
 * 加载好友与社区群。第三方账号未绑定手机号（10603）时转去绑定手机号。
 */
public class LoginPresenter extends BasePresenter {

    private final UserModel userModel;
    private final FriendModel friendModel;
    private final LoginActivity mView;

    public LoginPresenter(LoginActivity activity) {
        mView = activity;
        userModel = new UserModel();
        friendModel = new FriendModel();
    }

    public void quickLogin(Map<String, String> params) {
        mView.showDialog();
        userModel.quickLogin(params, loginCallback());
    }

    public void wechatLogin(Map<String, String> params) {
        mView.showDialog();
        userModel.wechatLogin(params, loginCallback());
    }

    public void qqLogin(Map<String, String> params) {
        mView.showDialog();
        userModel.qqLogin(params, loginCallback());
    }

    public void sinaLogin(Map<String, String> params) {
        mView.showDialog();
        userModel.sinaLogin(params, loginCallback());
    }

    public void douyinLogin(Map<String, String> params) {
        mView.showDialog();
        userModel.douyinLogin(params, loginCallback());
    }

    /**
     * 各种登录的统一结果：成功则保存 token 并查询用户信息；未绑定手机号则交给界面去绑定
     */
    private JsonCallback<BaseData<LoginInfo>> loginCallback() {
        // Builds a new callback on each call. On success the id and token are stored before
        // selectUserinfo runs, and the dialog stays open while the chain continues.
        return new JsonCallback<BaseData<LoginInfo>>() {
            @Override
            public void onResponse(BaseData<LoginInfo> loginInfoBaseData) {
                if (loginInfoBaseData.getCode() == RequestCode.SUCCESS) {
                    UserUtils.getInstance().setUserId(loginInfoBaseData.getData().getId());
                    UserUtils.getInstance().setToken(loginInfoBaseData.getData().getToken());
                    selectUserinfo();
                } else if (loginInfoBaseData.getCode() == RequestCode.UNBIND_PHONE) {
                    // An unbound phone still hands the returned login data to the view for
                    // binding.
                    mView.dismiss();
                    mView.onBindPhoneCallback(loginInfoBaseData.getData());
                } else {
                    mView.dismiss();
                    mView.showToast(loginInfoBaseData);
                }
            }
        };
    }

    public void selectUserinfo() {
        userModel.selectUserinfo(new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> userinfoBaseData) {
                if (userinfoBaseData.getCode() == RequestCode.SUCCESS) {
                    // User info counts as incomplete when the nickname or region is empty or sex
                    // is -1; the view is then asked to complete it and the chat sign-in is
                    // skipped.
                    if (TextUtils.isEmpty(userinfoBaseData.getData().getNickName()) ||
                            userinfoBaseData.getData().getSex() == -1 ||
                            TextUtils.isEmpty(userinfoBaseData.getData().getRegion())) {
                        mView.dismiss();
                        mView.onCompleteUserinfoCallback(userinfoBaseData.getData());
                    } else {
                        imLogin(userinfoBaseData.getData());
                    }
                } else {
                    mView.dismiss();
                    mView.showToast(userinfoBaseData);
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
        // The chat sign-in uses the user's getRainbowId value, turned into a string.
        String uid = String.valueOf(userinfo.getRainbowId());
        Observer onFailedObserver = (o, arg) -> {
            mView.dismiss();
            mView.showToast("聊天室登录失败");
        };

        Observer onOkObserver = (o, arg) -> {
            // 保存用户信息到本地
            UserUtils.getInstance().setUserinfo(userinfo);
            // User info is saved before selectFriendList because selectGroupList, which it starts,
            // reads the zone id from the saved user info.
            selectFriendList();
        };

        new LoginHelper.Login$CheckUpdateAsyc(mView, LoginHelper.constructLoginInfo(mView, uid, "123456"),
                onFailedObserver, onOkObserver).execute();
    }

    public void selectFriendList() {
        // Group loading is started but not waited for; login ends when the friend list response
        // arrives.
        selectGroupList();
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> listBaseData) {
                // The response data is stored as the friend list, and the chain ends with the
                // success toast and callback.
                UserUtils.getInstance().setFriendList(listBaseData.getData());
                mView.dismiss();
                mView.showToast("登录成功");
                mView.onLoginSuccess();
            }
        });
    }

    public void selectGroupList() {
        // Skipped when no user info is saved or its zone id is 0; the result only updates the
        // stored community group list.
        if (UserUtils.getInstance().getUserinfo() != null && UserUtils.getInstance().getUserinfo().getZoneId() != 0)
            userModel.selectCommunityGroupList(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<List<CommunityGroup>>>() {
                @Override
                public void onResponse(BaseData<List<CommunityGroup>> listBaseData) {
                    UserUtils.getInstance().setCommunityChatGroupList(listBaseData.getData());
                }
            });
    }
}
