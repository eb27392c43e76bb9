/*
 * Requests moment lists for the family space fragment, either the user's own moments or those
 * linked to the user. Each response closes the dialog. Only TOKEN_INVALID gets a reaction; the
 * returned list is not passed to the fragment here.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.FamilySpaceFragment;
import com.sysaza.app.page.model.MomentModel;

import java.util.List;
import java.util.Map;

public class FamilySpacePresenter extends BasePresenter {

    private final FamilySpaceFragment mView;

    private final MomentModel momentModel;

    public FamilySpacePresenter(FamilySpaceFragment view) {
        this.mView = view;

        momentModel = new MomentModel();
    }

    /**
     * 查询用户的瞬间记录
     */
    public void selectUserStoryList(Map<String, String> params) {
        // No dialog is opened here, but the response still dismisses one. Any code other than
        // TOKEN_INVALID ends with that dismiss.
        momentModel.selectUserMomentList(params, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }

    /**
     * 查询所有和我有关联的瞬间记录
     */
    public void selectWithMeStoryList(Map<String, String> params) {
        // Same handling as selectUserStoryList, against the endpoint for moments linked to the
        // user.
        momentModel.selectWithMeStoryList(params, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }
}
