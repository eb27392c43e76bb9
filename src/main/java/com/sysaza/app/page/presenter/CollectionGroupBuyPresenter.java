/*
 * Backs the collected group-buy screen. It fetches the user's collected entries and sends a
 * collect request for a single entry, both through CommunityModel, and routes each JSON reply back
 * to the fragment. The fetch opens a loading dialog and closes it on every reply. The collect
 * request runs without a dialog, and on success it announces the result over the default EventBus
 * instead of calling the fragment directly.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.event.EventCollectGroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CollectionGroupBuyFragment;
import com.sysaza.app.page.model.CommunityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏的团购
 */
public class CollectionGroupBuyPresenter extends BasePresenter {

    private final CollectionGroupBuyFragment mView;

    private final CommunityModel communityModel;

    public CollectionGroupBuyPresenter(CollectionGroupBuyFragment view) {
        this.mView = view;
        communityModel = new CommunityModel();
    }

    public void selectCollectionGroupBuy(Map<String, String> map) {
        mView.showDialog();
        communityModel.selectCommunityCollectList(map, new JsonCallback<BaseData<List<CollectCommunity>>>() {
            @Override
            public void onResponse(BaseData<List<CollectCommunity>> response) {
                mView.dismiss();
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than SUCCESS or TOKEN_INVALID shows the server's message but
                    // still hands the response data to the fragment, so the list callback must
                    // cope with whatever data such a reply carries.
                    if (response.getCode() != RequestCode.SUCCESS) {
                        mView.showToast(response);
                    }
                    mView.onGetCollectGroupBuySuccess(response.getData());
                }

            }
        });
    }

    public void collectGroupBuy(int tableId) {
        Map<String, Object> map = new HashMap<>();
        map.put("tableId", tableId);
        map.put("type", 1);
        communityModel.collectCommunity(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        // Success is broadcast as an EventCollectGroupBuy carrying the same
                        // tableId, so any subscriber can update the matching entry.
                        EventBus.getDefault().post(new EventCollectGroupBuy(tableId));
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
