/*
 * Pays for a flea-market order through WalletModel in one of three ways: wallet balance, Alipay or
 * WeChat Pay. Each method shows a dialog and builds the same map, with tableId and type always set
 * and remark added only when it has characters. Each response closes the dialog before the code is
 * checked. Balance payment reports completion through onPaySuccess. The Alipay and WeChat calls
 * instead return order data, a string or a WechatPayInfo, which is passed to the activity.
 * TOKEN_INVALID and other failures are handled the same way in all three.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.WechatPayInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FleaMarketPlaceOrderActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.WalletModel;
import com.sysaza.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FleaMarketPlaceOrderPresenter extends BasePresenter {
    private final FleaMarketPlaceOrderActivity mView;
    private final WalletModel walletModel;
    
    public FleaMarketPlaceOrderPresenter(FleaMarketPlaceOrderActivity view){
        this.mView = view;
        this.walletModel = new WalletModel();
    }
    
    /**
     * The remark key is left out entirely when StringUtils.isNoChars(remark) is true. The request
     * then carries no remark at all instead of an empty one.
     */
    public void balancePay(int tableId, String remark, int type){
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("type", type);
        if (!StringUtils.isNoChars(remark)) {
            params.put("remark", remark);
        }
        // A raw BaseData is enough here, because only the response code is read.
        walletModel.balancePay(params, new JsonCallback<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mView.dismiss();
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        mView.onPaySuccess(true);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }
    
    /**
     * Same parameters as balancePay. The difference is that the server's reply must carry the
     * Alipay order string.
     */
    public void aliPay(int tableId, String remark, int type){
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("type", type);
        if(!StringUtils.isNoChars(remark)){
            params.put("remark", remark);
        }
        walletModel.aliPay(params, new JsonCallback<BaseData<String>>() {
            @Override
            public void onResponse(BaseData<String> response) {
                mView.dismiss();
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        // TextUtils.isEmpty treats null and "" alike, so both lead to the failure
                        // toast instead of onGetAliPayInfoSuccess.
                        if(!TextUtils.isEmpty(response.getData())){
                            mView.onGetAliPayInfoSuccess(response.getData());
                        }else{
                            mView.showToast("支付宝预订单生成失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }
    
    /**
     * Same parameters as the other two methods. Success needs a non-null WechatPayInfo in the
     * reply.
     */
    public void wechatPay(int tableId, String remark, int type){
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("type", type);
        if(!StringUtils.isNoChars(remark)){
            params.put("remark", remark);
        }
        walletModel.wechatPay(params, new JsonCallback<BaseData<WechatPayInfo>>() {
            @Override
            public void onResponse(BaseData<WechatPayInfo> response) {
                mView.dismiss();
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        // A SUCCESS code with no WechatPayInfo is reported as a failed prepayment
                        // with a toast.
                        if(response.getData() != null){
                            mView.onGetWechatPayInfoSuccess(response.getData());
                        }else{
                            mView.showToast("微信预订单生成失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }
}
