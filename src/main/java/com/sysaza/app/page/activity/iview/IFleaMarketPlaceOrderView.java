/*
 * Declares three void callbacks: WechatPayInfo, Alipay info as a String, and a boolean payment
 * result.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.WechatPayInfo;

public interface IFleaMarketPlaceOrderView {
    void onGetWechatPayInfoSuccess(WechatPayInfo data);

    void onGetAliPayInfoSuccess(String data);

    void onPaySuccess(boolean isSuccess);
}
