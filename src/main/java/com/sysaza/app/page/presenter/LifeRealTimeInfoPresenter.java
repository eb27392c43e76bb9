/*
 * Loads banner adverts and then the classification list for one of two info types, starting the
 * classification request from the banner response. The dialog shown at the start stays up across
 * both requests. It is dismissed by the classification response, or by the banner response when
 * the token is invalid, which also stops the chain.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.LifeRealTimeInfoActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class LifeRealTimeInfoPresenter extends BasePresenter {
    private final LifeRealTimeInfoActivity mView;

    private final SystemModel systemModel;

    public LifeRealTimeInfoPresenter(LifeRealTimeInfoActivity mView) {
        this.mView = mView;

        systemModel = new SystemModel();
    }

    public void selectCommunityBanner(int type) {
        mView.showDialog();
        // Type 1 maps to banner type 4, and every other value, 2 included, maps to 5.
        int bannerType =type == 1 ? 4 : 5;
        systemModel.getAdvert(bannerType, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> data) {
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    mView.onGetLifeRealTimeBannerSuccess(data.getData());
                    // The original type, not bannerType, is passed on, because the classification
                    // lookup matches dictionary ids against 1 or 2.
                    selectLifeRealTimeClassify(type);
                }
            }
        });
    }

    public void selectLifeRealTimeClassify(int type) {
        systemModel.selectSystemDict(SystemDictCode.COMMUNITY_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                mView.dismiss();
                // Picks the first dictionary group whose id equals the type, for type 1 or 2 only.
                // For example, type 2 with groups of ids [1, 2] returns the second group's list.
                // Any other type, an empty result or no matching id ends in
                // onGetClassifySuccess(null). The response code is not checked.
                if (ListUtils.isListNotEmpty(data.getData())) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (type == 1 && data.getData().get(i).getId() == 1) {
                            mView.onGetClassifySuccess(data.getData().get(i).getList());
                            return;
                        } else if (type == 2 && data.getData().get(i).getId() == 2) {
                            mView.onGetClassifySuccess(data.getData().get(i).getList());
                            return;
                        }
                    }
                }
                mView.onGetClassifySuccess(null);
            }
        });
    }
}
