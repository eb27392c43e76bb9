/*
 * Sends a new household asset entry to the server from the publish screen. Every response first
 * closes the loading dialog. On success it shows a toast, then posts REFRESH_FAMILY_PROPERTY on
 * the default EventBus so subscribers can reload, and finally closes the screen. TOKEN_INVALID
 * goes to onTokenInvalid, and any other code shows the server's message.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyPropertyPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布家庭资产Presenter
 */
public class FamilyPropertyPublishPresenter extends BasePresenter {

    private final FamilyPropertyPublishActivity mView;
    private final FamilyModel familyModel;

    public FamilyPropertyPublishPresenter(FamilyPropertyPublishActivity view) {
        this.mView = view;
        familyModel = new FamilyModel();
    }

    /**
     * 发布资产信息
     *
     * @param params 请求数据
     */
    public void publishFamilyProperty(Map<String, Object> params){
        mView.showDialog();
        // The params map is passed through as built by the caller.
        familyModel.publishFamilyProperty(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()){
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");
                        // Posted before finish so the event is out before this screen goes away.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_PROPERTY);
                        mView.finish();
                        break;

                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;

                    default:
                        mView.showToast(baseDataSimple);
                }
            }
        });
    }
}
