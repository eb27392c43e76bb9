/*
 * Fetches adverts for MyActivitiesActivity. It shows a dialog and requests adverts from
 * SystemModel with the fixed argument 8. It dismisses the dialog on reply and passes the list to
 * onGetBannerSuccess unless the code is TOKEN_INVALID.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyActivitiesActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

import java.util.List;

public class MyActivitiesPresenter extends BasePresenter {

    private final MyActivitiesActivity mView;
    private final SystemModel systemModel;

    public MyActivitiesPresenter(MyActivitiesActivity view) {
        mView = view;
        systemModel = new SystemModel();
    }

    public void selectCommunityBanner() {
        mView.showDialog();
        systemModel.getAdvert(8, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> data) {
                mView.dismiss();
                // Any code except TOKEN_INVALID, including error codes, reaches onGetBannerSuccess
                // with whatever data.getData() holds.
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetBannerSuccess(data.getData());
            }
        });
    }
}
