/*
 * Static bitmap helpers for sizing decode options before loading a file, scaling or rendering
 * bitmaps, and writing JPEG files. The scaling and saving helpers log errors and return null or
 * false instead of throwing them.
 */
package com.selsatec.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 位图处理小工具。
 */
public class BitmapHelper
{
	private static final String TAG = BitmapHelper.class.getSimpleName();

	/**
	 * 按要求的宽高为图片文件算出解码参数（inSampleSize为2的幂，解码后不小于要求的宽高）。
	 *
	 * @param filePath 图片文件路径
	 * @return 可直接传给BitmapFactory.decodeFile的Options
	 */
	public static BitmapFactory.Options computeSampleSize2(String filePath, int reqWidth, int reqHeight)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated; they are -1 when the file cannot be decoded, which leaves sampleSize at 1.
		BitmapFactory.decodeFile(filePath, opts);

		int sampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0)
		{
			// Doubles the sample size while the next halving still meets both sizes. For example,
			// 4000×3000 for 1000×700: 2 gives 2000×1500, 4 gives 1000×750, and 8 would give only
			// 500 wide, so the result is 4.
			while (opts.outWidth / (sampleSize * 2) >= reqWidth
					&& opts.outHeight / (sampleSize * 2) >= reqHeight)
				sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		return opts;
	}

	/**
	 * 按比例缩放位图。
	 *
	 * @param scale 缩放比例，如0.6f表示缩为原来的60%
	 * @param recycleSource true表示缩放后回收原图（结果与原图为同一对象时不回收）
	 * @return 缩放后的位图，出错时返回null
	 */
	public static Bitmap decreaseBitmapSize(Bitmap source, float scale, boolean recycleSource)
	{
		try
		{
			// Math.max keeps each side at least one pixel; for example, width 3 at scale 0.1
			// rounds to 0 and becomes 1.
			int w = Math.max(1, Math.round(source.getWidth() * scale));
			int h = Math.max(1, Math.round(source.getHeight() * scale));
			Bitmap result = Bitmap.createScaledBitmap(source, w, h, true);
			// createScaledBitmap can return the source itself when the size is unchanged, and
			// recycling it then would also destroy the returned bitmap.
			if (recycleSource && result != source)
				source.recycle();
			return result;
		}
		catch (Throwable e)
		{
			// Catching Throwable also turns an OutOfMemoryError into a null result.
			Log.w(TAG, e);
			return null;
		}
	}

	/**
	 * 把drawable资源转为位图。
	 *
	 * @return 位图，资源无法转换时返回null
	 */
	public static Bitmap drawableToBitmap(Context context, int resId)
	{
		Drawable d = ContextCompat.getDrawable(context, resId);
		if (d == null)
			return null;
		// Returns the bitmap held by the drawable itself rather than a new one.
		if (d instanceof BitmapDrawable)
			return ((BitmapDrawable) d).getBitmap();

		// Drawables with no intrinsic size report -1, so each side falls back to 1 pixel.
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return bm;
	}

	/**
	 * 把位图按JPEG格式、指定质量保存到文件（已存在则覆盖）。
	 *
	 * @return true表示保存成功
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, int quality, File file)
	{
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// compress returns false when encoding fails, and try-with-resources closes the stream
			// in every case.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		catch (Exception e)
		{
			Log.w(TAG, "保存图片到" + file + "失败：" + e.getMessage(), e);
			return false;
		}
	}
}
