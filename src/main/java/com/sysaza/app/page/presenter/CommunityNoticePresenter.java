/*
 * Loads and deletes community notices for CommunityNoticeActivity through CommunityModel. Both
 * calls show a loading dialog and dismiss it as soon as any response arrives. They then branch on
 * the response code: token-invalid goes to onTokenInvalid, and every other code goes to the view's
 * success or error handler.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityNoticeActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityNoticePresenter extends BasePresenter {
    private final CommunityNoticeActivity mView;
    private final CommunityModel communityModel;

    public CommunityNoticePresenter(CommunityNoticeActivity view) {
        mView = view;
        communityModel = new CommunityModel();
    }


    /**
     * The caller's filter map is passed through unchanged. Any code other than token-invalid,
     * error codes included, is forwarded as a success together with whatever data the response
     * carries.
     */
    public void selectCommunityNotice(Map<String, String> param) {
        mView.showDialog();

        communityModel.selectCommunityNotice(param, new JsonCallback<BaseData<List<CommunityNotice>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityNotice>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommunityNoticeSuccess(data.getData());
                }
            }
        });

    }

    /**
     * On success the view receives the deleted id, which the callback captures from the method
     * argument, so it can remove that one item without reloading the whole list.
     */
    public void deleteCommunityNotice(int id) {
        mView.showDialog();

        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        communityModel.deleteCommunityNotice(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> mView.onDeleteCommunityNoticeSuccess(id);
                    case RequestCode.TOKEN_INVALID -> mView.onTokenInvalid();
                    default -> mView.showToast(data);
                }
            }
        });

    }
}
