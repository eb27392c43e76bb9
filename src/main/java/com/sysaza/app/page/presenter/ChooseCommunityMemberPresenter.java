/*
 * Loads community residents for the member picker. The caller's filter params go unchanged to the
 * community model, and the reply is routed back to the activity. After the loading dialog is
 * dismissed, a token-invalid code goes to the view's token handler, and any other code passes the
 * reply data to onGetCommunityResidentSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ChooseCommunityMemberActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;

import java.util.List;
import java.util.Map;

/**
 * 选择社区成员 的 presenter
 */
public class ChooseCommunityMemberPresenter extends BasePresenter {

    private final ChooseCommunityMemberActivity mView;
    private final CommunityModel communityModel;

    public ChooseCommunityMemberPresenter(ChooseCommunityMemberActivity mView) {
        this.mView = mView;
        this.communityModel = new CommunityModel();
    }

    /**
     * params are forwarded as-is, so any filter keys are chosen by the activity.
     */
    public void selectCommunityResident(Map<String, String> params) {
        communityModel.selectCommunityResident(params, new JsonCallback<BaseData<List<CommunityResident>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityResident>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommunityResidentSuccess(baseData.getData());
                }
            }
        });
    }
}
