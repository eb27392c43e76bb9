/*
 * Loads the withdrawal history for the view in one request, showing the dialog until the response
 * arrives.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.WithdrawRecord;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.WithdrawRecordActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.WalletModel;

import java.util.List;
import java.util.Map;

/**
 * 提现记录
 */
public class WithdrawRecordPresenter extends BasePresenter {

    private final WithdrawRecordActivity mView;
    private final WalletModel walletModel;

    public WithdrawRecordPresenter(WithdrawRecordActivity view) {
        mView = view;
        walletModel = new WalletModel();
    }

    public void selectWithdrawRecord(Map<String, String> params) {
        mView.showDialog();
        // The params go to WalletModel unchanged. A token error goes to onTokenInvalid; every
        // other code hands the data list to onGetWithdrawRecordSuccess as it is.
        walletModel.selectWithdrawRecord(params, new JsonCallback<BaseData<List<WithdrawRecord>>>() {
            @Override
            public void onResponse(BaseData<List<WithdrawRecord>> response) {
                mView.dismiss();
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetWithdrawRecordSuccess(response.getData());
                }
            }
        });
    }
}
