/*
 * Loads one family honour entry and deletes it for the honour detail screen. Both methods open a
 * dialog, call FamilyModel and close the dialog before branching, so every response code leaves it
 * closed. A successful delete posts REFRESH_FAMILY_HONOR on EventBus before finishing, so screens
 * subscribed to it can reload without the entry.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyHonorDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyHonorDetailPresenter extends BasePresenter {

    private final FamilyHonorDetailActivity mView;

    private final FamilyModel familyModel;

    public FamilyHonorDetailPresenter(FamilyHonorDetailActivity mView) {
        this.mView = mView;
        familyModel = new FamilyModel();
    }

    /**
     * The entry is fetched through the moment-detail request, so id is passed as a moment id.
     */
    public void selectFamilyHonorDetail(int id) {
        mView.showDialog();
        familyModel.selectFamilyMomentDetail(id, new JsonCallback<BaseData<FamilyMoment>>() {
            @Override
            public void onResponse(BaseData<FamilyMoment> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // The view receives the entry only on a success code; other codes toast
                        // the response.
                        mView.onGetFamilyHonorDetailSuccess(data.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void deleteFamilyHonor(int id) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        // The delete request takes the id inside a map under the key "id".
        map.put("id", id);
        familyModel.deleteFamilyMoment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // Posted before finish() so the list is refreshed as the user returns to
                        // it.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_HONOR);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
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
