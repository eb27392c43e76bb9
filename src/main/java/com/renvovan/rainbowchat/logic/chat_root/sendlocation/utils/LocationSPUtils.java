/*
 * Stores and reads location strings in one private SharedPreferences file; writes use apply, so
 * they are saved asynchronously but are visible to getString at once.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils;

import android.content.Context;

/**
 * 位置相关数据（如最近一次定位结果）的本地保存。
 */
public class LocationSPUtils
{
	private static final String PREFS_NAME = "rainbowchat_location";

	public static void putString(Context context, String key, String value)
	{
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** @return 保存的值，没有时 null */
	public static String getString(Context context, String key)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
