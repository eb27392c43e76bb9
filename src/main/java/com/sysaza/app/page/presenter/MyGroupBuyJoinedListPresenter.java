/*
 * Fetches the list of group buys the user joined for its fragment. The loading dialog stays up
 * while GroupBuyModel's request is in flight and is dismissed in the callback before the result is
 * routed by code.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyGroupBuyJoinedListFragment;
import com.sysaza.app.page.model.GroupBuyModel;

import java.util.List;
import java.util.Map;

public class MyGroupBuyJoinedListPresenter extends BasePresenter {

    private final MyGroupBuyJoinedListFragment mView;

    private final GroupBuyModel groupBuyModel;

    public MyGroupBuyJoinedListPresenter(MyGroupBuyJoinedListFragment view) {
        mView = view;
        groupBuyModel = new GroupBuyModel();
    }

    /**
     * 查询我参加的团购
     *
     * @param params
     */
    public void selectMyJoinedGroupBuy(Map<String, String> params) {
        mView.showDialog();
        // The filter map goes straight to the model; the results arrive later in the callback.
        groupBuyModel.selectMyJoinedGroupBuy(params, new JsonCallback<BaseData<List<GroupBuy>>>() {
            @Override
            public void onResponse(BaseData<List<GroupBuy>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Non-token codes, failures included, pass getData() on as the list.
                    mView.onGetGroupBuySuccess(res.getData());
                }
            }
        });
    }

}
