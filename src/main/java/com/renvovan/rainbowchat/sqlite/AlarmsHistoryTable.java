/*
 * Stores per-account alarm notification records in the alarms_history SQLite table and maps them
 * to and from AlarmDto. Each public read, write and delete first looks up the local user through
 * MyApplication's IM client manager and scopes its SQL to that user's uid. When no user is logged
 * in it returns an empty list, -1 or 0 instead. A record is identified by account uid plus alarm
 * type plus data id, which is the condition that updates and deletes match on. The pinned state
 * lives only in is_always_top, as the text "1" or NULL, and it is written only by the update
 * methods, never by insert.
 */
package com.renvovan.rainbowchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * alarm消息提醒的列表表（仅含通知消息类型）。
 */
public class AlarmsHistoryTable extends TableRoot {
	private final static String TAG = "AlarmsHistoryTable";

	/**
	 * 表名（库表独有属性） 
	 */
	public final static String TABLE_NAME = "alarms_history";

	private final static String COLUMN_KEY_ID = "_id";
	private final static String COLUMN_KEY_ACOUNT$UID = "_acount_uid";
	public final static String COLUMN_KEY_ALARM$TYPE = "alarmType";
	public final static String COLUMN_KEY_DATA$ID = "dataId";

	public final static String COLUMN_KEY_TITLE = "title";
	public final static String COLUMN_ALARM$CONTENT = "alarm_content";
	public final static String COLUMN_DATE = "date";
	public final static String COLUMN_FLAG$NUM = "flag_num";
	public final static String COLUMN_EXTRA$STRING1 = "extra_string1";
	public final static String COLUMN_IS$ALWAYS$TOP = "is_always_top";

	//***************************************************************************** 自动生成的字段（不用外部传入）
	/** 数据刷新时间字段（插入时由数据库默认值自动生成）。 */
	private final static String COLUMN_KEY_UPDATE$TIME = "_update_time";
	/**
	 * Used as the SQL default for _update_time; it yields local time in the same yyyy-MM-dd
	 * HH:mm:ss form that the update methods write by hand with UPDATE_TIME_DATE_PATTERN, so both
	 * kinds of timestamp compare and sort alike.
	 */
	public final static String DEFAULT_UPDATE_TIME_FUNCTION = "(datetime('now', 'localtime'))";
	/** 在Android中时间字段的默认存储格式 */
	public final static String UPDATE_TIME_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	//***************************************************************************** 自动生成的字段（end）
	/**
	 * 数据库创建语句。
	 */
	public final static String DB_CREATE = ("CREATE TABLE " + TABLE_NAME + " ( "



			+ COLUMN_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_KEY_ACOUNT$UID + " TEXT  ,"
			+ COLUMN_KEY_ALARM$TYPE + " TEXT,"
			+ COLUMN_KEY_DATA$ID + " TEXT  ,"

			+ COLUMN_KEY_TITLE + " TEXT," // 标题
			+ COLUMN_ALARM$CONTENT + " TEXT," // 内容主体
			+ COLUMN_DATE + " INTEGER,"  // 日期（本地时区展示用日期）
			+ COLUMN_FLAG$NUM + " TEXT," // flag_num（如：未读数、提醒数等）

			+ COLUMN_EXTRA$STRING1 + " TEXT," // 预留1（字串）
			+ COLUMN_IS$ALWAYS$TOP + " TEXT," + // 是否置顶（用此列是否为空来直接标识，而非0或者1）
			COLUMN_KEY_UPDATE$TIME + " TIMESTAMP default " + DEFAULT_UPDATE_TIME_FUNCTION
			+ ")" );

	/**
	 * Created lazily by the first getInstance call; later calls return the same object and ignore
	 * the context they pass.
	 */
	private static AlarmsHistoryTable instance = null;
	
	private AlarmsHistoryTable(Context context) {
		super(context);
	}
	
	public static AlarmsHistoryTable getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmsHistoryTable(context);
        }
        return instance;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	/**
	 * 从数据库中查询出alarm消息记录列表。
	 *
	 * @param acountUid
	 *            当前登录用户自己的id
	 * @param condition
	 *            附加的查询条件（不需要加 and 及其之前的内容）
	 * @return 查询结果游标
	 */
	private Cursor queryHistoryImpl(String acountUid, String condition) {
		// The projection order here fixes the cursor indexes 0 to 7 that findHistory reads, so
		// adding or reordering a column means changing both places. The condition is joined with "
		// and ", so it must be a complete predicate or null.
		return query(
				new String[] {
						COLUMN_KEY_ALARM$TYPE,
						COLUMN_KEY_DATA$ID,

						COLUMN_KEY_TITLE,
						COLUMN_ALARM$CONTENT,
						COLUMN_DATE,
						COLUMN_FLAG$NUM,
						COLUMN_EXTRA$STRING1,
						COLUMN_IS$ALWAYS$TOP
				},
				COLUMN_KEY_ACOUNT$UID + "=" + quote(acountUid)
						+ (condition == null ? "" : (" and " + condition)));
	}

	/**
	 * Escapes and single-quotes a value for inline SQL; a null becomes the four-letter text null
	 * through String.valueOf, so it compares as that string and not as SQL NULL.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 此枚举表示要要求类型的消息记录。
	 */
	public enum FindHistotyType {
		/** 仅查置顶的消息记录 */
		OnlyAlwaysTopRecords,
		/** 仅查非置顶的消息记录 */
		OnlyNotAlwaysTopRecords,
		/** 查询全部的消息记录 */
		IncludeAll;
	};

	/** 根据最后的条件查询出alarm消息记录（数据库查出来就是排好序的数据） */
	public ArrayList<AlarmDto> findHistory(FindHistotyType historyType) {

		ArrayList<AlarmDto> al = new ArrayList<AlarmDto>();

		// 从本地sqllite数据库中加载alarm消息记录
		RosterElementEntity rosterElementEntity = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(rosterElementEntity == null) {
			// 本地当前用户为空，不继续后面的数据查询操作
			return al;
		}
		// 当前登陆用户自已的uid
		String acountUid = rosterElementEntity.getUser_uid();

		// The ordering rides inside the condition string because queryHistoryImpl takes only a
		// where fragment, and IncludeAll uses 1=1 so the fixed " and " still has a predicate to
		// join. Example: OnlyNotAlwaysTopRecords for uid u1 gives _acount_uid='u1' and
		// is_always_top is null order by date asc.
		String condition_always_top = "";
		String order_by_implV2 = " date asc";
		switch (historyType){
			case OnlyAlwaysTopRecords:
				condition_always_top = " is_always_top is not null order by"+order_by_implV2;
				break;
			case OnlyNotAlwaysTopRecords:
				condition_always_top = " is_always_top is null order by"+order_by_implV2;
				break;
			case IncludeAll:
				condition_always_top = " 1=1 order by"+order_by_implV2;
				break;
		}

		Cursor cursor = queryHistoryImpl(acountUid, condition_always_top);
		// Each row is mapped inside its own try, so a row that fails is logged and skipped;
		// moveToNext sits outside the try, so the loop still advances past it.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			try {
				AlarmDto m = new AlarmDto();
				// alarmType was saved as String.valueOf of an int, so it is parsed back from text
				// here.
				m.setAlarmType(CommonUtils.getIntValue(cursor.getString(0), 0));
				m.setDataId(cursor.getString(1));
				m.setTitle(cursor.getString(2));
				m.setAlarmContent(cursor.getString(3));
				m.setDate(cursor.getLong(4));
				m.setFlagNum(cursor.getString(5));
				m.setExtraString1(cursor.getString(6));
				// Only the exact text "1" counts as pinned, matching what the update methods
				// write; NULL, the state a row has after insert, reads as false.
				m.setAlwaysTop("1".equals(cursor.getString(7)));

				al.add(m);

				Log.i(TAG, m.toString());
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
			cursor.moveToNext();
		}

		cursor.close();

		return al;
	}

	/**
	 * 保存一条alarm消息记录。
	 *
	 * @param alarmDto
	 *            alarm消息实体
	 * @return 返回大于-1表示执行成功，否则失败
	 */
	public long insertHistory(AlarmDto alarmDto) {
		RosterElementEntity rosterElementEntity = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if (rosterElementEntity == null) {
			// 本地当前用户为空，不继续后面的数据操作
			return -1;
		}
		// 当前登陆用户自已的uid
		String acountUid = rosterElementEntity.getUser_uid();

		// 数据保存
		if (alarmDto != null) {
			// isAlwaysTop is not passed on, so a freshly inserted record stays unpinned until an
			// update sets it.
			return insertHistory(acountUid,
                    String.valueOf(alarmDto.getAlarmType()),
                    alarmDto.getDataId(),

                    alarmDto.getTitle(),
                    alarmDto.getAlarmContent(),
                    alarmDto.getDate(),
                    alarmDto.getFlagNum(),
                    alarmDto.getExtraString1()
					);
		}
		return -1;
	}
	
	/**
	 * 保存一个alarm消息记录。
	 * 
	 * @param acountUid 当前登陆用户自已的uid
	 */
	private long insertHistory(String acountUid, String alarmType, String dataId,
							   String title, String content, long date, String flagNum, String extraString1) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_ACOUNT$UID, acountUid);
		cv.put(COLUMN_KEY_ALARM$TYPE, alarmType);
		cv.put(COLUMN_KEY_DATA$ID, dataId);

		cv.put(COLUMN_KEY_TITLE, title);
		cv.put(COLUMN_ALARM$CONTENT, content);
		cv.put(COLUMN_DATE, date);
		cv.put(COLUMN_FLAG$NUM, flagNum);
		cv.put(COLUMN_EXTRA$STRING1, extraString1);

		// _id and _update_time are left out so that AUTOINCREMENT and the column default fill
		// them.
		return super.insert(TABLE_NAME, null, cv);
	}

	/**
	 * 更新一条alarm消息记录。
	 *
	 * @param alarmDto alarm消息实体
	 * @return 返回大于-1表示执行成功，否则失败
	 */
	public long updateHistory(AlarmDto alarmDto) {
		RosterElementEntity rosterElementEntity = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if (rosterElementEntity == null) {
			// 本地当前用户为空，不继续后面的数据操作
			return -1;
		}
		// 当前登陆用户自已的uid
		String acountUid = rosterElementEntity.getUser_uid();

		// 数据保存
		if (alarmDto != null) {
			return updateHistory(acountUid,
                    alarmDto.getTitle(),
                    alarmDto.getAlarmContent(),
                    alarmDto.getDate(),
                    alarmDto.getFlagNum(),
                    alarmDto.getExtraString1(),
                    alarmDto.isAlwaysTop(),

                    String.valueOf(alarmDto.getAlarmType()),
                    alarmDto.getDataId()
			);
		}
		return -1;
	}

	/**
	 * 更新一个alarm消息记录。
	 *
	 * @param acountUid 当前登陆用户自已的uid
	 */
	private long updateHistory(String acountUid,
                               String title, String content, long date, String flagNum, String extraString1
							   , boolean isAlwaysTop
			, String alarmType, String dataId) {
		// 用于更新的数据
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEY_TITLE, title);
		cv.put(COLUMN_ALARM$CONTENT, content);
		cv.put(COLUMN_DATE, date);
		cv.put(COLUMN_FLAG$NUM, flagNum);
		cv.put(COLUMN_EXTRA$STRING1, extraString1);
		// Writing null rather than "0" is what unpins a record, because findHistory filters on is
		// null and is not null.
		cv.put(COLUMN_IS$ALWAYS$TOP, isAlwaysTop?"1":null);

		// The refresh time is set explicitly because the column default applies only on insert.
		cv.put(COLUMN_KEY_UPDATE$TIME, new SimpleDateFormat(UPDATE_TIME_DATE_PATTERN).format(new Date()));

		return super.update(TABLE_NAME, cv, constructUpdateCondition(acountUid, alarmType, dataId));
	}

	/**
	 * Matches account uid, alarm type and data id together; e.g. uid u1, type 3 and data id d9
	 * give _acount_uid='u1' and alarmType='3' and dataId='d9'. No uniqueness constraint covers
	 * these columns, so every matching row is updated.
	 */
	private String constructUpdateCondition(String acountUid, String alarmType, String dataId){
		return COLUMN_KEY_ACOUNT$UID + "=" + quote(acountUid)
				+" and "+COLUMN_KEY_ALARM$TYPE+"="+quote(alarmType)
				+" and "+COLUMN_KEY_DATA$ID+"="+quote(dataId)
				;
	}

	/**
	 * Changes only the pinned flag and refresh time of the record that matches the DTO's type and
	 * data id, leaving title, content and the other fields untouched; returns -1 when there is no
	 * local user or no DTO.
	 */
	public long updateAlwaysTop(AlarmDto alarmDto) {
		RosterElementEntity rosterElementEntity = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if (rosterElementEntity == null) {
			// 本地当前用户为空，不继续后面的数据操作
			return -1;
		}
		// 当前登陆用户自已的uid
		String acountUid = rosterElementEntity.getUser_uid();

		// 数据保存
		if (alarmDto != null) {
			return updateAlwaysTop(acountUid,
							alarmDto.isAlwaysTop(),

							String.valueOf(alarmDto.getAlarmType()),
							alarmDto.getDataId()
							);
		}
		return -1;
	}

	private long updateAlwaysTop(String acountUid,
							   boolean isAlwaysTop
			, String alarmType, String dataId) {
		// 用于更新的数据
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_IS$ALWAYS$TOP, isAlwaysTop?"1":null);

		cv.put(COLUMN_KEY_UPDATE$TIME, new SimpleDateFormat(UPDATE_TIME_DATE_PATTERN).format(new Date()));

		return super.update(TABLE_NAME, cv, constructUpdateCondition(acountUid, alarmType, dataId));
	}

	/**
	 * Unlike the insert and update methods, this returns 0 rather than -1 when no user is logged
	 * in; otherwise it returns the result of super.delete for rows matching the same three-column
	 * key.
	 */
	public long deleteHistory(int alarmType, String dataId) {
		RosterElementEntity rosterElementEntity = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if (rosterElementEntity == null) {
			// 本地当前用户为空，不继续后面的数据操作
			return 0;
		}
		return super.delete(TABLE_NAME,
				COLUMN_KEY_ACOUNT$UID + "=" + quote(rosterElementEntity.getUser_uid())
						+" and "+COLUMN_KEY_ALARM$TYPE+"="+quote(String.valueOf(alarmType))
						+" and "+COLUMN_KEY_DATA$ID+"="+quote(dataId)
		);
	}

}
