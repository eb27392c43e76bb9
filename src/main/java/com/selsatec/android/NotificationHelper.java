/*
 * Builds notifications that work across Android versions. On Android 8 (API 26) and later every
 * notification must belong to a channel. getNotificationManager therefore creates one default
 * channel, named after the app, the first time it runs. createNotification calls it before
 * building with that channel id.
 */
package com.selsatec.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * 通知栏相关小工具。
 */
public class NotificationHelper
{
	/**
	 * 创建通知（Android 8及以上使用一个默认的通知渠道）。
	 */
	public static class NotificationCreator
	{
		/** 默认通知渠道的id */
		public static final String DEFAULT_CHANNEL_ID = "default";

		/**
		 * 取通知管理器，并确保默认通知渠道已创建。
		 */
		public static NotificationManager getNotificationManager(Context context)
		{
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel lookup and creation APIs exist only from API 26, hence the version
			// check; the null check means repeated calls create the channel once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(DEFAULT_CHANNEL_ID) == null)
			{
				nm.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID
						, ToolKits.getAppName(context), NotificationManager.IMPORTANCE_DEFAULT));
			}
			return nm;
		}

		/**
		 * 创建一个点击后执行pendingIntent的通知。
		 */
		public static Notification createNotification(Context context, PendingIntent pendingIntent
				, CharSequence title, CharSequence text, int smallIcon)
		{
			getNotificationManager(context);
			Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? new Notification.Builder(context, DEFAULT_CHANNEL_ID)
					: new Notification.Builder(context);
			return b.setContentTitle(title)
					.setContentText(text)
					.setSmallIcon(smallIcon)
					.setContentIntent(pendingIntent)
					.setWhen(System.currentTimeMillis())
					.build();
		}
	}
}
