/*
 * Downloads an APK from the given URL into an update folder under the cache directory while a
 * progress dialog shows the percentage done, then starts the system installer on the file.
 * HttpFileDownloadHelper.DownloadAsyncRoot runs the download and calls the overridden methods for
 * progress, success and failure. doUpdate shows a dialog, so it has to be called on the UI thread.
 */
package com.selsatec.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 程序自动更新：下载新版APK（显示下载进度），下载完成后调起系统安装界面。
 */
public class AutoUpdateDaemon
{
	private static final String TAG = AutoUpdateDaemon.class.getSimpleName();

	private final Activity activity;
	private final String versionCode;
	private final String fileSize;
	private final String apkUrl;

	/**
	 * @param versionCode 新版本号
	 * @param fileSize 新版APK大小（仅用于提示）
	 * @param apkUrl 新版APK下载地址
	 */
	public AutoUpdateDaemon(Activity activity, String versionCode, String fileSize, String apkUrl)
	{
		this.activity = activity;
		this.versionCode = versionCode;
		this.fileSize = fileSize;
		this.apkUrl = apkUrl;
	}

	/** 开始下载并安装。 */
	public void doUpdate()
	{
		final ProgressDialog pd = new ProgressDialog(activity);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMax(100);
		// Not cancelable, so the dialog stays until success or failure dismisses it.
		pd.setCancelable(false);
		pd.setMessage("v" + versionCode + " (" + fileSize + ")");
		pd.show();

		// Prefers the external cache and falls back to the internal one when it is null; the APK
		// goes into a subfolder named update.
		String savedDir = new File(activity.getExternalCacheDir() != null
				? activity.getExternalCacheDir() : activity.getCacheDir(), "update").getAbsolutePath();
		new HttpFileDownloadHelper.DownloadAsyncRoot(activity, apkUrl, savedDir)
		{
			@Override
			protected void onProgressUpdate(Integer... values)
			{
				// values[0] is shown directly against a maximum of 100, so it is treated as a
				// percentage.
				pd.setProgress(values[0]);
			}

			@Override
			protected void onPostExecute_onSucess(String fileSavedPath)
			{
				pd.dismiss();
				install(new File(fileSavedPath));
			}

			@Override
			protected void onPostExecute_onException(Exception exception)
			{
				pd.dismiss();
				Log.w(TAG, "下载新版本失败：" + exception.getMessage(), exception);
				Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
			}
		}.execute();
	}

	private void install(File apk)
	{
		// A FileProvider content Uri, with the authority set to the package name plus
		// .fileprovider, hands the private file to the installer; the authority must match the
		// provider declared in the manifest.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// READ_URI_PERMISSION lets the installer open the Uri, and NEW_TASK starts it in its own
		// task.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
