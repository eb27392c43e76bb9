/*
 * Loads family info for the rule screen. The response closes the dialog, sends TOKEN_INVALID to
 * onTokenInvalid, and passes any other response data to onGetFamilyInfoSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyRuleActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

/**
 * 家庭规则Presenter
 */
public class FamilyRulePresenter extends BasePresenter {

    private final FamilyRuleActivity mView;
    private final FamilyModel familyModel;

    public FamilyRulePresenter(FamilyRuleActivity view) {
        this.mView = view;
        familyModel = new FamilyModel();
    }

    /**
     * 获取用户家庭信息
     */
    public void selectFamilyInfo() {
        // No dialog is opened here, so this callback dismisses whatever dialog the screen already
        // shows.
        familyModel.selectFamilyInfo(new JsonCallback<BaseData<FamilyInfo>>() {
            @Override
            public void onResponse(BaseData<FamilyInfo> baseData) {
                mView.dismiss();
                if(baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyInfoSuccess(baseData.getData());
                }
            }
        });
    }
}
