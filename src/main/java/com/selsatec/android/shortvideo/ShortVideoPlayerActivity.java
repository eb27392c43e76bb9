/*
 * Plays one short video whose type, source and save folder come from the launching intent. A local
 * file path is played at once, while a URL is first downloaded into the save folder by a
 * background task. That task reports progress into the NoVideoWrapper panel, and on success it
 * stores the local path in mVideoFileSavedPath and reaches the same playVideoFromFile step a file
 * path uses. Failures in playback, in the download or while choosing the path all end in
 * shitHintForException, which shows the error icon and a message on the panel.
 */
package com.selsatec.android.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sysaza.app.R;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.HttpFileDownloadHelper;
import com.selsatec.android.IntentFactory;
import com.selsatec.framework.dto.DataFromServer;

import java.util.ArrayList;

public class ShortVideoPlayerActivity extends DataLoadableActivity
{
	private final static String TAG = ShortVideoPlayerActivity.class.getSimpleName();

	protected int mVideoDataType = VideoDataType.FILE_PATH;// 默认为文件路径

	protected String mVideoDataSrc = null; // 直接传递过来的源数据
	/**
	 * 此为文件夹路径，从网络加载该视频时，保存在本地的路径为该文件夹下
	 */
	protected String mSavedDir = null;
	protected String mVideoFileSavedPath = null; // 视频真正播放的数据源（本地文件路径）

	// view
	private VideoPlayWrapper videoPlayWrapper = null;
	/**
	 * Container of the video surface; NoVideoWrapper hides it whenever its panel is shown, and
	 * playVideoFromFile shows it again.
	 */
	protected ViewGroup layoutVideoView = null;
	protected NoVideoWrapper noVideoWrapper = null;
	protected Button btnClose = null;

	@Override
	public void finish()
	{
		// 关闭界面前先停止视频播放
		videoPlayWrapper.stop();
		super.finish();
	}

	@Override
	protected void initDataFromIntent()
	{
		// The list is read by position: index 0 is the type as an int matching VideoDataType, 1
		// the source string and 2 the save folder; a different entry type makes the cast throw
		// ClassCastException.
		ArrayList<Object> intentData = IntentFactory.parseShortVideoPlayerActivityIntent(getIntent());
		mVideoDataType = (int) intentData.get(0);
		mVideoDataSrc = (String) intentData.get(1);
		mSavedDir = (String) intentData.get(2);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.common_short_video_player_activity);

		layoutVideoView = (ViewGroup) this.findViewById(R.id.common_short_video_player_ac_viewVideoFL);

		btnClose = (Button) this.findViewById(R.id.common_short_video_player_ac_closeBtn);

		// 视频播放相关组件
		videoPlayWrapper = new VideoPlayWrapper(this)
		{
			@Override
			protected void playComplete(boolean hasException)
			{
				super.playComplete(hasException);

				if (hasException)
					shitHintForException("视频播放出错，请稍后再试！");
			}
		};
		// 无视频时的界面效果
		noVideoWrapper = new NoVideoWrapper(this);
	}

	@Override
	protected void initListeners()
	{
		btnClose.setOnClickListener((view) -> {
			finish();// finish() 中会调用 videoPlayWrapper.stop()
		});
	}

	@Override
	protected void refreshToView(Object backgroundData)
	{
		if (this.mVideoDataSrc == null)
			shitHintForException("参数错误，无法播放！");

		// A type value other than FILE_PATH (0) or URL (2) matches neither branch, and the screen
		// is left as it is.
		try
		{
			// 如果是直接文件路径，那就直接播放
			if (mVideoDataType == VideoDataType.FILE_PATH)
			{
				mVideoFileSavedPath = mVideoDataSrc;

				playVideoFromFile();
			}
			// 如果是URL，那就先下载再播放
			else if (mVideoDataType == VideoDataType.URL)
			{
				// The task runs in the background and this method returns before any video plays;
				// the callbacks below update the panel and start playback once the file is saved.
				new VideoDownloadAsyncTask(this, mVideoDataSrc, mSavedDir).execute();
			}
		}
		catch (OutOfMemoryError e)
		{
			Log.e(TAG, e.getMessage(), e);
			shitHintForException("内存不足，请重启程序后再试。");
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
			shitHintForException("需要打开的视频数据不正确，请关闭后再试！");
		}
	}

	@Override
	protected DataFromServer queryData(String... params)
	{
		// No server data is loaded here; refreshToView works only from the fields filled in
		// initDataFromIntent.
		return null;
	}

	/**
	 * 从本地文件开始播放视频。
	 */
	private void playVideoFromFile()
	{
		// The video area is shown and the panel hidden before playing, because hiding the panel
		// alone does not bring back a video area that an earlier loading or error state had made
		// GONE.
		layoutVideoView.setVisibility(View.VISIBLE);
		noVideoWrapper.setVisible(false);

		// 开始播放视频
		videoPlayWrapper.play(mVideoFileSavedPath);
	}

	/**
	 * 视频无法播放时，显示错误图标和提示文本。
	 * 
	 * @param exceptionHint
	 *            错误提示文本
	 */
	protected void shitHintForException(String exceptionHint)
	{
		// Turns the progress bar off and shows the error icon with the given text; calling it
		// again only replaces the text.
		noVideoWrapper.setVisible(true, false).setIcon(R.drawable.common_short_video_player_error_icon).setText(exceptionHint);
	}

	/**
	 * 视频的类型，当前为URL或本地文件路径。
	 * 
	 */
	public interface VideoDataType
	{
		/** 本地视频的文件路径 */
		int FILE_PATH = 0;
		/** 视频URL */
		int URL = 2;
	}

	/**
	 * 从指定视频URL下载视频到要保存的目标文件夹地址的后台任务.
	 * 
	 */
	private class VideoDownloadAsyncTask extends HttpFileDownloadHelper.DownloadAsyncRoot
	{
		/**
		 * 构造函数.
		 * 
		 * @param context
		 *            android.content.Context
		 * @param serverURL
		 *            服务器上的视频路径
		 * @param savedDir
		 *            下载下来的视频要保存的目标文件夹地址
		 */
		public VideoDownloadAsyncTask(Context context, String serverURL, String savedDir)
		{
			super(context, serverURL, savedDir);
		}

		@Override
		protected void onPreExecute()
		{
			Log.d(TAG, "【查看视频界面】马上开始从网络加载视频" + mVideoDataSrc + "。。。。");

			// The panel with its progress bar stays up during the download, and the video area
			// stays GONE until playVideoFromFile runs.
			noVideoWrapper.setVisible(true, true).setIcon(R.drawable.null_pic).setText("视频加载中 ...");
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			// Only the first reported value is used, and it goes straight to the progress bar.
			noVideoWrapper.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute_onSucess(String videoLocalPath)
		{
			Log.i(TAG, "【查看视频界面】从网络加载视频" + mVideoDataSrc + "成功完成！【OK】");

			try
			{
				// The downloaded file replaces the URL as the play source, so playVideoFromFile
				// plays the local copy.
				mVideoFileSavedPath = videoLocalPath;
				playVideoFromFile();
			}
			catch (Exception e)
			{
				Log.e(TAG, "【查看视频界面】从网络加载视频时失败：videoDataSrc=" + mVideoDataSrc + ", mSavedDir=" + mSavedDir
						+ "：", e);
				shitHintForException("视频已失效或被移除，载入失败");
			}
		}

		@Override
		protected void onPostExecute_onException(Exception excp)
		{
			Log.w(TAG, "【查看视频界面】从网络加载视频" + mVideoDataSrc + "发生了异常，原因：" + excp.getMessage(), excp);

			shitHintForException("视频已失效或被移除，载入失败");
		}
	}
}
