/*
 * Fetches the category list for FleaMarketActivity. It reads the COMMUNITY_TYPE system dictionary
 * through SystemModel and hands the view the child list of the entry whose id is 4.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FleaMarketActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class FleaMarketPresenter extends BasePresenter {
    private final FleaMarketActivity mView;
    private final SystemModel systemModel;
    
    public FleaMarketPresenter(FleaMarketActivity view){
        this.mView = view;
        this.systemModel = new SystemModel();
    }
    
    public void selectFleaMarketClassify(){
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.COMMUNITY_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                mView.dismiss();
                // The response code is not checked. A null or empty list, or one with no entry of
                // id 4, ends in onGetClassifySuccess(null), so the view gets exactly one callback
                // either way. The return after the first match skips that null call.
                if(ListUtils.isListNotEmpty(response.getData())){
                    for (int i = 0; i < response.getData().size(); i++) {
                        if(response.getData().get(i).getId() == 4){
                            mView.onGetClassifySuccess(response.getData().get(i).getList());
                            return;
                        }
                    }
                }
                mView.onGetClassifySuccess(null);
            }
        });
    }
}
