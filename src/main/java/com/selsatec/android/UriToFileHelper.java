/*
 * Copies the content behind a Uri into the chat-image directory and returns null on any failure.
 * The provider's display name becomes the file name when usable; otherwise a timestamped name is
 * used. The content is copied in 8 KB chunks.
 */
package com.selsatec.android;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.database.Cursor;
import android.util.Log;

import com.renvovan.rainbowchat.logic.chat_root.sendimg.SendImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把Uri的内容复制为本地文件，放在聊天图片目录（SendImageHelper）下：发送前在那里压缩、重命名并上传。
 */
public class UriToFileHelper
{
	private static final String TAG = UriToFileHelper.class.getSimpleName();

	/**
	 * @return 对应的本地文件，转换失败时返回null
	 */
	public static File uri2File(Context context, Uri uri)
	{
		if (uri == null)
			return null;
		ContentResolver cr = context.getContentResolver();
		// Fallback name of "uri_" plus the current milliseconds, used when the provider gives no
		// usable display name.
		String name = "uri_" + System.currentTimeMillis();
		try (Cursor c = cr.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null))
		{
			if (c != null && c.moveToFirst() && c.getString(0) != null)
			{
				// getName keeps only the last path element, and empty, "." and ".." names are
				// rejected, so the file always lands directly in the target directory.
				String dn = new File(c.getString(0)).getName();
				if (!dn.isEmpty() && !".".equals(dn) && !"..".equals(dn))
					name = dn;
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}

		File f = new File(SendImageHelper.getSendPicSavedDir(context), name);
		try (InputStream in = cr.openInputStream(uri); OutputStream out = new FileOutputStream(f))
		{
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return f;
		}
		catch (Exception e)
		{
			Log.w(TAG, "从" + uri + "复制文件失败：" + e.getMessage(), e);
			return null;
		}
	}
}
