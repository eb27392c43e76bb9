/*
 * Asks the friend model for one user's profile and hands the result back to the temporary chat
 * activity. On a failure code or an empty payload it shows a toast instead, so the view callback
 * runs only with a non-null user.
 */
package com.renvovan.rainbowchat.logic.chat_guest.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SearchFriend;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.utils.ToastUtils;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;

public class TempChattingPresenter {

    /**
     * Created once per presenter and reused for every lookup.
     */
    private final FriendModel friendModel;
    /**
     * The activity that both receives the success callback and serves as the context for failure
     * toasts.
     */
    private final TempChattingActivity mView;

    public TempChattingPresenter(TempChattingActivity activity) {
        this.mView = activity;
        this.friendModel = new FriendModel();
    }

    /**
     * Asynchronous; the answer arrives later through the JsonCallback, not as a return value.
     */
    public void selectUserinfo(String uid) {

        friendModel.selectFriendUserinfo(uid, new JsonCallback<BaseData<SearchFriend>>() {
            @Override
            public void onResponse(BaseData<SearchFriend> response) {
                // A non-success code stops here, so the data checks below run only for successful
                // responses.
                if (response.getCode() != RequestCode.SUCCESS) {
                    ToastUtils.showToast(mView, "获取好友信息失败");
                    return;
                }
                // Guards both levels of the payload so that getUser() is never dereferenced on a
                // null response body.
                if (response.getData() == null || response.getData().getUser() == null) {
                    ToastUtils.showToast(mView, "获取好友信息失败");
                    return;
                }
                UserSimpleVo user = response.getData().getUser();
                // Reached only after both checks pass, so the activity never receives null from
                // this path.
                mView.onGetUserinfoSuccess(user);
            }
        });
    }
}
