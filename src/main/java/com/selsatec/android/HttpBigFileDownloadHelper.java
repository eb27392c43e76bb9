package com.selsatec.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 大文件断点续传下载。
 */
public class HttpBigFileDownloadHelper
{
	/**
	 * 断点续传下载任务：URL应已带上从本地已有长度开始的偏移，下载到的数据追加到fileDir/fileName之后。
	 * 下载中以整个文件的百分比回调onProgressUpdate，成功时回调{@link #onPostExecute_onSucess(String)}
	 * （参数为本地文件路径），出错时回调{@link #onPostExecute_onException(Exception)}。
	 */
	public static abstract class DownloadAsyncRoot extends AsyncTask<Object, Integer, Object>
	{
		protected Context context;
		protected String url;
		protected String fileDir;
		protected String fileName;
		/** 文件的完整长度（字节） */
		protected long fileLength;

		public DownloadAsyncRoot(Context context, String url, String fileDir, String fileName, long fileLength)
		{
			this.context = context;
			this.url = url;
			this.fileDir = fileDir;
			this.fileName = fileName;
			this.fileLength = fileLength;
		}

		private File getSavedFile()
		{
			return new File(fileDir, fileName);
		}

		/**
		 * 文件已完整存在于本地时使用：不访问网络，直接回调成功。
		 */
		public void forceComplete()
		{
			onPostExecute_onSucess(getSavedFile().getAbsolutePath());
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			HttpURLConnection conn = null;
			try
			{
				File dir = new File(fileDir);
				if (!dir.exists())
					dir.mkdirs();
				File target = getSavedFile();
				long done = target.exists() ? target.length() : 0;

				conn = (HttpURLConnection) new URL(url).openConnection();
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
					throw new Exception("HTTP response code " + code + " for " + url);
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target, true))
				{
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1)
					{
						if (isCancelled())
							throw new Exception("download cancelled");
						out.write(buf, 0, n);
						done += n;
						if (fileLength > 0)
							publishProgress((int) (done * 100 / fileLength));
					}
				}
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
