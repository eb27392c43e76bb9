/*
 * Drives the recharge screen: it loads recharge packages and, for a chosen package, requests a
 * payment order through aliPay or wechatPay. Each request opens the view's loading dialog and
 * closes it as the first step of its callback. The two payment methods build the same request map
 * from the package ID and recharge type. They differ only in the model call and in what counts as
 * a usable result: a non-empty string for aliPay, a non-null WechatPayInfo for wechatPay.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.RechargeMeal;
import com.sysaza.app.bean.WechatPayInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.RechargeActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.WalletModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargePresenter extends BasePresenter {

    private final RechargeActivity mView;
    private final WalletModel walletModel;

    public RechargePresenter(RechargeActivity view) {
        mView = view;
        walletModel = new WalletModel();
    }

    /**
     * 查询充值套餐
     */
    public void selectRechargeMeal() {
        mView.showDialog();
        // The argument 1 goes to WalletModel as is. Every code except TOKEN_INVALID forwards
        // getData() to the view.
        walletModel.selectRechargeMeal(1, new JsonCallback<BaseData<List<RechargeMeal>>>() {
            @Override
            public void onResponse(BaseData<List<RechargeMeal>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetRechargeMealSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param mealId 套餐ID
     */
    public void aliPay(int mealId, int rechargeType) {
        mView.showDialog();
        Map<String, Object> requestParams = new HashMap<>();
        // The keys "tableId" and "type" carry the package ID and the recharge type; for example,
        // mealId 3 with rechargeType 2 sends {tableId=3, type=2}.
        requestParams.put("tableId", mealId);
        requestParams.put("type", rechargeType);
        walletModel.aliPay(requestParams, new JsonCallback<BaseData<String>>() {
            @Override
            public void onResponse(BaseData<String> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // A SUCCESS code with a null or empty order string still counts as a
                        // failure: a fixed toast is shown and onGetAliPayInfoSuccess is not
                        // called.
                        if (!TextUtils.isEmpty(baseData.getData())) {
                            mView.onGetAliPayInfoSuccess(baseData.getData());
                        } else {
                            mView.showToast("支付宝预订单生成失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * @param mealId 套餐ID
     */
    public void wechatPay(int mealId, int rechargeType) {
        mView.showDialog();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("tableId", mealId);
        requestParams.put("type", rechargeType);
        walletModel.wechatPay(requestParams, new JsonCallback<BaseData<WechatPayInfo>>() {
            @Override
            public void onResponse(BaseData<WechatPayInfo> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // Same guard as in aliPay, but only null is rejected because the data is
                        // an object, so a WechatPayInfo with empty fields still reaches the view.
                        if (baseData.getData() != null) {
                            mView.onGetWechatPayInfoSuccess(baseData.getData());
                        } else {
                            mView.showToast("微信预订单生成失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // Other codes show the server message from baseData and leave the screen open
                    // for another attempt.
                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }
}
