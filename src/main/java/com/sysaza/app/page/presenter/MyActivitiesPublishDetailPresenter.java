/*
 * Loads a participant list for MyActivitiesPublishDetailActivity, with the request wrapped in the
 * view's loading dialog.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyActivitiesPublishDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.ActivitiesModel;

import java.util.List;

public class MyActivitiesPublishDetailPresenter extends BasePresenter {

    private final MyActivitiesPublishDetailActivity mView;
    private final ActivitiesModel activitiesModel;

    public MyActivitiesPublishDetailPresenter(MyActivitiesPublishDetailActivity view) {
        mView = view;
        activitiesModel = new ActivitiesModel();
    }

    /**
     * Despite its name, this asks ActivitiesModel for the participants of the given id and
     * delivers the list to onGetActivitiesModelParticipantSuccess. A TOKEN_INVALID reply goes to
     * onTokenInvalid instead.
     */
    public void selectActivitiesJoinDetail(int id) {
        mView.showDialog();
        activitiesModel.selectMyActivitiesParticipant(id, new JsonCallback<BaseData<List<Participant>>>() {
            @Override
            public void onResponse(BaseData<List<Participant>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetActivitiesModelParticipantSuccess(data.getData());
            }
        });
    }
}
