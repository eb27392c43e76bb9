/*
 * Sends and listens for two broadcasts inside the app, each carrying one string extra read under
 * "gid" or "fname". The _SEND methods build an Intent with the action and the extra and restrict
 * it to this package. The _REGISTER methods register a receiver for that one action as not
 * exported, and the _UNREGISTER methods remove the receiver again.
 */
package com.renvovan.rainbowchat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * IM 部分的应用内广播：重置群头像缓存（extra "gid"）、位置消息预览图已生成（extra "fname"）。
 */
public class BroadcastToolKits
{
	private static final String ACTION_RESET_GROUP_AVATAR_CACHE = "com.renvovan.rainbowchat.RESET_GROUP_AVATAR_CACHE";
	private static final String ACTION_LOCATION_PREVIEW_IMG_UPLOADED = "com.renvovan.rainbowchat.LOCATION_PREVIEW_IMG_UPLOADED";

	private static void send(Context context, String action, String key, String value)
	{
		Intent i = new Intent(action);
		// Setting the package limits delivery to receivers in this app, which matches the
		// not-exported registration below.
		i.setPackage(context.getPackageName());
		i.putExtra(key, value);
		context.sendBroadcast(i);
	}

	private static void register(Context context, String action, BroadcastReceiver br)
	{
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from the receiver;
		// ContextCompat applies the flag in a way that works across platform versions.
		ContextCompat.registerReceiver(context, br, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	private static void unregister(Context context, BroadcastReceiver br)
	{
		// A null receiver is ignored. Unregistering a receiver that was never registered, or was
		// already removed, throws IllegalArgumentException, which is swallowed, so these calls can
		// safely repeat.
		if (br == null)
			return;
		try
		{
			context.unregisterReceiver(br);
		}
		catch (IllegalArgumentException e)
		{
			// 未注册过
		}
	}

	/** 通知：指定群的头像已变化，需清除其缓存。 */
	public static void resetGroupAvatarCache_SEND(Context context, String gid)
	{
		send(context, ACTION_RESET_GROUP_AVATAR_CACHE, "gid", gid);
	}

	public static void resetGroupAvatarCache_REGISTER(Context context, BroadcastReceiver br)
	{
		register(context, ACTION_RESET_GROUP_AVATAR_CACHE, br);
	}

	/**
	 * Both _UNREGISTER methods do the same thing, because unregistering needs only the receiver
	 * object, not the action.
	 */
	public static void resetGroupAvatarCache_UNREGISTER(Context context, BroadcastReceiver br)
	{
		unregister(context, br);
	}

	/** 通知：位置消息的地图预览图（文件名 fname）已生成。 */
	public static void locationMsgPreviewImgUploaded_SEND(Context context, String fname)
	{
		send(context, ACTION_LOCATION_PREVIEW_IMG_UPLOADED, "fname", fname);
	}

	public static void locationMsgPreviewImgUploaded_REGISTER(Context context, BroadcastReceiver br)
	{
		register(context, ACTION_LOCATION_PREVIEW_IMG_UPLOADED, br);
	}

	public static void locationMsgPreviewImgUploaded_UNREGISTER(Context context, BroadcastReceiver br)
	{
		unregister(context, br);
	}
}
