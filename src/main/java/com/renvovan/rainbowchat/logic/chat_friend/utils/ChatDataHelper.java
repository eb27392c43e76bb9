/*
 * Records chat messages in the local IM caches. An incoming message becomes a Message entity
 * stored under the sender's uid. It is followed by an optional prompt, a notification only when
 * that friend's chat is not in front, an alarm entry, and finally the observer callback. Outgoing
 * messages are stored directly by addChatMessageData_outgoing once MessageHelper reports a
 * successful send.
 */
package com.renvovan.rainbowchat.logic.chat_friend.utils;

import android.content.Context;

import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.MsgBodyRoot;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;

import java.util.Observer;

public class ChatDataHelper
{
	private static final String TAG = ChatDataHelper.class.getSimpleName();

	public static void addChatMessageData_incoming(final Context context, RosterElementEntity coureFriend, final String content, long currentTimstamp, boolean animated, boolean showNotification, Observer obs)
	{
		// 解析消息体
		MsgBodyRoot cmdMsgBody = MsgBodyRoot.parseFromSender(content);
		// The raw content is a serialized MsgBodyRoot. Its payload (getM) and its type (getTy)
		// replace the content and type before the call is delegated to the overload below.
		addChatMessageData_incoming(context, coureFriend, cmdMsgBody.getM(), currentTimstamp, animated, showNotification, cmdMsgBody.getTy(), obs);
	}

	public static void addChatMessageData_incoming(final Context context, RosterElementEntity coureFriend, final String content, long currentTimstamp, boolean animated, boolean showNotification, final int chatMsgType, Observer obs)
	{
		if (coureFriend != null)
		{
			// The entity is built from the friend's uid and nickname plus the decoded content,
			// timestamp and type, then cached under that uid.
			Message cme = MessageExt.prepareChatMessageData_incoming(coureFriend.getUser_uid(), coureFriend.getNickname(), content, context, currentTimstamp, chatMsgType);
			
			/** 将本条消息放入缓存中（“缓存”以消息对象所属的用户uid为key哦！） */
			MyApplication.getInstance().getIMClientManager().getMessagesProvider().putMessage(context, coureFriend.getUser_uid(), cme);
		}

		if(animated)
			PromtHelper.messagePromt(context);

		// 保存预览内容
		String alarmContent = MessageExt.parseMessageContentPreview(context, content, chatMsgType);
		
		//** 当前不在与该好友的聊天界面时，需要增加“有消息提醒信息”
		//** 待提醒的新消息数量增加
		boolean newMsgCome = false;
		// Example: if the front chat uid is "u1" and the message comes from "u2", or no chat is
		// open, newMsgCome becomes true; with showNotification set, a notification is shown under
		// the friend's remark name. A message from "u1" itself raises neither.
		if(MyApplication.getInstance().getIMClientManager().getCurrentFrontChattingUserUID() == null
				|| !MyApplication.getInstance().getIMClientManager().getCurrentFrontChattingUserUID().equals(coureFriend.getUser_uid())) {
			newMsgCome = true;

			if(showNotification) {
				String nickname = UserUtils.getInstance().getFriendRemark(coureFriend.getUser_uid(), coureFriend.getNickname());
				NotificationPromptHelper.showRecievedFriendMessageNotivication(context, coureFriend.getUser_uid(), nickname, alarmContent);
			}
		}
		//** 添加一条消息提醒
		MyApplication.getInstance().getIMClientManager().getAlarmsProvider()
				.addChatMessageAlarm(context, coureFriend.getUser_uid(), coureFriend.getNickname(), coureFriend.getUserAvatarFileName(), alarmContent, newMsgCome?1:0);
		
		// This runs after the cache, prompt, notification and alarm steps. The alarm is added for
		// every message, with a last argument of 1 when newMsgCome is set and 0 otherwise. The
		// observer receives null for both of its arguments.
		if(obs != null)
			obs.update(null, null);
	}


	/**
	 * 聊天消息“缓存队列”增加一条实时聊天消息行（本方法仅供“发出的消息”调用）
	 *
	 * @param context
	 * @param friendUid 好友id号
	 * @param cme 要加本地消息缓存的消息体
	 */
	public static Message addChatMessageData_outgoing(final Context context, String friendUid, Message cme)
	{
		// 将本条消息放入本地缓存区
		MyApplication.getInstance().getIMClientManager().getMessagesProvider().putMessage(context, friendUid, cme);
		// Returns the same instance it cached, so callers can keep using it.
		return cme;
	}
}
