/*
 * Fetches the business type dictionary for the business fragment and passes it on. A missing or
 * empty dictionary is reported as null, so the view gets either a non-empty list or null, never an
 * empty list.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.BusinessFragment;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class BusinessPresenter extends BasePresenter {
    private final BusinessFragment mView;
    private final SystemModel systemModel;

    public BusinessPresenter(BusinessFragment view) {
        mView = view;
        systemModel = new SystemModel();
    }

    public void selectBusinessClassify() {
        systemModel.selectSystemDict(SystemDictCode.BUSINESS_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> systemDictBaseData) {
                mView.dismiss();
                // The response code is never checked; only whether the data list has entries
                // decides the outcome. The dialog is dismissed either way.
                if (ListUtils.isListNotEmpty(systemDictBaseData.getData())) {
                    mView.onGetBusinessClassifySuccess(systemDictBaseData.getData());
                } else {
                    mView.onGetBusinessClassifySuccess(null);
                }
            }
        });
    }
}
