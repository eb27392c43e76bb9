/*
 * Backs the order detail screen. It loads one order and offers refund, receipt confirmation and
 * deletion. Each call shows a dialog before its request and dismisses it first thing in the reply,
 * so every reply code closes it. The three actions share one reply pattern: a success toast plus
 * EventBus events, TOKEN_INVALID sent to onTokenInvalid, and any other code shown through
 * showToast(data). Order changes reach the rest of the app only through the posted EventName
 * values.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyBuyDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.OrderModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyBuyDetailPresenter extends BasePresenter {

    private final MyBuyDetailActivity mView;
    private final OrderModel orderModel;

    public MyBuyDetailPresenter(MyBuyDetailActivity view) {
        mView = view;
        orderModel = new OrderModel();
    }

    /**
     * The detail reaches onGetOrderDetailSuccess for any code except TOKEN_INVALID.
     */
    public void selectOrderDetail(int id) {
        mView.showDialog();
        orderModel.selectOrderDetail(id, new JsonCallback<BaseData<FleaMarketOrder>>() {
            @Override
            public void onResponse(BaseData<FleaMarketOrder> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetOrderDetailSuccess(data.getData());
            }
        });
    }

    public void refundOrder(int id, String remark) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        // The request pairs the order id with the caller's remark, sent unchanged under
        // refundReason.
        map.put("id", id);
        map.put("refundReason", remark);
        orderModel.refundOrder(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("退款成功");
                        // A refund posts both REFRESH_BUY_ORDER and REFRESH_USERINFO, so
                        // subscribers to either can refresh; confirmReceive posts only the first.
                        EventBus.getDefault().post(EventName.REFRESH_BUY_ORDER);
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void confirmReceive(int id) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        orderModel.confirmReceive(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // After confirming, the screen stays open and only REFRESH_BUY_ORDER is
                        // posted.
                        mView.showToast("收货成功");
                        EventBus.getDefault().post(EventName.REFRESH_BUY_ORDER);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void deleteBuyOrder(int id) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        orderModel.deleteBuyOrder(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        EventBus.getDefault().post(EventName.DELETE_BUY_ORDER);
                        // After posting DELETE_BUY_ORDER, the activity closes itself, unlike the
                        // refund and receive paths, which keep the screen open.
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

}
