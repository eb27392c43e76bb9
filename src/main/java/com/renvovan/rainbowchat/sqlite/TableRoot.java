/*
 * Base class for access to one table. Subclasses name their table, and each query, insert, update
 * or delete gets a database handle through getDb, which calls open first, so an operation works
 * without an explicit open(). close() drops the connection and resets the field, so the next
 * operation opens a new one.
 */
package com.renvovan.rainbowchat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据表操作的基类：经 {@link MyDataBase} 取得数据库连接，对子类 {@link #getTableName()}
 * 指明的表做查询、插入、更新与删除。使用前调用 open()，用完调用 close()（未 open 时
 * 各操作会自行打开）。
 */
public abstract class TableRoot
{
	/**
	 * Protected so subclasses can use it; open() passes it to MyDataBase.open on first use.
	 */
	protected Context context = null;
	private MyDataBase myDataBase = null;

	public TableRoot(Context context)
	{
		this.context = context;
	}

	/** 本表的表名 */
	public abstract String getTableName();

	/** 打开数据库连接（已打开时什么也不做）。 */
	public void open()
	{
		if (myDataBase == null)
			myDataBase = MyDataBase.open(context);
	}

	/** 释放数据库连接。 */
	public void close()
	{
		if (myDataBase != null)
		{
			myDataBase.close();
			myDataBase = null;
		}
	}

	private SQLiteDatabase getDb(boolean writable)
	{
		open();
		return myDataBase.getDb(writable);
	}

	/**
	 * 查询本表。
	 *
	 * @param columns 要查的列
	 * @param condition where 之后的条件（可带 order by）
	 */
	protected Cursor query(String[] columns, String condition)
	{
		// Columns are joined with commas, and a null condition drops the WHERE. For example,
		// {"a","b"} with "x=1 order by a" gives SELECT a,b FROM table WHERE x=1 order by a. No
		// arguments are bound.
		return getDb(false).rawQuery("SELECT " + String.join(",", columns) + " FROM " + getTableName()
				+ (condition == null ? "" : " WHERE " + condition), null);
	}

	/** @return 新行的 rowid，出错时 -1 */
	protected long insert(String table, String nullColumnHack, ContentValues cv)
	{
		return getDb(true).insert(table, nullColumnHack, cv);
	}

	/** @return 受影响的行数 */
	protected long update(String table, ContentValues cv, String whereClause)
	{
		return getDb(true).update(table, cv, whereClause, null);
	}

	/** @return 删除的行数 */
	protected long delete(String table, String whereClause)
	{
		return getDb(true).delete(table, whereClause, null);
	}
}
