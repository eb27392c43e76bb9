/*
 * Declares four void callbacks covering recharge meals, two forms of payment info and a payment
 * result.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.RechargeMeal;
import com.sysaza.app.bean.WechatPayInfo;

import java.util.List;

public interface ICoinRechargeView {
    void onGetCoinRechargeMealSuccess(List<RechargeMeal> data);

    /**
     * Alipay info arrives as a plain String, while WeChat info below arrives as a WechatPayInfo
     * object.
     */
    void onGetAliPayInfoSuccess(String data);

    void onGetWechatPayInfoSuccess(WechatPayInfo data);

    /**
     * Takes a boolean isSuccess, so this one callback carries both outcomes, true and false.
     */
    void onPaySuccess(boolean isSuccess);
}
