/*
 * Loads coin transaction records for the record list screen. The activity's params go straight to
 * the coin model, and the dialog closes on any reply. A token-invalid code goes to the token
 * handler, and every other code delivers the TransitionRecord list to the activity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.TransitionRecord;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CoinTransactionRecordActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CoinModel;

import java.util.List;
import java.util.Map;

/**
 * 积分记录
 */
public class CoinTransactionRecordPresenter extends BasePresenter {

    private final CoinTransactionRecordActivity mView;
    private final CoinModel coinModel;

    public CoinTransactionRecordPresenter(CoinTransactionRecordActivity mView) {
        this.mView = mView;
        this.coinModel = new CoinModel();
    }

    /**
     * params are forwarded unchanged, so the activity chooses any query keys.
     */
    public void selectCoinRecord(Map<String, String> params) {
        mView.showDialog();
        coinModel.selectCoinRecord(params, new JsonCallback<BaseData<List<TransitionRecord>>>() {
            @Override
            public void onResponse(BaseData<List<TransitionRecord>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCoinRecordSuccess(baseData.getData());
                }
            }
        });
    }
}
