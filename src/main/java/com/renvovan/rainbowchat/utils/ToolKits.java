/*
 * Stateless helpers for the IM code covering time, screen units, files, bitmaps, text checks and
 * messages to the user. toRound crops to a square and then relies on getRoundedCornerBitmap with
 * half the side as the radius. The resource-id toast overload resolves the string and passes it to
 * the String overload. getDefaultCacheDir takes no Context and reaches the application through
 * MyApplication.getInstance().
 */
package com.renvovan.rainbowchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renvovan.rainbowchat.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * IM 部分的常用工具方法。
 */
public class ToolKits
{
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 当前时间（毫秒）。 */
	public static long getTimeStamp()
	{
		return System.currentTimeMillis();
	}

	/** 当前本地时间，格式 yyyy-MM-dd HH:mm:ss（与 SQLite datetime() 相同）。 */
	public static String getDate()
	{
		// Locale.US keeps the digits ASCII whatever the device language; a new formatter is made
		// on every call, so concurrent callers share no formatter.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static int dip2px(Context context, float dip)
	{
		// Adding 0.5 before the cast rounds to the nearest value for positive input; for example,
		// 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** IM 的本地缓存目录（应用外部缓存目录，没有时为内部缓存目录）。 */
	public static File getDefaultCacheDir()
	{
		Context c = MyApplication.getInstance();
		// getExternalCacheDir returns null when external storage is unavailable, hence the
		// internal fallback.
		File dir = c.getExternalCacheDir();
		return dir != null ? dir : c.getCacheDir();
	}

	/** 文件内容的 MD5（32 位小写十六进制）。 */
	public static String getFileMD5(String filePath) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		try (InputStream in = new FileInputStream(filePath))
		{
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 only at the end of the stream, and only the n bytes actually read
			// are hashed.
			while ((n = in.read(buf)) != -1)
				md.update(buf, 0, n);
		}
		StringBuilder sb = new StringBuilder();
		// b & 0xff maps each byte to 0–255, so negative bytes print as two hex digits (-1 becomes
		// ff); the 16 digest bytes give 32 characters.
		for (byte b : md.digest())
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	/** 圆角图片。 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx)
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the source bitmap only
		// where the mask is opaque, so the corners outside it stay transparent in the ARGB_8888
		// output.
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** 圆形图片（取中间的正方形部分）。 */
	public static Bitmap toRound(Context context, Bitmap bitmap)
	{
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Centres the square crop: for 200×120, size is 120, x is 40 and y is 0, and a radius of
		// 60 turns the rounded square into a circle.
		int x = (bitmap.getWidth() - size) / 2;
		int y = (bitmap.getHeight() - size) / 2;
		return getRoundedCornerBitmap(Bitmap.createBitmap(bitmap, x, y, size, size), size / 2f);
	}

	public static boolean isEmail(String s)
	{
		return s != null && EMAIL.matcher(s).matches();
	}

	/** 给 TextView 左侧设置图标。 */
	public static void setDrawLeft(Context context, int drawableResId, TextView view)
	{
		Drawable d = ContextCompat.getDrawable(context, drawableResId);
		// setCompoundDrawables needs the bounds set beforehand; a missing drawable passes null,
		// which clears the left icon.
		if (d != null)
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		view.setCompoundDrawables(d, null, null, null);
	}

	/** 操作结果的提示。 */
	public static void showCommonTosat(Context context, boolean success, int msgResId, int duration)
	{
		showCommonTosat(context, success, context.getString(msgResId), duration);
	}

	/** 操作结果的提示。 */
	public static void showCommonTosat(Context context, boolean success, String msg, int duration)
	{
		Toast.makeText(context, msg, duration).show();
	}

	/**
	 * 本地用户信息丢失（APP 状态已不可用）时的提示：请重新登录。可在任意线程调用。
	 */
	public static void fetalErrorAlert(final Context context)
	{
		// Posting to the main Looper lets this be called from any thread, since a Toast must be
		// shown from a thread with a Looper.
		new Handler(Looper.getMainLooper()).post(() ->
				Toast.makeText(context, "登录信息已失效，请重新登录", Toast.LENGTH_LONG).show());
	}
}
