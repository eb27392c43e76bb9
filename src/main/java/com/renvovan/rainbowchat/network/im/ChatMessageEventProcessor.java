/*
 * Static handlers for group-related server messages: each parses the raw string with
 * GMessageHelper and, for a group known locally, writes the message or a system notice through
 * GChatDataHelper. MT45 and MT47–MT50 find the group the same way: a world-chat id maps to the
 * built-in default entity, any other id is looked up in the app-wide GroupsProvider. Messages for
 * groups that cannot be found are only logged and dropped. Some handlers also change local group
 * state: MT46 adds the group, MT48 and MT49 remove it, MT50 broadcasts an avatar-cache reset, and
 * MT51 renames it. The class keeps no state of its own.
 */
package com.renvovan.rainbowchat.network.im;

import android.content.Context;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import com.renvovan.rainbowchat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import com.renvovan.rainbowchat.im.dto.MsgBody4Group;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;

/**
 * IM数据处理中心。
 * <p>
 * 收到服务器的消息后进行解析、决策。
 */
public class ChatMessageEventProcessor
{
    private final static String TAG = "ChatMessageEventProcessor";

    /**
     * 处理收到的服务端转发给B的群聊消息（MT45）。
     *
     * @param context
     * @param pMsg
     */
    public static void processMT45_OF_GROUP$CHAT$MSG_SERVER$TO$B(Context context, String pMsg)
    {
        // The log line parses pMsg on its own, so the same string is parsed twice; only the second
        // result is used.
        Log.d(TAG, GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(pMsg).toString());
        MsgBody4Group msgBody4Group = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(pMsg);

        GroupEntity ge = null;
        // getT() supplies the target group id that decides where the message belongs.
        String g_id = msgBody4Group.getT();
        // World-chat messages resolve to a static default entity without a provider lookup, so
        // they are accepted even when the provider holds no such group.
        if (GroupEntity.isWorldChat(g_id))
        {
            ge = GroupsProvider.getDefaultWordChatEntity();
        }
        else
        {
            ge = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g_id);
        }

        // A null here means the id is neither world chat nor in the local group list; the message
        // is then neither saved nor shown.
        if (ge != null)
        {
            // 通知到UI上并保存到本地数据库
            GChatDataHelper.addChatMessageData_incoming(context, ge.getG_id(), ge.getG_name(), msgBody4Group, 0, true, true);
        }
        else
        {
            Log.w(TAG, "来自userid=" + msgBody4Group.getF() + "的群聊消息虽收到，但目标群" + g_id + "并不在我的群列表里，本条群消息将被忽略！！");
        }
    }

    /**
     * 处理收到的服务端通知给B的消息（MT46_OF_GROUP$SYSCMD_MYSELF$BE$INVITE_FROM$SERVER）。
     *
     * @param context
     * @param message
     */
    public static void processMT46_OF_GROUP$SYSCMD_MYSELF$BE$INVITE_FROM$SERVER(Context context, String message)
    {
        // A null result means the invitation body could not be parsed, and nothing is cached or
        // shown.
        CMDBody4MyselfBeInvitedGroupResponse ge = GMessageHelper.parseResponse4GroupSysCMD4MyselfBeInvited(message);
        Log.d(TAG, ge != null ? ge.toString() : null);
        // The invited group is put into the provider cache before the notification and system line
        // are added. The system line wraps the inviter-side nickname in quotes; for a nickname X
        // the text is "X" followed by 邀请您加入了群聊.
        if (ge != null)
        {
            // 重要：把此群缓存下来
            MyApplication.getInstance().getIMClientManager().getGroupsProvider().putGroup(ge);

            // 显示系统通知栏中的通知
            NotificationPromptHelper.showMyselfBeInvitedGroupNotivication(context, ge.getG_name(), ge.getG_id());

            //接受系统邀请后插入一条提示消息
            String info = "\"" + ge.getInitveBeNickName() + "\"" + "邀请您加入了群聊";
            // Unlike the other handlers, this one takes the group id and name straight from the
            // parsed invitation body, not from a provider lookup.
            GChatDataHelper.addSystemInfoData(context, ge.getG_id(), ge.getG_name(), info, 0, true, true);
        }
        else
        {
            Log.w(TAG, "来自gid=null的加群成功后通知，但ge==null，本条通知将被忽略！！");
        }
    }

    /**
     * 处理收到的服务端通知给B的消息（MT47_OF_GROUP$SYSCMD_COMMON$INFO_FROM$SERVER）。
     *
     * @param context
     * @param thought
     * @param message
     */
    public static void processMT47_OF_GROUP$SYSCMD_COMMON$INFO_FROM$SERVER(Context context, String thought, String message)
    {
        // MT47 bodies are parsed with the same parser as MT45 chat messages; the thought parameter
        // appears only in the warning log.
        MsgBody4Group ge = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(message);
        Log.d(TAG, ge != null ? ge.toString() : null);


        GroupEntity gEntity = null;
        String g_id = ge.getT();
        // Group resolution matches MT45: world chat gets the default entity, any other id goes
        // through getGroupInfoByGid.
        if (GroupEntity.isWorldChat(g_id))
        {
            gEntity = GroupsProvider.getDefaultWordChatEntity();
        }
        else
        {
            gEntity = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g_id);
        }

        // * 通知到UI上并保存到本地SQLite数据库中（缓存供聊天界面显示用）
        if (gEntity != null)
            GChatDataHelper.addChatMessageData_incoming(context, gEntity.getG_id(), gEntity.getG_name(), ge, 0, true, true);
        else
            Log.w(TAG, "来自userid=" + thought + "的群聊系统MT47指令/通知虽收到，但目标群" + g_id + "并不在我的群列表里，本条群消息将被忽略！！");
    }

    /**
     * 处理收到的服务端通知给B的消息（MT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER）。
     * <p>
     * <b>说明：</b>保存并显示通知后，把该群从本地群列表中移除。
     *
     * @param context
     * @param thought
     * @param message
     */
    public static void processMT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER(Context context, String thought, String message)
    {
        // MT48 resolves the group like MT45, stores the notice, then drops the group from the
        // local list.
        MsgBody4Group ge = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(message);
        Log.d(TAG, ge != null ? ge.toString() : null);

        GroupEntity gEntity = null;
        String g_id = ge.getT();
        // For a world-chat id, remove is still called afterwards, with the default entity's id.
        if (GroupEntity.isWorldChat(g_id))
        {
            gEntity = GroupsProvider.getDefaultWordChatEntity();
        }
        else
        {
            gEntity = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g_id);
        }


        if (gEntity != null)
        {
            // The notice is saved before the removal; afterwards, MT45 messages for this gid find
            // no entity and are dropped.
            GChatDataHelper.addChatMessageData_incoming(context, gEntity.getG_id(), gEntity.getG_name(), ge, 0, true, true);
            // 把本群从本地群列表中移除
            MyApplication.getInstance().getIMClientManager().getGroupsProvider().remove(gEntity.getG_id());
        }
        else
        {
            Log.w(TAG, "来自userid=" + thought + "的群聊系统MT48指令/通知虽收到，但目标群" + g_id + "并不在我的群列表里，本条群消息将被忽略！！");
        }

    }

    /**
     * 处理收到的服务端通知给B的消息（MT49_OF_GROUP$SYSCMD_YOU$BE$KICKOUT_FROM$SERVER）。
     * <p>
     * <b>说明：</b>保存并显示通知后，把该群从本地群列表中移除。
     *
     * @param context
     * @param thought
     * @param message
     */
    public static void processMT49_OF_GROUP$SYSCMD_YOU$BE$KICKOUT_FROM$SERVER(Context context, String thought, String message)
    {
        // MT49 runs the same flow as MT48: resolve the group, store the notice, remove the group
        // locally.
        MsgBody4Group ge = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(message);
        Log.d(TAG, ge != null ? ge.toString() : null);

        GroupEntity gEntity = null;
        String g_id = ge.getT();
        if (GroupEntity.isWorldChat(g_id))
        {
            gEntity = GroupsProvider.getDefaultWordChatEntity();
        }
        else
        {
            gEntity = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g_id);
        }


        if (gEntity != null)
        {
            // Stored first, then removed, so the kick notice is still written under the group's
            // name.
            GChatDataHelper.addChatMessageData_incoming(context, gEntity.getG_id(), gEntity.getG_name(), ge, 0, true, true);
            // 把本群从本地群列表中移除
            MyApplication.getInstance().getIMClientManager().getGroupsProvider().remove(gEntity.getG_id());
        }
        else
        {
            Log.w(TAG, "来自userid=" + thought + "的群聊系统MT49指令/通知虽收到，但目标群" + g_id + "并不在我的群列表里，本条群消息将被忽略！！");
        }
    }

    /**
     * 处理收到的服务端通知给B的消息（MT50_OF_GROUP$SYSCMD_SOMEONEB$REMOVED_FROM$SERVER）。
     * <p>
     * <b>说明：</b>保存并显示通知后，通知该群的群头像缓存失效。
     *
     * @param context
     * @param thought
     * @param message
     */
    public static void processMT50_OF_GROUP$SYSCMD_SOMEONEB$REMOVED_FROM$SERVER(Context context, String thought, String message)
    {
        // MT50 keeps the group in the list and only invalidates its avatar after storing the
        // notice.
        MsgBody4Group ge = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(message);
        Log.d(TAG, ge != null ? ge.toString() : null);


        GroupEntity gEntity = null;
        String g_id = ge.getT();
        if (GroupEntity.isWorldChat(g_id))
        {
            gEntity = GroupsProvider.getDefaultWordChatEntity();
        }
        else
        {
            gEntity = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g_id);
        }


        if (gEntity != null)
        {
            // * 存到本地并通知到界面上去
            GChatDataHelper.addChatMessageData_incoming(context, gEntity.getG_id(), gEntity.getG_name(), ge, 0, true, true);

            // * 通知目标群当前群头像失效了，应该自行重新拉取了
            BroadcastToolKits.resetGroupAvatarCache_SEND(context, gEntity.getG_id());
        }
        else
        {
            Log.w(TAG, "来自userid=" + thought + "的群聊系统MT50指令/通知虽收到，但目标群" + g_id + "并不在我的群列表里，本条群消息将被忽略！！");
        }
    }

    /**
     * 处理收到的服务端通知给B的消息（MT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER）。
     * <p>
     * <b>说明：</b>本消息说明群名称已被更改，需要更新本地缓存中的群名，并插入一条系统通知。
     *
     * @param context
     * @param message
     */
    public static void processMT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER(Context context, String message)
    {
        // 解析 MT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER 指令时携带的消息内容
        CMDBody4GroupNameChangedNotification ge = GMessageHelper.parseResponse4GroupSysCMD4GroupNameChanged(message);
        // MT51 uses its own body type with the group id, new name and notice text.
        Log.d(TAG, ge != null ? ge.toString() : null);
        // 解析出群ID
        String g_id = ge.getGid();
        // 找到此群的信息
        GroupEntity localGroupsList = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(g_id);

        if (localGroupsList != null)
        {
            // The cached name changes only when the new name is not empty; otherwise the old name
            // stays and is used in the system line below.
            if (!CommonUtils.isStringEmpty(ge.getNnewGroupName(), true))
                localGroupsList.setG_name(ge.getNnewGroupName());
            // * 存到本地并通知到界面上去
            // 取出通知内容
            String aPostContent = ge.getNotificationContent();
            // The notice text comes from the server body unchanged, and the line is stored under
            // the name read after any rename above.
            GChatDataHelper.addSystemInfoData(context, localGroupsList.getG_id(), localGroupsList.getG_name(), aPostContent, 0, true, true);
        }
        else
        {
            // An unknown gid leaves local state untouched, and the notice is lost.
            Log.w(TAG, "来自gid=" + g_id + "的群名被改通知，但ge==null，本条通知将被忽略！！");
        }
    }
}
