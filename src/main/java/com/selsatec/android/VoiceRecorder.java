/*
 * Records microphone audio to an AMR file and reports progress while recording. start configures
 * and starts a MediaRecorder, then posts a ticker on the main looper. Every 200 ms the ticker
 * recomputes the elapsed time and reports amplitude and duration, until the recording flag is
 * cleared. stop clears the flag, removes the ticker and releases the recorder; start and stop are
 * synchronized.
 */
package com.selsatec.android;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 语音录制：封装MediaRecorder（AMR格式）。录制期间每隔一段时间在主线程上回调
 * {@link #volumnCaptured(double)}（当前振幅，0~32767）和{@link #durationChanged(long)}（已录时长，毫秒）。
 */
public class VoiceRecorder
{
	/** 回调间隔（毫秒） */
	private static final int TICK_INTERVAL = 200;

	protected Activity parentActivity;

	private MediaRecorder recorder = null;
	private String filePath = null;
	private boolean recording = false;
	private long startTime = 0;
	private long duration = 0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable ticker = new Runnable()
	{
		@Override
		public void run()
		{
			// The flag check ends the loop even if a tick was already queued when stop ran.
			if (!recording)
				return;
			duration = System.currentTimeMillis() - startTime;
			volumnCaptured(recorder.getMaxAmplitude());
			durationChanged(duration);
			handler.postDelayed(this, TICK_INTERVAL);
		}
	};

	public VoiceRecorder(Activity parentActivity)
	{
		this.parentActivity = parentActivity;
	}

	/**
	 * 开始录音，录音数据保存到指定文件。
	 */
	public synchronized void start(String filePath) throws IOException
	{
		// Starting again stops and releases the previous session first, so only one MediaRecorder
		// is held.
		if (recording)
			stop();
		this.filePath = filePath;
		recorder = new MediaRecorder();
		try
		{
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		}
		catch (IOException | RuntimeException e)
		{
			// On a setup failure the half-configured recorder is released and the state stays
			// not-recording before the exception is rethrown.
			recorder.release();
			recorder = null;
			throw e;
		}

		startTime = System.currentTimeMillis();
		duration = 0;
		recording = true;
		handler.post(ticker);
	}

	/**
	 * 停止录音。
	 *
	 * @return 录音文件路径
	 */
	public synchronized String stop()
	{
		if (recording)
		{
			duration = System.currentTimeMillis() - startTime;
			recording = false;
			handler.removeCallbacks(ticker);
			try
			{
				recorder.stop();
			}
			finally
			{
				// Release runs even if stop throws, so the recorder is never left held.
				recorder.release();
				recorder = null;
			}
		}
		// Returns the last file path even when nothing was recording, or null before any start.
		return filePath;
	}

	public boolean isRecording()
	{
		return recording;
	}

	/** 已录时长（毫秒）。 */
	public long getDuration()
	{
		return duration;
	}

	public void resetDuration()
	{
		duration = 0;
	}

	/** 录音音量回调（主线程），参数为当前振幅。 */
	protected void volumnCaptured(double capturedVolumn)
	{
	}

	/** 录音时长回调（主线程），参数为已录时长（毫秒）。 */
	protected void durationChanged(long duration)
	{
	}
}
