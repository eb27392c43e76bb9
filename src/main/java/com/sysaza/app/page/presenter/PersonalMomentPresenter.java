/*
 * Loads one user's moment list for the activity and likes moments. A like posts the same
 * EventMomentLike as the personal home presenter, so other screens listening for it are told as
 * well.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.PersonalMomentActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.MomentModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalMomentPresenter extends BasePresenter {

    private final MomentModel momentModel;
    private final PersonalMomentActivity mView;

    public PersonalMomentPresenter(PersonalMomentActivity activity) {
        mView = activity;
        momentModel = new MomentModel();
    }

    /**
     * Params pass through unchanged. Dismiss runs on every response although this method opens no
     * dialog. Every code except invalid-token hands getData() to the activity.
     */
    public void selectUserMomentList(Map<String, String> params) {
        momentModel.selectUserMomentList(params, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> listBaseData) {
                mView.dismiss();
                if (listBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetMomentSuccess(listBaseData.getData());
                }
            }
        });
    }

    /**
     * The moment id goes out as dynamicId. Success only posts EventMomentLike with that id and
     * leaves display updates to subscribers, while other codes show the server's message.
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
