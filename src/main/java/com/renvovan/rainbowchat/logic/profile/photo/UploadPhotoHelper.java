/*
 * Builds the download address for a named photo file and finds or creates the local photo cache
 * folder. The two are independent static helpers.
 */
package com.renvovan.rainbowchat.logic.profile.photo;

import android.content.Context;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 个人相册照片的本地目录与下载地址
 * （GET {@code <base>/BinaryDownloader?action=photo_d&user_uid=<本地用户>&file_name=..}；缩略图为 "th_"+文件名）。
 */
public class UploadPhotoHelper
{
	/** @return 照片的下载地址；本地用户不存在时 null */
	public static String getPhotoDownloadURL(String fileName)
	{
		RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if (local == null)
			return null;
		String name;
		try
		{
			// Query-string encoding keeps names containing spaces or '&' from breaking the
			// parameters, e.g. "a b&c.jpg" becomes "a+b%26c.jpg". UTF-8 is always available, so
			// the raw name is only a fallback.
			name = URLEncoder.encode(fileName, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			name = fileName;
		}
		// The user_uid parameter is always the logged-in user's id, whichever photo is asked for.
		return HttpRestHelper.HTTP_SERVER_ROOT + "/BinaryDownloader?action=photo_d&user_uid=" + local.getUser_uid()
				+ "&file_name=" + name;
	}

	/** 照片的本地目录（带末尾的 "/"），缓存根目录不存在时 null。 */
	public static String getSendPhotoSavedDirHasSlash(Context context)
	{
		File parent = ToolKits.getDefaultCacheDir();
		if (parent == null || !parent.exists())
			return null;
		File dir = new File(parent, "rainbowchatx_pro/photo");
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
