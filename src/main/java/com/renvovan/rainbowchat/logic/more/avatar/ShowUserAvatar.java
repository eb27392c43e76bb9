/*
 * Shows a user's avatar by first decoding the cached file at the requested size and then, if
 * asked, downloading the current avatar on a background thread. Results reach avatarUpdate, which
 * subclasses override. A download passes through avatarUpdateForDownload first, so subclasses can
 * treat fresh images differently. The download stores the bytes under a name built from the uid
 * and the MD5 of those bytes.
 */
package com.renvovan.rainbowchat.logic.more.avatar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 显示一个用户的头像：先显示本地缓存的头像，需要时再从服务端下载最新头像（存入头像缓存目录，
 * 文件名见 AvatarHelper.getUserCachedAvatarFileName）后显示。
 */
public class ShowUserAvatar
{
	private static final String TAG = ShowUserAvatar.class.getSimpleName();

	protected final Activity activity;
	protected final String uid;
	protected ImageView viewAvatar;
	private boolean needTryGerAvatarFromServer;
	private final int reqWidth;
	private final int reqHeight;

	/**
	 * @param needTryGerAvatarFromServer 是否还要从服务端取最新头像
	 * @param reqWidth 解码头像时期望的宽
	 * @param reqHeight 解码头像时期望的高
	 */
	public ShowUserAvatar(Activity activity, String uid, ImageView viewAvatar, boolean needTryGerAvatarFromServer
			, int reqWidth, int reqHeight)
	{
		this.activity = activity;
		this.uid = uid;
		this.viewAvatar = viewAvatar;
		this.needTryGerAvatarFromServer = needTryGerAvatarFromServer;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	public void setNeedTryGerAvatarFromServer(boolean needTryGerAvatarFromServer)
	{
		this.needTryGerAvatarFromServer = needTryGerAvatarFromServer;
	}

	/** 显示缓存的头像，需要时再从服务端取。 */
	public void showCahedAvatar()
	{
		Bitmap cached = AvatarHelper.getUserCachedAvatarBitmap(activity, uid, reqWidth, reqHeight);
		// A missing cache does not block the download; a null bitmap is simply not passed on.
		if (cached != null)
			avatarUpdate(cached);
		if (needTryGerAvatarFromServer)
			new DownloadAvatarTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 头像（缓存的或新下载的）已就绪：默认显示到 viewAvatar。 */
	protected void avatarUpdate(Bitmap avatarBitmap)
	{
		if (viewAvatar != null && avatarBitmap != null)
			viewAvatar.setImageBitmap(avatarBitmap);
	}

	/** 从服务端下载的头像已就绪：默认交给 {@link #avatarUpdate(Bitmap)}。 */
	protected void avatarUpdateForDownload(Bitmap avatarBitmap)
	{
		avatarUpdate(avatarBitmap);
	}

	private class DownloadAvatarTask extends AsyncTask<Object, Integer, Bitmap>
	{
		@Override
		protected Bitmap doInBackground(Object... params)
		{
			try
			{
				String dir = AvatarHelper.getUserAvatarSavedDir(activity);
				if (uid == null || dir == null)
					return null;
				Request req = new Request.Builder()
						.url(HttpRestHelper.toServerUrl(AvatarHelper.getUserAvatarDownloadURL(activity, uid))).get().build();
				byte[] data;
				try (Response resp = HttpRestHelper.getClient().newCall(req).execute())
				{
					// A failed response or missing body returns null, so the cached avatar stays
					// displayed.
					if (!resp.isSuccessful() || resp.body() == null)
						return null;
					data = resp.body().bytes();
				}
				if (data.length == 0)
					return null;
				StringBuilder md5 = new StringBuilder();
				for (byte b : MessageDigest.getInstance("MD5").digest(data))
					md5.append(String.format("%02x", b & 0xff));
				File f = new File(dir, AvatarHelper.getUserCachedAvatarFileName(uid, md5.toString()));
				// Identical content maps to the same name, so an existing file is reused instead
				// of rewritten.
				if (!f.exists())
				{
					new File(dir).mkdirs();
					try (FileOutputStream out = new FileOutputStream(f))
					{
						out.write(data);
					}
				}
				// Unlike the cached load, this decode is not given reqWidth and reqHeight.
				return BitmapFactory.decodeFile(f.getAbsolutePath());
			}
			catch (Exception e)
			{
				Log.w(TAG, "下载用户" + uid + "的头像失败：" + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			// Runs on the main thread; a failed download leaves the current avatar unchanged.
			if (bitmap != null)
				avatarUpdateForDownload(bitmap);
		}
	}
}
