/*
 * One-shot main-thread timer: the constructor binds to the main looper and posts the single
 * runnable at once, so the countdown starts at construction, and stop removes that same runnable.
 */
package com.selsatec.android;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时执行器：创建后即开始计时，到时在主线程上调用一次{@link #fireRun()}；
 * 到时前调用{@link #stop()}可取消。
 */
public abstract class DelayedHandler extends Handler
{
	private final Runnable runnable = this::fireRun;

	/**
	 * @param delay 延迟时间（毫秒）
	 */
	public DelayedHandler(int delay)
	{
		super(Looper.getMainLooper());
		postDelayed(runnable, delay);
	}

	/** 取消尚未执行的任务。 */
	public void stop()
	{
		removeCallbacks(runnable);
	}

	/** 到时后要执行的逻辑（主线程）。 */
	protected abstract void fireRun();
}
