/*
 * Backs the fragment that lists the orders the user has put up for sale. It fetches them with
 * OrderModel.selectMySellOrder and deletes one with deleteSellOrder. Both calls wrap the request
 * in the fragment's loading dialog and treat TOKEN_INVALID first. After a delete the list is not
 * changed here; the presenter only posts DELETE_SELL_ORDER on the default EventBus.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MySaleFragment;
import com.sysaza.app.page.model.OrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MySalePresenter extends BasePresenter {

    private final OrderModel orderModel;
    private final MySaleFragment mView;

    public MySalePresenter(MySaleFragment mView) {

        this.mView = mView;
        orderModel = new OrderModel();
    }

    /**
     * 查询自己发布的订单列表
     *
     * @param map 参数
     */
    public void selectMySellOrder(Map<String, String> map) {

        // The parameter map is passed through untouched, and the dialog is closed at the start of
        // the callback.
        mView.showDialog();
        orderModel.selectMySellOrder(map, new JsonCallback<BaseData<List<FleaMarketOrder>>>() {
            @Override
            public void onResponse(BaseData<List<FleaMarketOrder>> data) {

                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code but TOKEN_INVALID routes the payload to onGetMySellOrderSuccess,
                    // not only SUCCESS.
                    mView.onGetMySellOrderSuccess(data.getData());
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
                        // Unlike the detail presenter this does not finish the view. Any refresh
                        // of this list depends on whoever subscribes to DELETE_SELL_ORDER.
                        EventBus.getDefault().post(EventName.DELETE_SELL_ORDER);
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
