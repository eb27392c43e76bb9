/*
 * Loads two kinds of story list for a fragment through the moment model. Both feed the same
 * onGetStorySuccess callback, so the callback alone does not tell the fragment which request
 * answered.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.PersonalStoryFragment;
import com.sysaza.app.page.model.MomentModel;

import java.util.List;
import java.util.Map;

public class PersonalStoryPresenter extends BasePresenter {

    private final MomentModel momentModel;

    private final PersonalStoryFragment mView;

    public PersonalStoryPresenter(PersonalStoryFragment fragment) {
        mView = fragment;
        momentModel = new MomentModel();
    }

    /**
     * Uses the same model call as the moment list screen. Dismiss runs on every response, and
     * every code other than invalid-token passes getData() on.
     */
    public void selectUserStoryList(Map<String, String> params) {
        momentModel.selectUserMomentList(params, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> listBaseData) {
                mView.dismiss();
                if (listBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetStorySuccess(listBaseData.getData());
                }
            }
        });
    }

    /**
     * Same response handling as selectUserStoryList; if both requests are in flight, the one that
     * answers last sets what the fragment holds.
     */
    public void selectWithMeStoryList(Map<String, String> params) {
        momentModel.selectWithMeStoryList(params, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> listBaseData) {
                mView.dismiss();
                if (listBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetStorySuccess(listBaseData.getData());
                }
            }
        });
    }


}
