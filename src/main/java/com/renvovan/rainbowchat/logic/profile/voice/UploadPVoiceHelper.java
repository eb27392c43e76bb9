/*
 * Finds or creates the local voice-introduction folder under the default cache root and returns
 * its path with a trailing slash, or null when that root is missing.
 */
package com.renvovan.rainbowchat.logic.profile.voice;

import android.content.Context;

import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;

/**
 * 个人语音介绍的本地目录。
 */
public class UploadPVoiceHelper
{
	/** 语音介绍的本地目录（带末尾的 "/"），缓存根目录不存在时 null。 */
	public static String getSendVoiceSavedDirHasSlash(Context context)
	{
		File parent = ToolKits.getDefaultCacheDir();
		if (parent == null || !parent.exists())
			return null;
		File dir = new File(parent, "rainbowchatx_pro/pvoice");
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
