/*
 * Records temporary-chat messages in the client's message and alarm providers. An incoming message
 * is turned into a Message, stored, optionally announced by sound, and counted as unread with an
 * optional notification when its sender's chat is not in front. An outgoing message is only
 * stored.
 */
package com.renvovan.rainbowchat.logic.chat_guest.utils;

import android.content.Context;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

/**
 * 聊天消息项的内存管理逻辑。
 *
 */
public class TChatDataHelper
{
    /**
     * Kept for logging, though no method in this class uses it.
     */
    @SuppressWarnings("unused")
    private static final String TAG = "TChatDataHelper";


    /**
     * 添加一条聊天消息的局部会话及聊天记录到本地数据库中（接收）。
     *
     * @param context 上下文对象
     * @param chMsgBody 聊天消息本体对象
     * @param timeStamp 消息时间戳，小于等于0时消息使用当前时间
     */
    public static void addChatMessageData_incoming(Context context, MsgBody4Guest chMsgBody, long timeStamp, boolean showNotificationForce, boolean auth) {
        // 1.0在映射表中放入聊天消息
        Message msgEntity = MessageExt.prepareChatMessageData_incoming(chMsgBody.getF(), chMsgBody.getNickName(), chMsgBody.getM(), context, timeStamp <= 0 ? ToolKits.getTimeStamp() : timeStamp, chMsgBody.getTy());
        // 1.1 将数据内存及通知到聊天界面上来
        if (msgEntity != null) {
            // When prepareChatMessageData_incoming returns null nothing is stored, but the sound,
            // notification and alarm steps below still run.
            MyApplication.getInstance().getIMClientManager().getMessagesProvider().putMessage(context, chMsgBody.getF(), msgEntity);
        }

        // 提示用户：声音
        if (auth) {
            // The sound prompt depends only on auth, not on whether this sender's chat is open.
            PromtHelper.messagePromt(context);
        }

        // 当前前台未在与此人临时聊天时，计为未读并按需弹出通知
        int flagNum = 0;
        // flagNum is the unread increment passed to the alarm record: 0 when the front temporary
        // chat is with this sender, 1 otherwise, including when no temporary chat is in front
        // (null UID).
        if (MyApplication.getInstance().getIMClientManager().getCurrentFrontTempChattingUserUID() == null
                || !MyApplication.getInstance().getIMClientManager().getCurrentFrontTempChattingUserUID().equals(chMsgBody.getF())) {
            flagNum = 1;
            // A notification needs both conditions, the sender's chat not in front and
            // showNotificationForce true; otherwise the message is only counted as unread.
            if (showNotificationForce) {
                // 3.1 对通知栏的提示便让（要正在跟此人偶聊不用弹出通知，否则会影响用户）
                NotificationPromptHelper.showATempChatMsgNotivication(context, chMsgBody.getTy(), chMsgBody.getM(), chMsgBody.getF(), chMsgBody.getNickName(), chMsgBody.getUserAvatarFileName());
            }
        }

        // 3.2 局部更新、聊天时间显示、未读数等UI特效的数据基础存入本地数据库
        MyApplication.getInstance().getIMClientManager().getAlarmsProvider().addATempChatMsgAlarm(context, chMsgBody.getTy(), chMsgBody.getF(), chMsgBody.getNickName(), chMsgBody.getUserAvatarFileName(), chMsgBody.getM(), timeStamp, flagNum);
    }

    /**
     * 添加一条要发送的聊天消息的局部会话及聊天记录到本地数据库中（发送）。
     *
     * @param context 上下文对象
     * @param message 临时会话聊天消息本体对象
     * @return 发送出的消息Entity（正常不应该为null）
     */
    public static Message addChatMessageData_outgoing(Context context, String friend_uid, Message message) {
        // 1.0将消息显示到界面上去
        MyApplication.getInstance().getIMClientManager().getMessagesProvider().putMessage(context, friend_uid, message);

        // Returns the same instance it was given, after storing it under friend_uid.
        return message;
    }


}
