/*
 * Sends a friend request for a given user id from the activity. A dialog shows during the call,
 * and the response code leads to a sent toast, the invalid-token handler or the server's message.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;

import java.util.HashMap;
import java.util.Map;

public class PersonalHomePagePresenter extends BasePresenter {

    private final FriendModel friendModel;

    private final PersonalHomePageActivity mView;

    public PersonalHomePagePresenter(PersonalHomePageActivity activity) {
        mView = activity;
        friendModel = new FriendModel();
    }

    public void addFriend(int userId) {
        mView.showDialog();

        // A success code only means the request was sent; the toast tells the user the other side
        // still has to accept.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        friendModel.addFriend(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                // Dismissing before the switch ends the loading state for all three outcomes.
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("好友添加申请发送成功\n等待对方同意");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
