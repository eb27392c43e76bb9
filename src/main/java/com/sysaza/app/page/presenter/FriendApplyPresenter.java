/*
 * Drives the friend-request screen: it loads pending requests and sends agree, disagree and delete
 * actions through FriendModel, reporting results to FriendApplyActivity. Each action puts the
 * request id in a map under "id" and shows the activity's progress dialog. On a SUCCESS code it
 * calls selectFriendApply to reload the list, then posts EventBus events so subscribers can
 * refresh. Error codes other than TOKEN_INVALID become a toast built from the response, and
 * TOKEN_INVALID goes to onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FriendApplyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FriendModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FriendApplyPresenter extends BasePresenter {
    private final FriendModel friendModel;
    private final FriendApplyActivity mView;

    public FriendApplyPresenter(FriendApplyActivity activity) {
        this.mView = activity;
        this.friendModel = new FriendModel();
    }

    /**
     * Fetches the request list. The dialog is dismissed before branching, so every response closes
     * it. Any code other than TOKEN_INVALID, failures included, hands getData() to the view, so
     * the view must cope with whatever a failed response carries.
     */
    public void selectFriendApply() {
        this.mView.showDialog();
        this.friendModel.selectFriendApply(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> baseData) {
                FriendApplyPresenter.this.mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    FriendApplyPresenter.this.mView.onTokenInvalid();
                } else {
                    FriendApplyPresenter.this.mView.onGetFriendApplySuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * Accepts request i. On SUCCESS this callback does not dismiss the dialog. The reload through
     * selectFriendApply calls showDialog again, and its own response dismisses the dialog once the
     * refreshed list arrives.
     */
    public void agreeFriendApply(int i) {
        this.mView.showDialog();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", Integer.valueOf(i));
        this.friendModel.agreeFriendApply(hashMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        FriendApplyPresenter.this.mView.dismiss();
                        FriendApplyPresenter.this.mView.showToast(baseData);
                        return;
                    }
                    FriendApplyPresenter.this.mView.dismiss();
                    FriendApplyPresenter.this.mView.onTokenInvalid();
                    return;
                }
                // The list is reloaded first, then two events reach any EventBus subscriber.
                // Accepting is the only action in this class that also posts REFRESH_FRIEND.
                FriendApplyPresenter.this.selectFriendApply();
                EventBus.getDefault().post(EventName.REFRESH_FRIEND_APPLY_NUMBER);
                EventBus.getDefault().post(EventName.REFRESH_FRIEND);
            }
        });
    }

    /**
     * Same flow as agreeFriendApply, but a successful decline posts only
     * REFRESH_FRIEND_APPLY_NUMBER.
     */
    public void disagreeFriendApply(int i) {
        this.mView.showDialog();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", Integer.valueOf(i));
        this.friendModel.disagreeFriendApply(hashMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        FriendApplyPresenter.this.mView.dismiss();
                        FriendApplyPresenter.this.mView.showToast(baseData);
                        return;
                    }
                    FriendApplyPresenter.this.mView.dismiss();
                    FriendApplyPresenter.this.mView.onTokenInvalid();
                    return;
                }
                FriendApplyPresenter.this.selectFriendApply();
                EventBus.getDefault().post(EventName.REFRESH_FRIEND_APPLY_NUMBER);
            }
        });
    }

    /**
     * Same flow again, except that on SUCCESS it first shows a fixed success toast and then
     * reloads. Neither of the other two actions shows a toast on success.
     */
    public void deleteFriendApply(int i) {
        this.mView.showDialog();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", Integer.valueOf(i));
        this.friendModel.deleteFriendApply(hashMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        FriendApplyPresenter.this.mView.dismiss();
                        FriendApplyPresenter.this.mView.showToast(baseData);
                        return;
                    }
                    FriendApplyPresenter.this.mView.dismiss();
                    FriendApplyPresenter.this.mView.onTokenInvalid();
                    return;
                }
                FriendApplyPresenter.this.mView.showToast("删除成功");
                FriendApplyPresenter.this.selectFriendApply();
                EventBus.getDefault().post(EventName.REFRESH_FRIEND_APPLY_NUMBER);
            }
        });
    }
}
