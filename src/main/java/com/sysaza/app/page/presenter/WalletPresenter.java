/*
 * Loads wallet statistics for WalletActivity, with no request parameters, behind a loading dialog.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.WalletStatistics;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.WalletActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.WalletModel;

public class WalletPresenter extends BasePresenter {

    private final WalletActivity mView;
    private final WalletModel walletModel;

    public WalletPresenter(WalletActivity view) {
        this.mView = view;
        walletModel = new WalletModel();
    }

    /**
     * The dialog is dismissed before the switch, so every reply closes it. Any code except
     * token-invalid passes getData straight to onGetWalletStatisticsSuccess.
     */
    public void selectWalletStatistics() {
        mView.showDialog();
        walletModel.selectWalletStatistics(new JsonCallback<BaseData<WalletStatistics>>() {
            @Override
            public void onResponse(BaseData<WalletStatistics> result) {
                mView.dismiss();
                switch (result.getCode()) {
                    default:
                        mView.onGetWalletStatisticsSuccess(result.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }
}
