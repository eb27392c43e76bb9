/*
 * Drives the chat user profile screen by turning view actions into model requests and routing each
 * reply back to the activity. Profile lookups by numeric user id or by chat id share one callback
 * built in the constructor, so both paths hide the loading dialog and deliver the result the same
 * way. Remark edits, friend deletion, reporting and friend requests each build a request map and
 * switch on the reply code. A token-invalid code goes to the view's handler and other non-success
 * codes go to a toast. Successful remark changes and deletions also update shared state through
 * the user cache, the event bus and the IM alarm list.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SearchFriend;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FeedbackModel;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天用户资料 的 presenter
 */
public class ChatUserMainPresenter extends BasePresenter {

    /**
     * The activity that receives every result; the presenter calls its dialog, toast and result
     * methods directly from the response callbacks.
     */
    private final ChatUserMainActivity mView;
    private final FriendModel friendModel;
    private final FeedbackModel feedbackModel;
    private final SystemModel systemModel;
    /**
     * Shared by both selectFriendUserinfo overloads so the two lookup paths handle replies
     * identically; it is created once per presenter, not once per request.
     */
    private final JsonCallback<BaseData<SearchFriend>> callback;

    public ChatUserMainPresenter(ChatUserMainActivity mView) {
        this.mView = mView;
        this.friendModel = new FriendModel();
        this.feedbackModel = new FeedbackModel();
        this.systemModel = new SystemModel();

        this.callback = new JsonCallback<BaseData<SearchFriend>>() {
            @Override
            public void onResponse(BaseData<SearchFriend> baseData) {
                // The dialog is dismissed before the code check, so it closes on every reply,
                // including a token-invalid one.
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than token-invalid, including non-success codes, reaches the
                    // success handler with whatever data the reply carries.
                    mView.onGetFriendUserinfoSuccess(baseData.getData());
                }
            }
        };
    }

    /**
     * Looks up the profile by numeric user id; the reply arrives through the shared callback.
     */
    public void selectFriendUserinfo(int userId) {
        mView.showDialog();
        friendModel.selectFriendUserinfo(userId, callback);
    }

    /**
     * Same as the int overload but keyed by chat id, for callers that only hold the chat identity.
     */
    public void selectFriendUserinfo(String chatId) {
        mView.showDialog();
        friendModel.selectFriendUserinfo(chatId, callback);
    }

    /**
     * userId and remark are final because the anonymous callback reads them after the request
     * returns.
     */
    public void setFriendRemark(final int userId, final String remark) {
        Map<String, Object> map = new HashMap<>();
        // The key "id" carries the friend's user id here, while deleteFriend and addFriend send it
        // under "userId".
        map.put("id", userId);
        map.put("remark", remark);
        friendModel.setFriendRemark(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // The local cache is updated only after the server confirms, so a failed
                        // request leaves the shown remark unchanged; the FRIEND_REMARK_CHANGE
                        // event then lets other screens refresh.
                        UserUtils.getInstance().changeFriendRemark(userId, remark);
                        EventBus.getDefault().post(EventName.FRIEND_REMARK_CHANGE);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

    /**
     * chatId is not sent to the server; it is only used after a successful delete to find and
     * remove that conversation's alarm.
     */
    public void deleteFriend(int userId, final String chatId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        friendModel.deleteFriend(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // Subscribers to FRIEND_DELETE are told before the alarm is removed and
                        // the screen closes.
                        EventBus.getDefault().post(EventName.FRIEND_DELETE);

                        //移除该好友的会话提醒
                        int index = MyApplication.getInstance().getIMClientManager()
                                .getAlarmsProvider()
                                .getAlarmIndex(4, chatId);
                        // The index found by getAlarmIndex is passed straight to removeAlarm, with
                        // the activity as context.
                        MyApplication.getInstance().getIMClientManager()
                                .getAlarmsProvider()
                                .removeAlarm(mView.mActivity, index, true);
                        // The profile screen closes only on success; on failure the user stays on
                        // it and sees a toast or the token handler.
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

    /**
     * Fetches the report categories from the system dictionary under the WARN_TYPE code and hands
     * the list straight to onGetClassifySuccess.
     */
    public void selectReportClassify() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.WARN_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                mView.dismiss();
                mView.onGetClassifySuccess(data.getData());
            }
        });
    }

    /**
     * Sends the chosen category as warnType and the reported user as warnUserId; the dialog stays
     * up until the reply arrives.
     */
    public void reportUser(int userId, int classifyId) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("warnUserId", userId);
        map.put("warnType", classifyId);
        feedbackModel.reportUser(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("举报成功");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

    /**
     * Success only means the request was sent; the toast tells the user the other side must still
     * accept.
     */
    public void addFriend(int userId) {
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        friendModel.addFriend(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("好友添加申请发送成功\n等待对方同意");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

}
