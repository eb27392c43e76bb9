/*
 * Fetches banner adverts for GroupBuyActivity through SystemModel, calling getAdvert with the
 * fixed argument 6 and showing no dialog. TOKEN_INVALID goes to onTokenInvalid, and every other
 * code, errors included, passes getData() to onGetBannerSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.GroupBuyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

import java.util.List;

public class GroupBuyPresenter extends BasePresenter {
    private final GroupBuyActivity mView;
    private final SystemModel systemModel;

    public GroupBuyPresenter(GroupBuyActivity groupBuyActivity) {
        this.mView = groupBuyActivity;
        this.systemModel = new SystemModel();
    }

    public void selectCommunityBanner() {
        this.systemModel.getAdvert(6, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> baseData) {
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    GroupBuyPresenter.this.mView.onTokenInvalid();
                } else {
                    GroupBuyPresenter.this.mView.onGetBannerSuccess(baseData.getData());
                }
            }
        });
    }
}
