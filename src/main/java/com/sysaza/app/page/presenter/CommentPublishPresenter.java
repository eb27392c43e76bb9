/*
 * Submits a review through OrderModel for CommentPublishActivity. A loading dialog stays open
 * until the reply arrives, and the reply code is then turned into a toast, a token-expiry callback
 * or a successful close of the screen.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommentPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.OrderModel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommentPublishPresenter extends BasePresenter {
    private final CommentPublishActivity mView;

    private final OrderModel orderModel;

    public CommentPublishPresenter(CommentPublishActivity view) {
        this.mView = view;
        orderModel = new OrderModel();
    }

    /**
     * The map is forwarded as it is, so the caller builds the whole request body.
     */
    public void publishComment(Map<String, Object> map) {
        mView.showDialog();
        orderModel.publishComment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("评价成功");
                        // Posted before finish() so buy-order subscribers refresh while this
                        // screen closes; what is posted is the enum constant itself, not an event
                        // object.
                        EventBus.getDefault().post(EventName.REFRESH_BUY_ORDER);
                        mView.finish();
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
