/*
 * Serves the user's published flea-market goods screen. The list query goes through
 * FleaMarketModel, while deletion and take-down go through CommunityModel's deleteCommunity and
 * shelfOffCommunity with the good's id. Only the list query wraps its request in the loading
 * dialog. Replies reach the activity as the goods list, a toast plus full refresh after deletion,
 * the caller's position after a take-down, or the token handler for TOKEN_INVALID.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.MyPublishFleaMarketGood;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyPublishFleaMarketActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.FleaMarketModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishFleaMarketPresenter extends BasePresenter {

    private final MyPublishFleaMarketActivity mView;

    private final FleaMarketModel fleaMarketModel;
    private final CommunityModel communityModel;

    public MyPublishFleaMarketPresenter(MyPublishFleaMarketActivity view) {
        mView = view;
        fleaMarketModel = new FleaMarketModel();
        communityModel = new CommunityModel();
    }

    /**
     * 查询我发布的跳蚤市场货物
     *
     * @param params
     */
    public void selectMyPublishFleaMarketGood(Map<String, String> params) {
        mView.showDialog();
        // The caller's params select which goods return; the dialog is dismissed first thing in
        // the callback.
        fleaMarketModel.selectFleaMarketGoodList(params, new JsonCallback<BaseData<List<MyPublishFleaMarketGood>>>() {
            @Override
            public void onResponse(BaseData<List<MyPublishFleaMarketGood>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Non-token codes, failures included, forward getData() as the goods list.
                    mView.onGetFleaMarketGoodSuccess(res.getData());
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param id
     */
    public void delete(int id) {
        // Only the id is sent, and no dialog wraps this request.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        communityModel.deleteCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // Success reloads the whole list rather than removing one entry by
                        // position.
                        mView.onRefresh();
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
     * 下架
     *
     * @param id
     */
    public void shelfOff(int id, final int position) {
        // The position is not sent. The callback captures it and returns it to the activity on
        // success so the activity can update that entry.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        communityModel.shelfOffCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffSuccess(position);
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
