/*
 * Loads the list for MyActivitiesPublishListFragment by forwarding the caller's query map to
 * ActivitiesModel.selectActivities inside a loading dialog.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyActivitiesPublishListFragment;
import com.sysaza.app.page.model.ActivitiesModel;

import java.util.List;
import java.util.Map;

public class MyActivitiesPublishListPresenter extends BasePresenter {

    private final MyActivitiesPublishListFragment mView;
    private final ActivitiesModel activitiesModel;

    public MyActivitiesPublishListPresenter(MyActivitiesPublishListFragment view) {
        mView = view;
        activitiesModel = new ActivitiesModel();
    }

    public void selectMyPublishActivities(Map<String, String> map) {
        mView.showDialog();
        // The map passes through untouched, so which activities come back depends only on the keys
        // the fragment supplies.
        activitiesModel.selectActivities(map, new JsonCallback<BaseData<List<Activities>>>() {
            @Override
            public void onResponse(BaseData<List<Activities>> data) {
                mView.dismiss();
                // The dialog is dismissed before the code check, so it closes for every reply;
                // only TOKEN_INVALID is diverted away from onGetActivitiesSuccess.
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetActivitiesSuccess(data.getData());
            }
        });
    }
}
