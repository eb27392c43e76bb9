/*
 * Loads a group-buy list for the fragment. The request params pass through unchanged, and the
 * response either triggers the fragment's invalid-token handler or hands the list data to it.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.PersonalGroupBuyFragment;
import com.sysaza.app.page.model.GroupBuyModel;

import java.util.List;
import java.util.Map;

public class PersonalGroupBuyPresenter extends BasePresenter {

    private final GroupBuyModel groupBuyModel;

    private final PersonalGroupBuyFragment mView;

    public PersonalGroupBuyPresenter(PersonalGroupBuyFragment fragment) {
        mView = fragment;
        groupBuyModel = new GroupBuyModel();
    }


    /**
     * No dialog is opened here, yet dismiss runs on every response, so the caller decides whether
     * one is showing. Every code other than invalid-token, failures included, passes getData() to
     * the fragment.
     */
    public void selectGroupBuy(Map<String, String> params) {
        groupBuyModel.selectGroupBuy(params, new JsonCallback<BaseData<List<GroupBuy>>>() {
            @Override
            public void onResponse(BaseData<List<GroupBuy>> listBaseData) {
                mView.dismiss();
                if (listBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetGroupBuySuccess(listBaseData.getData());
                }
            }
        });
    }

}
