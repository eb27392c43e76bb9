/*
 * Fetches a friend's profile for the chat screen. selectUserinfo asks FriendModel for the user's
 * details. When the reply is usable, the presenter hands the UserSimpleVo back to the activity
 * through onGetUserinfoSuccess; otherwise it only shows a failure toast.
 */
package com.renvovan.rainbowchat.logic.chat_friend.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.SearchFriend;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.utils.ToastUtils;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;

public class FriendChattingPresenter {

    private final FriendModel friendModel;
    private final FriendChattingActivity mView;

    public FriendChattingPresenter(FriendChattingActivity view) {
        mView = view;
        friendModel = new FriendModel();
    }

    /**
     * The reply arrives later through the callback. A non-success code and a success reply with no
     * data or no user both show the same toast, so the view is only ever called with a non-null
     * user.
     */
    public void selectUserinfo(String userUid) {
        friendModel.selectFriendUserinfo(userUid, new JsonCallback<BaseData<SearchFriend>>() {
            @Override
            public void onResponse(BaseData<SearchFriend> response) {
                if (response.getCode() != RequestCode.SUCCESS) {
                    ToastUtils.showToast(mView, "获取好友信息失败");
                    return;
                }
                if (response.getData() == null || response.getData().getUser() == null) {
                    ToastUtils.showToast(mView, "获取好友信息失败");
                    return;
                }
                UserSimpleVo data = response.getData().getUser();
                mView.onGetUserinfoSuccess(data);
            }
        });
    }


}
