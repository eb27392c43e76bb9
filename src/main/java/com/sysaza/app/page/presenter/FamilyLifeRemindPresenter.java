/*
 * Feeds the life-remind list screen with three independent loads from FamilyModel. One gets the
 * family info, one gets the categories for the user's home, and one gets a page of entries
 * selected by a query map built by the caller. In each load, TOKEN_INVALID goes to onTokenInvalid,
 * and any other code hands data.getData() to the matching success method. The category and list
 * loads show and dismiss the loading dialog, and the family-info load does neither.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyLifeRemindActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.List;
import java.util.Map;

public class FamilyLifeRemindPresenter extends BasePresenter {

    private final FamilyLifeRemindActivity mView;
    private final FamilyModel familyModel;

    public FamilyLifeRemindPresenter(FamilyLifeRemindActivity view) {
        mView = view;
        familyModel = new FamilyModel();
    }

    /**
     * Takes no arguments and never touches the dialog, so its response does not close a dialog
     * opened by the other two loads.
     */
    public void selectFamilyInfo() {
        familyModel.selectFamilyInfo(new JsonCallback<BaseData<FamilyInfo>>() {
            @Override
            public void onResponse(BaseData<FamilyInfo> data) {
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyInfoSuccess(data.getData());
                }
            }
        });
    }

    public void selectClassify() {
        mView.showDialog();
        // This is the same model call as in the category edit presenter, with the home id read
        // from UserUtils when the request is made.
        familyModel.selectFamilyLifeRemindClassify(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyClassifySuccess(data.getData());
                }
            }
        });
    }

    /**
     * The caller's paramsMap decides which entries come back, and this method adds no keys to it.
     */
    public void selectFamilyLifeRemindList(Map<String, String> paramsMap) {
        mView.showDialog();
        familyModel.selectFamilyLifeRemindList(paramsMap, new JsonCallback<BaseData<List<FamilyMoment>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMoment>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyLifeRemindSuccess(data.getData());
                }
            }
        });
    }

}
