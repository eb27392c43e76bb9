/*
 * One-second counter on the main thread. start resets it and reports zero at once, then the tick
 * Runnable increments the count and reposts itself every second until stop removes it. Subclasses
 * get the formatted time in timerChanged and can use parentActivity.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.selsatec.android.ToolKits;

/**
 * 计时器（如通话时长）：start()后每秒在主线程上以"mm:ss"格式回调一次{@link #timerChanged(String)}。
 */
public class TimerViewWrapper
{
	protected Activity parentActivity;

	/**
	 * Bound to the main looper, so ticks and timerChanged run on the UI thread whatever thread
	 * calls start.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int seconds = 0;
	private final Runnable tick = new Runnable()
	{
		@Override
		public void run()
		{
			// The count goes up before reporting, so the first tick, one second after start,
			// reports 1 second.
			seconds++;
			timerChanged(ToolKits.durationFormatToString(seconds));
			handler.postDelayed(this, 1000);
		}
	};

	public TimerViewWrapper(Activity parentActivity)
	{
		this.parentActivity = parentActivity;
	}

	/** 从0开始计时。 */
	public void start()
	{
		// Removing a pending tick first keeps a second start call from running two chains at
		// double speed.
		stop();
		seconds = 0;
		timerChanged(ToolKits.durationFormatToString(seconds));
		// Zero is already shown, so the first tick is delayed a full second.
		handler.postDelayed(tick, 1000);
	}

	/** 停止计时。 */
	public void stop()
	{
		handler.removeCallbacks(tick);
	}

	/** 计时变化时调用（主线程）。 */
	protected void timerChanged(String timeStr)
	{
	}
}
