/*
 * Uploads one file in fixed-size chunks, starting from a given chunk, with one blocking POST per
 * chunk. It reports pause, progress, success or error through a listener on the main thread. The
 * Builder holds the settings and the resume position, which run advances after each stored chunk.
 * Another thread pauses the task by setting STATUS_PAUSE; run checks for this only between chunks,
 * so a chunk in flight always finishes first.
 */
package com.renvovan.rainbowchat.network.http.bigfile;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一个大文件的分块（断点续传）上传任务，由 {@link BigFileUploadManager} 在线程池中执行。
 * <p>
 * 线路格式：文件按 {@value #CHUNK_SIZE} 字节分块（最后一块可较小），块序号从 1 开始；从第
 * chunck 块（即服务端已有的块数，见 REST queryBigFileInfoFromServer 的 chunkCount）起，每块一次
 * POST url，multipart/form-data，表单字段：
 * file_md5（文件 MD5，也是任务 id）、file_name、file_size（文件总字节数）、chunk（本块序号）、
 * chunk_count（总块数），文件部分名为 "file"（本块的字节）。HTTP 2xx 表示本块已保存；
 * 最后一块保存后服务端即把文件拼合完成。监听器的各回调都在主线程中调用。
 */
public class BigFileUploadTask implements Runnable
{
	private static final String TAG = BigFileUploadTask.class.getSimpleName();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** 每块的字节数 */
	public static final int CHUNK_SIZE = 1024 * 1024;

	/** 上传状态：未开始 */
	public static final int STATUS_INIT = 0;
	/** 上传状态：上传中 */
	public static final int STATUS_UPLOADING = 1;
	/** 上传状态：已暂停 */
	public static final int STATUS_PAUSE = 2;
	/** 上传状态：已完成 */
	public static final int STATUS_COMPLETE = 3;
	/** 上传状态：出错 */
	public static final int STATUS_ERROR = 4;

	/** 错误码：读文件出错 */
	public static final int ERROR_FILE = 1;
	/** 错误码：网络或服务端出错 */
	public static final int ERROR_NETWORK = 2;

	private Builder mBuilder;
	private OkHttpClient mClient;
	/**
	 * Starts from the builder's status, but run always overwrites it with STATUS_UPLOADING and
	 * ends at PAUSE, COMPLETE or ERROR.
	 */
	private int mUploadStatus;

	private BigFileUploadTask(Builder builder)
	{
		this.mBuilder = builder;
		this.mUploadStatus = builder.uploadStatus;
	}

	@Override
	public void run()
	{
		mUploadStatus = STATUS_UPLOADING;
		Builder b = mBuilder;
		File file = new File(b.filePath);
		long size = file.length();
		// Ceiling division with at least one chunk: 2,500,000 bytes gives (2,500,000 + 1,048,575)
		// / 1,048,576 = 3 chunks, and an empty file still gives 1.
		int chunkCount = (int) Math.max(1, (size + CHUNK_SIZE - 1) / CHUNK_SIZE);
		int chunk = b.chunck;
		try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
		{
			while (chunk <= chunkCount)
			{
				if (mUploadStatus == STATUS_PAUSE)
				{
					// Saving the current chunk lets a later run on the same builder resume here.
					// The copy into paused is needed because the lambda can only capture an
					// effectively final value.
					b.chunck = chunk;
					int paused = chunk;
					if (b.listener != null)
						MAIN.post(() -> b.listener.onPause(b.fileName, b.fileMd5, b.filePath, paused, chunkCount));
					return;
				}
				// Only the last chunk is short: for 2,500,000 bytes, chunk 3 reads 2,500,000 - 2 *
				// 1,048,576 = 402,848 bytes. An empty file reads 0 bytes and still posts one empty
				// chunk.
				int len = (int) Math.min(CHUNK_SIZE, size - (long) (chunk - 1) * CHUNK_SIZE);
				byte[] data = new byte[Math.max(len, 0)];
				raf.seek((long) (chunk - 1) * CHUNK_SIZE);
				raf.readFully(data);

				RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
						.addFormDataPart("file_md5", b.fileMd5)
						.addFormDataPart("file_name", b.fileName)
						.addFormDataPart("file_size", String.valueOf(size))
						.addFormDataPart("chunk", String.valueOf(chunk))
						.addFormDataPart("chunk_count", String.valueOf(chunkCount))
						.addFormDataPart("file", b.fileName, RequestBody.create(MediaType.parse("application/octet-stream"), data))
						.build();
				Request req = new Request.Builder().url(HttpRestHelper.toServerUrl(b.url)).post(body).build();
				// A client set through setClient takes precedence over the shared one.
				// try-with-resources closes the response so its connection is released.
				try (Response resp = (mClient != null ? mClient : HttpRestHelper.getClient()).newCall(req).execute())
				{
					if (!resp.isSuccessful())
					{
						fail(ERROR_NETWORK, chunk, chunkCount);
						return;
					}
				}
				chunk++;
				// The builder now names the next chunk to send. Progress is the share of chunks
				// done: after chunk 1 of 3, next is 2 and the percentage is 1 * 100 / 3 = 33.
				b.chunck = chunk;
				int next = chunk;
				if (b.listener != null)
					MAIN.post(() -> b.listener.onUploading(b.fileName, b.fileMd5, b.filePath, (int) ((next - 1) * 100L / chunkCount), next, chunkCount));
			}
			mUploadStatus = STATUS_COMPLETE;
			// After the loop, chunk equals chunkCount + 1, and that is the value onUploadSuccess
			// receives.
			int end = chunk;
			if (b.listener != null)
				MAIN.post(() -> b.listener.onUploadSuccess(b.fileName, b.fileMd5, b.filePath, end, chunkCount));
		}
		catch (java.io.IOException e)
		{
			Log.w(TAG, "大文件" + b.filePath + "上传出错：" + e.getMessage());
			// A FileNotFoundException, thrown when the file cannot be opened, is reported as
			// ERROR_FILE. Every other I/O error, including a failed call, is reported as
			// ERROR_NETWORK, along with the chunk that was being sent.
			fail(e instanceof java.io.FileNotFoundException ? ERROR_FILE : ERROR_NETWORK, chunk, chunkCount);
		}
	}

	private void fail(int errorCode, int chunk, int chunkCount)
	{
		mUploadStatus = STATUS_ERROR;
		if (mBuilder.listener != null)
			MAIN.post(() -> mBuilder.listener.onError(mBuilder.fileName, mBuilder.fileMd5, mBuilder.filePath, errorCode, chunk, chunkCount));
	}

	public String getId()
	{
		return mBuilder.id;
	}

	public String getFileName()
	{
		return mBuilder.fileName;
	}

	public String getUrl()
	{
		return mBuilder.url;
	}

	public int getUploadStatus()
	{
		return mUploadStatus;
	}

	public void setUploadStatus(int uploadStatus)
	{
		this.mUploadStatus = uploadStatus;
	}

	public void setClient(OkHttpClient client)
	{
		this.mClient = client;
	}

	public void setBuilder(Builder builder)
	{
		this.mBuilder = builder;
	}

	/** 任务的构造器（各 set 方法可链式调用）。 */
	public static class Builder
	{
		private String id;
		private String fileName;
		private String filePath;
		private String fileMd5;
		private String url;
		/**
		 * Chunks are numbered from 1, so the default starts at the first chunk.
		 */
		private int chunck = 1;
		private int uploadStatus = STATUS_INIT;
		private BigFileUploadTaskListener listener;

		/** 任务 id（一般为文件 MD5） */
		public Builder setId(String id)
		{
			this.id = id;
			return this;
		}

		public Builder setFileName(String fileName)
		{
			this.fileName = fileName;
			return this;
		}

		public Builder setFilePath(String filePath)
		{
			this.filePath = filePath;
			return this;
		}

		public Builder setFileMd5(String fileMd5)
		{
			this.fileMd5 = fileMd5;
			return this;
		}

		public Builder setUrl(String url)
		{
			this.url = url;
			return this;
		}

		/** 从第几块开始上传（服务端已有的块数） */
		public Builder setChunck(int chunck)
		{
			this.chunck = chunck;
			return this;
		}

		public Builder setUploadStatus(int uploadStatus)
		{
			this.uploadStatus = uploadStatus;
			return this;
		}

		public Builder setListener(BigFileUploadTaskListener listener)
		{
			this.listener = listener;
			return this;
		}

		public BigFileUploadTask build()
		{
			return new BigFileUploadTask(this);
		}
	}
}
