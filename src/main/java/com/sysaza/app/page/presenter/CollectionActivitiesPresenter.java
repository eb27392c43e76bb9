/*
 * Backs the favourite activities tab: it loads the collected community items and sends collect
 * requests for single activities. Loading passes the fragment's params to the shared collect-list
 * call. The data reaches the fragment even when the code is not success, after a toast. A collect
 * request tags the item with type 3, and on success posts an EventCollectActivities carrying the
 * tableId so subscribers can update that item.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.event.EventCollectActivities;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CollectionActivitiesFragment;
import com.sysaza.app.page.model.CommunityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏 - 社区活动 的 presenter
 */
public class CollectionActivitiesPresenter extends BasePresenter {

    private final CollectionActivitiesFragment mView;
    private final CommunityModel communityModel;

    public CollectionActivitiesPresenter(CollectionActivitiesFragment mView) {
        this.mView = mView;
        this.communityModel = new CommunityModel();
    }

    public void selectCollectionActivities(Map<String, String> params) {
        mView.showDialog();
        communityModel.selectCommunityCollectList(params, new JsonCallback<BaseData<List<CollectCommunity>>>() {
            @Override
            public void onResponse(BaseData<List<CollectCommunity>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // The toast is shown and the data is still delivered, so the fragment's
                    // handler runs on every reply except token-invalid.
                    if (baseData.getCode() != RequestCode.SUCCESS) {
                        mView.showToast(baseData);
                    }
                    mView.onGetCollectActivitiesSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * tableId is final because the callback puts it into the posted event after the reply.
     */
    public void collectActivities(final int tableId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("type", 3);  //收藏类型：2 闲置，3 活动
        communityModel.collectCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // The change is only announced through this event; nothing in the
                        // presenter alters a list.
                        EventBus.getDefault().post(new EventCollectActivities(tableId));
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
