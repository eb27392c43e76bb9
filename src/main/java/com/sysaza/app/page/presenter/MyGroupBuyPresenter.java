/*
 * Loads banner adverts for the group-buy activity through SystemModel. The loading dialog is shown
 * and the advert request is sent. The reply either triggers the token handler or delivers the
 * advert list to the activity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyGroupBuyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

import java.util.List;

public class MyGroupBuyPresenter extends BasePresenter {

    private final MyGroupBuyActivity mView;

    private final SystemModel systemModel;

    public MyGroupBuyPresenter(MyGroupBuyActivity view) {
        mView = view;
        systemModel = new SystemModel();
    }

    /**
     * 查询banner
     */
    public void selectCommunityBanner() {
        mView.showDialog();
        // The constant 6 is the only selector passed to getAdvert, so every call here makes the
        // same request.
        systemModel.getAdvert(6, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetBannerSuccess(res.getData());
                }
            }
        });
    }

}
