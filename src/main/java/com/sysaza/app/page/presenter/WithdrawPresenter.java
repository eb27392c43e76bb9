/*
 * Backs the withdrawal screen: it loads the bound withdrawal account and submits a withdrawal
 * request through WalletModel. Both calls show the view's dialog, dismiss it when the response
 * comes and send token errors to onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.WithdrawAccount;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.WithdrawActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.WalletModel;

import java.util.Map;

/**
 * 提现
 */
public class WithdrawPresenter extends BasePresenter {

    private final WithdrawActivity mView;
    private final WalletModel walletModel;

    public WithdrawPresenter(WithdrawActivity view) {
        mView = view;
        walletModel = new WalletModel();
    }

    public void selectWithdrawAccount(){
        mView.showDialog();
        walletModel.selectWithdrawAccount(new JsonCallback<BaseData<WithdrawAccount>>() {
            @Override
            public void onResponse(BaseData<WithdrawAccount> response) {
                mView.dismiss();
                // Any code other than a token error, failures included, reaches
                // onGetWithdrawAccountSuccess with the response data.
                if(response.getCode() == RequestCode.TOKEN_INVALID){
                    mView.onTokenInvalid();
                }else {
                    mView.onGetWithdrawAccountSuccess(response.getData());
                }
            }
        });
    }

    public void applyWithdraw(Map<String, String> params) {
        mView.showDialog();
        // The params map is passed on unchanged. Success, a token error and all other codes each
        // get their own view call, and other codes show the response as a toast.
        walletModel.applyWithdraw(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onWithdrawApplySuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }
}
