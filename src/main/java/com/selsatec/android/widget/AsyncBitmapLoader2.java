/*
 * Loads an image from a URL into an ImageView through Glide, which does the request, caching, and
 * the placeholder and error images.
 */
package com.selsatec.android.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 从网络异步加载图片到ImageView（由Glide完成加载与缓存）。
 */
public class AsyncBitmapLoader2
{
	/**
	 * @param placeholderResId 加载中显示的图片
	 * @param errorResId 加载失败时显示的图片
	 */
	public static void loadBitmap(ImageView imageView, String url, int placeholderResId, int errorResId)
	{
		// Glide is bound to the view's context, so the request follows that context's lifecycle.
		Glide.with(imageView.getContext()).load(url).placeholder(placeholderResId).error(errorResId).into(imageView);
	}
}
