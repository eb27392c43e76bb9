/*
 * Feeds the family reading screen with two requests: per-home statistics as a list of
 * HonorStatistics, and a list of reading posts filtered by caller-supplied parameters. Both
 * requests open the loading dialog. The statistics callback closes it only on TOKEN_INVALID, while
 * the list callback closes it on every response. Apart from TOKEN_INVALID, both hand the response
 * data to the view whatever the code.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.HonorStatistics;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyReadingActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.List;
import java.util.Map;

/**
 * 家庭阅读Presenter
 */
public class FamilyReadingPresenter extends BasePresenter {

    private final FamilyReadingActivity mView;
    private final FamilyModel familyModel;

    public FamilyReadingPresenter(FamilyReadingActivity view) {
        this.mView = view;
        familyModel = new FamilyModel();
    }

    /**
     * 获取家庭阅读记录统计信息
     */
    public void selectReadingStatistics() {
        mView.showDialog();
        // Statistics are keyed by the current user's home id, so cached user info must exist.
        familyModel.selectFamilyReadingStatistics(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<List<HonorStatistics>>>() {
            @Override
            public void onResponse(BaseData<List<HonorStatistics>> baseData) {
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    // The dialog stays open on this path; it is closed only by a later response
                    // such as the reading list's.
                    mView.onGetFamilyReadingStatisticsSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * 查询家庭阅读记录
     *
     * @param params 请求数据
     */
    public void selectFamilyReading(Map<String, String> params) {
        mView.showDialog();
        // The params map is forwarded unchanged; its keys are chosen by the caller.
        familyModel.selectFamilyReading(params, new JsonCallback<BaseData<List<FamilyMoment>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMoment>> baseData) {
                // Dismissed before branching, so the dialog closes on every outcome.
                mView.dismiss();
                if(baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyReadingSuccess(baseData.getData());
                }
            }
        });
    }
}
