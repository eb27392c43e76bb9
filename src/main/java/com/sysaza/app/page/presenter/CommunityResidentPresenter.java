/*
 * Loads the community information for the current user's zone and passes it to
 * CommunityResidentActivity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CommunityInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityResidentActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.utils.UserUtils;

public class CommunityResidentPresenter extends BasePresenter {

    private final CommunityResidentActivity mView;
    private final CommunityModel communityModel;

    public CommunityResidentPresenter(CommunityResidentActivity mView) {
        this.mView = mView;
        communityModel = new CommunityModel();
    }

    /**
     * 获取社区信息
     */
    public void selectCommunityInfo() {
        // No dialog is opened or closed here. Apart from TOKEN_INVALID, every reply code, failures
        // included, reaches onGetCommunityInfoSuccess with the reply's data as is. The zone id is
        // read from stored user info each time the method is called.
        communityModel.selectCommunityInfo(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<CommunityInfo>>() {
            @Override
            public void onResponse(BaseData<CommunityInfo> data) {
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommunityInfoSuccess(data.getData());
                }
            }
        });
    }

}
