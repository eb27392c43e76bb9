/*
 * Loads moment lists for the business list fragment, either all moments or one user's, and likes a
 * moment. A like is broadcast over EventBus so that subscribers can update. The list calls dismiss
 * the fragment's dialog on every response. Only an invalid token gets separate handling; every
 * other code passes the data through, even when it is null or empty.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.BusinessListFragment;
import com.sysaza.app.page.model.MomentModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BusinessListPresenter extends BasePresenter {
    private final BusinessListFragment mView;
    private final MomentModel momentModel;

    public BusinessListPresenter(BusinessListFragment view) {
        mView = view;
        momentModel = new MomentModel();
    }

    /**
     * paramMap goes to the model unchanged. Any code other than TOKEN_INVALID, including failures,
     * reaches onGetBusinessSuccess with whatever data the response holds, which may be null.
     */
    public void selectBusinessList(Map<String, String> paramMap) {
        momentModel.selectMomentList(paramMap, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> businessListBaseData) {
                mView.dismiss();
                if (businessListBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetBusinessSuccess(businessListBaseData.getData());
                }
            }
        });
    }

    /**
     * Handled the same way as selectBusinessList, but queries one user's moments.
     */
    public void selectUserBusinessList(Map<String, String> paramMap) {
        momentModel.selectUserMomentList(paramMap, new JsonCallback<BaseData<List<Moment>>>() {
            @Override
            public void onResponse(BaseData<List<Moment>> businessListBaseData) {
                mView.dismiss();
                if (businessListBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetBusinessSuccess(businessListBaseData.getData());
                }
            }
        });
    }

    /**
     * Sends the id under the key dynamicId. On success it posts an EventMomentLike with the same
     * id, so the like state is updated by subscribers rather than here. No dialog is shown or
     * dismissed.
     */
    public void likeMoment(int businessId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("dynamicId", businessId);
        momentModel.likeMomentComment(paramMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        EventBus.getDefault().post(new EventMomentLike(businessId));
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
