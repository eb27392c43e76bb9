/*
 * Backs MyActivitiesJoinedListFragment with two ActivitiesModel requests. Each one shows a dialog
 * before the call and dismisses it at the start of the reply. selectMyJoinedActivities forwards
 * the caller's query map and hands the resulting list to the view. cancelActivities sends a single
 * id and reports success through onCancelActivitiesSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyActivitiesJoinedListFragment;
import com.sysaza.app.page.model.ActivitiesModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivitiesJoinedListPresenter extends BasePresenter {

    private final MyActivitiesJoinedListFragment mView;
    private final ActivitiesModel activitiesModel;

    public MyActivitiesJoinedListPresenter(MyActivitiesJoinedListFragment view) {
        mView = view;
        activitiesModel = new ActivitiesModel();
    }

    public void selectMyJoinedActivities(Map<String, String> map) {
        mView.showDialog();
        activitiesModel.selectMyJoinedActivities(map, new JsonCallback<BaseData<List<Activities>>>() {
            @Override
            public void onResponse(BaseData<List<Activities>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetActivitiesSuccess(data.getData());
            }
        });
    }

    public void cancelActivities(int id) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        // The activity to cancel is identified only by the id key.
        map.put("id", id);
        activitiesModel.cancelActivities(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                // Unlike the list query, this reply separates three outcomes. Success notifies the
                // view, TOKEN_INVALID goes to onTokenInvalid, and any other code is shown through
                // showToast(data).
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onCancelActivitiesSuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

}
