/*
 * Loads the record for one id through SystemModel and hands it to WebViewActivity, showing a
 * loading dialog while the request runs.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Agreement;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.WebViewActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

public class WebViewPresenter extends BasePresenter {

    private final WebViewActivity mView;
    private final SystemModel systemModel;

    public WebViewPresenter(WebViewActivity view) {
        this.mView = view;
        systemModel = new SystemModel();
    }

    /**
     * Only a success code delivers data. Token-invalid goes to onTokenInvalid, and any other code
     * shows the server message while the activity stays open.
     */
    public void selectWebData(int id) {
        mView.showDialog();
        systemModel.selectWebData(id, new JsonCallback<BaseData<Agreement>>() {
            @Override
            public void onResponse(BaseData<Agreement> result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetWebDataSuccess(result.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(result);
                        break;
                }
            }
        });
    }
}
