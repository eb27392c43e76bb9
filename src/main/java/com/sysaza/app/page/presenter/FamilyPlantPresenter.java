/*
 * Serves the family planting screen: it fetches yearly plant data and one month's plant entries
 * from query maps built by the activity, and deletes an entry. Deletion posts REFRESH_FAMILY_PLANT
 * over EventBus so that listening screens reload, rather than changing the list here.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.FamilyYearPlant;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyPlantActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyPlantPresenter extends BasePresenter {

    private final FamilyPlantActivity mView;

    private final FamilyModel familyModel;

    public FamilyPlantPresenter(FamilyPlantActivity v) {
        mView = v;

        familyModel = new FamilyModel();
    }

    public void selectYearFamilyPlant(Map<String, String> map) {
        // Runs with no dialog and no check of the response code, so every reply, failures and
        // TOKEN_INVALID included, reaches onGetYearFamilyPlantSuccess.
        familyModel.selectYearFamilyPlant(map, new JsonCallback<BaseData<List<FamilyYearPlant>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyYearPlant>> bean) {
                mView.onGetYearFamilyPlantSuccess(bean.getData());
            }
        });
    }

    public void selectMonthFamilyPlant(Map<String, String> map) {
        mView.showDialog();
        familyModel.selectMonthFamilyPlant(map, new JsonCallback<BaseData<List<FamilyMoment>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMoment>> bean) {
                mView.dismiss();
                if (bean.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID passes getData() through, errors included.
                    mView.onGetMonthFamilyPlantSuccess(bean.getData());
                }
            }
        });
    }

    public void deleteFamilyPlant(int id) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Plant entries are removed through the moment delete call, keyed by "id".
        familyModel.deleteFamilyMoment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // Tells subscribers to reload the plant data, since nothing is removed
                        // locally.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_PLANT);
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
