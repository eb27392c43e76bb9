/*
 * Fetches the friend list for the friend picker and passes it to the activity. The loading dialog
 * is shown before the request and dismissed on any reply. A token-invalid code goes to the token
 * handler, and every other code delivers the reply data as the list.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;

import java.util.List;

/**
 * 选择好友 的 presenter
 */
public class ChooseFriendPresenter extends BasePresenter {

    private final ChooseFriendActivity mView;
    private final FriendModel friendModel;

    public ChooseFriendPresenter(ChooseFriendActivity mView) {
        this.mView = mView;
        this.friendModel = new FriendModel();
    }

    /**
     * Takes no parameters, so nothing from the view narrows which friends are returned.
     */
    public void selectFriend() {
        mView.showDialog();
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFriendListSuccess(baseData.getData());
                }
            }
        });
    }

}
