/*
 * Backs the tab for live local information in the community content screen. It reads entries
 * through LifeRealTimeInfoModel and removes one through CommunityModel's shelf-off request. Both
 * callbacks report to the fragment and close its loading dialog first, and only the removal
 * request opens that dialog itself.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityContentLifeRealTimeInfoFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.LifeRealTimeInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityContentLifeRealTimeInfoPresenter extends BasePresenter {

    private final CommunityContentLifeRealTimeInfoFragment mView;
    private final LifeRealTimeInfoModel lifeRealTimeInfoModel;
    private final CommunityModel communityModel;

    public CommunityContentLifeRealTimeInfoPresenter(CommunityContentLifeRealTimeInfoFragment view) {
        mView = view;
        lifeRealTimeInfoModel = new LifeRealTimeInfoModel();
        communityModel = new CommunityModel();
    }

    /**
     * The caller's map is passed through unchanged. The presenter adds no keys of its own.
     */
    public void selectLifeRealTimeInfoList(Map<String, String> data) {
        lifeRealTimeInfoModel.selectLifeRealTimeInfoList(data, new JsonCallback<BaseData<List<LifeRealTimeInfo>>>() {
            @Override
            public void onResponse(BaseData<List<LifeRealTimeInfo>> baseData) {
                // Closing the dialog first means it never stays open, whichever branch follows.
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // This branch also runs for error codes other than TOKEN_INVALID, and hands
                    // the fragment whatever getData() holds.
                    mView.onGetLifeRealTimeInfoSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * The id is kept final so the success branch can return exactly the id that was sent.
     */
    public void managerShelfOffContent(final int id) {
        mView.showDialog();
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        communityModel.managerShelfOffContent(data, new JsonCallback<BaseDataSimple>() {

            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                // Dismissing before the switch covers the success, token and error branches alike.
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffContentSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // showToast is given the whole response rather than a message string.
                    default:
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
