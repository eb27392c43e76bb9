/*
 * Fetches transition records for TransitionRecordFragment through WalletModel, using the caller's
 * query map. A dialog covers the request and is dismissed when the response arrives.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.TransitionRecord;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.TransitionRecordFragment;
import com.sysaza.app.page.model.WalletModel;

import java.util.List;
import java.util.Map;

public class TransitionRecordPresenter extends BasePresenter {
    private final WalletModel walletModel;
    private final TransitionRecordFragment mView;

    public TransitionRecordPresenter(TransitionRecordFragment mView) {
        this.mView = mView;
        walletModel = new WalletModel();
    }

    public void selectTransitionRecord(Map<String, String> map) {
        mView.showDialog();
        walletModel.selectTransitionRecord(map, new JsonCallback<BaseData<List<TransitionRecord>>>() {
            @Override
            public void onResponse(BaseData<List<TransitionRecord>> data) {
                mView.dismiss();
                // No count is forwarded here: any code other than token-invalid hands only the
                // record list to onGetTransitionRecordSuccess, with no separate error branch.
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetTransitionRecordSuccess(data.getData());
                }
            }
        });
    }
}
