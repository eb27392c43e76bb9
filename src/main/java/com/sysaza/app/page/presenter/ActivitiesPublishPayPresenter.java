/*
 * Supports publishing a paid activity by looking up the entry fee from the CONFIG system
 * dictionary and by submitting the activity. selectActivitiesEntryFee scans the entries of the
 * first dictionary for the ACTIVITY_MONEY code. It passes the first matching entry to the view, or
 * null when there is no data or no match, so the view gets exactly one callback per response.
 * publishActivities shows a loading dialog, submits the caller's params, and reports success, an
 * invalid token, or a toast.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ActivitiesPublishPayActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.ActivitiesModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;
import java.util.Map;

public class ActivitiesPublishPayPresenter extends BasePresenter  {
    private final SystemModel systemModel;
    private final ActivitiesModel activitiesModel;
    private final ActivitiesPublishPayActivity mView;

    public ActivitiesPublishPayPresenter(ActivitiesPublishPayActivity mView) {
        this.mView = mView;
        this.systemModel = new SystemModel();
        this.activitiesModel = new ActivitiesModel();
    }

    public void selectActivitiesEntryFee(){
        // No dialog is shown here, but the response still calls dismiss, and the response code is
        // not checked.
        systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                mView.dismiss();
                if (ListUtils.isListNotEmpty(response.getData())) {
                    // isGet records whether a match was already delivered, so the null fallback
                    // below runs only when the loop finishes without one.
                    boolean isGet = false;
                    SystemDict systemDict = response.getData().get(0);
                    // Example: with entries [OTHER, ACTIVITY_MONEY, ACTIVITY_MONEY], the second
                    // entry is passed to the view and the break skips the third, avoiding a second
                    // callback.
                    for (int i = 0; i < systemDict.getList().size(); i++) {
                        if (TextUtils.equals(systemDict.getList().get(i).getCode(), SystemDictCode.ACTIVITY_MONEY.getCode())) {
                            isGet = true;
                            mView.onGetActivitiesEntryFeeSuccess(systemDict.getList().get(i));
                            break;
                        }
                    }
                    if (!isGet) {
                        mView.onGetActivitiesEntryFeeSuccess(null);
                    }
                } else {
                    // An empty or null dictionary list also counts as "no fee configured".
                    mView.onGetActivitiesEntryFeeSuccess(null);
                }
            }
        });
    }

    /**
     * Params are forwarded unchanged, and the view gets exactly one of success, token invalid, or
     * a toast.
     */
    public void publishActivities(Map<String, Object> params){
        mView.showDialog();
        activitiesModel.publishActivities(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS: {
                        mView.onActivitiesPublishSuccess();
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        mView.onTokenInvalid();
                        break;
                    }
                    default: {
                        mView.showToast(response);
                        break;
                    }
                }
            }
        });
    }
}
