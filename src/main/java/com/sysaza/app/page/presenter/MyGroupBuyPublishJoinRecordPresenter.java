/*
 * Fetches, by its id, the participants of one group buy the user published, for the join-record
 * activity. The loading dialog covers the request and is dismissed in the callback, where the code
 * decides between the token handler and delivering the participant list.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyGroupBuyPublishJoinRecordActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.GroupBuyModel;

import java.util.List;

public class MyGroupBuyPublishJoinRecordPresenter extends BasePresenter {

    private final MyGroupBuyPublishJoinRecordActivity mView;

    private final GroupBuyModel groupBuyModel;

    public MyGroupBuyPublishJoinRecordPresenter(MyGroupBuyPublishJoinRecordActivity view) {
        mView = view;
        groupBuyModel = new GroupBuyModel();
    }

    /**
     * 查询我发布的团购参与记录
     */
    public void selectMyGroupBuyParticipant(int id) {
        mView.showDialog();
        groupBuyModel.selectMyGroupBuyParticipant(id, new JsonCallback<BaseData<List<Participant>>>() {
            @Override
            public void onResponse(BaseData<List<Participant>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code other than TOKEN_INVALID ends here, so even a failed reply passes
                    // its getData() value to the activity.
                    mView.onGetGroupBuyParticipantSuccess(res.getData());
                }
            }
        });
    }

}
