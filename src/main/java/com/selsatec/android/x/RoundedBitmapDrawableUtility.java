package com.selsatec.android.x;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.selsatec.android.BitmapHelper;

public class RoundedBitmapDrawableUtility {
	private static String TAG = "RoundedBitmapDrawableUtility";
	
	/**
	 * 资源图片处理为圆角图。注意：此方法内部会使用{@link BitmapHelper#drawableToBitmap(Context, int)}
	 * 转换图片，因此一些WEBP格式的大图可能会因为内存溢出报错。
	 * @param context
	 * @param imgResId 图片资源
	 * @param view 要展示圆角图的容器
	 * @param radius 圆角
	 * @param borderWidth 边框宽度，参考{@link #toRound(Context, Bitmap, ImageView, int, int, int)}
	 * @param borderColor 边框颜色，参考{@link #toRound(Context, Bitmap, ImageView, int, int, int)}
	 */
	public static void toRound(Context context, int imgResId, ImageView view, int radius, int borderWidth, int borderColor) {
		// A null result from the conversion leaves the view untouched.
		Bitmap bitmap = BitmapHelper.drawableToBitmap(context, imgResId);
		if (bitmap != null) {
			toRound(context, bitmap, view, radius, borderWidth, borderColor);
		}
	}

	/**
	 * 将图片处理为圆角
	 * @param context
	 * @param bitmap 默认情况bitmap可以不是mutable，因为后面会拷贝一份，如果不希望拷贝可以自己处理
	 *            {@link #getRoundedSquareBitmapDrawable(Context, Bitmap, int, int, int)}参照其中注解。
	 * @param view 将处理后的圆角图加载到vew中
	 * @param radius 圆角半径
	 * @param borderWidth 圆角边框
	 * @param borderColor 边框颜色
	 */
	public static void toRound(Context context, Bitmap bitmap, ImageView view, int radius, int borderWidth, int borderColor) {
		RoundedBitmapDrawable roundedBitmapDrawable = null;
		try {
			if (bitmap != null) {
				Bitmap bitmapToHandle = null;
				if (bitmap.isMutable()) {
					// A mutable bitmap is used as is, so any border is drawn onto the caller's own
					// bitmap.
					bitmapToHandle = bitmap;
				} else {
					// Canvas needs a mutable bitmap, so an immutable input is copied as ARGB_8888
					// and the caller's bitmap stays unchanged.
					bitmapToHandle = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
				roundedBitmapDrawable = getRoundedSquareBitmapDrawable(context, bitmapToHandle, radius, borderWidth, borderColor);
			}
		} catch (OutOfMemoryError e) {
			Log.w(TAG, e);
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		if (roundedBitmapDrawable != null) {
			view.setImageDrawable(roundedBitmapDrawable);
		} else if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * 将bitmap经过处理后转换为{@link RoundedBitmapDrawable}图片。
	 * @param context
	 * @param bitmap
	 *            本方法会将传递进来的bitmap修改，所以bitmap必须是mutable的，即ImmutableFlag==false. <br>
	 *            本方法会在其上绘制一个圆角边框，这要求bitmap.getConfig属性必须设置
	 * @param radius 要设置的圆角
	 * @param borderWidth 边框宽度，-1则不绘制边框
	 * @param borderColor 边框颜色，-1则不绘制边框
	 * @return
	 */
	public static RoundedBitmapDrawable getRoundedSquareBitmapDrawable(Context context, Bitmap bitmap, int radius, int borderWidth, int borderColor) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The border is skipped if either value is -1. Opaque white as an int equals -1, so it
		// also skips the border.
		if (borderWidth != -1 && borderColor != -1) {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setAntiAlias(true);
			paint.setColor(borderColor);
			// The stroke is centred on this rect, so it is inset by a third of the width (integer
			// division) to keep most of it inside the bitmap. For example, a width of 6 gives an
			// inset of 2.
			RectF rect = new RectF(
					0 + borderWidth / 3
					, 0 + borderWidth / 3
					, width - borderWidth / 3
					, height - borderWidth / 3 
					);
			// 把圆角边框直接画到bitmap上
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
		// Corners are rounded here by the drawable when it draws. The pixels of the bitmap are not
		// clipped.
		RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
		roundedBitmapDrawable.setCornerRadius(radius);
		roundedBitmapDrawable.setAntiAlias(true);
		return roundedBitmapDrawable;
	}
	
}
