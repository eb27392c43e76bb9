package com.renvovan.rainbowchat.logic.chat_group.utils;

import android.content.Context;

import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.im.dto.MsgBody4Group;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;

/**
 * 群聊消息数据辅助工具类：把收到或发出的群聊消息放入缓存，并按需处理提示音、通知栏提示和消息提醒。
 */
public class GChatDataHelper {

    /**
     * 自己设置为本群群主后，显示本地系统事件消息。
     *
     * @see #addSystemInfoData(Context, String, String, String, long, boolean, boolean)
     */
    public static void addSystenInfo_transferSucessForLocalUser(Context _context, String receiverNickNameForLocal, String roomID, String roomName) {
        // A null nickname skips the system message entirely rather than showing a blank name.
        if (receiverNickNameForLocal != null)
            addSystemInfoData(_context, roomID, roomName, "你已将群主权限转让给\"" + receiverNickNameForLocal + "\"", 0, false, false);
    }

    /**
     * 自己将其它人移出本群成功后，显示本地系统事件消息。
     *
     * @see #addSystemInfoData(Context, String, String, String, long, boolean, boolean)
     */
    public static void addSystenInfo_removeMembersSucessForLocalUser(Context _context, ArrayList<GroupMemberEntity> removedMembers, String roomID, String roomName) {
        // An empty list adds no message. The list itself must not be null.
        int beRmovedUsersCount = removedMembers.size();

        if (beRmovedUsersCount > 0) {
            // With several members only the first nickname is shown plus the total, e.g. 3 removed
            // gives "\"A 等\" 3人".
            String showNicks = beRmovedUsersCount > 1 ? ("\"" + removedMembers.get(0).getNickname() + " 等\" " + beRmovedUsersCount + "人")
                    : ("\"" + removedMembers.get(0).getNickname() + "\"");

            addSystemInfoData(_context, roomID, roomName, "你将" + showNicks + "移出了本群", 0, false, false);
        }
    }

    /**
     * 自己邀请其它人加入本群成功后，显示本地系统事件消息。
     *
     * @see #addSystemInfoData(Context, String, String, String, long, boolean, boolean)
     */
    public static void addSystenInfo_inviteMembersSucessForLocalUser(Context _context, ArrayList<GroupMemberEntity> inviteMembers, String roomID, String roomName) {
        int beRmovedUsersCount = inviteMembers.size();

        if (beRmovedUsersCount > 0) {
            // Same wording rule as removal: 2 invited gives "\"A 等\" 2人", 1 invited gives just
            // "\"A\"".
            String showNicks = beRmovedUsersCount > 1 ? ("\"" + inviteMembers.get(0).getNickname() + " 等\"" + " " + beRmovedUsersCount + "人")
                    : ("\"" + inviteMembers.get(0).getNickname() + "\"");
            addSystemInfoData(_context, roomID, roomName, "你邀请" + showNicks + "加入了群聊", 0, false, false);
        }
    }

    /**
     * 群主修改群名后，显示本地系统事件消息。
     *
     * @see #addSystemInfoData(Context, String, String, String, long, boolean, boolean)
     */
    public static void addSystemInfo_groupNameChangedForLocalUser(Context _context, String roomID, String newRoomName) {
        // The new name is also passed as the group name, so any notification or alarm shows the
        // renamed title.
        addSystemInfoData(_context, roomID, newRoomName, "你已将群名修改为\"" + newRoomName + "\"", 0, false, false);
    }

    /**
     * Local system events are routed through the incoming path, so they are cached and raise
     * alarms like received messages. Every caller here passes time 0 to use the current time, with
     * no notification and no tone.
     */
    public static void addSystemInfoData(Context context, String targetGroupId, String groupName, String content, long timeMills, boolean showNMGetMode, boolean playTone) {
        MsgBody4Group bodyGroup = MsgBody4Group.constructGroupSystenMsgBody(targetGroupId, content);
        addChatMessageData_incoming(context, targetGroupId, groupName, bodyGroup, timeMills, showNMGetMode, playTone);
    }

    /**
     * 将一条收到的群聊消息放入内存缓存，同时按需播放提示音、弹出通知栏提示并更新消息提醒。
     *
     * @param context       上下文
     * @param targetGId     消息所属的群id
     * @param groupName     群名称
     * @param inMessage     消息体
     * @param timeMills     消息时间戳，不大于0时使用本地当前时间
     * @param showNMGetMode 为true且当前不在该群聊天界面时，按设置弹出通知栏提示
     * @param playTone      为true代表需要声音提示，否则代表不需要
     */
    public static void addChatMessageData_incoming(Context context, String targetGId, String groupName, MsgBody4Group inMessage, long timeMills, boolean showNMGetMode, boolean playTone) {
        // 消息时间戳不大于0时，使用本地收到消息时的当前时间
        Message entity = MessageExt.prepareChatMessageData_incoming(
                inMessage.getF(),// from
                inMessage.getNickName(),
                inMessage.getM(),// message
                context,
                timeMills <= 0 ? ToolKits.getTimeStamp() : timeMills,
                inMessage.getTy());// type

        // 当前正处于该群的聊天界面时为0，否则为1
        int unreadIncrement;
        // 把消息数据追加到缓存
        if (entity != null) {
            // A null entity is not cached, but tone, notification and alarm handling still run for
            // the message.
            MyApplication.getInstance().getIMClientManager().getGroupsMessagesProvider().putMessage(context, targetGId, entity);
        }

        // 播放新消息提示音
        if (playTone && PreferencesToolkits.isAPPMsgToneOpen(context) && PreferencesToolkits.isGroupMsgToneOpen(context, targetGId)) {
            // The tone needs both the app-wide switch and this group's switch on, in addition to
            // the caller's playTone flag.
            PromtHelper.messagePromt(context);
        }

        // 当前正chat的群是否就是正接收消息的群
        if (MyApplication.getInstance().getIMClientManager().getCurrentFrontGroupChattingGroupID() != null && MyApplication.getInstance().getIMClientManager().getCurrentFrontGroupChattingGroupID().equals(targetGId)) {
            // The group currently open in front gets no unread increment and no notification,
            // though the tone can still play.
            unreadIncrement = 0;// 当前正聊天的窗口就是群消息所在的窗口
        } else {
            unreadIncrement = 1;
            // 不在该群聊天界面时，按需显示状态栏通知
            if (showNMGetMode && PreferencesToolkits.isAPPMsgToneOpen(context) && PreferencesToolkits.isGroupMsgToneOpen(context, targetGId)) {
                // A friend remark is preferred over the sender's group nickname in the
                // notification.
                String __friendNickName = UserUtils.getInstance().getFriendRemark(inMessage.getF(), inMessage.getNickName());// 优先显示备注（如果有的话）
                NotificationPromptHelper.showAGroupChatMsgNotivication(context, GroupEntity.isWorldChat(targetGId), inMessage.getTy(), inMessage.getM(), __friendNickName, targetGId, groupName);
            }
        }

        // 群聊天
        if (GroupEntity.isWorldChat(targetGId))
            MyApplication.getInstance().getIMClientManager().getAlarmsProvider().setBBSMsgAlarm(inMessage, unreadIncrement);
        else
            MyApplication.getInstance().getIMClientManager().getAlarmsProvider().addAGroupChatMsgAlarm(inMessage.getTy(), targetGId, groupName, inMessage.getNickName(), inMessage.getM(), timeMills, unreadIncrement);
    }


    /**
     * Only caches the message under the given session id and returns the same instance unchanged.
     */
    public static Message addChatMessageData_outgoing(Context _context, String toFriendChatSessionId, Message newRecourdMsg) {
        // 添加发送的消息放到内存中保存
        MyApplication.getInstance().getIMClientManager().getGroupsMessagesProvider().putMessage(_context, toFriendChatSessionId, newRecourdMsg);

        return newRecourdMsg;
    }

}
