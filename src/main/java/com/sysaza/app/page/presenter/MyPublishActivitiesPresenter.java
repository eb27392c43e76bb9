/*
 * Serves the user's published-activities screen with three calls: a list query through
 * ActivitiesModel, and take-down and delete calls through CommunityModel keyed by the item id.
 * Only the list query shows and dismisses the loading dialog; the other two send their request
 * without it. Each reply goes to the activity: the list to its result hook, a take-down with the
 * position the caller passed, a deletion as a toast plus a full refresh, and TOKEN_INVALID to the
 * token handler.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyPublishActivitiesActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.ActivitiesModel;
import com.sysaza.app.page.model.CommunityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishActivitiesPresenter extends BasePresenter {

    private final MyPublishActivitiesActivity mView;

    private final CommunityModel communityModel;

    private final ActivitiesModel activitiesModel;

    public MyPublishActivitiesPresenter(MyPublishActivitiesActivity view) {
        mView = view;
        communityModel = new CommunityModel();
        activitiesModel = new ActivitiesModel();
    }

    /**
     * 查询我发布的活动
     *
     * @param params
     */
    public void selectMyPublishActivities(Map<String, String> params) {
        mView.showDialog();
        activitiesModel.selectActivities(params, new JsonCallback<BaseData<List<Activities>>>() {
            @Override
            public void onResponse(BaseData<List<Activities>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Codes other than TOKEN_INVALID pass getData() on as the list, failed replies
                    // included.
                    mView.onGetActivitiesSuccess(res.getData());
                }
            }
        });
    }

    /**
     * 下架
     *
     * @param id
     */
    public void shelfOff(int id, final int position) {
        // No dialog is shown here, so the callback has nothing to dismiss. The final position is
        // captured by the anonymous callback and handed back unchanged, letting the activity
        // update that one entry.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        communityModel.shelfOffCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffSuccess(position);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(res);
                        break;
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param id
     */
    public void delete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        communityModel.deleteCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // After a deletion the whole list is reloaded through onRefresh instead of
                        // removing a single entry, which is why this method takes no position.
                        mView.onRefresh();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(res);
                        break;
                }
            }
        });
    }

}
