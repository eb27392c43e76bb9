/*
 * Loads lists of flea-market goods for FleaMarketFragment by forwarding the caller's query map to
 * FleaMarketModel and handing the result straight to the fragment.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.FleaMarketFragment;
import com.sysaza.app.page.model.FleaMarketModel;

import java.util.List;
import java.util.Map;

public class FleaMarketFragmentPresenter extends BasePresenter {
    private final FleaMarketFragment mView;
    private final FleaMarketModel fleaMarketModel;
    
    public FleaMarketFragmentPresenter(FleaMarketFragment view){
        this.mView = view;
        this.fleaMarketModel = new FleaMarketModel();
    }
    
    public void selectFleaMarketGood(Map<String, String> params){
        fleaMarketModel.selectFleaMarketGoodList(params, new JsonCallback<BaseData<List<FleaMarketGood>>>() {
            @Override
            public void onResponse(BaseData<List<FleaMarketGood>> response) {
                // Every response dismisses the dialog first, even though this presenter never
                // opens one.
                mView.dismiss();
                // Only TOKEN_INVALID is handled separately. Any other code goes to
                // onGetFleaMarketGoodSuccess with whatever getData() holds, including null.
                if(response.getCode() == RequestCode.TOKEN_INVALID){
                    mView.onTokenInvalid();
                }else{
                    mView.onGetFleaMarketGoodSuccess(response.getData());
                }
            }
        });
    }
}
