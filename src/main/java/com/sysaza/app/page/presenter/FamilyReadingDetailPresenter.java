/*
 * Loads and deletes a single family reading post by id for its detail screen. Both requests go
 * through the model's moment endpoints. Each opens the loading dialog and closes it on any
 * response, then branches on the code: success, TOKEN_INVALID to onTokenInvalid, or any other code
 * shown as a toast. After a successful delete, REFRESH_FAMILY_READING is posted on the default
 * EventBus before the screen finishes, so subscribing listings can drop the removed post.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyReadingDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 家庭阅读详情Presenter
 */
public class FamilyReadingDetailPresenter extends BasePresenter {

    private final FamilyReadingDetailActivity mView;

    private final FamilyModel familyModel;

    public FamilyReadingDetailPresenter(FamilyReadingDetailActivity view) {
        super();
        this.mView = view;
        familyModel = new FamilyModel();
    }

    /**
     * 获取动态详情
     *
     * @param id 动态id
     */
    public void selectFamilyReadingDetail(int id) {
        mView.showDialog();
        // The id is sent directly, not through a params map.
        familyModel.selectFamilyMomentDetail(id, new JsonCallback<BaseData<FamilyMoment>>() {
            @Override
            public void onResponse(BaseData<FamilyMoment> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // Unlike the list presenters, data reaches the view only when the code is
                        // SUCCESS.
                        mView.onGetFamilyReadingDetailSuccess(baseData.getData());
                        break;

                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;

                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

    /**
     * 删除家庭阅读
     *
     * @param id 动态id
     */
    public void deleteFamilyReading(int id) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        // The delete endpoint takes the post id under the key "id".
        params.put("id", id);
        familyModel.deleteFamilyMoment(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        //发送事件
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_READING);
                        // Finishing is done last, so the toast and event go out while the screen
                        // still exists.
                        mView.finish();
                        break;

                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;

                    default:
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
