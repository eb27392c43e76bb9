/*
 * Drives a MediaPlayer against views found by fixed IDs in the given activity. The constructor
 * looks up the progress bar, SurfaceView, two time labels and the continue icon, then wires one
 * click listener that plays, pauses or resumes depending on playStatus. play() resets the player
 * and prepares the file asynchronously. Its prepared callback starts playback and launches a
 * Runnable that reposts itself on a Handler, copying the position into the bar and label. Status
 * changes go through regreshUI() so the continue icon tracks them, and destroying the surface
 * calls stop(), which releases the player.
 */
package com.selsatec.android.shortvideo;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysaza.app.R;
import com.selsatec.android.ToolKits;

import java.io.File;

/**
 * 本类为封装了播放逻辑的播放器，它要求视图页面中必须有相应的视图布局才能正常工作（它根据该布局ID去findView找到视图并控制之，详见初始化方法）
 */
public class VideoPlayWrapper {
	private final static String TAG = "VideoPlayWrapper";
	
	/** 当前关联的activity（它内必须有特定的培植视图） */
	private Activity parentActivity = null;
	/** 视频播放器播放时的进度条实时进度上的Handler和Runnable */
	private Handler progressRefreshHandler = null;
	private Runnable progressRefreshRunnable = null;
	/** 视频播放器是否正在执行进度条实时进度刷新任务（对应一个Handler）* */
	private boolean progressRefreshExcuting = false;
	/** 当前视频播放状态 **/
	private PlayStatus playStatus = PlayStatus.NONE;
	
	/** 视频播放要用到的播放源（视频文件本地路径） */
	private String videoFilePath = null;
	/** 视频播放要用到的播放器 */
	private MediaPlayer mediaPlayer = null;
	
	/** 视频播放器中的进度条View */
	private ProgressBar seekBar = null;
	/** 视频播放器中用于渲染视频的SurfaceView */
	private SurfaceView sv = null;
	/**
	 * Shows the played position in whole seconds, formatted by ToolKits.durationFormatToString.
	 */
	private TextView viewCurrentPlayedTime = null;
	/**
	 * Shows the total length, filled in once the prepared callback sees a positive duration.
	 */
	private TextView viewVideoDuration= null;
	/** 视频播放器中的暂停时的“继续播放”按钮父view */
	private ImageView viewContinuePlayIcon = null;
	
	// 使用回调函数的方法设置视频
	private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i(TAG, "【视频播放器】[callback]SurfaceHolder 被销毁【3】!");
			// Stopping here leaves the player field null, so the next play() builds a fresh
			// MediaPlayer instead of drawing into a destroyed surface.
			stop();
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i(TAG, "【视频播放器】[callback]SurfaceHolder 被创建【1】.");
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Log.i(TAG, "【视频播放器】[callback]SurfaceHolder 大小被改变【2】.");
		}
	};
	
	/**
	 * The activity must already have its content view set, because initViews() looks up views by
	 * ID and uses them at once, and initListeners() attaches to sv and viewContinuePlayIcon found
	 * there.
	 */
	public VideoPlayWrapper(Activity activiy) {
		this.parentActivity = activiy;
		initViews();
		initListeners();
	}
	
	private void initViews() {
		mediaPlayer = new MediaPlayer();
		seekBar = (ProgressBar) parentActivity.findViewById(R.id.common_short_video_player_ac_progressView);
		sv = (SurfaceView) parentActivity.findViewById(R.id.common_short_video_player_ac_videoView);
		
		viewCurrentPlayedTime = (TextView) parentActivity.findViewById(R.id.common_short_video_player_ac_currentPlayTimeView);
		viewVideoDuration =  (TextView) parentActivity.findViewById(R.id.common_short_video_player_ac_videoDurationView);
		viewContinuePlayIcon = (ImageView) parentActivity.findViewById(R.id.common_short_video_player_ac_continuePlayImageView);
		
		// Registering the callback is what ties surface destruction to stop().
		sv.getHolder().addCallback(callback);
		// 添加此行代码用于让设备在播放视频时保持屏幕常亮
		sv.getHolder().setKeepScreenOn(true);

		// 视频播放器播放时的进度条实时进度上的Handler和Runnable
		progressRefreshHandler = new Handler();
		// Runs on the thread that created the Handler and only acts while the player is playing,
		// so after pause or completion it stops rescheduling. Example: at 65432 ms the label gets
		// 65 seconds and the bar gets 65432, matching a max set from getDuration() in
		// milliseconds.
		progressRefreshRunnable = () -> {
			// 每隔n毫秒执行实际的更新逻辑
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				int current_progress = mediaPlayer.getCurrentPosition();
				viewCurrentPlayedTime.setText(ToolKits.durationFormatToString(current_progress/1000));
				seekBar.setProgress(current_progress);
				
				// 更新完进度显示后，推迟n毫秒执行本Runnable（相当于每间隔n毫秒，本runnable会定时执行一次）
				if (!progressRefreshExcuting) {
					// Reposting keeps updates coming about every 500 ms until
					// stop_progressRefresh() removes the pending post.
					progressRefreshHandler.postDelayed(progressRefreshRunnable, 500);
				}
			}
		};
	}
	
	private void initListeners() {
		// One listener serves both the surface and the continue icon, so tapping either does the
		// same thing.
		View.OnClickListener l = view -> {
			Log.d(TAG, "【视频播放器】正在点击surfaceView，当前playStatus="+playStatus);
			switch (playStatus) {
				case PLAYING: {
					// 正在播放时，点击surfaceview会变成暂停播放
					pause();
				}break;
				case PAUSED: {
					// 已经暂停的，点击后会恢复播放
					resume();
				}break;
				// NONE also follows completion, errors and stop(), so a tap here replays the last
				// stored file.
				case NONE: {
					// 从未初始化过，点击时将开始自动播放(前提是播放文件不为null的情况下)
					if (videoFilePath != null)
						play(videoFilePath);
					else {
						Log.d(TAG, "【视频播放器】正在点击surfaceView，且playStatus=NONE，但videoFilePath==null，无法播放视频！");
					}
				}break;
			}
		};
		sv.setOnClickListener(l);
		viewContinuePlayIcon.setOnClickListener(l);
	}
	
	/**
	 * 刷新播放时中间播放按钮（用于播放、用于暂停时的不同显示）<br>
	 * 本方法在播放状态变化会后自动调用，以做到界面显示与当前播放状态同步
	 */
	private void regreshUI() {
		switch (playStatus) {
			case NONE:
			case PAUSED:
				viewContinuePlayIcon.setVisibility(View.VISIBLE);
				break;
			case PLAYING:
				viewContinuePlayIcon.setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * Each step checks for null, so calling stop() twice only resets the status and icon again.
	 */
	public void stop() {
		stop_progressRefresh();
		
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		if(this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		
		playStatus = PlayStatus.NONE;
		regreshUI();
	}
	
	/** 暂停播放（仅在正在播放时有效） */
	public void pause() {
		// Has no effect unless the player is actually playing, so an idle or already paused player
		// keeps its status.
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playStatus = PlayStatus.PAUSED;
			stop_progressRefresh();
			regreshUI();
			Log.d(TAG, "【视频播放器】播放已被暂停。");
		}
	}
	
	/** 恢复播放（非暂停状态时将调用play()重新开始播放）。 */
	public void resume() {
		// 本方法不但可以用于暂停后的继续播放，对于当初从未播发过的也适用
		if (playStatus == PlayStatus.PAUSED) {
			// The player exists here, since PAUSED is set only in pause() with a non-null player
			// and stop() switches to NONE whenever it nulls the field.
			mediaPlayer.start();
			playStatus = PlayStatus.PLAYING;
			start_progressRefresh();
			Log.d(TAG, "【视频播放器】播放已被恢复。。");
		} else {
			// From NONE or PLAYING this restarts the stored file from the start; a null path
			// throws inside play()'s try and ends in playComplete(true).
			this.play(videoFilePath);
			Log.d(TAG, "【视频播放器】播放已重新开始。。。");
		}
		regreshUI();
	}
	
	/**
	 * 播放
	 * @param filePath 播放文件路径（例如：/sdcard/cells.3gp）
	 */
	public void play(String filePath) {
		// The path is stored before any check, so a later tap or resume() retries the same file
		// even if this attempt fails.
		videoFilePath = filePath;
		
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				Log.w(TAG, "【视频播放器】视频文件"+videoFilePath+"不存在!");
				throw new Exception("【视频播放器】[play]视频文件不存在，本次播放不能继续！(file="+file.getAbsolutePath()+")");
			} else {
				if(mediaPlayer == null) {
					Log.w(TAG, "【视频播放器】[play]mediaPlayer居然=null，它不是在initViews里就实化好了吗？");
					mediaPlayer = new MediaPlayer();
				} else {
					// reset() returns an existing player to its idle state so setDataSource can be
					// called again.
					mediaPlayer.reset();
				}
				
				seekBar.setProgress(0);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(file.getAbsolutePath());
				Log.i(TAG, "【视频播放器】[play]mediaPlayer开始装载视频文件\""+file.getAbsolutePath()+"\"");
				// Preparation runs in the background; playback begins only in the onPrepared
				// listener attached next.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(player -> {
					try {
						Log.i(TAG, "【视频播放器】[play_onPrepared]mediaPlayer装载视频文件\""+file.getAbsolutePath()+"\" 完成.");
						mediaPlayer.setDisplay(sv.getHolder());
						Log.i(TAG, "【视频播放器】[play_onPrepared]mediaPlayer装载视频文件\""+file.getAbsolutePath()+"\" 马上开始播放(起始位置0ms)...");
						mediaPlayer.start();
						playStatus = PlayStatus.PLAYING;
						regreshUI();
						mediaPlayer.seekTo(0);
						seekBar.setMax(mediaPlayer.getDuration());
						Log.i(TAG, "【视频播放器】>>>>>>>>>>> mediaPlayer.getDuration()="+mediaPlayer.getDuration());
						// A duration of zero or less cannot drive the bar or label, so it is
						// handled as a failed playback.
						if (mediaPlayer.getDuration() <= 0) {
							Log.e(TAG, "【视频播放器】[play_onPrepared]本次竟然mediaPlayer.getDuration()="
									+mediaPlayer.getDuration()+
									"！赶紧调用delayToPlayForErrorEtc()，不然视频就不往下播放了！");
							playComplete(true);
						} else {
							viewVideoDuration.setText(ToolKits.durationFormatToString(mediaPlayer.getDuration()/1000));
							start_progressRefresh();
						}
					} catch (Exception e) {
						Log.e(TAG, "【视频播放器】[play_onPrepared]出错了，", e);
						playComplete(true);
					}
				});
				
				// On a natural end the player is stopped and playComplete(false) fills the bar.
				mediaPlayer.setOnCompletionListener(player -> {
					try {
						Log.i(TAG, "【视频播放器】[play_onCompletion]视频文件\""+file.getAbsolutePath()+"\" 播放完毕.");
						if (mediaPlayer != null) {
							mediaPlayer.stop();
						}
						playComplete(false);
					} catch (Exception e) {
						Log.e(TAG, "【视频播放器】[play_onCompletion]出错了，", e);
						playComplete(true);
					}
				});
				
				mediaPlayer.setOnErrorListener((player, what, extra)->{
					Log.e(TAG, "【视频播放器】[play_onError]onError中的回调：播放出错，马上自动重播，what="+what+",extra="+extra);
					playComplete(true);
					// Returning false tells MediaPlayer the error was not handled, which makes it
					// call the completion listener as well.
					return false;
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "【视频播放器】[play]播放视频广告时发生了未知错误，" +e.getMessage(), e);
			playComplete(true);
		}
	}
	
	/** 播放完成事件 */
	protected void playComplete(boolean playError) {
		Log.d(TAG, "播放完成，到这里来了吗？？？withError="+playError);
		playStatus = PlayStatus.NONE;
		stop_progressRefresh();
		regreshUI();
		
		if(!playError) {
			seekBar.setProgress(seekBar.getMax());
		}
		    
	}
	
	/**
	 * Calling this with nothing posted has no effect.
	 */
	public void stop_progressRefresh() {
		// 删除所有待处理的Runnable
		progressRefreshHandler.removeCallbacks(progressRefreshRunnable);
		
		progressRefreshExcuting = false;
	}
	
	public void start_progressRefresh() {
		// 先停止后台可能正在运行的Runnable
		stop_progressRefresh();
		
		// Stopping first keeps two chains of the runnable from reposting side by side; a delay of
		// 0 runs the first update on the next Handler pass rather than inline.
		progressRefreshHandler.postDelayed(progressRefreshRunnable, 0);
	}
	
	/**
	 * stop() and playComplete() both return to NONE, which the click listener treats as starting
	 * the stored file again.
	 */
	enum PlayStatus {
		 /** 无播放状态 */
		NONE,
		/** 正在播放 */
		PLAYING,
		/** 播放暂停 */
		PAUSED
	}
}
