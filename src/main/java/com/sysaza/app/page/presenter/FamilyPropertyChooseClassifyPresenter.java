/*
 * Loads the asset-type entries of the system dictionary for the screen that chooses a family
 * property category, and hands them to the activity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyPropertyChooseClassifyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

import java.util.List;

public class FamilyPropertyChooseClassifyPresenter extends BasePresenter {

    private final FamilyPropertyChooseClassifyActivity mView;

    private final SystemModel systemModel;

    public FamilyPropertyChooseClassifyPresenter(FamilyPropertyChooseClassifyActivity v) {
        mView = v;
        systemModel = new SystemModel();
    }

    public void selectFamilyPropertyChooseClassify() {
        mView.showDialog();
        // The categories come from the ASSET_TYPE dictionary code, not from a family-specific
        // request.
        systemModel.selectSystemDict(SystemDictCode.ASSET_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> bean) {
                mView.dismiss();
                // There is no code check at all: every reply, errors and TOKEN_INVALID included,
                // is passed to the view as data.
                mView.onGetFamilyPropertyClassifySuccess(bean.getData());
            }
        });
    }

}
