/*
 * Loads coin statistics for the coin screen. One request runs behind a loading dialog. When the
 * reply comes the dialog closes, a token-invalid code goes to the token handler, and any other
 * code passes the WalletStatistics data to the activity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.WalletStatistics;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CoinActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CoinModel;

/**
 * 积分 的 presenter
 */
public class CoinPresenter extends BasePresenter {

    private final CoinActivity mView;
    private final CoinModel coinModel;

    public CoinPresenter(CoinActivity mView) {
        this.mView = mView;
        this.coinModel = new CoinModel();
    }

    /**
     * Can be called again to refresh; each call shows the dialog and sends a new request.
     */
    public void selectCoinStatistics() {
        mView.showDialog();
        coinModel.selectCoinStatistics(new JsonCallback<BaseData<WalletStatistics>>() {
            @Override
            public void onResponse(BaseData<WalletStatistics> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCoinStatisticsSuccess(baseData.getData());
                }
            }
        });
    }

}
