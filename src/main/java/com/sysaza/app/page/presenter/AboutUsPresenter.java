/*
 * Loads the customer-service phone and email for the About Us screen. It shows a loading dialog,
 * requests the CONFIG system dictionary through SystemModel, scans the entries of the first
 * returned dictionary for the phone and email codes, and passes both values to the activity.
 * Either value may be null.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.AboutUsActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class AboutUsPresenter extends BasePresenter {
    private final SystemModel systemModel;
    private final AboutUsActivity mView;

    public AboutUsPresenter(AboutUsActivity mView) {
        this.mView = mView;

        this.systemModel = new SystemModel();
    }

    public void selectContactWay() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                mView.dismiss();
                // Both values stay null if the response has no dictionaries or no entry has the
                // matching code, and the view is called with those nulls.
                String phone = null, email = null;
                if (ListUtils.isListNotEmpty(response.getData())) {
                    // Only the first dictionary in the response is read; any others are ignored.
                    SystemDict systemDict = response.getData().get(0);
                    for (int i = 0; i < systemDict.getList().size(); i++) {
                        // The isEmpty guard keeps the first non-empty match. Example: entries
                        // PHONE "a" then PHONE "b" give "a", but an empty first remark lets a
                        // later entry fill the value.
                        if (TextUtils.isEmpty(phone) && TextUtils.equals(systemDict.getList().get(i).getCode(), SystemDictCode.CUSTOMER_PHONE.getCode())) {
                            phone = systemDict.getList().get(i).getRemark();
                        }
                        if (TextUtils.isEmpty(email) && TextUtils.equals(systemDict.getList().get(i).getCode(), SystemDictCode.CUSTOMER_EMAIL.getCode())) {
                            email = systemDict.getList().get(i).getRemark();
                        }
                    }
                }
                // Called on every response, with no check of the response code, so a failed
                // request looks the same as missing data.
                mView.onGetPhoneEmailSuccess(phone, email);
            }
        });
    }

}
