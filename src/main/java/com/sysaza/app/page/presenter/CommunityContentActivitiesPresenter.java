/*
 * Backs the activities tab of the community content screen. It loads activities through
 * ActivitiesModel and lets a manager take an item off the shelf through CommunityModel. Both
 * results go to the fragment, which owns the loading dialog.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityContentActivitiesFragment;
import com.sysaza.app.page.model.ActivitiesModel;
import com.sysaza.app.page.model.CommunityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityContentActivitiesPresenter extends BasePresenter {

    private final CommunityContentActivitiesFragment mView;
    private final ActivitiesModel activitiesModel;
    private final CommunityModel communityModel;

    public CommunityContentActivitiesPresenter(CommunityContentActivitiesFragment view) {
        mView = view;
        activitiesModel = new ActivitiesModel();
        communityModel = new CommunityModel();
    }

    /**
     * The query map, such as paging or filter keys, comes from the caller unchanged. The dialog is
     * dismissed in the callback but not shown here, so any dialog the fragment opened for the load
     * closes when the response arrives.
     */
    public void selectActivities(Map<String, String> data) {
        activitiesModel.selectActivities(data, new JsonCallback<BaseData<List<Activities>>>() {
            @Override
            public void onResponse(BaseData<List<Activities>> baseData) {
                mView.dismiss();
                // Every code other than TOKEN_INVALID is treated as a list result.
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetActivitiesSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * id is final so the callback can hand it back on success, telling the fragment which item was
     * removed.
     */
    public void managerShelfOffContent(final int id) {
        mView.showDialog();
        Map<String, Object> data = new HashMap<>();
        // The request body holds only the item id under the key "id".
        data.put("id", id);
        communityModel.managerShelfOffContent(data, new JsonCallback<BaseDataSimple>() {

            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                // The dialog is dismissed before the switch, so it closes on every outcome.
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffContentSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // For other codes, the whole response object is passed to showToast rather
                        // than a string.
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
