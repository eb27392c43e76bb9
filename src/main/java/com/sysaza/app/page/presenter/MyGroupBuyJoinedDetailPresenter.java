/*
 * Loads the detail of one joined group buy for its activity. The call shows the loading dialog,
 * asks GroupBuyModel for the record by id, then dismisses the dialog and either reports an expired
 * token or passes the returned detail to the activity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.GroupBuyJoinDetail;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyGroupBuyJoinedDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.GroupBuyModel;

public class MyGroupBuyJoinedDetailPresenter extends BasePresenter {

    private final MyGroupBuyJoinedDetailActivity mView;

    private final GroupBuyModel groupBuyModel;

    public MyGroupBuyJoinedDetailPresenter(MyGroupBuyJoinedDetailActivity view) {
        mView = view;
        groupBuyModel = new GroupBuyModel();
    }

    /**
     * 查询我参加的团购详情
     */
    public void selectGroupBuyJoinDetail(int id) {
        mView.showDialog();
        groupBuyModel.selectGroupBuyJoinDetail(id, new JsonCallback<BaseData<GroupBuyJoinDetail>>() {
            @Override
            public void onResponse(BaseData<GroupBuyJoinDetail> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code but TOKEN_INVALID reaches this branch, so failed replies also hand
                    // their getData() value to the activity.
                    mView.onGetGroupBuyJoinDetailSuccess(res.getData());
                }
            }
        });
    }

}
