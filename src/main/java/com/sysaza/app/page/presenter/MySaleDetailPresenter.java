/*
 * Loads one flea-market order for the seller's detail screen and deletes that order, both through
 * OrderModel. Each call shows the activity's loading dialog and closes it in the callback before
 * looking at the response code. A successful delete also posts DELETE_SELL_ORDER on the default
 * EventBus and then closes the screen.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MySaleDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.OrderModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MySaleDetailPresenter extends BasePresenter {

    private final OrderModel orderModel;
    private final MySaleDetailActivity mView;

    public MySaleDetailPresenter(MySaleDetailActivity mView) {

        this.mView = mView;
        orderModel = new OrderModel();
    }

    /**
     * 查询订单详情
     *
     * @param orderId 订单id
     */
    public void selectOrderDetail(int orderId) {

        // Only the order id is needed; the query goes through a dedicated model method rather than
        // a parameter map.
        mView.showDialog();
        orderModel.selectOrderDetail(orderId, new JsonCallback<BaseData<FleaMarketOrder>>() {
            @Override
            public void onResponse(BaseData<FleaMarketOrder> data) {

                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID passes data.getData() to
                    // onGetOrderDetailSuccess, including non-success responses.
                    mView.onGetOrderDetailSuccess(data.getData());
                }
            }
        });
    }

    /**
     * 删除未售出的订单
     *
     * @param id 发布的订单的id
     */
    public void deleteSellOrder(int id) {

        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        orderModel.deleteSellOrder(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {

                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // The event is posted before finish, so subscribers learn of the deletion
                        // while this activity is still alive. This screen itself only closes.
                        EventBus.getDefault().post(EventName.DELETE_SELL_ORDER);
                        // Closing the detail screen follows only a successful delete. A token or
                        // server error leaves the user on the page.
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
