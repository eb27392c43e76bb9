/*
 * Drives the buyer's flea-market order screen. Each public method shows the fragment's loading
 * dialog, sends one request through OrderModel with a callback, and on reply dismisses the dialog
 * and routes by the response code. The listing call forwards the returned list to the fragment.
 * The refund, confirm-receipt and delete calls show a toast on success and post EventBus events so
 * subscribers can reload. A TOKEN_INVALID code goes to the fragment's token handler in every
 * method. The presenter holds only the view and one model, both fixed at construction.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyBuyFragment;
import com.sysaza.app.page.model.OrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyBuyPresenter extends BasePresenter {

    /**
     * Fragment that receives every result; it supplies the dialog, toast and result hooks called
     * below.
     */
    private final MyBuyFragment mView;

    private final OrderModel orderModel;

    public MyBuyPresenter(MyBuyFragment view) {
        mView = view;
        orderModel = new OrderModel();
    }

    /**
     * 查询我的跳蚤市场购买订单
     *
     * @param params
     */
    public void selectMyBuyOrder(Map<String, String> params) {
        mView.showDialog();
        // The filter map goes straight to the model, and the callback runs only when the reply
        // arrives, so the dialog stays up until then.
        orderModel.selectMyBuyOrder(params, new JsonCallback<BaseData<List<FleaMarketOrder>>>() {
            @Override
            public void onResponse(BaseData<List<FleaMarketOrder>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code other than TOKEN_INVALID, error codes included, lands here, so
                    // the fragment gets whatever getData() returns for that reply.
                    mView.onGetMyBuyOrderSuccess(res.getData());
                }
            }
        });
    }

    /**
     * 退货退款
     *
     * @param id
     */
    public void refundOrder(int id, String reason) {
        mView.showDialog();
        // A new map is built per call; id and refundReason are the keys the model receives.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("refundReason", reason);
        orderModel.refundOrder(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                mView.dismiss();
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("退款成功");
                        // A refund posts two events, one for the buy-order list and one for the
                        // user info, so any subscriber to either can reload.
                        EventBus.getDefault().post(EventName.REFRESH_BUY_ORDER);
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Other codes show a toast built from the whole response rather than a
                        // fixed text.
                        mView.showToast(res);
                        break;
                }
            }
        });
    }

    /**
     * 确认收货
     *
     * @param id
     */
    public void confirmReceive(int id) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        orderModel.confirmReceive(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                mView.dismiss();
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("收货成功");
                        // Unlike a refund, confirming receipt posts only the buy-order refresh
                        // event.
                        EventBus.getDefault().post(EventName.REFRESH_BUY_ORDER);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(res);
                        break;
                }
            }
        });
    }

    /**
     * 删除我的购买
     *
     * @param id
     */
    public void deleteBuyOrder(int id) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        orderModel.deleteBuyOrder(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                mView.dismiss();
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // Deletion posts DELETE_BUY_ORDER, a different event from the refresh
                        // event the other two actions post.
                        EventBus.getDefault().post(EventName.DELETE_BUY_ORDER);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(res);
                        break;
                }
            }
        });
    }
}
