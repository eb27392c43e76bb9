/*
 * Backs a personal home fragment. One call loads the page data for a user, scoped to the current
 * user's zone. Another likes a moment and posts an EventMomentLike carrying the moment id, so
 * every subscriber can update its display. Both calls route an invalid token to the fragment's
 * handler.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.PersonalHomePageData;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.PersonalHomeFragment;
import com.sysaza.app.page.model.MomentModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalHomePresenter extends BasePresenter {

    private final UserModel userModel;
    private final MomentModel momentModel;

    private final PersonalHomeFragment mView;

    public PersonalHomePresenter(PersonalHomeFragment fragment) {
        mView = fragment;
        userModel = new UserModel();
        momentModel = new MomentModel();
    }

    /**
     * Ids are sent as strings because this model call takes a String map. The zone id is read
     * directly from the profile saved in UserUtils, so a profile must already be saved before this
     * runs.
     */
    public void selectPersonalHomePageData(int userId) {
        mView.showDialog();

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        userModel.selectPersonalHomePageData(params, new JsonCallback<BaseData<PersonalHomePageData>>() {
            @Override
            public void onResponse(BaseData<PersonalHomePageData> personalHomePageDataBaseData) {
                mView.dismiss();
                // Every code other than invalid-token, failures included, passes getData() to the
                // fragment.
                if (personalHomePageDataBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetPersonalHomeDataSuccess(personalHomePageDataBaseData.getData());
                }
            }
        });
    }

    /**
     * The moment id is sent under dynamicId and no dialog is shown. On success the view is not
     * updated directly, only through the posted event, so the change reaches every screen
     * subscribed to it.
     */
    public void likeMoment(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", id);
        momentModel.likeMomentComment(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        EventBus.getDefault().post(new EventMomentLike(id));
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
