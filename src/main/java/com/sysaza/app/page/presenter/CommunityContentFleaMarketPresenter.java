/*
 * Backs the flea-market tab of the community content screen. It lists goods through
 * FleaMarketModel and takes a listing off the shelf through CommunityModel. The fragment receives
 * each result and owns the dialog: the shelf-off request shows it, and both callbacks close it
 * before checking the response code.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityContentFleaMarketFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.FleaMarketModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityContentFleaMarketPresenter extends BasePresenter {

    private final CommunityContentFleaMarketFragment mView;
    private final FleaMarketModel fleaMarketModel;
    private final CommunityModel communityModel;

    public CommunityContentFleaMarketPresenter(CommunityContentFleaMarketFragment view) {
        mView = view;
        fleaMarketModel = new FleaMarketModel();
        communityModel = new CommunityModel();
    }

    /**
     * The caller builds the query map. This method only forwards it and routes the reply.
     */
    public void selectFleaMarketGood(Map<String, String> data) {
        fleaMarketModel.selectFleaMarketGoodList(data, new JsonCallback<BaseData<List<FleaMarketGood>>>() {
            @Override
            public void onResponse(BaseData<List<FleaMarketGood>> baseData) {
                // The dismiss happens before the code check, so the dialog closes even when the
                // token has expired.
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID, including error codes, hands getData() to
                    // the fragment as the goods list.
                    mView.onGetFleaMarketGoodSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * The id is captured as final for the anonymous callback, which returns it on success.
     */
    public void managerShelfOffContent(final int id) {
        mView.showDialog();
        Map<String, Object> data = new HashMap<>();
        // The shelf-off request carries a single entry, the item id under "id".
        data.put("id", id);
        communityModel.managerShelfOffContent(data, new JsonCallback<BaseDataSimple>() {

            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffContentSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Unhandled codes pass the entire response to showToast.
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
