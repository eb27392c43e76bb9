/*
 * Loads the zone certification material entries from the system dictionary through SystemModel and
 * passes the list to CommunityApplyMaterialActivity. A loading dialog stays open while the request
 * runs.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.adapter.CommunityApplyMaterialActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

import java.util.List;

/**
 * 区域证明材料
 */
public class CommunityApplyMaterialPresenter extends BasePresenter {

    private final CommunityApplyMaterialActivity mView;

    private final SystemModel systemModel;

    public CommunityApplyMaterialPresenter(CommunityApplyMaterialActivity view) {
        this.mView = view;
        systemModel = new SystemModel();
    }

    public void selectCommunityApplyMaterial() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.ZONE_CERTIFICATION_MODEL, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                mView.dismiss();
                // The response code is not checked, so the activity receives the data field of
                // every reply and must handle whatever it holds.
                mView.onGetCommunityApplyMaterialSuccess(response.getData());
            }
        });
    }

}
