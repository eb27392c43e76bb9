/*
 * Loads the group-buy list for GroupBuyFragment through GroupBuyModel, passing the caller's filter
 * map straight through. The callback always dismisses the fragment's dialog and routes
 * TOKEN_INVALID to onTokenInvalid. For any other code, failures included, it hands getData() to
 * onGetGroupBuySuccess. The presenter itself never shows the dialog.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.GroupBuyFragment;
import com.sysaza.app.page.model.GroupBuyModel;

import java.util.List;
import java.util.Map;

public class GroupBuyFragmentPresenter extends BasePresenter {
    private final GroupBuyFragment mView;
    private final GroupBuyModel groupBuyModel;

    public GroupBuyFragmentPresenter(GroupBuyFragment groupBuyFragment) {
        this.mView = groupBuyFragment;
        this.groupBuyModel = new GroupBuyModel();
    }

    public void selectGroupBuy(Map<String, String> map) {
        this.groupBuyModel.selectGroupBuy(map, new JsonCallback<BaseData<List<GroupBuy>>>() {
            @Override
            public void onResponse(BaseData<List<GroupBuy>> baseData) {
                GroupBuyFragmentPresenter.this.mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    GroupBuyFragmentPresenter.this.mView.onTokenInvalid();
                } else {
                    GroupBuyFragmentPresenter.this.mView.onGetGroupBuySuccess(baseData.getData());
                }
            }
        });
    }
}
