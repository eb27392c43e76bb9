/*
 * Refreshes the user's profile for its fragment under the loading dialog. On reply the result is
 * stored in the UserUtils singleton and shown, reported as an expired token, or recorded as a
 * failed refresh with a toast.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyFragment;
import com.sysaza.app.page.model.UserModel;

public class MyPresenter extends BasePresenter {

    private final MyFragment mView;

    private final UserModel userModel;

    public MyPresenter(MyFragment view) {
        mView = view;
        userModel = new UserModel();
    }

    /**
     * 查询个人信息
     */
    public void selectUserinfo() {
        mView.showDialog();
        userModel.selectUserinfo(new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> res) {
                mView.dismiss();
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        // The singleton is updated before the fragment is told, so code reading
                        // UserUtils from the fragment's callback sees the new data.
                        com.sysaza.app.utils.UserUtils.getInstance().setUserinfo(res.getData());
                        mView.onGetUserinfoSuccess(res.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Any other code marks the refresh as failed in UserUtils and toasts the
                        // response; the stored userinfo is not replaced here.
                        com.sysaza.app.utils.UserUtils.getInstance().userinfoRefreshFailed();
                        mView.showToast(res);
                        break;
                }
            }
        });
    }

}
