/*
 * Keeps the home "messages" list: one AlarmDto per conversation or notice, held in an observable
 * list and mirrored into AlarmsHistoryTable. The world channel's entry lives only in bbsAlarmData.
 * Every add goes through put(), which finds an entry by type and data id, pulls it out, updates
 * text, time and unread count, saves it and reinserts it at the head of its section. Pinned
 * entries therefore stay ahead of unpinned ones, and the most recently touched entry leads each
 * section. getAlarmsData reloads from the table whenever the logged-in uid changes.
 */
package com.renvovan.rainbowchat.logic.alarm;

import android.content.Context;
import android.util.Log;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.MsgBody4Group;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.sqlite.AlarmsHistoryTable;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.epc.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 首页“消息”列表（最近会话提醒）的数据模型：内存中的列表（可被观察），并持久化到
 * {@link AlarmsHistoryTable}（世界频道的提醒只在内存中）。
 * <p>
 * 列表顺序：置顶的在前，其余的在后，各自按时间从新到旧。
 */
public class AlarmsProvider
{
	private static final String TAG = AlarmsProvider.class.getSimpleName();

	/** 提醒类型：加好友请求（所有请求合并为一条） */
	public static final int ALARM_TYPE_ADD_FRIEND_REQ = 1;
	/** 提醒类型：加好友被拒绝 */
	public static final int ALARM_TYPE_ADD_FRIEND_BE_REJECT = 2;
	/** 提醒类型：好友聊天 */
	public static final int ALARM_TYPE_FRIEND_CHAT = 4;
	/** 提醒类型：临时聊天（陌生人） */
	public static final int ALARM_TYPE_TEMP_CHAT = 8;
	/** 提醒类型：群聊 */
	public static final int ALARM_TYPE_GROUP_CHAT = 9;

	/** 合并的加好友请求提醒固定使用的数据 id */
	private static final String ADD_FRIEND_REQ_DATA_ID = "add_friend_req";

	/**
	 * Methods read it through getAlarmsData(), so a reload for a new user happens first, and then
	 * write to it directly.
	 */
	private final ArrayListObservable<AlarmDto> alarmsData = new ArrayListObservable<AlarmDto>();
	/** 世界频道的提醒（只在内存中） */
	private final AlarmDto bbsAlarmData = new AlarmDto();
	/** alarmsData 是为哪个本地用户从数据库载入的 */
	private String loadedForUid = null;

	public AlarmsProvider()
	{
		// Preset to the group type with id "-1", the same value as GroupEntity.WORLD_CHAT_GID, so
		// it can be handled like a group alarm.
		bbsAlarmData.setAlarmType(ALARM_TYPE_GROUP_CHAT);
		bbsAlarmData.setDataId("-1");
	}

	/** 最近会话提醒列表（当前登录用户的，首次取时从数据库载入）。 */
	public ArrayListObservable<AlarmDto> getAlarmsData()
	{
		RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		String uid = local == null ? null : local.getUser_uid();
		// No reload happens while nobody is logged in or when the same user asks again. After a
		// switch of user, the list is replaced with that user's rows.
		if (uid != null && !uid.equals(loadedForUid))
		{
			loadedForUid = uid;
			AlarmsHistoryTable table = AlarmsHistoryTable.getInstance(MyApplication.getInstance());
			ArrayList<AlarmDto> list = new ArrayList<AlarmDto>();
			try
			{
				ArrayList<AlarmDto> top = table.findHistory(AlarmsHistoryTable.FindHistotyType.OnlyAlwaysTopRecords);
				ArrayList<AlarmDto> others = table.findHistory(AlarmsHistoryTable.FindHistotyType.OnlyNotAlwaysTopRecords);
				// Each query result is reversed before joining, and pinned rows come first,
				// matching the order that insertPosition keeps.
				Collections.reverse(top);
				Collections.reverse(others);
				list.addAll(top);
				list.addAll(others);
			}
			catch (Exception e)
			{
				// On a read failure the list is replaced by an empty one. Because loadedForUid is
				// already set, the load is not retried for this user.
				Log.w(TAG, e);
			}
			alarmsData.putDataList(list, true);
		}
		return alarmsData;
	}

	/** 世界频道的提醒。 */
	public AlarmDto getBBSAlarmData()
	{
		return bbsAlarmData;
	}

	/** @return 指定提醒在列表中的索引，没有时 -1；dataId 为 null 时取该类型的第一条 */
	public int getAlarmIndex(int alarmType, String dataId)
	{
		ArrayList<AlarmDto> list = getAlarmsData().getDataList();
		// Linear scan where the first match wins; e.g. getAlarmIndex(ALARM_TYPE_GROUP_CHAT, null)
		// returns the first group alarm of any id.
		for (int i = 0; i < list.size(); i++)
		{
			AlarmDto a = list.get(i);
			if (a.getAlarmType() == alarmType && (dataId == null || dataId.equals(a.getDataId())))
				return i;
		}
		return -1;
	}

	public AlarmDto getAlarmDto(int alarmType, String dataId)
	{
		int i = getAlarmIndex(alarmType, dataId);
		return i == -1 ? null : getAlarmsData().getDataList().get(i);
	}

	/** 删除一条提醒（同时删除数据库中的记录、取消其通知）。 */
	public void removeAlarm(Context context, int index, boolean notifyObservers)
	{
		removeAlarm(context, index, notifyObservers, true, true);
	}

	/**
	 * 删除一条提醒。
	 *
	 * @param index 索引，无效时什么也不做
	 * @param notifyObservers 是否通知列表的观察者
	 * @param deleteFromDB 是否同时删除数据库中的记录
	 * @param cancelNotification 是否同时取消此会话的状态栏通知
	 */
	public void removeAlarm(Context context, int index, boolean notifyObservers, boolean deleteFromDB, boolean cancelNotification)
	{
		ArrayList<AlarmDto> list = getAlarmsData().getDataList();
		// Out-of-range indexes, including -1 from a failed getAlarmIndex, are ignored, so
		// removeGroupChatMessageAlarm does nothing for an unknown group.
		if (index < 0 || index >= list.size())
			return;
		AlarmDto a = alarmsData.remove(index, notifyObservers);
		if (a == null)
			return;
		// deleteHistory and cancelNotification receive the type and data id, the same pair that
		// identifies the entry in memory.
		if (deleteFromDB)
			AlarmsHistoryTable.getInstance(MyApplication.getInstance()).deleteHistory(a.getAlarmType(), a.getDataId());
		// Skipped when context is null, even if cancelling was asked for.
		if (cancelNotification && context != null)
			NotificationPromptHelper.cancelNotification(context, a.getAlarmType(), a.getDataId());
	}

	/** 删除指定群的提醒。 */
	public void removeGroupChatMessageAlarm(String gid)
	{
		removeAlarm(MyApplication.getInstance(), getAlarmIndex(ALARM_TYPE_GROUP_CHAT, gid), true);
	}

	/** 把指定提醒的未读数设为 flagNum。 */
	public void resetFlagNum(int alarmType, String dataId, int flagNum, boolean notifyObservers)
	{
		AlarmDto a = getAlarmDto(alarmType, dataId);
		if (a == null)
			return;
		// The change is saved but the entry keeps its place. Notifying is up to the caller here,
		// unlike accumulateFlagNum, which always notifies.
		a.setFlagNum(String.valueOf(flagNum));
		AlarmsHistoryTable.getInstance(MyApplication.getInstance()).updateHistory(a);
		if (notifyObservers)
			notifyChanged();
	}

	/** 把指定提醒（dataId 为 null 时为该类型的第一条）的未读数加上 delta（不小于 0）。 */
	public void accumulateFlagNum(int alarmType, String dataId, int delta)
	{
		AlarmDto a = getAlarmDto(alarmType, dataId);
		if (a == null)
			return;
		// The stored count plus delta, floored at 0; e.g. "2" with delta -5 becomes "0", and "2"
		// with delta 3 becomes "5".
		a.setFlagNum(String.valueOf(Math.max(0, CommonUtils.getIntValue(a.getFlagNum(), 0) + delta)));
		AlarmsHistoryTable.getInstance(MyApplication.getInstance()).updateHistory(a);
		notifyChanged();
	}

	/** 好友聊天提醒的未读数。 */
	public int getChatMessageFlagNum(String uid)
	{
		AlarmDto a = getAlarmDto(ALARM_TYPE_FRIEND_CHAT, uid);
		return a == null ? 0 : CommonUtils.getIntValue(a.getFlagNum(), 0);
	}

	public boolean isGroupChatMessageAlwaysTop(String gid)
	{
		AlarmDto a = getAlarmDto(ALARM_TYPE_GROUP_CHAT, gid);
		return a != null && a.isAlwaysTop();
	}

	/** 设置提醒是否置顶（保存到数据库并重新排到相应位置）。 */
	public void setAlwaysTop(Context context, boolean alwaysTop, AlarmDto alarm)
	{
		if (alarm == null)
			return;
		// The flag is saved first, then the entry is moved. It is removed without notifying and
		// reinserted at the front of the pinned section, or at the first unpinned slot, with one
		// notification.
		alarm.setAlwaysTop(alwaysTop);
		AlarmsHistoryTable.getInstance(MyApplication.getInstance()).updateAlwaysTop(alarm);
		int i = getAlarmsData().getDataList().indexOf(alarm);
		if (i != -1)
			alarmsData.remove(i, false);
		alarmsData.add(insertPosition(alarm), alarm, true);
	}

	// ------------------------------------------------------------------ 添加各类提醒

	/** 收到好友聊天消息时添加（或更新）好友聊天提醒。 */
	public void addChatMessageAlarm(Context context, String uid, String nickname, String avatarFileName
			, String alarmContent, int flagNumIncrement)
	{
		// Uses the current time, not the message time, so the entry moves to the head of its
		// section; extraString1 receives the avatar file name.
		put(ALARM_TYPE_FRIEND_CHAT, uid, nickname, alarmContent, System.currentTimeMillis()
				, flagNumIncrement, true, avatarFileName);
	}

	/** 成功加为好友后添加一条好友聊天提醒。 */
	public void addChatMsgAlarmForAddSuccess(Context context, String uid, String nickname, String avatarFileName)
	{
		put(ALARM_TYPE_FRIEND_CHAT, uid, nickname, "我们已经是好友了，开始聊天吧！", System.currentTimeMillis()
				, 1, true, avatarFileName);
	}

	/** 收到临时聊天消息时添加（或更新）临时聊天提醒。 */
	public void addATempChatMsgAlarm(Context context, int msgType, String uid, String nickname, String avatarFileName
			, String msgContent, long time, int flagNumIncrement)
	{
		// Stores a preview built from the raw message and its type, not the raw text.
		put(ALARM_TYPE_TEMP_CHAT, uid, nickname, MessageExt.parseMessageContentPreview(context, msgContent, msgType)
				, time, flagNumIncrement, true, avatarFileName);
	}

	/** 收到群聊消息时添加（或更新）群聊提醒；内容为“发送者昵称: 消息预览”。 */
	public void addAGroupChatMsgAlarm(int msgType, String gid, String gname, String senderNickname
			, String msgContent, long time, int flagNumIncrement)
	{
		String preview = MessageExt.parseMessageContentPreview(MyApplication.getInstance(), msgContent, msgType);
		// Without a sender nickname the preview stands alone; e.g. sender "Ann" gives "Ann: "
		// followed by the preview. The null extraString1 keeps whatever was stored.
		put(ALARM_TYPE_GROUP_CHAT, gid, gname, senderNickname == null ? preview : senderNickname + ": " + preview
				, time, flagNumIncrement, true, null);
	}

	/** 收到世界频道消息时更新它的提醒（只在内存中）。 */
	public void setBBSMsgAlarm(MsgBody4Group msg, int flagNumIncrement)
	{
		// Changes only bbsAlarmData: nothing is written to the table and no observer is notified.
		String preview = MessageExt.parseMessageContentPreview(MyApplication.getInstance(), msg.getM(), msg.getTy());
		bbsAlarmData.setAlarmContent(msg.getNickName() == null ? preview : msg.getNickName() + ": " + preview);
		bbsAlarmData.setDate(System.currentTimeMillis());
		// The unread count grows with no floor; e.g. "4" plus 2 gives "6".
		bbsAlarmData.setFlagNum(String.valueOf(CommonUtils.getIntValue(bbsAlarmData.getFlagNum(), 0) + flagNumIncrement));
	}

	/** 加好友请求被拒绝的提醒。 */
	public void addAddFriendBeRejectAlarm(String uid, String nickname)
	{
		// Keyed by the rejecting user's uid, so a second rejection from the same user updates that
		// entry and adds one to its count.
		put(ALARM_TYPE_ADD_FRIEND_BE_REJECT, uid, nickname, "拒绝了你的加好友请求", System.currentTimeMillis()
				, 1, true, null);
	}

	/**
	 * 加好友请求的提醒（所有请求合并为一条）。
	 *
	 * @param uid 最近一个请求者的 uid
	 * @param nickname 最近一个请求者的昵称
	 * @param time 请求时间（毫秒）
	 * @param flagNum 请求数
	 * @param notifyObservers 是否通知观察者
	 * @param accumulate true 表示未读数加上 flagNum（实时收到的请求），false 表示未读数设为 flagNum（离线请求总数）
	 */
	public void addAddFriendReqMergeAlarm(String uid, String nickname, long time, int flagNum
			, boolean notifyObservers, boolean accumulate)
	{
		AlarmDto a = getAlarmDto(ALARM_TYPE_ADD_FRIEND_REQ, ADD_FRIEND_REQ_DATA_ID);
		// Zeroing first turns put's addition into an assignment; e.g. a stored "3" with flagNum 5
		// gives 5 when accumulate is false and 8 when it is true.
		if (a != null && !accumulate)
			a.setFlagNum("0");
		// The fixed data id merges all requests into one entry. Title and content name the latest
		// requester, and extraString1 holds that requester's uid.
		put(ALARM_TYPE_ADD_FRIEND_REQ, ADD_FRIEND_REQ_DATA_ID, nickname, nickname + " 请求加你为好友"
				, time, flagNum, notifyObservers, uid);
	}

	/** 加好友请求提醒的未读数清零。 */
	public void resetAddFriendReqAlarmFlagNum()
	{
		resetFlagNum(ALARM_TYPE_ADD_FRIEND_REQ, ADD_FRIEND_REQ_DATA_ID, 0, true);
	}

	/**
	 * 构造一条（单个请求者的）加好友请求提醒，供验证消息列表显示（不加入本列表）。
	 *
	 * @param userJson 请求者 RosterElementEntity 的 JSON（存于 extraString1）
	 */
	public static AlarmDto constructAddFriendReqAlarm(Context context, String uid, String nickname, long time
			, String userJson, int flagNum)
	{
		// Built detached, with the requester's uid as data id, so it never matches the merged
		// entry's fixed id.
		AlarmDto a = new AlarmDto();
		a.setAlarmType(ALARM_TYPE_ADD_FRIEND_REQ);
		a.setDataId(uid);
		a.setTitle(nickname);
		a.setAlarmContent(nickname + " 请求加你为好友");
		a.setDate(time);
		a.setFlagNum(String.valueOf(flagNum));
		a.setExtraString1(userJson);
		return a;
	}

	/** 本地用户发出好友聊天消息后更新该好友的提醒（未读数不变）。 */
	public static void addChatMsgAlarmForLocal(Context context, String uid, String nickname, String avatarFileName
			, String msgContent, int msgType)
	{
		// Passes a ready preview as content and 0 as the increment, so the entry moves to the top
		// while the unread count stays.
		MyApplication.getInstance().getIMClientManager().getAlarmsProvider().addChatMessageAlarm(context, uid, nickname
				, avatarFileName, MessageExt.parseMessageContentPreview(context, msgContent, msgType), 0);
	}

	/** 本地用户发出临时聊天消息后更新提醒（未读数不变）。 */
	public static void addATempChatMsgAlarmForLocal(Context context, int msgType, String uid, String nickname
			, String avatarFileName, String msgContent)
	{
		// addATempChatMsgAlarm builds the preview itself, so the raw content goes in here.
		MyApplication.getInstance().getIMClientManager().getAlarmsProvider().addATempChatMsgAlarm(context, msgType, uid
				, nickname, avatarFileName, msgContent, System.currentTimeMillis(), 0);
	}

	/** 本地用户发出群聊消息（或需要一条群提醒）时更新该群的提醒（未读数不变）。 */
	public static AlarmDto addAGroupChatMsgAlarmForLocal(int msgType, String gid, String gname, String msgContent)
	{
		AlarmsProvider p = MyApplication.getInstance().getIMClientManager().getAlarmsProvider();
		// A null sender nickname makes the content the bare preview. The entry returned is looked
		// up after put, so it is the stored instance.
		p.addAGroupChatMsgAlarm(msgType, gid, gname, null, msgContent, System.currentTimeMillis(), 0);
		return p.getAlarmDto(ALARM_TYPE_GROUP_CHAT, gid);
	}

	// ------------------------------------------------------------------ 内部实现

	/**
	 * 添加或更新一条提醒：内容、时间更新，未读数加上 flagNumIncrement，然后移到相应位置的最前，
	 * 并保存到数据库。
	 */
	private void put(int alarmType, String dataId, String title, String content, long time
			, int flagNumIncrement, boolean notifyObservers, String extraString1)
	{
		AlarmDto a = getAlarmDto(alarmType, dataId);
		boolean isNew = a == null;
		if (isNew)
		{
			a = new AlarmDto();
			a.setAlarmType(alarmType);
			a.setDataId(dataId);
			a.setFlagNum("0");
		}
		else
		{
			// The old entry is taken out without notifying, so the only notification comes from
			// the reinsert below.
			alarmsData.remove(alarmsData.getDataList().indexOf(a), false);
		}
		// A null title or extraString1 keeps the stored value, while content and time are always
		// overwritten.
		if (title != null)
			a.setTitle(title);
		if (extraString1 != null)
			a.setExtraString1(extraString1);
		a.setAlarmContent(content);
		a.setDate(time);
		// e.g. a stored "2" with increment 1 gives "3"; an increment of 0 refreshes only text and
		// time.
		a.setFlagNum(String.valueOf(CommonUtils.getIntValue(a.getFlagNum(), 0) + flagNumIncrement));

		AlarmsHistoryTable table = AlarmsHistoryTable.getInstance(MyApplication.getInstance());
		if (isNew)
			table.insertHistory(a);
		else
			table.updateHistory(a);

		// Reinserting at insertPosition puts the entry at the head of its section, which keeps
		// each section newest first.
		alarmsData.add(insertPosition(a), a, notifyObservers);
	}

	/** 提醒应插入的位置：置顶的插到最前，否则插到置顶提醒之后。 */
	private int insertPosition(AlarmDto a)
	{
		if (a.isAlwaysTop())
			return 0;
		ArrayList<AlarmDto> list = alarmsData.getDataList();
		int i = 0;
		// Counts the pinned run at the head; e.g. [pinned, pinned, plain] gives 2. The scan stops
		// at the first unpinned entry, which relies on pinned entries being grouped at the front.
		while (i < list.size() && list.get(i).isAlwaysTop())
			i++;
		return i;
	}

	private void notifyChanged()
	{
		// Sends a generic update of type unknow with null data; AlarmsActivity reacts to any
		// notice by rebuilding from the list.
		alarmsData.notifyObservers(new ArrayListObservable.UpdateDataToObserver(ArrayListObservable.UpdateTypeToObserver.unknow, null));
	}
}
