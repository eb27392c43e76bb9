/*
 * Backs the group-buy tab of the community content screen. It reads group-buy entries through
 * GroupBuyModel and lets a manager pull an entry through CommunityModel's shelf-off request.
 * Results flow back to the fragment, which also owns the loading dialog that each callback closes
 * first.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityContentGroupBuyFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.GroupBuyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityContentGroupBuyPresenter extends BasePresenter {

    private final CommunityContentGroupBuyFragment mView;
    private final GroupBuyModel groupBuyModel;
    private final CommunityModel communityModel;

    public CommunityContentGroupBuyPresenter(CommunityContentGroupBuyFragment view) {
        mView = view;
        groupBuyModel = new GroupBuyModel();
        communityModel = new CommunityModel();
    }

    /**
     * The paging and filter parameters arrive ready-made in data. The dialog is closed in the
     * callback but opened only by the caller, if at all.
     */
    public void selectGroupBuy(Map<String, String> data) {
        groupBuyModel.selectGroupBuy(data, new JsonCallback<BaseData<List<GroupBuy>>>() {
            @Override
            public void onResponse(BaseData<List<GroupBuy>> baseData) {
                mView.dismiss();
                // Only TOKEN_INVALID is singled out. Every other code is delivered as a list
                // result.
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetGroupBuySuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * Shows the dialog, sends the id, and on success echoes that same id back, so the fragment
     * knows which entry to drop.
     */
    public void managerShelfOffContent(final int id) {
        mView.showDialog();
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        communityModel.managerShelfOffContent(data, new JsonCallback<BaseDataSimple>() {

            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        // The success callback receives the id captured when the request was made,
                        // not an id taken from the response.
                        mView.onShelfOffContentSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Other codes give showToast the whole response object.
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
