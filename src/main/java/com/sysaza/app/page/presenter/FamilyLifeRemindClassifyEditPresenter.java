/*
 * Edits the life-remind categories of the current user's home. It loads them as SystemDict items
 * and saves changes through FamilyModel. The home id is read from UserUtils' stored user info each
 * time the list is loaded. After a successful save, it posts a category refresh event on the
 * default EventBus. It then calls selectFamilyLifeRemindClassify again, so the view's list is
 * reloaded from the server.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyLifeRemindClassifyEditActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyLifeRemindClassifyEditPresenter extends BasePresenter {

    private final FamilyLifeRemindClassifyEditActivity mView;
    private final FamilyModel familyModel;

    public FamilyLifeRemindClassifyEditPresenter(FamilyLifeRemindClassifyEditActivity view) {
        mView = view;
        familyModel = new FamilyModel();
    }

    public void selectFamilyLifeRemindClassify() {
        mView.showDialog();
        familyModel.selectFamilyLifeRemindClassify(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code except TOKEN_INVALID, failures included, forwards data.getData()
                    // to the view.
                    mView.onGetFamilyLifeRemindClassifySuccess(data.getData());
                }
            }
        });
    }

    public void saveFamilyLifeRemindClassify(Map<String, Object> paramsMap) {
        mView.showDialog();
        familyModel.saveFamilyLifeRemindClassify(paramsMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                // On SUCCESS the dialog is not dismissed here. The reload below shows it again,
                // and the reload's own callback dismisses it, so one dialog covers both the save
                // and the reload. The other two branches must dismiss it themselves.
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_LIFE_REMIND_CLASSIFY);
                        // 刷新列表
                        selectFamilyLifeRemindClassify();
                        break;
                    case RequestCode.TOKEN_INVALID: // 用户令牌无效
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

}
