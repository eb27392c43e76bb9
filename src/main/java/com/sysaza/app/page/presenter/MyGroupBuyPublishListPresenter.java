/*
 * Loads the user's published group buys for a list fragment. The query goes through
 * GroupBuyModel.selectGroupBuy with the caller's params as given. The dialog is shown before the
 * request and dismissed in the callback, which then routes the result by code.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyGroupBuyPublishListFragment;
import com.sysaza.app.page.model.GroupBuyModel;

import java.util.List;
import java.util.Map;

public class MyGroupBuyPublishListPresenter extends BasePresenter {

    private final MyGroupBuyPublishListFragment mView;

    private final GroupBuyModel groupBuyModel;

    public MyGroupBuyPublishListPresenter(MyGroupBuyPublishListFragment view) {
        mView = view;
        groupBuyModel = new GroupBuyModel();
    }

    /**
     * 查询我发布的团购
     *
     * @param params
     */
    public void selectMyPublishGroupBuy(Map<String, String> params) {
        mView.showDialog();
        groupBuyModel.selectGroupBuy(params, new JsonCallback<BaseData<List<GroupBuy>>>() {
            @Override
            public void onResponse(BaseData<List<GroupBuy>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID, failures included, sends getData() to the
                    // fragment as the list.
                    mView.onGetGroupBuySuccess(res.getData());
                }
            }
        });
    }

}
