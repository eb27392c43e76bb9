/*
 * Fetches real-time info entries for the fragment using the caller's parameter map and hands the
 * list to the view. The response dismisses the view's dialog although this method shows none. Only
 * token-invalid is treated specially; every other code, errors included, forwards data.getData()
 * to onGetLifeRealTimeInfoSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.LifeRealTimeInfoFragment;
import com.sysaza.app.page.model.LifeRealTimeInfoModel;

import java.util.List;
import java.util.Map;

public class LifeRealTimeInfoListPresenter extends BasePresenter {
    private final LifeRealTimeInfoFragment mView;

    private final LifeRealTimeInfoModel lifeRealTimeInfoModel;

    public LifeRealTimeInfoListPresenter(LifeRealTimeInfoFragment mView) {
        this.mView = mView;

        lifeRealTimeInfoModel = new LifeRealTimeInfoModel();
    }

    public void selectLifeRealTimeInfoList(Map<String ,String> param) {
        lifeRealTimeInfoModel.selectLifeRealTimeInfoList(param, new JsonCallback<BaseData<List<LifeRealTimeInfo>>>() {
            @Override
            public void onResponse(BaseData<List<LifeRealTimeInfo>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID)
                    mView.onTokenInvalid();
                else
                    mView.onGetLifeRealTimeInfoSuccess(data.getData());
            }
        });
    }
}
