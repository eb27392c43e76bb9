/*
 * Sends a family letter through FamilyModel and reports the outcome to
 * FamilyLetterPublishActivity. The request body is whatever map the caller built, since this
 * presenter adds no keys. The loading dialog is shown before the request and dismissed first in
 * the callback. SUCCESS shows a toast, posts a letter refresh event on the default EventBus and
 * finishes the activity. TOKEN_INVALID goes to onTokenInvalid, and other codes show the response
 * through showToast.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyLetterPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyLetterPublishPresenter extends BasePresenter {

    private final FamilyLetterPublishActivity mView;
    private final FamilyModel familyModel;

    public FamilyLetterPublishPresenter(FamilyLetterPublishActivity view) {
        mView = view;
        familyModel = new FamilyModel();
    }

    public void publishFamilyLetter(Map<String, Object> paramsMap) {
        mView.showDialog();
        familyModel.publishFamilyLetter(paramsMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_LETTER);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID: // 用户令牌无效
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

}
