/*
 * Callbacks for recharge: the available meals, a pay result flag telling whether a recharge
 * happened, AliPay info as a String, and WechatPayInfo as an object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.RechargeMeal;
import com.sysaza.app.bean.WechatPayInfo;

import java.util.List;

public interface IRechargeView{
    void onGetRechargeMealSuccess(List<RechargeMeal> data);
    void onPaySuccess(boolean hasRecharge);
    void onGetAliPayInfoSuccess(String data);
    void onGetWechatPayInfoSuccess(WechatPayInfo data);
}
