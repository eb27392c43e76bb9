/*
 * Resumable download of one large file. A background task requests the URL, appends the response
 * body to the local file and reports progress against the expected total length. It returns either
 * the local path or an Exception, and onPostExecute routes that to the success or error hook on
 * the main thread. forceComplete calls the success hook directly without running the task.
 */
package com.selsatec.android;

import android.content.Context;
import android.os.AsyncTask;

import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 大文件的断点续传下载。
 */
public class HttpBigFileDownloadHelper
{
	/**
	 * 下载任务：GET url（url 中已带有续传起点），把应答体追加到 savedDir/fileName 之后；
	 * 进度为（本地已有字节数 / 文件总长度）的百分比。成功时回调本地文件路径。
	 */
	public static class DownloadAsyncRoot extends AsyncTask<Object, Integer, Object>
	{
		protected Context context;
		private final String url;
		private final String savedDir;
		private final String fileName;
		private final long fileLength;

		public DownloadAsyncRoot(Context context, String url, String savedDir, String fileName, long fileLength)
		{
			this.context = context;
			this.url = url;
			this.savedDir = savedDir;
			this.fileName = fileName;
			this.fileLength = fileLength;
		}

		private File targetFile()
		{
			return new File(savedDir, fileName);
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			File f = targetFile();
			try
			{
				File dir = f.getParentFile();
				if (dir != null && !dir.exists())
					dir.mkdirs();
				Request req = new Request.Builder().url(HttpRestHelper.toServerUrl(url)).get().build();
				try (Response resp = HttpRestHelper.getClient().newCall(req).execute())
				{
					if (!resp.isSuccessful() || resp.body() == null)
						return new Exception("HTTP " + resp.code());
					// Progress starts from the bytes already on disk, since the body is appended
					// after them; for example, 40 MB present of 100 MB reports 40 after the first
					// chunk.
					long done = f.length();
					// The second argument opens the stream in append mode, so an existing partial
					// file is continued rather than overwritten.
					try (InputStream in = resp.body().byteStream(); FileOutputStream out = new FileOutputStream(f, true))
					{
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1)
						{
							if (isCancelled())
								return new Exception("cancelled");
							out.write(buf, 0, n);
							done += n;
							// Progress is skipped when the length is unknown (0 or less), which
							// avoids dividing by zero. It is capped at 100 in case local plus
							// received bytes exceed the stated length.
							if (fileLength > 0)
								publishProgress((int) Math.min(100, done * 100 / fileLength));
						}
					}
				}
				return f.getAbsolutePath();
			}
			catch (Exception e)
			{
				// Errors are returned, not thrown, so onPostExecute always receives either a path
				// String or an Exception.
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result)
		{
			if (result instanceof String)
				onPostExecute_onSucess((String) result);
			else
				onPostExecute_onException((Exception) result);
		}

		/** 文件已完整存在于本地时，不下载而直接按成功回调。 */
		public void forceComplete()
		{
			onPostExecute_onSucess(targetFile().getAbsolutePath());
		}

		/** 下载成功；参数为本地文件路径 */
		protected void onPostExecute_onSucess(String localFilePath)
		{
		}

		/** 下载出错 */
		protected void onPostExecute_onException(Exception e)
		{
		}
	}
}
