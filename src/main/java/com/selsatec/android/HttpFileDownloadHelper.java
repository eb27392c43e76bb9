/*
 * Downloads a file into a local directory once. The background task derives the local name from
 * the URL and returns at once if a non-empty file of that name exists. Otherwise it writes the
 * body to a temporary file and renames it into place. It returns the path or an Exception, which
 * onPostExecute routes to the success or error hook.
 */
package com.selsatec.android;

import android.content.Context;
import android.os.AsyncTask;

import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件（如短视频）的 HTTP 下载。
 */
public class HttpFileDownloadHelper
{
	/**
	 * 下载任务：GET url，保存为 savedDir 下的文件（文件名取 url 的 file_name 参数，没有时取路径的
	 * 最后一段）；已存在时不再下载。进度为百分比（应答带长度时）。成功时回调本地文件路径。
	 */
	public static class DownloadAsyncRoot extends AsyncTask<Object, Integer, Object>
	{
		protected Context context;
		private final String url;
		private final String savedDir;

		public DownloadAsyncRoot(Context context, String url, String savedDir)
		{
			this.context = context;
			this.url = url;
			this.savedDir = savedDir;
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			try
			{
				HttpUrl u = HttpRestHelper.toServerUrl(url);
				String name = u.queryParameter("file_name");
				if (name == null || name.isEmpty())
					name = u.pathSegments().get(u.pathSize() - 1);
				File f = new File(savedDir, name);
				// An existing non-empty file counts as already downloaded, while an empty one is
				// fetched again.
				if (f.exists() && f.length() > 0)
					return f.getAbsolutePath();
				File dir = f.getParentFile();
				if (dir != null && !dir.exists())
					dir.mkdirs();
				// Writing to name + ".tmp" and renaming afterwards means the final name appears
				// only once the body is complete, so the existence check above never accepts a
				// partial file.
				File tmp = new File(savedDir, name + ".tmp");
				try (Response resp = HttpRestHelper.getClient().newCall(new Request.Builder().url(u).get().build()).execute())
				{
					if (!resp.isSuccessful() || resp.body() == null)
						return new Exception("HTTP " + resp.code());
					// contentLength is -1 when the length is unknown, and the total > 0 check
					// below then skips progress reports.
					long total = resp.body().contentLength();
					long done = 0;
					try (InputStream in = resp.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp))
					{
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1)
						{
							if (isCancelled())
								return new Exception("cancelled");
							out.write(buf, 0, n);
							done += n;
							if (total > 0)
								publishProgress((int) (done * 100 / total));
						}
					}
				}
				if (!tmp.renameTo(f))
					return new Exception("无法保存文件 " + f);
				return f.getAbsolutePath();
			}
			catch (Exception e)
			{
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
