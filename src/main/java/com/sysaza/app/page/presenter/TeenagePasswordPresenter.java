/*
 * Checks the teenage-mode password with the server. On success it copies the returned teenage type
 * into the cached user info before telling the view the mode is on.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.bean.temp.User;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.TeenagePasswordActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;

import java.util.Map;
import java.util.Objects;

public class TeenagePasswordPresenter extends BasePresenter {

    private final TeenagePasswordActivity mView;
    private final UserModel userModel;

    public TeenagePasswordPresenter(TeenagePasswordActivity view) {
        mView = view;
        this.userModel = new UserModel();
    }

    public void teenagePasswordCheck(Map<String, Object> map){
        mView.showDialog();
        userModel.teenagePasswordCheck(map, new JsonCallback<BaseData<User>>() {
            @Override
            public void onResponse(BaseData<User> response) {
                // Both a success code and a non-null user are required. Any other outcome, an
                // invalid token included, gets the same generic error toast and no onTokenInvalid
                // call.
                if(response.getCode() == RequestCode.SUCCESS && Objects.nonNull(response.getData())){
                    // A cached Userinfo must exist here. The updated object is written back
                    // through setUserinfo, so the stored copy holds the new teenage type before
                    // the view is notified.
                    Userinfo userinfo = UserUtils.getInstance().getUserinfo();
                    userinfo.setTeenageType(response.getData().getTeenageType());
                    UserUtils.getInstance().setUserinfo(userinfo);
                    mView.teenageModeOpenSuccess();
                    mView.showToast("青少年模式开启成功！");
                    mView.dismiss();
                }else{
                    mView.dismiss();
                    mView.showToast("密码错误或网络异常，请重试！");
                }

            }
        });

    }
}
