/*
 * Keeps IM settings in one private SharedPreferences file: the saved login as a JSON string, plus
 * boolean switches read through is() and written through set(). Per-group switches use a key
 * prefix plus the group id, so each group has its own entry, and a group never set reads as the
 * default true. Writes use apply(), which updates the in-memory values at once and saves to disk
 * in the background.
 */
package com.renvovan.rainbowchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginInfoToSave;

/**
 * IM 部分的本地设置（SharedPreferences）。
 */
public class PreferencesToolkits
{
	private static final String PREFS_NAME = "rainbowchat_prefs";

	private static final String KEY_DEFAULT_LOGIN_NAME = "default_login_name";
	private static final String KEY_APP_MSG_TONE_OPEN = "app_msg_tone_open";
	private static final String KEY_GROUP_MSG_TONE_OPEN_PREFIX = "group_msg_tone_open_";
	private static final String KEY_GROUP_SHOW_NICK_PREFIX = "group_show_nick_";

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 保存最近一次登录的用户名与密码（下次自动登录用）。 */
	public static void saveDefaultLoginName(Context context, LoginInfoToSave lis)
	{
		prefs(context).edit().putString(KEY_DEFAULT_LOGIN_NAME, LoginInfoToSave.toJSON(lis)).apply();
	}

	/** @return 最近一次保存的登录信息，没有时 null */
	public static LoginInfoToSave getDefaultLoginName(Context context)
	{
		String s = prefs(context).getString(KEY_DEFAULT_LOGIN_NAME, null);
		// A missing key returns null without calling fromJSON.
		return s == null ? null : LoginInfoToSave.fromJSON(s);
	}

	/** 设置已保存的登录信息是否自动登录。 */
	public static void setAutoLogin(Context context, boolean autoLogin)
	{
		// Reads, changes and rewrites the whole JSON. When no login is saved nothing is written,
		// so the auto-login flag cannot be set before saveDefaultLoginName has run.
		LoginInfoToSave lis = getDefaultLoginName(context);
		if (lis != null)
		{
			lis.setAutoLogin(autoLogin);
			saveDefaultLoginName(context, lis);
		}
	}

	/** APP 的消息提示音是否打开（默认打开）。 */
	public static boolean isAPPMsgToneOpen(Context context)
	{
		return is(context, KEY_APP_MSG_TONE_OPEN, true);
	}

	public static void setAPPMsgToneOpen(Context context, boolean open)
	{
		set(context, KEY_APP_MSG_TONE_OPEN, open);
	}

	/** 指定群的消息提示音是否打开（默认打开）。 */
	public static boolean isGroupMsgToneOpen(Context context, String gid)
	{
		// For example, gid "123" gives the key group_msg_tone_open_123, while a null gid gives
		// group_msg_tone_open_null.
		return is(context, KEY_GROUP_MSG_TONE_OPEN_PREFIX + gid, true);
	}

	public static void setGroupMsgToneOpen(Context context, boolean open, String gid)
	{
		set(context, KEY_GROUP_MSG_TONE_OPEN_PREFIX + gid, open);
	}

	/** 指定群的聊天界面是否显示成员昵称（默认显示）。 */
	public static boolean isGroupShowNick(Context context, String gid)
	{
		return is(context, KEY_GROUP_SHOW_NICK_PREFIX + gid, true);
	}

	public static void setGroupShowNick(Context context, boolean show, String gid)
	{
		set(context, KEY_GROUP_SHOW_NICK_PREFIX + gid, show);
	}

	/**
	 * Public, so callers can read any boolean key in this file; the default applies only when the
	 * key is absent.
	 */
	public static boolean is(Context context, String key, boolean defaultValue)
	{
		return prefs(context).getBoolean(key, defaultValue);
	}

	public static void set(Context context, String key, boolean value)
	{
		prefs(context).edit().putBoolean(key, value).apply();
	}
}
