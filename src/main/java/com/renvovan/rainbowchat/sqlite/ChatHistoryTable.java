/*
 * Persists one-to-one chat messages in the chat_msg table, keyed by the local account uid and the
 * other party's uid in _uid. Reads and deletes share a fifteen-day window measured on _update_time
 * against datetime(ToolKits.getDate(), '-15 day'). findHistory returns rows strictly newer than
 * that bound, newest date first, and deleteOldHistory removes rows at or before it, so each row
 * falls on exactly one side. Inserts accept only messages whose text is a String or null.
 */
package com.renvovan.rainbowchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;

/**
 * 单聊聊天记录表。
 */
public class ChatHistoryTable extends TableRoot {
	/**
	 * 表名（库表独有属性） 
	 */
	public final static String TABLE_NAME = "chat_msg";

	private final static String COLUMN_KEY_ID = "_id";
	private final static String COLUMN_KEY_ACOUNT$UID = "_acount_uid";
	public final static String COLUMN_KEY_UID = "_uid";

	public final static String COLUMN_KEY_TEXT = "text";
	public final static String COLUMN_KEY_SENDER_ID = "senderId";
	public final static String COLUMN_KEY_DATE = "date";
	public final static String COLUMN_KEY_SENDER_DISPLAY_NAME = "senderDisplayName";
	public final static String COLUMN_KEY_MSG$TYPE = "msgType";
	public final static String COLUMN_FINGER$PRINT$OF$PROTOCAL = "finger_print_of_protocal";

	//***************************************************************************** 自动生成的字段（不用外部传入）
	/** 数据刷新时间字段（插入时由数据库默认值自动生成）。 */
	public final static String COLUMN_KEY_UPDATE$TIME = "_update_time";
	//***************************************************************************** 自动生成的字段（end）

	/**
	 * 数据库创建语句。
	 */
	public final static String DB_CREATE = ("CREATE TABLE " + TABLE_NAME + " ( "



			+ COLUMN_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_KEY_ACOUNT$UID + " TEXT  ,"
			+ COLUMN_KEY_UID + " TEXT  ,"

			+ COLUMN_KEY_SENDER_ID + " TEXT,"
			+ COLUMN_KEY_SENDER_DISPLAY_NAME + " TEXT,"
			+ COLUMN_KEY_DATE + " INTEGER,"
			+ COLUMN_KEY_MSG$TYPE + " TEXT,"

			+ COLUMN_FINGER$PRINT$OF$PROTOCAL + " TEXT,"
			+ COLUMN_KEY_TEXT + " TEXT," +
			COLUMN_KEY_UPDATE$TIME + " TIMESTAMP default (datetime('now', 'localtime'))"
			+ ")" );

	private static ChatHistoryTable instance = null;
	
	private ChatHistoryTable(Context context) {
		super(context);
	}
	
	public static ChatHistoryTable getInstance(Context context) {
        if (instance == null) {
            instance = new ChatHistoryTable(context);
        }
        return instance;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	/**
	 * 从数据库中查询出聊天记录列表。
	 *
	 * @param acountUid
	 *            当前登录用户自己的id
	 * @param condition
	 *            附加的查询条件（不需要加 and 及其之前的内容）
	 * @return 查询结果游标
	 */
	private Cursor queryHistoryImpl(String acountUid, String condition) {
		// The projection order sets the cursor indexes 0 to 5 that findHistory reads; the
		// condition is appended after " and ", so it must be a complete predicate or null.
		return query(
				new String[] { COLUMN_KEY_SENDER_ID,
						COLUMN_KEY_SENDER_DISPLAY_NAME, COLUMN_KEY_DATE,
						COLUMN_KEY_TEXT, COLUMN_FINGER$PRINT$OF$PROTOCAL,
						COLUMN_KEY_MSG$TYPE},
				COLUMN_KEY_ACOUNT$UID + "=" + quote(acountUid)
						+ (condition == null ? "" : (" and " + condition)));
	}

	/**
	 * Escapes and single-quotes a value for inline SQL; a null turns into the text null.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/** 查询出最近15天内的消息记录 */
	public ArrayList<Message> findHistory(String acountUid, String theOtherUid) {

		// The window is measured on _update_time, which only the column default fills at insert.
		// It therefore counts from when a message was stored, not from its date field.
		ArrayList<Message> al = new ArrayList<Message>();

		// 从本地sqllite数据库中加载聊天消息の记录（显示在“消息列表”界面）
		Cursor cursor = queryHistoryImpl(acountUid, COLUMN_KEY_UID + "="
				+ quote(theOtherUid) + " and " + COLUMN_KEY_UPDATE$TIME
				+ ">datetime('" + ToolKits.getDate()
				+ "','-15 day') "+
				" order by "+COLUMN_KEY_DATE+" desc");
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			Message m = new Message();
			m.setSenderId(cursor.getString(0));
			m.setSenderDisplayName(cursor.getString(1));
			m.setDate(cursor.getLong(2));
			m.setText(cursor.getString(3));
			m.setFingerPrintOfProtocal(cursor.getString(4));
			// msgType was stored as text via String.valueOf, so it is parsed back here, with -1
			// passed as the second argument.
			m.setMsgType(CommonUtils.getIntValue(cursor.getString(5), -1));

			// 本次程序中所有从数据库中取出的聊天消息记录都设为如下的状态：
			// 1) 所有从数据库中加载的消息均视为发送已成功也已接收或已读状态
			// 2) 所有从数据库中加载的消息均视为已完成下载状态，阅读时无需再去下载了
			m.setSendStatus(1);
			m.setSendStatusSecondary(0);
			m.getDownloadStatus()
					.setStatus(0);

			al.add(m);
			cursor.moveToNext();
		}

		cursor.close();

		return al;
	}

	/**
	 * 保存一条聊天记录。
	 * 
	 * @param acountUid 当前登陆用户自已的uid
	 */
	public long insertHistory(String acountUid, String theOtherUid,
							  Message message) {
		// getText can hold non-string content; such messages, and a null message, are logged and
		// rejected with -1 instead of being stored.
		if (message != null
				&& (message.getText() == null || message.getText() instanceof String)) {
			return insertHistory(acountUid, theOtherUid,
					message.getSenderId(), message.getSenderDisplayName(),
					message.getDate(), message.getText(),
					String.valueOf(message.getMsgType()),
					message.getFingerPrintOfProtocal());
		}
		Log.w("ChatHistoryTable", "未知的text类型："
				+ (message != null ? message.getText() : null));
		return -1;
	}
	
	/**
	 * 保存一条聊天记录。
	 * 
	 * @param acountUid 当前登陆用户自已的uid
	 */
	private long insertHistory(String acountUid, String theOtherUid,
							   String senderId, String senderDisplayName, long date, String text,
							   String msgType, String fingerPrint) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_ACOUNT$UID, acountUid);
		cv.put(COLUMN_KEY_UID, theOtherUid);
		cv.put(COLUMN_KEY_SENDER_ID, senderId);
		cv.put(COLUMN_KEY_SENDER_DISPLAY_NAME, senderDisplayName);
		cv.put(COLUMN_KEY_DATE, date);
		cv.put(COLUMN_KEY_TEXT, text);
		cv.put(COLUMN_KEY_MSG$TYPE, msgType);

		cv.put(COLUMN_FINGER$PRINT$OF$PROTOCAL, fingerPrint);

		// _id and _update_time come from AUTOINCREMENT and the column default.
		return super.insert(TABLE_NAME, null, cv);
	}

	/** 删除超过15天的聊天记录 */
	public long deleteOldHistory(String acountUid, String theOtherUid) {
		// Uses <= against the same bound that findHistory excludes with >, so a row is either
		// listed or eligible for removal, never both.
		return super.delete(TABLE_NAME,
				COLUMN_KEY_ACOUNT$UID + "=" + quote(acountUid) + " and "
						+ COLUMN_KEY_UID + "=" + quote(theOtherUid) +
						" and " + COLUMN_KEY_UPDATE$TIME +
						"<=datetime('" + ToolKits.getDate() +
						"','-15 day')"
		);
	}

	/**
	 * Removes every stored message with this party for the account, whatever its age.
	 */
	public long deleteHistory(String acountUid, String theOtherUid) {
		return super.delete(TABLE_NAME,
				COLUMN_KEY_ACOUNT$UID + "=" + quote(acountUid) + " and "
						+ COLUMN_KEY_UID + "=" + quote(theOtherUid) );
	}

}
