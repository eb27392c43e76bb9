/*
 * Wraps wallet requests: balance summary, recharge packages, payment by balance, Alipay or WeChat,
 * transaction history, and withdrawal account binding, application and history. Every call sends
 * the current token from UserUtils. Reads use GET with query parameters, and writes post the
 * params map as JSON via Convert.toJson. Each result reaches the callback asynchronously, and the
 * class keeps no state between calls.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class WalletModel {

    /**
     * 查询钱包统计
     *
     * @param callback
     */
    public void selectWalletStatistics(Callback callback) {
        // No parameters are sent; the token header alone identifies whose balance is summarised.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.money.balance")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 充值：选择充值套餐
     *
     * @param type     类型
     * @param callback
     */
    public void selectRechargeMeal(int type, Callback callback) {
        // type is sent as decimal text next to the menu method selector. Nothing here checks its
        // range before sending.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.order.menu")
                .headers("token", UserUtils.getInstance().getToken())
                .params("type", type)
                .execute(callback);
    }

    /**
     * 余额支付
     *
     * @param params   参数
     * @param callback
     */
    public void balancePay(Map<String, Object> params, Callback callback) {
        // balancePay, aliPay and wechatPay share one shape: token header plus the params map as a
        // JSON body, differing only in the method selector.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.order.balance")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 支付宝充值
     *
     * @param params   参数
     * @param callback
     */
    public void aliPay(Map<String, Object> params, Callback callback) {
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.order.aliPay")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 微信充值
     *
     * @param params   参数
     * @param callback
     */
    public void wechatPay(Map<String, Object> params, Callback callback) {
        // Same JSON POST as aliPay, pointed at the WeChat method selector.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.order.wxPay")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 操作记录
     *
     * @param params   参数
     * @param callback
     */
    public void selectTransitionRecord(Map<String, String> params, Callback callback) {
        // Every entry of params becomes a query parameter next to the method selector, alongside
        // the token header.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.money.balance.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(params)
                .execute(callback);
    }


    /**
     * 绑定提现账户查询
     *
     * @param callback
     */
    public void selectWithdrawAccount(Callback callback) {
        // A POST with no body even though it only checks the binding; the token header is the sole
        // input.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.money.cashOut.bind.check")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callback);
    }

    /**
     * 绑定支付宝
     *
     * @param params   参数
     * @param callback
     */
    public void bindAliAccount(Map<String, Object> params, Callback callback) {
        // The binding details travel only in the JSON body, and the token header links them to the
        // current user.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.money.cashOut.bind.ali")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }

    /**
     * 申请提现
     *
     * @param params   参数
     * @param callback
     */
    public void applyWithdraw(Map<String, String> params, Callback callback) {
        // Takes a String-valued map, unlike the other wallet writes, and serializes it the same
        // way through Convert.toJson.
        OkGo.post("http://api.community.example/rainbow-gateway?method=rbcloud.user.money.cashOut.apply")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(params))
                .execute(callback);
    }


    /**
     * 提现记录
     *
     * @param params   参数
     * @param callback
     */
    public void selectWithdrawRecord(Map<String, String> params, Callback callback) {
        // Same GET-with-params shape as selectTransitionRecord, pointed at the withdrawal list.
        OkGo.get("http://api.community.example/rainbow-gateway?method=rbcloud.user.money.cashOut.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(params)
                .execute(callback);
    }

}
