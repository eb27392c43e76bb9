/*
 * Loads one record by id for MyActivitiesJoinedDetailActivity. It shows a dialog, asks
 * ActivitiesModel for the record and dismisses the dialog on reply. TOKEN_INVALID goes to
 * onTokenInvalid, and any other code passes data.getData() to onGetActivitiesJoinedDetailSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.ActivitiesJoinDetail;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyActivitiesJoinedDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.ActivitiesModel;

public class MyActivitiesJoinedDetailPresenter extends BasePresenter {

    private final MyActivitiesJoinedDetailActivity mView;
    private final ActivitiesModel activitiesModel;

    public MyActivitiesJoinedDetailPresenter(MyActivitiesJoinedDetailActivity view) {
        mView = view;
        activitiesModel = new ActivitiesModel();
    }

    public void selectActivitiesJoinDetail(int id) {
        mView.showDialog();
        activitiesModel.selectActivitiesJoinDetail(id, new JsonCallback<BaseData<ActivitiesJoinDetail>>() {
            @Override
            public void onResponse(BaseData<ActivitiesJoinDetail> data) {
                mView.dismiss();
                // Non-success codes other than TOKEN_INVALID are not filtered out, so the view
                // receives the payload in those cases too.
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetActivitiesJoinedDetailSuccess(data.getData());
            }
        });
    }
}
