/*
 * Fetches the activities list for the activities center fragment using query params from the
 * caller. On the response it closes the loading state and sends TOKEN_INVALID to onTokenInvalid.
 * Every other response code passes the response data to the fragment.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.ActivitiesCenterFragment;
import com.sysaza.app.page.model.ActivitiesModel;

import java.util.List;
import java.util.Map;

public class ActivitiesCenterPresenter extends BasePresenter {
    private final ActivitiesModel activitiesModel;
    private final ActivitiesCenterFragment mView;

    public ActivitiesCenterPresenter(ActivitiesCenterFragment mView) {
        this.mView = mView;
        activitiesModel = new ActivitiesModel();
    }

    public void selectActivities(Map<String, String> params) {
        activitiesModel.selectActivities(params, new JsonCallback<BaseData<List<Activities>>>() {
            @Override
            public void onResponse(BaseData<List<Activities>> response) {
                // This method does not show a dialog itself, yet it dismisses on every response.
                mView.dismiss();
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID, including failures, reaches this branch,
                    // so the list passed on may be null.
                    mView.onGetActivitiesSuccess(response.getData());
                }
            }
        });
    }

}
