/*
 * Posts and cancels IM status-bar notifications on one channel. Every public method funnels into
 * show, which derives a notification id from a session type and a data id. A new notification for
 * the same session therefore replaces the previous one, and cancelNotification removes it using
 * the same pair. Tapping opens the intent built by IntentFactory, when one is given, and dismisses
 * the notification.
 */
package com.renvovan.rainbowchat.logic.chat_root.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.utils.IntentFactory;

/**
 * IM 部分的状态栏通知：好友/陌生人/群消息、加好友请求及其结果、被邀请入群、音视频请求。
 * 同一会话（提醒类型 + 数据 id）只保留一条通知。
 */
public class NotificationPromptHelper
{
	private static final String CHANNEL_ID = "rainbowchat_im";
	private static final String CHANNEL_NAME = "聊天消息";

	/** 通知所属会话的类型（与首页提醒类型一致） */
	private static final int TYPE_ADD_FRIEND = 1;
	private static final int TYPE_FRIEND_CHAT = 4;
	private static final int TYPE_TEMP_CHAT = 8;
	private static final int TYPE_GROUP_CHAT = 9;
	private static final int TYPE_CALL = 20;

	private static NotificationManager manager(Context context)
	{
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created lazily on API 26 and later, where a notification needs a channel
		// to appear; earlier versions have no channels.
		if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null)
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
		return nm;
	}

	private static int notificationId(int type, String dataId)
	{
		// For example, type 4 with uid 100 hashes the string 4:100, and a null dataId becomes
		// 4:null; the same value also serves as the PendingIntent request code.
		return (type + ":" + dataId).hashCode();
	}

	private static void show(Context context, int type, String dataId, String title, String text, Intent intent)
	{
		NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true);
		if (intent != null)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Using the notification id as the request code gives each session its own
			// PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras when the session
			// notifies again.
			b.setContentIntent(PendingIntent.getActivity(context, notificationId(type, dataId), intent
					, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager(context).notify(notificationId(type, dataId), b.build());
	}

	/** 取消指定会话的通知。 */
	public static void cancelNotification(Context context, int type, String dataId)
	{
		manager(context).cancel(notificationId(type, dataId));
	}

	/** 取消全部通知（注销时）。 */
	public static void cancalAllNotification(Context context)
	{
		manager(context).cancelAll();
	}

	public static void showRecievedFriendMessageNotivication(Context context, String friendUid, String nickname, String content)
	{
		show(context, TYPE_FRIEND_CHAT, friendUid, nickname, content, IntentFactory.createChatIntent(context, friendUid));
	}

	public static void showATempChatMsgNotivication(Context context, int msgType, String msgContent, String uid
			, String nickname, String avatarFileName)
	{
		show(context, TYPE_TEMP_CHAT, uid, nickname, MessageExt.parseMessageContentPreview(context, msgContent, msgType)
				, IntentFactory.createTempChatIntent(context, uid, nickname, avatarFileName));
	}

	public static void showAGroupChatMsgNotivication(Context context, boolean isWorldChat, int msgType, String msgContent
			, String senderNickname, String gid, String gname)
	{
		String preview = MessageExt.parseMessageContentPreview(context, msgContent, msgType);
		// The world channel always uses a fixed title; without a sender nickname, only the content
		// preview is shown.
		show(context, TYPE_GROUP_CHAT, gid, isWorldChat ? "世界频道" : gname
				, senderNickname == null ? preview : senderNickname + ": " + preview
				, IntentFactory.createGroupChatIntent(context, gid, gname));
	}

	public static void showMyselfBeInvitedGroupNotivication(Context context, String gname, String gid)
	{
		// Shares the group chat type and gid, so this notice and message notifications from the
		// same group replace each other.
		show(context, TYPE_GROUP_CHAT, gid, gname, "你已被邀请加入群聊“" + gname + "”"
				, IntentFactory.createGroupChatIntent(context, gid, gname));
	}

	public static void showAddFriendRequestNotivication(Context context, RosterElementEntity requester)
	{
		// No intent is attached, so tapping only dismisses the notification.
		show(context, TYPE_ADD_FRIEND, requester.getUser_uid(), requester.getNickname(), "请求加你为好友", null);
	}

	public static void showAddFriendBeRejectNotivication(Context context, RosterElementEntity rejecter)
	{
		show(context, TYPE_ADD_FRIEND, rejecter.getUser_uid(), rejecter.getNickname(), "拒绝了你的加好友请求", null);
	}

	public static void showAddFriendRequest_RESPONSE$FOR$ERROR_SERVER$TO$ANotivication(Context context, String errorText)
	{
		// A fixed data id of 0 means each server error notice replaces the previous one.
		show(context, TYPE_ADD_FRIEND, "0", "加好友请求", errorText, null);
	}

	public static void showNewFriendAddSucessNotivication(Context context, String nickname, String uid)
	{
		show(context, TYPE_FRIEND_CHAT, uid, nickname, "我们已经是好友了，开始聊天吧！", IntentFactory.createChatIntent(context, uid));
	}

	public static void showVoiceAndVideoRequestNotivication(Context context, String fromUid, String nickname)
	{
		// Video and voice requests share TYPE_CALL and the sender uid, so a newer request from the
		// same user replaces the older notice.
		show(context, TYPE_CALL, fromUid, nickname, "邀请你进行视频聊天", IntentFactory.createVideoCallComeIntent(context, fromUid));
	}

	public static void showRealTimeVoiceRequestNotivication(Context context, String fromUid, String nickname)
	{
		show(context, TYPE_CALL, fromUid, nickname, "邀请你进行语音聊天"
				, IntentFactory.createChatIntent(context, fromUid, true, System.currentTimeMillis()));
	}
}
