/*
 * Independent static helpers for the clipboard, the soft keyboard, the app name and manifest
 * meta-data, video thumbnails, duration text and opening URLs; they share only the log tag.
 */
package com.selsatec.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Android常用小工具。
 */
public class ToolKits
{
	private static final String TAG = ToolKits.class.getSimpleName();

	/** 复制文本到系统剪贴板。 */
	public static void copyTextToClipborad(Context context, String text)
	{
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/** 收起输入法。 */
	public static void hideInputMethod(Activity activity, View view)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 应用名称（AndroidManifest中application的label）。 */
	public static String getAppName(Context context)
	{
		ApplicationInfo ai = context.getApplicationInfo();
		return String.valueOf(context.getPackageManager().getApplicationLabel(ai));
	}

	/**
	 * 读取AndroidManifest中application节点下meta-data的值。
	 *
	 * @return 不存在时返回null
	 */
	public static String getApplicationMetaData(Context context, String key)
	{
		try
		{
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data at all, a case distinct
			// from a missing key.
			if (ai.metaData == null)
				return null;
			Object v = ai.metaData.get(key);
			// Values pass through String.valueOf, so numeric or boolean meta-data come back as
			// text; for example, 42 gives "42".
			return v == null ? null : String.valueOf(v);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.w(TAG, e);
			return null;
		}
	}

	/**
	 * 取视频文件的首帧图片。
	 *
	 * @return 取不到时返回null
	 */
	public static Bitmap getFirstFrameForVideo(String videoPath)
	{
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try
		{
			mmr.setDataSource(videoPath);
			// Time 0 asks for the frame nearest the start, and a failure to open the source is
			// logged and yields null.
			return mmr.getFrameAtTime(0);
		}
		catch (Exception e)
		{
			Log.w(TAG, "取视频首帧失败：" + e.getMessage(), e);
			return null;
		}
		finally
		{
			try
			{
				// Released in finally so the native retriever is freed on both paths; a failure
				// here is only logged.
				mmr.release();
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
		}
	}

	/**
	 * 把秒数格式化为"mm:ss"（超过1小时则为"h:mm:ss"）。
	 */
	public static String durationFormatToString(int seconds)
	{
		// For example, 3725 gives h=1, m=2, s=5 and "1:02:05", while 125 gives h=0 and "02:05".
		int h = seconds / 3600;
		int m = (seconds % 3600) / 60;
		int s = seconds % 60;
		if (h > 0)
			return String.format("%d:%02d:%02d", h, m, s);
		return String.format("%02d:%02d", m, s);
	}

	/** 用系统浏览器打开网址。 */
	public static void openWithSystemBrowsers(Activity activity, String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Throws ActivityNotFoundException if nothing can handle the URL, and it is not caught
		// here.
		activity.startActivity(intent);
	}
}
