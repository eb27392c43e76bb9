/*
 * Loads a user's avatar through ShowUserAvatar with no ImageView, sized 120 by 120, and keeps the
 * latest bitmap in avatarBitmap; cached and downloaded bitmaps both arrive through the overridden
 * avatarUpdate.
 */
package com.renvovan.rainbowchat.logic.chat_root.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;

/**
 * 聊天界面中准备聊天对象（好友或陌生人）的头像：载入本地缓存的头像，需要时从服务端取最新头像
 * 存入缓存（聊天列表从缓存显示头像）。
 */
public class AvatarGetWrapper
{
	protected final Activity activity;
	protected final String uid;
	protected Bitmap avatarBitmap = null;

	public AvatarGetWrapper(Activity activity, String uid)
	{
		this.activity = activity;
		this.uid = uid;
	}

	/** @param tryFromServer 是否还要从服务端取最新头像 */
	public void refreshAvatar(boolean tryFromServer)
	{
		new ShowUserAvatar(activity, uid, null, tryFromServer, 120, 120) {
			@Override
			protected void avatarUpdate(Bitmap bitmap)
			{
				avatarBitmap = bitmap;
			}
		}.showCahedAvatar();
	}

	/** 释放持有的头像。 */
	public void releaseAvatarBitmap()
	{
		// Only drops the reference; the bitmap is not recycled.
		avatarBitmap = null;
	}
}
