/*
 * Fixes the uid to the logged-in user at construction and forces cache-only loading.
 */
package com.renvovan.rainbowchat.logic.chat_root.utils;

import android.app.Activity;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * 群聊界面中准备本地用户自己的头像：只从本地缓存载入，不访问服务端。
 */
public class AvatarGetWrapperJustLocal extends AvatarGetWrapper
{
	public AvatarGetWrapperJustLocal(Activity activity)
	{
		super(activity, localUid());
	}

	/**
	 * Static because it must run before the superclass constructor; returns null when no user is
	 * logged in.
	 */
	private static String localUid()
	{
		RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		return local == null ? null : local.getUser_uid();
	}

	/** 只从本地缓存载入（参数被忽略）。 */
	@Override
	public void refreshAvatar(boolean tryFromServer)
	{
		super.refreshAvatar(false);
	}
}
