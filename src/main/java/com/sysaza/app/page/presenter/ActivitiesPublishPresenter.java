/*
 * Drives the activity-publishing screen. It reads the entry-fee setting from the system CONFIG
 * dictionary and submits the filled-in activity to the server, then reports each outcome back to
 * ActivitiesPublishActivity. Both requests run asynchronously through the models. Each response
 * dismisses the view's loading dialog before the view is told the result.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ActivitiesPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.ActivitiesModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;
import java.util.Map;

public class ActivitiesPublishPresenter extends BasePresenter {
    
    private final ActivitiesPublishActivity mView;
    private final SystemModel systemModel;
    private final ActivitiesModel activitiesModel;
    
    public ActivitiesPublishPresenter(ActivitiesPublishActivity view) {
        mView = view;
        systemModel = new SystemModel();
        activitiesModel = new ActivitiesModel();
    }
    
    // 查询平台配置
    public void selectActivitiesEntryFee() {
        // Only the first dictionary returned for CONFIG is searched. Its child entries are scanned
        // in order, and the first one whose code matches ACTIVITY_MONEY is handed to the view,
        // which ends the scan. An empty response, or a list with no matching entry, falls through
        // and hands the view null, so the view must cope with a missing fee.
        systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> baseData) {
                mView.dismiss();
                if (ListUtils.isListNotEmpty(baseData.getData())) {
                    SystemDict dict = baseData.getData().get(0);
                    SystemDict entryFee = null;
                    for (int i = 0; i < dict.getList().size(); i++) {
                        if (TextUtils.equals(dict.getList().get(i).getCode(), SystemDictCode.ACTIVITY_MONEY.getCode())) {
                            entryFee = dict.getList().get(i);
                            mView.onGetActivitiesEntryFeeSuccess(entryFee);
                            return;
                        }
                    }
                }
                mView.onGetActivitiesEntryFeeSuccess(null);
            }
        });
    }
    
    // 编辑活动
    public void editActivities(Map<String, Object> params) {
        // The progress dialog opened here stays up until the server answers and is closed at the
        // start of the response callback.
        mView.showDialog("发布活动中");
        activitiesModel.publishActivities(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                mView.dismiss();
                // The result code picks the callback. SUCCESS tells the view that publishing
                // finished, TOKEN_INVALID goes to the view's expired-session handling, and any
                // other code shows the server's message as a toast.
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS: {
                        mView.onActivitiesPublishSuccess();
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        mView.onTokenInvalid();
                        break;
                    }
                    default: {
                        mView.showToast(baseData);
                        break;
                    }
                }
            }
        });
    }
    
}
