/*
 * Drives the family-join screen. It can fetch a home's member list or send a join request for that
 * home, and reports the result to the FamilyJoinActivity it holds. Each call shows the loading
 * dialog first, and the JsonCallback dismisses it before it branches, so every response path
 * closes the dialog. A TOKEN_INVALID code goes to onTokenInvalid in both flows.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyJoinActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyJoinPresenter extends BasePresenter {

    private final FamilyJoinActivity mView;
    private final FamilyModel familyModel;

    public FamilyJoinPresenter(FamilyJoinActivity view) {
        mView = view;
        familyModel = new FamilyModel();
    }

    public void selectFamilyMember(int homeId) {
        mView.showDialog();
        familyModel.selectFamilyMember(homeId, new JsonCallback<BaseData<List<FamilyMember>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMember>> data) {
                mView.dismiss();
                // Any code other than TOKEN_INVALID, error codes included, forwards data.getData()
                // to onGetFamilyMemberSuccess unchecked.
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyMemberSuccess(data.getData());
                }
            }
        });
    }

    public void joinFamily(int homeId) {
        mView.showDialog();
        // The home id is sent under the key "id", so homeId 12 becomes {id=12}.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", homeId);
        familyModel.joinFamily(paramsMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("加入成功");
                        // Both refresh events are posted on the default EventBus before finish()
                        // closes this activity.
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_INFO);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID: // 用户令牌无效
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Other codes pass the whole response to the view's showToast overload
                        // instead of a fixed text.
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

}
