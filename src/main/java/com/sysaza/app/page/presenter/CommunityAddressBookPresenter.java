/*
 * Drives the community address book screen: it loads the users listed for a community and sends
 * friend requests, both through FriendModel. Each call opens a loading dialog, dismisses it when
 * the JSON reply arrives, and sends TOKEN_INVALID to the activity's onTokenInvalid before anything
 * else.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.UserSimpleAddressVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityAddressBookActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAddressBookPresenter extends BasePresenter {
    private final CommunityAddressBookActivity mView;

    private final FriendModel friendModel;

    public CommunityAddressBookPresenter(CommunityAddressBookActivity view) {
        this.mView = view;
        friendModel = new FriendModel();
    }

    public void selectCommunityAddressBook(Map<String, String> map) {
        mView.showDialog();
        friendModel.selectCommunityAddressBook(map, new JsonCallback<BaseData<List<UserSimpleAddressVo>>>() {
            @Override
            public void onResponse(BaseData<List<UserSimpleAddressVo>> response) {
                mView.dismiss();
                // Only TOKEN_INVALID is singled out; every other code, success or not, passes the
                // response data straight to the activity with no toast.
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommunityAddressBookSuccess(response.getData());
                }
            }
        });
    }

    public void addFriend(int userId) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        friendModel.addFriend(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        // Success only confirms that the request was sent; the toast tells the
                        // user the other side still has to accept, and nothing in the view
                        // changes.
                        mView.showToast("好友添加申请发送成功\n等待对方同意");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }
}
