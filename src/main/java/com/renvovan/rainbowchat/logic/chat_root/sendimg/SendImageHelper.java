/*
 * Builds file names, local directories and server URLs for chat images, and uploads an image file
 * in the background. processImageUpload reads the file from the chat image directory or the album
 * photo directory, posts it with the local user's uid and the file name, and reports progress
 * through a Message.SendStatusSecondaryResult, with the final result on the main thread. The local
 * user comes from the application's IM client manager; without one, URLs are null and uploads fail
 * at once.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendimg;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.profile.photo.UploadPhotoHelper;
import com.renvovan.rainbowchat.network.http.HttpFileUploadHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 图片消息的文件：命名、本地目录、上传与下载地址。
 * <p>
 * 上传：HttpFileUploadHelper 的 multipart POST 到 {@code <base>/MsgImageUploader}（相册照片为
 * {@code <base>/MyPhotoUploader}），表单字段 user_uid、file_name。
 * 下载：GET {@code <base>/BinaryDownloader?action=image_d&user_uid=..&file_name=..&need_dump=0|1}；
 * 缩略图以文件名 "th_"+原文件名 下载。
 */
public class SendImageHelper
{
	private static final String TAG = SendImageHelper.class.getSimpleName();

	/** 由图片内容的 MD5 生成图片文件名。 */
	public static String constructImageFileName(String fileMd5)
	{
		// For example, an MD5 of abc gives abc.jpg, so identical image content always maps to the
		// same name.
		return fileMd5 + ".jpg";
	}

	public static String getSendPicSavedDirHasSlash(Context context)
	{
		String dir = getSendPicSavedDir(context);
		// Appends the slash so callers can concatenate a file name directly.
		return dir == null ? null : dir + "/";
	}

	/**
	 * 图片消息的本地目录（发送前的与收到后下载的都放这里）。
	 *
	 * @return 缓存根目录不存在时 null
	 */
	public static String getSendPicSavedDir(Context context)
	{
		File parent = ToolKits.getDefaultCacheDir();
		// Returns null when the cache root is missing rather than creating it; only the img
		// subdirectory is created on demand.
		if (parent == null || !parent.exists())
			return null;
		File dir = new File(parent, "rainbowchatx_pro/img");
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * @return 图片的下载地址；本地用户不存在时 null
	 */
	public static String getImageDownloadURL(String fileName, boolean needDump)
	{
		RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if (local == null)
			return null;
		String name;
		try
		{
			// Encoding keeps spaces and reserved characters from breaking the query string; for
			// example, "a b.jpg" becomes a+b.jpg.
			name = URLEncoder.encode(fileName, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			name = fileName;
		}
		return HttpRestHelper.HTTP_SERVER_ROOT + "/BinaryDownloader?action=image_d&user_uid=" + local.getUser_uid()
				+ "&file_name=" + name + "&need_dump=" + (needDump ? "1" : "0");
	}

	/**
	 * 异步上传图片文件，经 result 回调上传过程。
	 *
	 * @param isPhoto true 表示个人相册照片，否则为聊天图片
	 */
	public static void processImageUpload(Context context, final String fileName, final Message.SendStatusSecondaryResult result, final boolean isPhoto)
	{
		// processing is reported before validation, so a missing file name or user makes the
		// callback see processing and then processFaild, both on the calling thread.
		if (result != null)
			result.processing();
		RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if (fileName == null || local == null)
		{
			if (result != null)
				result.processFaild();
			return;
		}
		final String localFile = (isPhoto ? UploadPhotoHelper.getSendPhotoSavedDirHasSlash(context)
				: getSendPicSavedDirHasSlash(context)) + fileName;
		final String url = HttpRestHelper.HTTP_SERVER_ROOT + (isPhoto ? "/MyPhotoUploader" : "/MsgImageUploader");
		final HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("user_uid", local.getUser_uid());
		fields.put("file_name", fileName);
		// Runs on the shared thread pool so several uploads can proceed in parallel instead of
		// queueing on the serial default executor.
		new AsyncTask<Object, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params)
			{
				return HttpFileUploadHelper.uploadFile(localFile, fileName, url, fields);
			}

			@Override
			protected void onPostExecute(Boolean ok)
			{
				Log.d(TAG, "图片" + fileName + "上传" + (ok ? "成功" : "失败"));
				if (result == null)
					return;
				if (ok)
					result.processOk();
				else
					result.processFaild();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
