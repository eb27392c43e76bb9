/*
 * Holds one shared SQLiteOpenHelper for the app database behind a reference-counted singleton.
 * open creates it on first use and counts callers, and close decrements the count and tears the
 * helper down when it reaches zero. The helper creates the chat, alarm and group chat tables when
 * the database is first made. On any version increase it drops all three and recreates them,
 * discarding the stored history.
 */
package com.renvovan.rainbowchat.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 这是一个适合当前APP用的数据库操作帮助类</br>
 *
 * 此类实现数据库第一次创建时所有数据表的创建等统一管理
 */
public class MyDataBase {
	/** 日志TAG */
	public static final String TAG = "MyDataBase";

	/** 数据库名称 */
	private static final String DB_NAME = "rainbowchat_pro.db";
	/** 数据库版本 */
	private static final int DB_VERSION = 10;// 当前数据库版本

	/** 单例 */
	private static MyDataBase sInstance = null;

	/** 打开次数计数，保证连接池不能溢出 */
	private static int current = 0;

	// 数据库连接实例
	private DatabaseHelper mOpenHelper = null;

	private MyDataBase(Context ctx) {
		mOpenHelper = new DatabaseHelper(ctx);
	}

	/**
	 *
	 * 以{@link Context} 就构造出 MyDataBase实例<br>
	 * 此数据库连接：<br>
	 * 1. 将会打开读写链接。<br>
	 * 2. 对其它的调用者都是单例！<br>
	 * 3. 在使用完会后，一定要及时释放此对象，即调用此类的close方法
	 *
	 * @param context
	 * @return 构造出的MyDataBase实例
	 */
	synchronized public static MyDataBase open(Context context) {
		if (sInstance == null) {
			sInstance = new MyDataBase(context);
		}
		// Each open must be paired with one close; e.g. two opens then two closes take the count
		// 2, 1, 0, and only the second close shuts the helper.
		current++;
		return sInstance;
	}

	/**
	 * 释放数据库连接句柄。
	 */
	public void close() {
		synchronized (MyDataBase.class) {
		// Locks the same class monitor as the static synchronized open. An extra close at count 0
		// drops the count to -1, finds sInstance already null and skips closing, and the finally
		// resets the count to 0 either way. Clearing sInstance makes the next open build a fresh
		// helper.
		if (--current <= 0)
			try {
				if (sInstance != null) {
					mOpenHelper.close();
					sInstance = null;
				}
			} catch (Exception e) {
				Log.w(TAG, e);
			} finally {
				current = 0;
			}
		}
	}

	/**
	 * 返回SQLiteOpenHelper的实例化用引用
	 *
	 * @return SQLiteOpenHelper的实例引用。
	 */
	public SQLiteOpenHelper getSQLiteOpenHelper() {
		return mOpenHelper;
	}

	/**
	 * 返回一个读库
	 *
	 * @param isWritable 为true则返回的读库支持写功能。
	 * @return SQLiteDatabase实例句柄
	 */
	public SQLiteDatabase getDb(boolean isWritable) {
		if (isWritable)
			return mOpenHelper.getWritableDatabase();
		else
			return mOpenHelper.getReadableDatabase();
	}

	/** 内部类：用来封装数据库操作相关的功能代码。 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * 构造函数
		 *
		 * @param context
		 */
		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		/**
		 * 创建数据库所有表
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d(TAG, "Create Database.");
			createAllTables(db);
		}

		/**
		 * 数据库版本升级时的操作：删除全部表后重建
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d(TAG, "Upgrade Database.");
			// oldVersion and newVersion drive no migration; every upgrade wipes the three tables
			// and rebuilds them empty.
			dropAllTables(db, oldVersion, newVersion);
			onCreate(db);
		}
	}

	/**
	 * 创建全部的数据库表结构
	 *
	 * @param db SQLiteDatabase的实例句柄
	 */
	public static void createAllTables(SQLiteDatabase db) {
		// A new table needs its DB_CREATE here and its DROP in dropAllTables, or upgrades would
		// miss it.
		Log.d(TAG, "新建数据库表结构.");
		// 为了以后方便添加新表，此方法里的代码尽量写得好维护
		db.execSQL(ChatHistoryTable.DB_CREATE);
		db.execSQL(AlarmsHistoryTable.DB_CREATE);
		db.execSQL(GroupChatHistoryTable.DB_CREATE);
	}

	/**
	 * 用于更新数据库版本时，把当前数据库所有表结构全部删除掉
	 *
	 * @param db SQLiteDatabase实例的句柄
	 * @param oldVersion 当前数据库的版本号
	 * @param newVersion 更新后数据库的新版本号
	 */
	public static void dropAllTables(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.d(TAG, "开始删除之前的数据库表结构.");
		// 删除掉数据库里的所有用户表（清空数据库里所有数据）
		db.execSQL("DROP TABLE IF EXISTS " + ChatHistoryTable.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + AlarmsHistoryTable.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + GroupChatHistoryTable.TABLE_NAME);
	}

}
