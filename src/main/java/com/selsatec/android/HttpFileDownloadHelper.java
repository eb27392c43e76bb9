package com.selsatec.android;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP文件下载。
 */
public class HttpFileDownloadHelper
{
	/**
	 * 把URL指向的文件下载到指定目录的后台任务。文件名取URL中的file_name参数，没有时取URL路径的最后一段。
	 * 下载中以百分比回调onProgressUpdate，成功时回调{@link #onPostExecute_onSucess(String)}（参数为本地文件路径），
	 * 出错时回调{@link #onPostExecute_onException(Exception)}。
	 */
	public static abstract class DownloadAsyncRoot extends AsyncTask<Object, Integer, Object>
	{
		protected Context context;
		protected String url;
		protected String savedDir;

		public DownloadAsyncRoot(Context context, String url, String savedDir)
		{
			this.context = context;
			this.url = url;
			this.savedDir = savedDir;
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			HttpURLConnection conn = null;
			try
			{
				Uri uri = Uri.parse(url);
				String fileName = uri.getQueryParameter("file_name");
				if (fileName == null)
					fileName = uri.getLastPathSegment();
				File dir = new File(savedDir);
				if (!dir.exists())
					dir.mkdirs();
				File target = new File(dir, fileName);
				File temp = new File(dir, fileName + ".tmp");

				conn = (HttpURLConnection) new URL(url).openConnection();
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK)
					throw new Exception("HTTP response code " + code + " for " + url);
				long total = conn.getContentLengthLong();
				long read = 0;
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp))
				{
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1)
					{
						if (isCancelled())
							throw new Exception("download cancelled");
						out.write(buf, 0, n);
						read += n;
						if (total > 0)
							publishProgress((int) (read * 100 / total));
					}
				}
				if (target.exists())
					target.delete();
				temp.renameTo(target);
				return target.getAbsolutePath();
			}
			catch (Exception e)
			{
				return e;
			}
			finally
			{
				if (conn != null)
					conn.disconnect();
			}
		}

		@Override
		protected void onPostExecute(Object result)
		{
			if (result instanceof Exception)
				onPostExecute_onException((Exception) result);
			else
				onPostExecute_onSucess((String) result);
		}

		protected abstract void onPostExecute_onSucess(String fileSavedPath);

		protected abstract void onPostExecute_onException(Exception exception);
	}
}
