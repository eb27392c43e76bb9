/*
 * Looks up a user by phone number and sends a friend request through FriendModel, passing results
 * to FriendSearchActivity. The search runs without a progress dialog. addFriend shows one and
 * dismisses it as soon as any response arrives, before it checks the code.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SearchFriend;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FriendSearchActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;

import java.util.HashMap;
import java.util.Map;

public class FriendSearchPresenter extends BasePresenter {
    private final FriendModel friendModel;
    private final FriendSearchActivity mView;

    public FriendSearchPresenter(FriendSearchActivity friendSearchActivity) {
        this.mView = friendSearchActivity;
        this.friendModel = new FriendModel();
    }

    /**
     * The phone string is sent unchanged under "phone". Any response code other than
     * TOKEN_INVALID, errors included, passes getData() to onGetSearchFriendSuccess, so the view
     * decides what an empty or failed lookup means.
     */
    public void searchFriendByPhone(String str) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", str);
        this.friendModel.searchFriendByPhone(hashMap, new JsonCallback<BaseData<SearchFriend>>() {
            @Override
            public void onResponse(BaseData<SearchFriend> baseData) {
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    FriendSearchPresenter.this.mView.onTokenInvalid();
                } else {
                    FriendSearchPresenter.this.mView.onGetSearchFriendSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * Sends the target user id under "userId". Success only shows a toast saying the request was
     * sent and is awaiting the other side's approval; no list reload or EventBus event follows.
     */
    public void addFriend(int i) {
        this.mView.showDialog();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", Integer.valueOf(i));
        this.friendModel.addFriend(hashMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                FriendSearchPresenter.this.mView.dismiss();
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        FriendSearchPresenter.this.mView.showToast(baseData);
                    } else {
                        FriendSearchPresenter.this.mView.onTokenInvalid();
                    }
                } else {
                    FriendSearchPresenter.this.mView.showToast("好友添加申请发送成功\n等待对方同意");
                }
            }
        });
    }
}
