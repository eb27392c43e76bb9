/*
 * Backs the coin recharge screen: it loads the recharge options, then starts payment for a chosen
 * option by balance, Alipay or WeChat. Each pay method sends the same two-field map of tableId and
 * type to its own wallet model call. On success it hands the view what that channel needs next: a
 * flag for balance, an order string for Alipay, or a WechatPayInfo object for WeChat. All four
 * calls show the loading dialog first and dismiss it on every reply, and token-invalid codes go to
 * the view's handler.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.RechargeMeal;
import com.sysaza.app.bean.WechatPayInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CoinRechargeActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.WalletModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分充值 的 presenter
 */
public class CoinRechargePresenter extends BasePresenter {

    /**
     * Receives dialog control, toasts and each pay channel's result.
     */
    private final CoinRechargeActivity mView;
    private final WalletModel walletModel;

    public CoinRechargePresenter(CoinRechargeActivity mView) {
        this.mView = mView;
        this.walletModel = new WalletModel();
    }

    public void selectCoinRechargeMeal() {
        mView.showDialog();
        // Requests recharge options with the fixed argument 2; any code but token-invalid delivers
        // the reply data to the activity.
        walletModel.selectRechargeMeal(2, new JsonCallback<BaseData<List<RechargeMeal>>>() {
            @Override
            public void onResponse(BaseData<List<RechargeMeal>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCoinRechargeMealSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * Pays from the existing balance; tableId and type are sent unchanged under those keys.
     */
    public void balancePay(int tableId, int type) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("tableId", tableId);
        map.put("type", type);
        walletModel.balancePay(map, new JsonCallback<BaseData>() {
            @Override
            public void onResponse(BaseData baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // The balance path has no further step, so true is passed straight to
                        // onPaySuccess.
                        mView.onPaySuccess(true);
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
     * Asks the server for an Alipay order string for the same tableId and type.
     */
    public void aliPay(int tableId, int type) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("tableId", tableId);
        map.put("type", type);
        walletModel.aliPay(map, new JsonCallback<BaseData<String>>() {
            @Override
            public void onResponse(BaseData<String> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // A success code with a null or empty string is treated as a failed order,
                        // so the view is never handed an empty payment string.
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
     * Asks the server for WeChat payment data for the same tableId and type.
     */
    public void wechatPay(int tableId, int type) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("tableId", tableId);
        map.put("type", type);
        walletModel.wechatPay(map, new JsonCallback<BaseData<WechatPayInfo>>() {
            @Override
            public void onResponse(BaseData<WechatPayInfo> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // A success reply whose data is null is shown as a failed order instead of
                        // being passed to onGetWechatPayInfoSuccess.
                        if (baseData.getData() != null) {
                            mView.onGetWechatPayInfoSuccess(baseData.getData());
                        } else {
                            mView.showToast("微信预订单生成失败");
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
}
