/*
 * Loads the customer-service phone number and working hours from the config system dictionary,
 * then chains into loading the common-question list for the help screen. selectCustomerInfo opens
 * the loading dialog but never closes it; the dialog stays up until selectCommonQuestion's
 * response dismisses it, so the two requests run strictly one after the other.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.CommonQuestion;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ServiceHelpActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceHelpPresenter extends BasePresenter {

    private final ServiceHelpActivity mView;
    private final SystemModel systemModel;

    public ServiceHelpPresenter(ServiceHelpActivity view) {
        mView = view;
        systemModel = new SystemModel();
    }

    public void selectCustomerInfo() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                String phone = null;
                String workTime = null;
                // Only the first dictionary entry is scanned. With an empty or missing list both
                // values stay null, and the view still receives them whatever the response code.
                if (ListUtils.isListNotEmpty(response.getData())) {
                    SystemDict dict = response.getData().get(0);
                    for (int i = 0; i < dict.getList().size(); i++) {
                        // The isEmpty guard keeps the first non-empty match. If two items carry
                        // the phone code, the later one is taken only when the earlier remark was
                        // empty.
                        if (TextUtils.isEmpty(phone) && TextUtils.equals(dict.getList().get(i).getCode(), SystemDictCode.CUSTOMER_PHONE.getCode())) {
                            phone = dict.getList().get(i).getRemark();
                        }
                        if (TextUtils.isEmpty(workTime) && TextUtils.equals(dict.getList().get(i).getCode(), SystemDictCode.CUSTOMER_WORK_TIME.getCode())) {
                            workTime = dict.getList().get(i).getRemark();
                        }
                    }
                }
                mView.onGetPhoneWorkTimeSuccess(phone, workTime);

                // The question list is requested only after the contact info has arrived, and this
                // call's response is what closes the dialog opened above.
                selectCommonQuestion();
            }
        });
    }

    public void selectCommonQuestion() {
        mView.showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("dictId", String.valueOf(740));
        systemModel.selectCommonQuestion(map, new JsonCallback<BaseData<List<CommonQuestion>>>() {
            @Override
            public void onResponse(BaseData<List<CommonQuestion>> response) {
                // The dialog is dismissed before the code check so it closes on both paths. Every
                // code except TOKEN_INVALID, failures included, reaches onGetCommonQuestionSuccess
                // with the data as returned, possibly null.
                mView.dismiss();
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommonQuestionSuccess(response.getData());
                }
            }
        });
    }
}
