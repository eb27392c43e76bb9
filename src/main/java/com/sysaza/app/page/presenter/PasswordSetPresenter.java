/*
 * Sends a new password to the server. On success it closes this screen and posts two finish events
 * so subscribed earlier screens in the flow can close too. Other codes leave the screen open and
 * show the server's message. The dialog is dismissed before either branch, so every response ends
 * the loading state.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.PasswordSetActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.UserModel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PasswordSetPresenter extends BasePresenter {

    private final UserModel userModel;
    private final PasswordSetActivity mView;

    public PasswordSetPresenter(PasswordSetActivity activity) {
        mView = activity;
        userModel = new UserModel();
    }

    public void updatePassword(Map<String, Object> params) {
        mView.showDialog();
        userModel.updatePassword(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple resp) {
                mView.dismiss();
                if (resp.getCode() == RequestCode.SUCCESS) {
                    mView.showToast("密码修改成功");
                    // Both events are posted before this screen finishes, so the whole flow is
                    // told to close on the same success.
                    EventBus.getDefault().post(EventName.FINISH_TELEPHONE_CODE_ACTIVITY);
                    EventBus.getDefault().post(EventName.FINISH_TELEPHONE_INPUT_ACTIVITY);
                    mView.finish();
                } else {
                    mView.showToast(resp);
                }
            }
        });
    }
}
