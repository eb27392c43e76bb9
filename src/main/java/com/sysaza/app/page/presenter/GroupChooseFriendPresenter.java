/*
 * Loads the signed-in user's friend list for a group-selection screen under a loading dialog. An
 * invalid token goes to onTokenInvalid; any other response hands its data to the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.GroupChooseFriendActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;

import java.util.List;

public class GroupChooseFriendPresenter extends BasePresenter {

    private final GroupChooseFriendActivity mView;

    private final FriendModel friendModel;

    public GroupChooseFriendPresenter(GroupChooseFriendActivity mView) {
        this.mView = mView;
        friendModel = new FriendModel();
    }

    /**
     * 查询好友列表
     */
    public void selectFriend() {
        mView.showDialog();
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> result) {
                mView.dismiss();
                // Codes other than TOKEN_INVALID, failures included, reach onGetFriendListSuccess,
                // so the list it gets may be null.
                if (result.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFriendListSuccess(result.getData());
                }
            }
        });
    }
}
