/*
 * Drives a moment list screen. Each public method builds request parameters and hands them, with a
 * JsonCallback, to a MomentModel. The reply goes either to the MomentFragment view or to EventBus
 * subscribers. List queries pass their payload straight to the view, while the like and read
 * actions announce success as bus events, so other code can react without holding this presenter.
 * Every method routes a TOKEN_INVALID reply to the view's onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MomentFragment;
import com.sysaza.app.page.model.MomentModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MomentPresenter extends BasePresenter {

    private final MomentFragment mView;
    private final MomentModel momentModel;

    public MomentPresenter(MomentFragment view) {
        mView = view;
        momentModel = new MomentModel();
    }

    /**
     * Passes the caller's query map through unchanged. The reply first dismisses the view's
     * dialog. Any code other than TOKEN_INVALID then hands data.getData() to onGetMomentSuccess,
     * so non-success codes reach the view along the same path as success.
     */
    public void selectMomentList(Map<String, String> map) {
        momentModel.selectMomentList(map, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetMomentSuccess(data.getData());
            }
        });
    }

    /**
     * Handles the reply the same way as selectMomentList but sends the request through
     * selectUserMomentList; both feed the same onGetMomentSuccess callback.
     */
    public void selectUserMomentList(Map<String, String> map) {
        momentModel.selectUserMomentList(map, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
                else mView.onGetMomentSuccess(data.getData());
            }
        });
    }

    public void likeMoment(int id) {
        Map<String, Object> map = new HashMap<>();
        // The moment id is sent under the key dynamicId.
        map.put("dynamicId", id);
        momentModel.likeMomentComment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // On success the presenter does not change any list itself. It posts an
                        // EventMomentLike carrying the id, and registered subscribers update their
                        // own state.
                        EventBus.getDefault().post(new EventMomentLike(id));
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void readMoment(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        momentModel.readMoment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                // Success is broadcast as the READ_MOMENT event. Codes other than SUCCESS and
                // TOKEN_INVALID are dropped without any toast.
                if (data.getCode() == RequestCode.SUCCESS) EventBus.getDefault().post(EventName.READ_MOMENT);
                else if (data.getCode() == RequestCode.TOKEN_INVALID) mView.onTokenInvalid();
            }
        });
    }
}
