/*
 * Fetches the family rule of one type for a rule fragment. It builds string params from the
 * current user's home id and the given type. The response closes the view's dialog, sends
 * TOKEN_INVALID to onTokenInvalid, and passes any other response data to onGetFamilyRuleSuccess.
 * No dialog is opened here.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.FamilyRuleFragment;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 家庭规则Fragment Presenter
 */
public class FamilyRuleFragmentPresenter extends BasePresenter {

    private final FamilyRuleFragment mView;
    private final FamilyModel familyModel;

    public FamilyRuleFragmentPresenter(FamilyRuleFragment view) {
        this.mView = view;
        familyModel = new FamilyModel();
    }

    /**
     * 获取对应类型的家庭规则信息
     *
     * @param type 类型
     */
    public void selectFamilyRule(int type) {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as strings; the home id comes from cached user info, which must
        // exist.
        params.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        params.put("type", String.valueOf(type));
        familyModel.selectFamilyRule(params, new JsonCallback<BaseData<FamilyMoment>>() {
            @Override
            public void onResponse(BaseData<FamilyMoment> baseData) {
                // Dismissed on every response before branching.
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyRuleSuccess(baseData.getData());
                }
            }
        });
    }
}
