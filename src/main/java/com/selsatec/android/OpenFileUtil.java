/*
 * Opens a local file in another app: the MIME type is guessed from the extension, the file is
 * exposed through the app's FileProvider, and a view Intent with read permission is started,
 * returning false when no app accepts it.
 */
package com.selsatec.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用系统中能处理该类型文件的程序打开文件。
 */
public class OpenFileUtil
{
	/**
	 * @param filePath 文件完整路径
	 * @return true表示已交给其它程序打开，false表示系统中没有能打开它的程序
	 */
	public static boolean openFile(Activity activity, String filePath)
	{
		File file = new File(filePath);
		String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		if (mime == null)
			mime = "*/*";

		// Requires a FileProvider declared with authority <package>.fileprovider whose paths cover
		// this file.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, mime);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try
		{
			activity.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}
}
