/*
 * Loads the current user's family members for the member picker. The home id is read from the
 * cached user info at call time and the loading dialog is shown. The reply then either triggers
 * the token handler or hands the member list to the activity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ChooseFamilyMemberActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.List;

/**
 * 选择家庭成员 的 presenter
 */
public class ChooseFamilyMemberPresenter extends BasePresenter {

    private final ChooseFamilyMemberActivity mView;
    private final FamilyModel familyModel;

    public ChooseFamilyMemberPresenter(ChooseFamilyMemberActivity mView) {
        this.mView = mView;
        this.familyModel = new FamilyModel();
    }

    public void selectFamilyMember() {
        mView.showDialog();
        // The home id comes from the cached user info when the request is made, so a change of
        // home is picked up on the next call.
        familyModel.selectFamilyMember(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<List<FamilyMember>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMember>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyMemberListSuccess(baseData.getData());
                }
            }
        });
    }
}
