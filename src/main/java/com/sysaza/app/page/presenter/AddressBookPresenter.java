/*
 * Serves the address-book fragment. It saves the user's chat-status setting, loads the
 * friend-request count and the friend list, renames and deletes friends, and creates a chat group
 * from chosen friends. Friend data reaches other screens through the UserUtils singleton cache and
 * EventBus events, and both are updated only after the server confirms a change. Group creation
 * runs as a background task that sends the members to the chat server, then stores the new group
 * locally and adds a system message about the invited members.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.AddressBookFragment;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressBookPresenter extends BasePresenter {
    
    private final AddressBookFragment mView;
    private final UserModel userModel;
    private final FriendModel friendModel;
    
    public AddressBookPresenter(AddressBookFragment mView) {
        this.mView = mView;
        userModel = new UserModel();
        friendModel = new FriendModel();
    }
    
    // 保存个人信息
    public void saveUserinfo(int beChatStatus) {
        // The request carries the new chat status together with the other profile fields copied
        // from the cached Userinfo, so those fields are sent with their current cached values.
        mView.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("chatStatus", beChatStatus);
        Userinfo userinfo = UserUtils.getInstance().getUserinfo();
        map.put("systemCityId", userinfo.getSystemCityId());
        map.put("region", userinfo.getRegion());
        map.put("nickName", userinfo.getNickName());
        map.put("sex", userinfo.getSex());
        map.put("avatar", userinfo.getAvatar());
        map.put("signature", userinfo.getSignature());
        userModel.saveUserinfo(map, new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS: {
                        mView.showToast("保存成功");
                        // On success this only shows a toast and posts REFRESH_USERINFO; the
                        // cached Userinfo itself is not changed here.
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        mView.onTokenInvalid();
                        break;
                    }
                    default: {
                        mView.showToast(baseData);
                        break;
                    }
                }
            }
        });
    }
    
    // 获取好友申请总条数
    public void selectFriendApplyCount() {
        friendModel.selectFriendApplyCount(new JsonCallback<BaseData<Integer>>() {
            @Override
            public void onResponse(BaseData<Integer> baseData) {
                // A missing count is reported as 0, so the view never receives null here.
                mView.onGetFriendApplyCountSuccess(baseData.getData() == null ? 0 : baseData.getData());
            }
        });
    }
    
    // 获取好友列表
    public void selectMyFriendList() {
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> baseData) {
                mView.dismiss();
                // Only TOKEN_INVALID is singled out. For any other code the returned data, which
                // may be null, is still cached in UserUtils and passed on. The cache is written
                // before the view is notified.
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                    return;
                }
                UserUtils.getInstance().setFriendList(baseData.getData());
                mView.onGetFriendListSuccess(baseData.getData());
            }
        });
    }
    
    // 修改好友备注
    public void setFriendRemark(int friendId, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", friendId);
        map.put("remark", remark);
        friendModel.setFriendRemark(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS: {
                        // The cached remark changes only after the server accepts the new one.
                        // FRIEND_REMARK_CHANGE is then posted so other screens can refresh. A
                        // failed request leaves the cached remark unchanged.
                        UserUtils.getInstance().changeFriendRemark(friendId, remark);
                        EventBus.getDefault().post(EventName.FRIEND_REMARK_CHANGE);
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        mView.onTokenInvalid();
                        break;
                    }
                    default: {
                        mView.showToast(baseData);
                        break;
                    }
                }
            }
        });
    }
    
    // 删除好友
    public void deleteFriend(int userId, String otherSideRainbowId) {
        // Only the friend's user id is sent to the server. otherSideRainbowId is used only
        // afterwards, to find the local chat alarm for that friend.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        friendModel.deleteFriend(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS: {
                        mView.showToast("删除成功");
                        // The FRIEND_DELETE event is posted first. After that, the alarm entry
                        // found for the friend's chat id is removed from the IM client's alarm
                        // list using the fragment's host activity.
                        EventBus.getDefault().post(EventName.FRIEND_DELETE);
                        
                        // 移除与该好友的本地会话提醒
                        int index = MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getAlarmIndex(4, otherSideRainbowId);
                        MyApplication.getInstance().getIMClientManager().getAlarmsProvider().removeAlarm(mView.mActivity, index, true);
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        mView.onTokenInvalid();
                        break;
                    }
                    default: {
                        mView.showToast(baseData);
                        break;
                    }
                }
            }
        });
    }
    
    // 发起建群
    public void createGroup(List<UserSimpleVo> chooseFriendList) {
        // The dialog is closed in the task's onPostExecuteImpl once the server replies.
        mView.showDialog();
        new SubmitCreateGroupAsyncTask(chooseFriendList).execute();
    }
    
    /**
     * Creates a group on the chat server off the main thread. The local user is read once, when
     * the task is built. The same chosen-friend list is used both for the server request and for
     * the local system message.
     */
    private class SubmitCreateGroupAsyncTask extends DataLoadingAsyncTask<String, Integer, DataFromServer> {
        
        private final RosterElementEntity localUser;
        private final List<UserSimpleVo> chooseFriendList;
        
        public SubmitCreateGroupAsyncTask(List<UserSimpleVo> chooseFriendList) {
            super(mView.mActivity);
            this.localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
            this.chooseFriendList = chooseFriendList;
        }
        
        @Override
        protected DataFromServer doInBackground(String... params) {
            // The server receives the member list with the local user first, followed by each
            // chosen friend in order.
            return HttpRestHelper.submitCreateGroupToServer(localUser.getUser_uid(),
                    localUser.getNickname(),
                    constructMembersForCreateGroup(chooseFriendList, true));
        }
        
        @Override
        protected void onPostExecuteImpl(Object result) {
            mView.dismiss();
            // A null result ends with only the dialog dismissed. A reply that cannot be parsed
            // into a GroupEntity shows a confirm dialog telling the user that creating the group
            // failed.
            if (result != null) {
                GroupEntity ge = HttpRestHelper.parseCreateGroupFromServer((String) result);
                if (ge != null) {
                    // The new group is stored in the local groups provider before the system
                    // message is added. That message lists only the invited friends: with two
                    // chosen friends, the server gets three members but the message names two.
                    MyApplication.getInstance().getIMClientManager().getGroupsProvider().putGroup(ge);
                    GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(mView.mActivity,
                            constructMembersForCreateGroup(chooseFriendList, false),
                            ge.getG_id(),
                            ge.getG_name());
                    mView.showToast("创建成功！");
                } else {
                    OperateConfirmDialog.build(
                            mView.mActivity,
                            0,
                            "建群失败，请稍后再试！",
                            null,
                            null,
                            "知道了",
                            null);
                }
            }
        }
        
        /**
         * Copies each chosen friend's nickname, getRainbowId value and avatar into a
         * GroupMemberEntity, keeping the list order. When isHasLocalUser is true, the local user
         * is added first, built the same way from the RosterElementEntity fields. An empty friend
         * list yields either just the local user or an empty list.
         */
        private ArrayList<GroupMemberEntity> constructMembersForCreateGroup(List<UserSimpleVo> chooseFriendList, boolean isHasLocalUser) {
            ArrayList<GroupMemberEntity> members = new ArrayList<>();
            if (isHasLocalUser) {
                GroupMemberEntity localEnity = new GroupMemberEntity();
                localEnity.setNickname(localUser.getNickname());
                localEnity.setUser_uid(localUser.getUser_uid());
                localEnity.setUserAvatarFileName(localUser.getUserAvatarFileName());
                members.add(localEnity);
            }
            for (int i = 0; i < chooseFriendList.size(); i++) {
                GroupMemberEntity fge = new GroupMemberEntity();
                fge.setNickname(chooseFriendList.get(i).getNickName());
                fge.setUser_uid(chooseFriendList.get(i).getRainbowId());
                fge.setUserAvatarFileName(chooseFriendList.get(i).getAvatar());
                members.add(fge);
            }
            return members;
        }
    }
    
}
