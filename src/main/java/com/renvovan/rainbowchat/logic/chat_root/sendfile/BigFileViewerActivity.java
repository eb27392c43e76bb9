/*
 * Shows one received file's icon, name and size, and lets the user open it or download it through
 * the app-wide BigFileDownloadManager. initDataFromIntent reads the file's parameters from the
 * Intent, initViews checks them, builds the download observer and sets the starting button state,
 * and onResume/onPause attach and detach that observer. Each button click chooses open, download
 * or pause. The choice depends on whether the manager's current task is this file, matched by its
 * md5, and on whether the local file's byte length equals the expected length. Every UI change
 * funnels through refreshUI, which also refreshes the size text.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendfile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.OpenFileUtil;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.file.FileHelper;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileDownloadManager;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BigFileViewerActivity extends DataLoadableActivity {

	private final static String TAG = BigFileViewerActivity.class.getSimpleName();
	
	//  --------------------------------------------------------------------- Fields of Activity
	private boolean canDownload = false;// 是否允许下载
	private String fileName = null;// 文件名
	private String fileDir = null;// 文件保存路径，不包括文件名
	/**
	 * Identifies this file to the download manager: isCurrentFile(fileMd5) decides whether manager
	 * events and status belong to this screen, and startTask receives it as the task key.
	 */
	private String fileMd5 = null;// 文件的md5码（用于下载）
	/**
	 * Expected total size in bytes; completeness, progress percent and the "current/total" size
	 * text are all measured against it, and checkInitParams rejects values of 0 or less.
	 */
	private long fileLength = 0l;// 文件大小

	// UI
	private ImageView mViewFileIcon = null;
	private TextView mViewFileName = null;
	private TextView mViewFileSize = null;
	private ProgressBar mDownloadProgress = null;// 默认可见性为：GONE
	private Button mBtnOpr = null;
	private TextView mViewHint = null;// 界面提示，默认可见性为：GONE

	/**
	 * Built by initObservers; onResume hands whatever this field holds to the manager, so it must
	 * be set before the screen resumes.
	 */
	private BigFileDownloadManager.BigFileDownloadObserver downloadObserver = null;

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// 观察者：接收下载事件通知的对象
		MyApplication.getInstance().getBigFileDownloadManager().setDownloadObserver(downloadObserver);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Clearing the observer while paused keeps download events from touching this screen's
		// views until onResume registers it again.
		MyApplication.getInstance().getBigFileDownloadManager().setDownloadObserver(null);
	}
	
	@Override
	protected DataFromServer queryData(String... params)
	{
		// Nothing is fetched from a server; the screen is driven entirely by the Intent extras and
		// the local file.
		return null;
	}

	@Override
	protected void refreshToView(Object o)
	{
	}
	
	@Override
	protected void initDataFromIntent()
	{
		// The list is positional: name, directory, md5, length, canDownload. The casts below
		// depend on that order and those types, and unboxing a null Long or Boolean would throw.
		ArrayList<Object> pps = IntentFactory.parseBigFileViewerIntent(this.getIntent());
		
		// 取出通过intent传进来的附加参数
		fileName = (String)pps.get(0);
		fileDir = (String)pps.get(1);
		fileMd5 = (String)pps.get(2);
		fileLength = (Long)pps.get(3);
		canDownload = (Boolean)pps.get(4);
		Log.w(TAG, "【文件查看】Intent传进来的参数："
				+ "fileName=" + fileName
				+ ", fileDir=" + fileDir
				+ ", fileMd5=" + fileMd5
				+ ", fileLen=" + fileLength);

		// 文件大小不应为负数
		if(fileLength < 0)
			fileLength = 0;
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.big_file_viewer_activity_titleBar;

		setContentView(R.layout.big_file_viewer_activity);

		// 获取到必要的UI
		mViewFileIcon = findViewById(R.id.big_file_viewer_activity_fileiconView);
		mViewFileName = findViewById(R.id.big_file_viewer_activity_filenameView);
		mViewFileSize = findViewById(R.id.big_file_viewer_activity_filesizeView);
		mDownloadProgress = findViewById(R.id.big_file_viewer_activity_downloadbar);
		mBtnOpr = findViewById(R.id.big_file_viewer_activity_oprBtn);
		mViewHint = findViewById(R.id.big_file_viewer_activity_hintView);
		// 文件下载时的进度条默认不可见
		mDownloadProgress.setVisibility(View.GONE);
		// 界面提示文本默认不可见
		mViewHint.setVisibility(View.GONE);

		setTitle("文件信息");
		
		// 参数有效性检查
		if(!this.checkInitParams())
		{
			finish();
		}

		// The icon is chosen from the file extension only.
		mViewFileIcon.setImageDrawable(getResources().getDrawable(getFileIconDrawableId(fileName)));
		mViewFileName.setText(fileName);

		// 观察者初始化
		initObservers();

		// 确定UI上要显示的按钮状态
		initFileStatusForUI();
	}

	@Override
	protected void initListeners()
	{
		// The click action depends on the current state. If downloading is not allowed, the button
		// always opens the file. If this file is the manager's current task, the action follows
		// the manager's status. If it is not, a complete local file is opened and anything else
		// starts a download.
		mBtnOpr.setOnClickListener((v) -> {

			if(canDownload)
			{
				// 获取大文件下载管理器
				BigFileDownloadManager bfdm = MyApplication.getInstance().getBigFileDownloadManager();

				// 先判断FileDownloader当前任务是不是就是本例要处理的文件
				if(bfdm.isCurrentFile(fileMd5))// 是
				{
					// 该文件是当前正在的下载的文件！

					// 文件已下载完毕？
					if(isLocalFileCompelte())
					{
						Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=true]initListeners调用中。。");

						doOpen();
					}
					else
					{
						Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=false]initListeners调用中。。（bfdm.getFileStatus()="+bfdm.getFileStatus()+")");

						// When the local length does not match yet, the manager's status decides
						// the action. A running download pauses, a not-complete or paused file
						// downloads, and a complete file opens.
						switch(bfdm.getFileStatus())
						{
							// 已在本机存在且已下载完成的文件
							case FILE_COMPLETE:
								doOpen();
								break;
							// 尚未下载的文件
							case FILE_NOT_COMPLETE:
								doDownload();
								break;
							// 正在下载的文件
							case FILE_DOWNLOADING:
								doPause();
								break;
							// 已下载并处于暂停状态的文件
							case FILE_DOWNLOAD_PAUSE:
								doDownload();
								break;
						}

						// The status is read again after the action, so the button shows the new
						// state. For example, after doPause it reads "continue download" instead
						// of "pause".
						refreshUI(bfdm.getFileStatus());    // 更新UI状态
					}
				}
				else// 否，即本例要处理的文件，不是当前的下载任务
				{
					// 检查本地文件是否已完整
					if(isLocalFileCompelte())
					{
						Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户可以直接打开文件，因为文件已就绪。");
						doOpen();
					}
					else
					{
						Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户应是点击 doDownload()了");
						// 直接开始下载
						doDownload();
					}
				}
			}
			else
			{
				// 直接打开文件
				doOpen();
			}

		});
	}
	
	/**
	 * The manager reports events for whatever task it is running, so every callback first checks
	 * isCurrentFile(fileMd5). It ignores events for other files, apart from logging.
	 */
	private void initObservers(){
		// 创建观察者实现对象
		downloadObserver = new BigFileDownloadManager.BigFileDownloadObserver() {
			// 获取大文件下载管理器
			BigFileDownloadManager bfdm = MyApplication.getInstance().getBigFileDownloadManager();

			@Override
			protected void onPreExecute(String taskIdentify)
			{
				// A download for this file is starting. The button is switched, the progress bar
				// opens at the percent already on disk, and any earlier error hint is cleared.
				if(bfdm.isCurrentFile(fileMd5))
				{
					Log.d(TAG, "[观察者实现类中-当前任务] onPreExecute被调用了！");

					// 刷新界面
					_refreshUI();

					// 展开下载进度条并显示实时下载进度
					showDownloadPregress(true);

					// 隐藏提示View
					showHint(null);
				}
				else
				{
					Log.d(TAG, "[观察者实现类中-非当前任务] onPreExecute被调用了！");
				}
			}
			
			@Override
			protected void onPostExecute_onSucess(String taskIdentify, String finalMsg)
			{
				// 先判断FileDownloader当前任务是不是就是本例要处理的文件
				if(bfdm.isCurrentFile(fileMd5))
				{
					Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onSucess被调用了！");

					// 刷新界面
					_refreshUI();
				}
				else
				{
					Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onSucess被调用了！");
				}
			}
			
			@Override
			protected void onPostExecute_onException(String taskIdentify, Exception cause)
			{
				if(bfdm.isCurrentFile(fileMd5))
				{
					Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onException被调用了！");

					// 刷新界面
					_refreshUI();

					// 显示错误提示信息
					showHint("文件下载无法继续，请检查您的网络.");
					Log.d(TAG, "【文件查看】文件下载停止了，原因是：" + cause.getMessage());
				}
				else
				{
					Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onException被调用了！");
				}
			}

			// current[0] is passed straight to the progress bar as its value. The size text is
			// then read again from the file on disk, so it grows as bytes arrive.
			@Override
			protected void onProgressUpdate(String taskIdentify, Integer... current)
			{
				// 先判断FileDownloader当前任务是不是就是本例要处理的文件
				if(bfdm.isCurrentFile(fileMd5))
				{
					// 刷新界面
					_refreshUI();

					// 文件下载进度条显示
					mDownloadProgress.setProgress(current[0]);

					// 实时显示本地文件大小
					showLocalFileSize();
				}
			}

			@Override
			protected void onCancel(String taskIdentify)
			{
				// 先判断FileDownloader当前任务是不是就是本例要处理的文件
				if(bfdm.isCurrentFile(fileMd5))
				{
					Log.d(TAG, "[观察者实现类中-当前任务] onCancel被调用了！");

					// 刷新界面
					_refreshUI();
				}
				else
				{
					Log.d(TAG, "[观察者实现类中-非当前任务] onCancel被调用了！");
				}
			}

			@Override
			protected void onPause(String taskIdentify)
			{
				// 先判断FileDownloader当前任务是不是就是本例要处理的文件
				if(bfdm.isCurrentFile(fileMd5))
				{
					Log.d(TAG, "[观察者实现类中-当前任务] onPause被调用了！");

					// 刷新界面
					_refreshUI();
				}
				else
				{
					Log.d(TAG, "[观察者实现类中-非当前任务] onPause被调用了！");
				}
			}

			// *** 辅助方法
			private void _refreshUI()
			{
				// 先判断FileDownloader当前任务是不是就是本例要处理的文件
				if(bfdm.isCurrentFile(fileMd5))
				{
					// 最后，才真正执行UI刷新
					refreshUI(bfdm.getFileStatus());
				}
			}
		};
	}

	/**
	 * Sets the starting UI. A complete local file shows "open". This file's running or paused task
	 * shows the manager's status with the progress bar expanded. A partial file that is not the
	 * current task shows "download", with the bar expanded only if some bytes already exist.
	 */
	private void initFileStatusForUI()
	{
		// 如果文件可以下载
		if (canDownload)
		{
			// Used only for the log line below.
			File file = getLocalFilePath();

			// 如果文件已下载完毕
			if (isLocalFileCompelte())
			{
				// 显示文件已下载完毕UI
				refreshUI(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
			}
			else
			{
				Log.i(TAG, file.getAbsolutePath() + " 未下载完成。。。");

				// 获取文件下载管理器（FileDownloader）实例
				BigFileDownloadManager bfdm = MyApplication.getInstance().getBigFileDownloadManager();

				// 是当前正在下载的任务
				if (bfdm.isCurrentFile(fileMd5))
				{
					// 显示当前文件下载状态UI
					refreshUI(bfdm.getFileStatus());

					// 是处理下载中或暂停状态时直接展开下载进度条
					if (bfdm.isDownloading() || bfdm.isPause())
						showDownloadPregress(true);
				}
				// 正在下载的不是本例要显示信息的文件
				else
				{
					// 显示文件未下载完整UI
					refreshUI(BigFileDownloadManager.FileStatus.FILE_NOT_COMPLETE);

					// 如果获取到的本地文件已下载大小大于 0
					if(getLocalFileCurrentLength() > 0)
					{
						// 本地已有部分下载的数据，直接展开下载进度条并显示已下载的进度
						showDownloadPregress(true);
					}
				}
			}
		}
		// 不允许下载，直接按文件已完整处理
		else
		{
			// 显示文件下载完整UI
			refreshUI(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
		}
	}
	
	/**
	 * 根据下载状态来显示按钮文本及背景色，以便告诉用户应执行的操作是“下载”“暂停”还是打开。
	 * 
	 * @param fileStatus 当前的文件下载状态
	 * @see BigFileDownloadManager.FileStatus
	 */
	private void refreshUI(BigFileDownloadManager.FileStatus fileStatus)
	{
		// Maps each status to button text, background and progress-bar visibility. Callers that
		// want the bar shown for a not-complete file call showDownloadPregress after this, because
		// this method hides the bar for that status.
		switch (fileStatus)
		{
			// 已在本机存在且已下载完成的文件
			case FILE_COMPLETE:
				mBtnOpr.setText("打开文件");
				mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightgreen_2019);// 绿色
				mDownloadProgress.setVisibility(View.GONE);
				break;
			// 尚未下载的文件
			case FILE_NOT_COMPLETE:
				mBtnOpr.setText("下载文件");
				mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightblue_2019);// 蓝色
				mDownloadProgress.setVisibility(View.GONE);
				break;
			// 正在下载的文件
			case FILE_DOWNLOADING:
				mBtnOpr.setText("暂停下载");
				mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightred_2019);// 红色
				mDownloadProgress.setVisibility(View.VISIBLE);
				break;
			// 已下载并处于暂停状态的文件
			case FILE_DOWNLOAD_PAUSE:
				mBtnOpr.setText("点击继续下载");
				mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightblue_2019);// 蓝色
				mDownloadProgress.setVisibility(View.VISIBLE);
				break;
		}

		// 顺便刷新文件大小
		showLocalFileSize();
	}
	
	/**
	 * 显示错误提示View并设置要显示的提示文本。
	 * 
	 * @param hint
	 */
	private void showHint(String hint)
	{
		// 显示界面提示View
		if (!CommonUtils.isStringEmpty(hint, true))
			mViewHint.setVisibility(View.VISIBLE);
		else
			mViewHint.setVisibility(View.GONE);

		// 设置界面提示文本
		mViewHint.setText(hint);
	}

	/**
	 * 获取并显示当前本地文件已下载大小，显示格式如：333KB/999MB。
	 */
	private void showLocalFileSize()
	{
		long localFileCurrentLength = getLocalFileCurrentLength();

		// With fileLength 1000, a missing or empty file or one of exactly 1000 bytes shows only
		// the total. A file of 400 bytes shows "400/1000" in the converted units.
		if (localFileCurrentLength <= 0 || localFileCurrentLength == fileLength)
		{
			String currentLengthStr = CommonUtils.getConvenientFileSize(fileLength, 2);
			mViewFileSize.setText(currentLengthStr);
		}
		else
		{
			String currentLengthStr = CommonUtils.getConvenientFileSize(localFileCurrentLength, 2);
			String totalLengthStr = CommonUtils.getConvenientFileSize(fileLength, 2);
			mViewFileSize.setText(currentLengthStr + "/" + totalLengthStr);// 格式如：333KB/999MB
		}
	}
	
	// --------------------------------------------------------- 文件下载相关方法
	/** 已下载到本地并完整的文件应该保存的文件路径地址 */
	private File getLocalFilePath(){
		// The name comes from the Intent; checkInitParams uses isLocalFileInsideDir to reject
		// names that resolve outside fileDir.
		return new File(fileDir + File.separator + fileName);
	}
	
	/**
	 * @see #isLocalFileCompelte()
	 */
	private long getLocalFileCurrentLength(){
		File file = getLocalFilePath();
		// File.length() returns 0 for a file that does not exist, so callers treat "missing" and
		// "empty" alike.
		return file.length();
	}
	
	private boolean isLocalFileCompelte(){
		File file = getLocalFilePath();
		// 完整文件已存在并完整判断依据：文件字节长度
		return file.exists()&& file.length()==fileLength;
	}
	
	/**
	 * 校验Intent中传进来的参数是否合法。
	 *
	 * @see #fileName
	 * @see #fileDir
	 * @see #fileMd5
	 * @see #fileLength
	 * @return
	 */
	private boolean checkInitParams()
	{
		// Valid only if the name and directory are non-empty, the length is positive and the
		// resolved path stays inside the directory. doDownloadImpl checks this again before every
		// download.
		boolean bOK = !(CommonUtils.isStringEmpty(fileName)
				|| CommonUtils.isStringEmpty(fileDir)
				|| fileLength <= 0
				|| !isLocalFileInsideDir());

		if(!bOK)
		{
			WidgetUtils.showWithDialog(this, "提示", "无效的文件信息参数！");
			Log.w(TAG, "【文件查看】"
					+ "fileName=" + fileName
					+ ", fileDir=" + fileDir
					+ ", fileMd5=" + fileMd5
					+ ", fileLen=" + fileLength);
		}

		return bOK;
	}

	/**
	 * 判断文件的完整路径是否位于文件保存目录之内。
	 */
	private boolean isLocalFileInsideDir()
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links. For example, fileDir "/a/file" with
			// fileName "../x" resolves to "/a/x", which fails the prefix test below.
			String base = new File(fileDir).getCanonicalPath();
			String target = getLocalFilePath().getCanonicalPath();
			// The trailing separator keeps "/a/filex/y" from passing as inside "/a/file". The
			// length test rejects a target equal to the directory itself.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix) && target.length() > prefix.length();
		}
		catch (IOException e)
		{
			Log.w(TAG, e);
			return false;
		}
	}
	
	/**
	 * 显示或隐藏文件下载进度条。
	 * @param show true表示展开下载进度条，否则关闭
	 */
	private void showDownloadPregress(boolean show)
	{
		// The percent is currentLen*100/fileLength in long arithmetic, so 300 of 1200 bytes gives
		// 25. Anything at or above the total gives 100, and checkInitParams keeps fileLength above
		// 0.
		if(show)
		{
			// 显示下载进度条
			mDownloadProgress.setVisibility(View.VISIBLE);

			// 设置下载进度。
			// 获取文件当前已下载长度
			long currentLen = getLocalFileCurrentLength();
			// 已下载长度不小于文件总长度时，进度直接按100%显示
			int percent = currentLen >= fileLength? 100 : (int)((currentLen*100)/fileLength);
			mDownloadProgress.setProgress(percent);
		}
		else
		{
			// 隐藏下载进度条
			mDownloadProgress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 开始下载文件。
	 * <p>
	 * 如果下载管理器中已有正在下载的任务且不是本文件，则会给出提示，
	 * 用户选择["是"]后会自动中止已存在的正在下载的任务，并启动本文件的下载任务。
	 */
	private void doDownload()
	{
		// 获取文件下载管理器实例
		final BigFileDownloadManager bfdm = MyApplication.getInstance().getBigFileDownloadManager();
		// A confirmation is needed only when a different file is actively downloading. A paused
		// task for another file does not trigger the dialog.
		Log.d(TAG, "【文件查看】[doDownload] bfdm="+bfdm + ", bfdm.fileStatus="+bfdm.getFileStatus());
		bfdm.printDebug();

		// 利用AlertDialog来提醒用户是否终止当前正在下载的任务并启动新的下载
		if (!bfdm.isCurrentFile(fileMd5) && bfdm.isDownloading()) 
		{
			// 打开一个AlertDialog
			Log.d(TAG, "【文件查看】下载管理器中存在未完成的下载任务。。。");
			new AlertDialog.Builder(this)
				.setTitle(R.string.general_prompt)
				.setMessage("\"" + bfdm.getFileName() + "\"正在后台下载中，开始新的下载前需先停止该文件的下载，确认要这样做吗？")
				.setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// 先终止当前下载任务
						bfdm.cancelTask(true);
						// 然后启动新的下载
						doDownloadImpl(bfdm);
					}
				}).setNegativeButton(R.string.general_no, null).show();
		} 
		else 
		{
			// 直接开始下载
			doDownloadImpl(bfdm);
		}
	}
	
	/**
	 * @see #doDownload()
	 * @param bfdm
	 */
	private void doDownloadImpl(BigFileDownloadManager bfdm) 
	{
		// The resume offset is the local byte count. With 400 of 1000 bytes on disk, startTask
		// receives 400. More bytes than fileLength means the file on disk cannot belong to this
		// download, so a hint is shown and no request is made.
		if(this.checkInitParams() && bfdm!=null)
		{
			// 获取文件当前已下载长度
			long currentLength = getLocalFileCurrentLength();
			// 无论本地文件不存在还是0字节，都认为是从头开始下载。
			if(currentLength <= 0)
				currentLength = 0;

			// 本地已有长度超过文件总长度，说明文件异常，无法继续下载
			if (currentLength > fileLength)
			{
				showHint("下载无法完成，原因是：文件大小异常.");
				Log.w(TAG, "【文件查看】文下载无法完成，原因是：currentLength=" + currentLength + " > fileLength=" + fileLength);
				return;
			}

			// 发起文件下载请求
			bfdm.startTask(fileMd5,
					currentLength,
					fileDir, fileName,
					fileLength);
		}
	}

	/**
	 * 暂停文件下载。
	 * <p>
	 * 用户点击[暂停下载]按钮时触发。
	 */
	private void doPause()
	{
		// 获取文件下载管理器实例
		BigFileDownloadManager bfdm = MyApplication.getInstance().getBigFileDownloadManager();
		// 暂停文件下载
		bfdm.pauseTask();

		// 刷新UI
		refreshUI(bfdm.getFileStatus());
	}
	
	/**
	 * 打开已下载到本地的完整文件。
	 */
	private void doOpen() 
	{
		// 获取已下载文件的完整路径
		final File file = getLocalFilePath();
		// OpenFileUtil.openFile returns false when no installed app can open the file, and a
		// dialog says so.
		if (file.exists()) {
			// 如果系统中安装过可以打开此文件的程序，则打开本文件，否则显示提示信息
			if (!OpenFileUtil.openFile(this, file.getAbsolutePath()))
				WidgetUtils.showWithDialog(this, "友情提示", "没有找到可以打开此文件的程序，请安装相关程序后再试！");
		} else {
			// 显示浮动框提示文件不存在
			WidgetUtils.showWithDialog(this, "友情提示", "文件不存在，请稍后再试！");
		}
	}

	// ***********************************************************************************************
	
	public static int getFileIconDrawableId(String filename) {
		// The extension is lowercased so that "PDF" and "pdf" get the same icon. A null or
		// unlisted extension falls through to the unknown-type icon.
		String exName = FileHelper.getFileExName(filename);
		// 只有扩展名不为null才有效
		if(exName != null) {
			// 为了让后面判断更可靠，这里将文件后缀转为小写字符
			exName = exName.toLowerCase();

			if ("xls".equals(exName) || "xlsx".equals(exName)) {
				return R.drawable.file_type_excel_big;
			} else if ("gif".equals(exName)) {
				return R.drawable.file_type_gif_big;
			} else if ("html".equals(exName) || "htm".equals(exName)) {
				return R.drawable.file_type_html_big;
			} else if ("jpg".equals(exName) || "jpeg".equals(exName)) {
				return R.drawable.file_type_jpg_big;
			} else if ("mp4".equals(exName)) {
				return R.drawable.file_type_mp4_big;
			} else if ("pdf".equals(exName)) {
				return R.drawable.file_type_pdf_big;
			} else if ("png".equals(exName)) {
				return R.drawable.file_type_png_big;
			} else if ("ppt".equals(exName) || "pptx".equals(exName)) {
				return R.drawable.file_type_ppt_big;
			} else if ("rar".equals(exName)) {
				return R.drawable.file_type_rar_big;
			} else if ("txt".equals(exName)) {
				return R.drawable.file_type_txt_big;
			} else if ("apk".equals(exName)) {
				return R.drawable.file_type_apk_big;
			} else if ("doc".equals(exName) || "docx".equals(exName)) {
				return R.drawable.file_type_word_big;
			} else if ("zip".equals(exName) || "7z".equals(exName) || "gz".equals(exName) || "tar".equals(exName)) {
				return R.drawable.file_type_zip_big;
			}
		}
		return R.drawable.file_type_unknow_big;
	}

}
