/*
 * Fetches honour statistics and the honour list for the family honour screen, each through one
 * FamilyModel query. Every response code other than token-invalid goes to the view's success
 * callback with the response data, so the view also receives the data of failed calls.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.HonorStatistics;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyHonorActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.List;
import java.util.Map;

public class FamilyHonorPresenter extends BasePresenter {

    private final FamilyHonorActivity mView;

    private final FamilyModel familyModel;

    public FamilyHonorPresenter(FamilyHonorActivity mView) {
        this.mView = mView;
        familyModel = new FamilyModel();
    }

    /**
     * The home id is read from the cached login user, so user info must be loaded first. Only the
     * token-invalid branch dismisses the dialog here.
     */
    public void selectHonorStatistics() {
        mView.showDialog();
        familyModel.selectFamilyHonorStatistics(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<List<HonorStatistics>>>() {
            @Override
            public void onResponse(BaseData<List<HonorStatistics>> data) {
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyHonorStatisticsSuccess(data.getData());
                }
            }
        });
    }

    /**
     * map holds the query parameters as strings; the dialog is closed before branching.
     */
    public void selectFamilyHonor(Map<String, String> map) {
        mView.showDialog();
        familyModel.selectFamilyHonor(map, new JsonCallback<BaseData<List<FamilyMoment>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMoment>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyHonorSuccess(data.getData());
                }
            }
        });
    }
}
