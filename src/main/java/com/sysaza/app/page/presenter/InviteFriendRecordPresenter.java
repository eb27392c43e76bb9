/*
 * Fetches the invite record list of UserSimpleVo entries for the activity under the view's loading
 * dialog, which the response dismisses.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.InviteFriendRecordActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.InviteModel;

import java.util.List;

public class InviteFriendRecordPresenter extends BasePresenter {
    private final InviteFriendRecordActivity mView;

    private final InviteModel inviteModel;

    public InviteFriendRecordPresenter(InviteFriendRecordActivity mView) {
        this.mView = mView;

        inviteModel = new InviteModel();
    }

    public void selectInviteRecord() {
        mView.showDialog();
        inviteModel.selectInviteRecord(new JsonCallback<BaseData<List<UserSimpleVo>>>() {
            @Override
            public void onResponse(BaseData<List<UserSimpleVo>> data) {
                mView.dismiss();
                // Only token-invalid is handled separately. Error codes get no toast and forward
                // data.getData() to onGetInviteRecordSuccess like a success.
                if (data.getCode() == RequestCode.TOKEN_INVALID)
                    mView.onTokenInvalid();
                else
                    mView.onGetInviteRecordSuccess(data.getData());
            }
        });
    }
}
