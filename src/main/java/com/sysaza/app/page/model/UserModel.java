/*
 * Wraps account requests: the several login variants, verification codes, phone binding, password
 * checks and resets, profile read and update, zone membership, account deletion and logout.
 * Login-side calls post a JSON body without a token header. Profile, zone and session calls read
 * the token from the UserUtils singleton each time a request is built. Each method only builds and
 * enqueues one OkGo request, and the callback receives the outcome asynchronously. Nothing is
 * stored here, so any token a login response yields has to be saved through other code before the
 * token-bearing calls can use it.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

/**
 * Has no fields; every instance behaves the same.
 */
public class UserModel {
    /**
     * 一键登录
     *
     * @param params   参数
     * @param callback
     */
    public void quickLogin(Map<String, String> params, Callback callback) {
        // The params map is posted as JSON with no token header, so this can run before any
        // session exists.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.mobLogin")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 新浪登录
     *
     * @param params   参数
     * @param callback
     */
    public void sinaLogin(Map<String, String> params, Callback callback) {
        // The sina, wx, qq and tiktok login calls share one shape and differ only in the method
        // selector. Whatever the third-party flow returns must already be in params, since nothing
        // else is sent.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.sina.callback")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 微信登录
     *
     * @param params   参数
     * @param callback
     */
    public void wechatLogin(Map<String, String> params, Callback callback) {
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.wx.callback")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * QQ登录
     *
     * @param params   参数
     * @param callback
     */
    public void qqLogin(Map<String, String> params, Callback callback) {
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.qq.callback")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 抖音登录
     *
     * @param params   参数
     * @param callback
     */
    public void douyinLogin(Map<String, String> params, Callback callback) {
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.tiktok.callback")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 用户基本信息
     *
     * @param callback
     */
    public void selectUserinfo(Callback callback) {
        UserUtils.getInstance().getToken();
        // The token is read while the request is built. If it has been cleared, the header carries
        // whatever getToken returns at that moment.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.info")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 获取验证码
     *
     * @param params   参数
     * @param callback
     */
    public void getCode(Map<String, Object> params, Callback callback) {
        // No token header is sent, so a code can be requested before any login has succeeded.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.msg")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 绑定手机号
     *
     * @param params   参数
     * @param callback
     */
    public void bindPhone(Map<String, Object> params, Callback callback) {
        // Like the login calls, this sends no token header; the JSON body is the only data sent.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.bind.login")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }


    /**
     * 验证码登录
     *
     * @param params   参数
     * @param callback
     */
    public void verifyCodeLogin(Map<String, Object> params, Callback callback) {
        // Same token-free JSON POST as the other login calls, with only the method selector
        // changed.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.codeLogin")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 密码登录
     *
     * @param params   参数
     * @param callback
     */
    public void passwordLogin(Map<String, Object> params, Callback callback) {
        // Token-free like the other logins: the params map is serialized by Convert.toJson and
        // posted as the body.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.passwordLogin")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 验证青少年模式密码
     *
     * @param params   参数
     * @param callback
     */
    public void teenagePasswordCheck(Map<String, Object> params, Callback callback) {
        // Sent through the login path with no token header, so only the params body reaches the
        // server.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.teenagePasswordCheck")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 修改密码
     *
     * @param params   参数
     * @param callback
     */
    public void updatePassword(Map<String, Object> params, Callback callback) {
        // The password reset also omits the token; the request carries nothing but the params
        // body.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.resetPassword")
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 用户资料修改
     *
     * @param params   参数
     * @param callback
     */
    public void saveUserinfo(Map<String, Object> params, Callback callback) {
        UserUtils.getInstance().getToken();
        Convert.toJson(params);
        // The POST is built with the token header first, then the JSON body is attached. Both must
        // be set before execute, which sends the request.
        PostRequest<Object> postRequest = OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.info.update")
                .headers("token", UserUtils.getInstance().getToken());
        postRequest.upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 申请加入小区
     *
     * @param params   参数
     * @param callback
     */
    public void applyJoinCommunity(Map<String, Object> params, JsonCallback callback) {
        // Accepts the narrower JsonCallback but otherwise matches updatePhone: token header plus
        // JSON body.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.info.update.zone")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 当前小区用户信息
     *
     * @param callback
     */
    public void selectCommunityUserinfo(Callback callback) {
        // No zone id or other parameter is sent, only the token header.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.zone.user.info")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 修改手机号
     *
     * @param params   参数
     * @param callback
     */
    public void updatePhone(Map<String, Object> params, Callback callback) {
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.info.update.phone")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 注销账号
     */
    public void destroyAccount(Callback callback) {
        // A POST with no body: the token header is the only identifying data. The token must
        // therefore still be present in UserUtils when this runs.
        OkGo.post("http://api.community.example/rainbow-gateway"
                + "?method=rbcloud.user.login.delete")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 个人主页 查询
     *
     * @param params   参数
     * @param callback
     */
    public void selectPersonalHomePageData(Map<String, String> params, Callback callback) {
        // params become query parameters, and the token header is sent alongside them.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.zone.index.user")
                .headers("token", UserUtils.getInstance().getToken())
                .params(params)
                .execute(callback);
    }

    /**
     * 登出
     *
     * @param callback
     */
    public void logout(Callback callback) {
        // The token is read when logout is called, so clearing it in UserUtils afterwards does not
        // change the request already built. The POST has no body.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.login.logout")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callback);
    }

    public void selectCommunityGroupList(int zoneId, Callback callback) {
        // zoneId travels as a query parameter with the token header; for example, 12 gives
        // zoneId=12.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.im.zone.group")
                .headers("token", UserUtils.getInstance().getToken())
                .params("zoneId", zoneId)
                .execute(callback);
    }


}
