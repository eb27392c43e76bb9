/*
 * Loads the help center screen in two chained requests under a single loading dialog. The advert
 * banner is fetched first. Unless the token is invalid, the community-type dictionary is then
 * fetched and one category's child list is passed to the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.HelpCenterActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class HelpCenterPresenter extends BasePresenter {

    private final HelpCenterActivity mView;

    private final SystemModel systemModel;

    public HelpCenterPresenter(HelpCenterActivity mView) {
        this.mView = mView;
        this.systemModel = new SystemModel();
    }

    /**
     * 查询Banner
     */
    public void selectCommunityBanner() {
        mView.showDialog();
        // The dialog shown above is dismissed only here on TOKEN_INVALID, or later in the classify
        // callback.
        systemModel.getAdvert(9, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> result) {
                if (result.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    mView.onGetBannerSuccess(result.getData());
                    // Runs the classify request only after the banner has been handed to the view;
                    // an invalid token stops the chain.
                    selectLifeRealTimeClassify();
                }
            }
        });
    }

    /**
     * 查询发布互助的分类
     */
    public void selectLifeRealTimeClassify() {
        systemModel.selectSystemDict(SystemDictCode.COMMUNITY_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> result) {
                // Closes the dialog opened by selectCommunityBanner.
                mView.dismiss();
                if (ListUtils.isListNotEmpty(result.getData())) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        // Returns the children of the first dictionary entry whose id is 6.
                        if (result.getData().get(i).getId() == 6) {
                            mView.onGetClassifySuccess(result.getData().get(i).getList());
                            return;
                        }
                    }
                }
                // Reached when the list is empty or no entry has that id.
                mView.onGetClassifySuccess(null);
            }
        });
    }
}
