/*
 * Loads the community record for the logged-in user's zone and passes it to the community center
 * screen. The presenter owns one CommunityModel. It shows the screen's dialog before the request.
 * In the callback it dismisses the dialog first, then routes the response to either the
 * token-invalid handler or the success handler.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CommunityInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityCenterActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.utils.UserUtils;

public class CommunityCenterPresenter extends BasePresenter {
    private final CommunityCenterActivity mView;
    private final CommunityModel communityModel;

    public CommunityCenterPresenter(CommunityCenterActivity view) {
        this.mView = view;
        this.communityModel = new CommunityModel();
    }

    public void selectCommunityInfo() {
        mView.showDialog();
        // The zone id is read from the stored user info each time this method runs; the presenter
        // does not cache it.
        communityModel.selectCommunityInfo(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<CommunityInfo>>() {
            @Override
            public void onResponse(BaseData<CommunityInfo> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code other than TOKEN_INVALID reaches the success handler, together
                    // with whatever getData() returns.
                    mView.onGetCommunityInfoSuccess(baseData.getData());
                }
            }
        });
    }
}
