/*
 * Submits a new family plant entry from a form map built by the activity. On success it posts
 * REFRESH_FAMILY_PLANT over EventBus and closes the screen; on failure the screen stays open with
 * a toast or the token handling.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyPlantPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyPlantPublishPresenter extends BasePresenter {

    private final FamilyPlantPublishActivity mView;

    private final FamilyModel familyModel;

    public FamilyPlantPublishPresenter(FamilyPlantPublishActivity v) {
        mView = v;

        familyModel = new FamilyModel();
    }

    /**
     * map is handed to the model unchanged, so it must already hold every field the request needs.
     */
    public void publishFamilyPlant(Map<String, Object> map) {
        mView.showDialog();
        familyModel.publishFamilyPlant(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");
                        // Listing screens learn of the new entry only through this event.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_PLANT);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(bean);
                        break;
                }
            }
        });
    }
}
