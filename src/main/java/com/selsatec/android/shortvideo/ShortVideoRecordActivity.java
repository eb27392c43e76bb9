/*
 * Records a short video with the device camera into the folder given by the intent extra
 * "__saveDir__". It returns the file path, the duration in milliseconds and whether the 10-second
 * limit was reached as the activity result. The surface callback opens and previews the camera,
 * and the record button toggles between startRecording and completeRecording. startRecording
 * unlocks the camera, builds a MediaRecorder and starts it; completeRecording stops and releases
 * everything through cancelRecordingNoConfirm. The isRecording flag is shared by the button, the
 * close confirmation, the error listener and the surface teardown.
 */
package com.selsatec.android.shortvideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaza.app.R;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.file.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 短视频拍摄界面，使用 MediaRecorder 录制。
 */
@SuppressLint("InlinedApi")
public class ShortVideoRecordActivity extends BaseActivity  
{
	/** 公共日志tag */
	private final static String TAG = ShortVideoRecordActivity.class.getSimpleName();

	// 可变变量
	private String saveDirFromIntent = null;// 从Intent中获取到的视频输出文件夹地址
	/**
	 * Set only after the recorder has started, and cleared in cancelRecordingNoConfirm; it decides
	 * whether a button tap starts or stops, and whether finish asks for confirmation.
	 */
	private boolean isRecording = false;// 是否当前正在录制状态中
	/**
	 * Set by cancelRecordingNoConfirm when stopRecord throws; completeRecording reads it to
	 * discard the file instead of returning it.
	 */
	private boolean lastStopFailed = false;// 最近一次停止录制是否失败
	/**
	 * Wall-clock start time in ms, used by completeRecording when it is passed -1; reset to 0 when
	 * a recording is stopped.
	 */
	private long startRecordingTimestamp = 0;// 开始启动录制时的时间戳
	/**
	 * Set anew by each startRecording and kept after stopping, so the file can still be deleted or
	 * returned.
	 */
	private String currentVideoFilePath;// 全路径文件名

	// views
	private SurfaceView surfaceView;
	private ImageView mRecordControl;
	private Chronometer mRecordTime;
	private TextView mMaxTimeHint;
	private ImageView mRecordingAnim;
	private Button mCloseBtn;

	// recorder相关
	private Camera mCamera;
	private MediaRecorder mediaRecorder;
	private SurfaceHolder mSurfaceHolder;

	/**
	 * 启动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 获取到相关参数
		saveDirFromIntent = this.getIntent().getStringExtra("__saveDir__");
		// 显示主界面
		this.setContentView(R.layout.common_short_video_record_activity);

		// Views and listeners are still set up below while this alert is shown; the screen closes
		// only when OK is pressed. super.finish skips this class's own finish, which would ask for
		// confirmation while recording.
		if (saveDirFromIntent == null)
		{
			new AlertDialog.Builder(ShortVideoRecordActivity.this).setTitle(getResources().getString(R.string.general_prompt))
					.setMessage(getResources().getString(R.string.short_video_dir_not_prepared))
					.setPositiveButton(getResources().getString(R.string.general_ok), (dialog, which) -> {
						super.finish();// 缺少保存目录时直接关闭界面
					}).show();
		}

		initView();
		initListeners();
	}

	/**
	 * 初始化各可视组件，以便程序能够使用照相机来录制短视频。
	 */
	private void initView()
	{
		surfaceView = (SurfaceView) this.findViewById(R.id.common_short_video_record_ac_record_surfaceView);
		mRecordControl = (ImageView) this.findViewById(R.id.common_short_video_record_ac_record_control);
		mRecordTime = (Chronometer) this.findViewById(R.id.common_short_video_record_ac_record_time);
		mMaxTimeHint = (TextView) this.findViewById(R.id.common_short_video_record_ac_record_maxtime);
		mRecordingAnim = (ImageView) this.findViewById(R.id.common_short_video_record_ac_record_anim);
		mCloseBtn = (Button) this.findViewById(R.id.common_short_video_record_ac_record_closeBtn);

		mMaxTimeHint.setText("(最长10秒)");

		mSurfaceHolder = surfaceView.getHolder();// 取得holder
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Fixes the preview surface buffer at 320 by 280; the recorded frame size comes from the
		// CamcorderProfile instead.
		mSurfaceHolder.setFixedSize(320, 280);

		mSurfaceHolder.setKeepScreenOn(true);
		// The camera is opened only once the surface exists, in surfaceCreated, and released in
		// surfaceDestroyed.
		mSurfaceHolder.addCallback(mSurfaceCallBack); // holder加入回调接口
	}

	/**
	 * 为各按钮添加监听器。
	 */
	private void initListeners()
	{
		mRecordControl.setOnClickListener((view) -> {
			// -1 tells completeRecording to work out the duration from the start timestamp.
			if (view.getId() == R.id.common_short_video_record_ac_record_control)
			{
				if (!isRecording)
				{
					startRecording();
				}
				else
				{
					completeRecording(false, -1);
				}
			}
		});

		mCloseBtn.setOnClickListener((view) -> {
			finish();// 录制中时 finish() 会先确认并取消录制
		});
	}

	/**
	 * 初始化照相机组件.
	 */
	@SuppressWarnings("deprecation")
	private void initCamera()
	{

		try
		{
			// A camera still held from an earlier surface is released first, so only one Camera
			// object is open at a time.
			if (null != mCamera)
			{
				releaseCamera();
			}
			mCamera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera.
			if (null == mCamera)
			{
				Toast.makeText(this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
				return;
			}
			mCamera.setPreviewDisplay(mSurfaceHolder);

			configCameraParams(); // 顺序：setPreviewDisplay -> configCameraParams -> startPreview

			mCamera.startPreview();
		}
		catch (Exception e)
		{
			// Errors here are only logged; the screen stays open with whatever camera state was
			// reached.
			Log.w(TAG, "【视频录制】Error initCamera: " + e.getMessage(), e);
		}
	}

	/**
	 * 对照相机进行配置.
	 */
	@SuppressWarnings("deprecation")
	private void configCameraParams()
	{
		Camera.Parameters params = mCamera.getParameters(); // 通过camera对象获取参数
		// 如果是竖屏
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
		{
			params.set("orientation", "portrait"); // 设置相机预览为竖屏
			mCamera.setDisplayOrientation(90); // 预览图旋转90度
		}
		else
		// 如果是横屏
		{
			params.set("orientation", "landscape"); // 设置相机预览为横屏
			mCamera.setDisplayOrientation(0); // 预览图旋转0度
		}

		// 自动对焦
		if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
		{
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		// 设置录制提示
		if (Build.VERSION.SDK_INT >= 14)
		{
			params.setRecordingHint(true);

			// 视频稳定
			configVideoStabilization(params);
		}

		mCamera.setParameters(params); // 应用参数
	}

	/**
	 * 配置视频稳定（by api 17 +）
	 * 
	 * @param params
	 *            Camera.Parameters
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void configVideoStabilization(Camera.Parameters params)
	{
		if (params.isVideoStabilizationSupported())
		{
			params.setVideoStabilization(true);
		}
	}

	/**
	 * 配置并初始化 MediaRecorder（指定使用 SurfaceView 来预览视频）.
	 */
	private void configMediaRecorder()
	{
		// A new recorder is built for each recording, because stopRecord and a failed start
		// release it and set the field to null.
		mediaRecorder = new MediaRecorder(); // 创建mediaRecorder对象
		mediaRecorder.reset();

		// The camera must already be unlocked before it is handed over; startRecord does this
		// before calling here.
		mediaRecorder.setCamera(mCamera);
		mediaRecorder.setOnErrorListener(OnErrorListener);
		mediaRecorder.setOnInfoListener(mMediaRecorderOnInfoListener);
		// 设置录制时长，单位毫秒
		mediaRecorder.setMaxDuration(10000);
		mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());// 预览

		// The calls keep MediaRecorder's required order: sources, then output format, then
		// encoders and their settings, then the output file; startRecord calls prepare afterwards.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 录制声音设置
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); // 录制视频设置

		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

		CamcorderProfile mProfile;// 获取到mProfile，设置录制的视频的相关属性
		try
		{
			// The 480p profile is preferred; QUALITY_LOW is used when getting it throws.
			mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
		}
		catch (Exception e)
		{
			Log.w(TAG, "【视频录制】此手机不支持QUALITY_480P录制，为保兼容性将使用最低质量进行录制。", e);

			mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
		}

		Log.i(TAG, "【视频录制】预定义录制参数中，mProfile.videoFrameWidth=" + mProfile.videoFrameWidth + ", mProfile.videoFrameHeight="
				+ mProfile.videoFrameHeight);

		mediaRecorder.setAudioEncodingBitRate(44100);

		// 视频比特率：预定义值超过 2M 时用 2M，否则用 1M
		if (mProfile.videoBitRate > 2097152)
			mediaRecorder.setVideoEncodingBitRate(2097152);
		else
			mediaRecorder.setVideoEncodingBitRate(1048576);

		mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);// 设置录制的视频帧率
		// The recorded file is tagged with the same rotation as the preview for the current screen
		// orientation.
		mediaRecorder.setOrientationHint(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 90 : 0); // 设置视频录制的方向
		// Width and height come from the chosen profile, not from the 320 by 280 preview buffer.
		mediaRecorder.setVideoSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight); // 设置要捕获的视频帧的宽度和高度

		// 设置视频输出的文件路径
		mediaRecorder.setOutputFile(currentVideoFilePath);
	}

	/**
	 * 释放照相机组件资源.
	 */
	@SuppressWarnings("deprecation")
	private void releaseCamera()
	{
		if (mCamera != null)
		{
			// The preview is stopped before release, and mCamera is set to null so that later null
			// checks here and in initCamera skip a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release(); // 释放照相机
			mCamera = null;
		}
	}

	/**
	 * 错误触发监听器对象.
	 */
	private MediaRecorder.OnErrorListener OnErrorListener = (MediaRecorder mr, int what, int extra) -> {
		// While recording, an error cancels the recording, restores the UI and closes the screen;
		// otherwise reset returns the recorder to its idle state.
		try
		{
			// Only in the recording branch is the file deleted and the screen closed without a
			// result; super.finish skips the confirmation dialog.
			if (isRecording)
			{
				cancelRecordingNoConfirm(true);// 录制出错，取消本次录制
				Toast.makeText(ShortVideoRecordActivity.this, "视频录制时出错了，请稍后再试！", Toast.LENGTH_SHORT).show();
				super.finish();
			}
			else if (mr != null)
				mr.reset();// 发生错误就停止录制
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
		}
	};

	/**
	 * holder加入回调接口.
	 */
	private SurfaceHolder.Callback mSurfaceCallBack = new SurfaceHolder.Callback()
	{
		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			initCamera(); // 初始化并配置摄像头
		}

		@Override
		public void surfaceChanged(SurfaceHolder sh, int arg1, int arg2, int arg3)
		{
			mSurfaceHolder.getSurface();// 获取Surface对象
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0)
		{
			// Leaving the screen while recording deletes the file, because the surface the
			// recorder draws on is going away.
			if (isRecording)
				cancelRecordingNoConfirm(true);// 录制中离开界面时取消本次录制
			releaseCamera(); // 释放照相机
		}
	};

	/**
	 * 启动录制.
	 */
	private boolean startRecord()
	{
		try
		{
			// unlock lets MediaRecorder use the camera; cancelRecordingNoConfirm locks it again
			// before releasing it.
			mCamera.unlock();
			configMediaRecorder();

			mediaRecorder.prepare();
			mediaRecorder.start();

			return true;// 启动视频录制
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
			// A recorder left half-configured by a failure is released, so the next attempt starts
			// from a new one.
			if (mediaRecorder != null)
			{
				mediaRecorder.release();
				mediaRecorder = null;
			}

			return false;
		}
	}

	/**
	 * 停止录制.
	 */
	@SuppressWarnings("deprecation")
	private void stopRecord()
	{
		// The error listener is removed first, so an error raised while stopping cannot run
		// OnErrorListener and cancel a second time.
		mediaRecorder.setOnErrorListener(null);
		mediaRecorder.setPreviewDisplay(null);
		// stop() may throw if nothing usable was recorded; callers catch this, and the reset
		// and release below still run.
		try
		{
			mediaRecorder.stop();
		}
		finally
		{
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * 根据当前是否当录制状态值来设置视频录制相关的UI显示..
	 */
	@SuppressWarnings("deprecation")
	private void refreshControlUI()
	{
		if (isRecording)// 表示目前还是录制状态
		{
			// The chronometer counts from now, and the button stays disabled for 1000 ms so a fast
			// double tap cannot stop a recording that has only just started.
			mRecordTime.setBase(SystemClock.elapsedRealtime());
			// 设置
			mRecordTime.start();
			mRecordControl.setImageResource(R.drawable.common_short_video_recordvideo_stop);
			mRecordControl.setEnabled(false);
			mRecordingAnim.setImageResource(R.drawable.common_short_video_recording_animation);
			((AnimationDrawable) mRecordingAnim.getDrawable()).start();
			// 1秒后才允许再次点击录制按钮
			new Handler().postDelayed(() -> mRecordControl.setEnabled(true), 1000);
		}
		else
		// 不在录制状态
		{
			mRecordTime.stop();
			mRecordControl.setImageResource(R.drawable.common_short_video_recordvideo_start);
			mRecordingAnim.setImageResource(R.drawable.common_short_video_recordvideo_start_amination_normal);
		}
	}

	/**
	 * 开始录制.
	 */
	public void startRecording()
	{
		// The folder string is joined directly with the file name, so it must end with a path
		// separator.
		currentVideoFilePath = saveDirFromIntent + getTempVideoName();// 设置视频保存路径
		// 如果父类目录有不存在的，需先创建好它们
		File parent = new File(saveDirFromIntent);// 文件路径字符串
		if (!parent.exists())
		{
			parent.mkdirs();
		}

		// 启动录制
		boolean recordOK = startRecord();

		// 录制因故出错时，给出提示并退出
		if (!recordOK)
		{
			new AlertDialog.Builder(ShortVideoRecordActivity.this).setTitle(getResources().getString(R.string.general_prompt))
					.setMessage("视频录制启动时出错了，请稍后再试！").setPositiveButton(getResources().getString(R.string.general_ok), (dialog, which) -> {
						super.finish();// 录制无法启动，直接关闭界面
					}).show();

			return;
		}

		// 否则就正常刷新UI以继续录制
		isRecording = true;// 先于更新ui代码调用
		// 记下当前时间戳，以便稍后计算录制时长
		startRecordingTimestamp = System.currentTimeMillis();
		refreshControlUI();// 刷新下界面按钮
	}

	/**
	 * 完成录制，并返回给调用者视频相关信息。.
	 * 
	 * @param reachedMaxRecordTime
	 *            是否已到达了最大录制时长
	 * @param saveTimeMillis
	 *            预期保存的结果时长，单位：毫秒
	 */
	public void completeRecording(boolean reachedMaxRecordTime, long saveTimeMillis)
	{
		// 如果saveTimeMillis等于-1时自动按开始录制时间戳计算时长（适用于用户手动停止录制）
		if (saveTimeMillis == -1)
		{
			// Example: stopping 4,500 ms after startRecording gives a saveTimeMillis of 4500.
			saveTimeMillis = System.currentTimeMillis() - startRecordingTimestamp;// 注意：初始时startRecordingTimestamp值为0
		}

		// 恢复界面&相关录制资源释放
		cancelRecordingNoConfirm(false);

		// The call above with false stops and releases without deleting the file, and sets
		// lastStopFailed if stop threw. A failed stop means no usable video, so the file is
		// deleted and the caller receives RESULT_CANCELED.
		if (lastStopFailed)
		{
			if (currentVideoFilePath != null)
				FileHelper.deleteFile(currentVideoFilePath);
			setResult(RESULT_CANCELED);
			super.finish();
			return;
		}

		Log.i(TAG, "【视频录制】视频录制完成(时长:" + saveTimeMillis + "ms)，保存路径是：" + currentVideoFilePath);

		// 设置返回值
		Intent it = new Intent();
		// Result extras: "path" as a String, "duration" as long milliseconds and
		// "reachedMaxRecordTime" as a boolean.
		it.putExtra("path", currentVideoFilePath);// 录制的文件路径
		it.putExtra("duration", saveTimeMillis); // 录制的时长(毫秒)
		it.putExtra("reachedMaxRecordTime", reachedMaxRecordTime);// 录制的视频是否已达到最大允许录制时长
		setResult(RESULT_OK, it);

		super.finish();
	}

	/**
	 * 仅取消录制，但不关闭界面。若当前正在录制，会停止录制并释放录制相关资源。
	 * 
	 * @param isUserClickedCancelBtn
	 *            是否由用户确认取消本次录制，为true时会删除已录制的视频文件。
	 */
	@SuppressWarnings("deprecation")
	public void cancelRecordingNoConfirm(boolean isUserClickedCancelBtn)
	{
		// 是否正在录制中？
		if (isRecording)
		{
			Log.d(TAG, "【视频录制】当前正在录制中，cancelRecording时需先停止录制相关逻辑。。。");

			try
			{
				// 停止录制并关闭
				lastStopFailed = false;
				// Stop failures are caught on their own, so the camera is still locked and
				// released and the UI restored even when nothing usable was recorded.
				try
				{
					stopRecord();
				}
				catch (RuntimeException e)
				{
					lastStopFailed = true;// 未录到可用的视频
					Log.w(TAG, "【视频录制】停止录制时发生异常，原因：" + e.getMessage(), e);
				}
				// 复位录制时长戳
				startRecordingTimestamp = 0;
				// 释放摄像头
				mCamera.lock();
				releaseCamera();

				// 恢复ui到初始状态
				isRecording = false;
				// isRecording is cleared just before this call, so the UI switches to its idle
				// state.
				refreshControlUI();

				// 用户取消本次录制时，删掉本次录制的视频文件
				if (isUserClickedCancelBtn)
				{
					if (currentVideoFilePath != null)
						FileHelper.deleteFile(currentVideoFilePath);
				}
			}
			catch (Exception e)
			{
				Log.w(TAG, "【视频录制】cancelRecording时发生异常，原因：" + e.getMessage(), e);
			}
		}
		else
		{
			Log.d(TAG, "【视频录制】当前未在录制中，cancelRecording时直接通出当前界面即可。");
		}
	}

	@Override
	public void finish()
	{
		// 如果是录制中的退出的话，要先确认
		if (isRecording)
		{
			// While recording, exit waits for the user: OK deletes the file and closes with no
			// result set, and Cancel keeps recording.
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.general_prompt)).setMessage("视频正在录制中，点击\"确认\"将取消本次录制并退出当前界面。")
					.setPositiveButton(getResources().getString(R.string.general_ok), (dialog, which) -> {
						cancelRecordingNoConfirm(true);// 如果录制中途退出，把产生的视频文件删掉

						super.finish();
					}).setNegativeButton(getResources().getString(R.string.general_cancel), null).show();
		}
		else
		{
			super.finish();
		}
	}

	/**
	 * MediaRecorder的onInfoListener接口.
	 */
	private MediaRecorder.OnInfoListener mMediaRecorderOnInfoListener = (MediaRecorder mr, int what, int extra) -> {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
		{
			Log.v(TAG, "【视频录制】到达了最大录制时长（10000ms）");

			// The recorder stopped at its 10000 ms limit, so that fixed value is used as the
			// duration instead of the timestamp difference.
			this.completeRecording(true, 10000L);
		}
	};

	/**
	 * 生成临时视频文件用的名称.
	 * 
	 * @return String
	 */
	private String getTempVideoName()
	{
		// Builds "shortvideo_" plus the local time in the pattern yyyyMMdd_HHmmss plus ".mp4", so
		// names have one-second resolution.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return "shortvideo_" + str + ".mp4";
	}
}
