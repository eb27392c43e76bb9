/*
 * Backs the favourite market-goods tab: it loads collected items and sends collect requests for
 * single goods. The load forwards the fragment's params to the same collect-list call the
 * activities tab uses. It toasts any code other than success or token-invalid and still hands the
 * reply data to the fragment. A collect request tags the item with type 2, and success posts an
 * EventCollectFleaMarketGood with the tableId for subscribers.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.event.EventCollectFleaMarketGood;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CollectionFleaMarketFragment;
import com.sysaza.app.page.model.CommunityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏 - 爱心集市 的 presenter
 */
public class CollectionFleaMarketPresenter extends BasePresenter {

    private final CollectionFleaMarketFragment mView;
    private final CommunityModel communityModel;

    public CollectionFleaMarketPresenter(CollectionFleaMarketFragment mView) {
        this.mView = mView;
        this.communityModel = new CommunityModel();
    }

    /**
     * Differs from the activities loader only in the fragment method it calls; which items come
     * back depends on the params passed in.
     */
    public void selectCollectionFleaMarket(Map<String, String> params) {
        mView.showDialog();
        communityModel.selectCommunityCollectList(params, new JsonCallback<BaseData<List<CollectCommunity>>>() {
            @Override
            public void onResponse(BaseData<List<CollectCommunity>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every reply that is not token-invalid reaches
                    // onGetCollectFleaMarketGoodSuccess, with a toast first when the code is not
                    // success.
                    if (baseData.getCode() != RequestCode.SUCCESS){
                        mView.showToast(baseData);
                    }
                    mView.onGetCollectFleaMarketGoodSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * No loading dialog is shown; tableId is final because the posted event reads it after the
     * reply.
     */
    public void collectFleaMarketGood(final int tableId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", tableId);
        // Only the type value differs from collectActivities, which sends 3 under the same tableId
        // key.
        params.put("type", 2);  //收藏类型：2 闲置，3 活动
        communityModel.collectCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // Success is announced only by this event; the presenter keeps no
                        // collected state of its own.
                        EventBus.getDefault().post(new EventCollectFleaMarketGood(tableId));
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
