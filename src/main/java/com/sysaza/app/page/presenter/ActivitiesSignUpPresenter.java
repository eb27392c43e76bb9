/*
 * Backs the activity sign-up screen. It looks up the entry fee in the system CONFIG dictionary and
 * submits the chosen participants to the server, passing each result to ActivitiesSignUpActivity.
 * Both calls are asynchronous, and each response dismisses the view's loading dialog before the
 * view hears the outcome.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ActivitiesSignUpActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.ActivitiesModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class ActivitiesSignUpPresenter extends BasePresenter {
    
    private final ActivitiesSignUpActivity mView;
    private final SystemModel systemModel;
    private final ActivitiesModel activitiesModel;
    
    public ActivitiesSignUpPresenter(ActivitiesSignUpActivity view) {
        mView = view;
        systemModel = new SystemModel();
        activitiesModel = new ActivitiesModel();
    }
    
    // 查询平台配置
    public void selectActivitiesEntryFee() {
        // The fee is found by scanning the children of the first returned dictionary for the
        // ACTIVITY_MONEY code. The first match is reported and the method returns. An empty
        // response or a list with no match reports null instead, so the view must handle a missing
        // fee.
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
    
    // 报名活动
    public void signUpActivities(List<Participant> participantList) {
        // The dialog shown here is closed in the response callback before the result code is acted
        // on.
        mView.showDialog();
        activitiesModel.signUpActivities(participantList, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                mView.dismiss();
                // SUCCESS confirms the sign-up, TOKEN_INVALID goes to the view's expired-session
                // path, and any other code shows the server's message to the user.
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS: {
                        mView.onActivitiesSignUpSuccess();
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
