/*
 * Backs the family fragment: it loads the current family's details and creates a family.
 * selectFamilyInfo passes its isProperty flag back unchanged with the result, so the fragment can
 * tell which request produced it. createFamily reports success only through a toast and two
 * EventBus events.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.FamilyFragment;
import com.sysaza.app.page.model.FamilyModel;

import org.greenrobot.eventbus.EventBus;

public class FamilyPresenter extends BasePresenter {

    private final FamilyFragment mView;

    private final FamilyModel familyModel;

    public FamilyPresenter(FamilyFragment v) {
        mView = v;
        familyModel = new FamilyModel();
    }

    /**
     * 获取家庭详情
     *
     * @param isProperty 原样传回onGetFamilyInfoSuccess的标记
     */
    public void selectFamilyInfo(boolean isProperty) {
        mView.showDialog();
        familyModel.selectFamilyInfo(new JsonCallback<BaseData<FamilyInfo>>() {
            @Override
            public void onResponse(BaseData<FamilyInfo> bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        // Success data is passed on without a null check.
                        mView.onGetFamilyInfoSuccess(isProperty, bean.getData());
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

    public void createFamily() {
        mView.showDialog();
        // The request takes no input from the view.
        familyModel.createFamily(new JsonCallback<BaseData<FamilyInfo>>() {
            @Override
            public void onResponse(BaseData<FamilyInfo> bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("创建成功");
                        // Both the cached user info and the family info are told to refresh; the
                        // FamilyInfo in the reply is not used here.
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_INFO);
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
