/*
 * Async task base that wraps background loading with an optional progress dialog. onPreExecute
 * shows the dialog only for a live Activity, and onPostExecute or onCancelled closes it. Results
 * are then unwrapped from DataFromServer and routed to the subclass callbacks on the main thread.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.framework.dto.DataFromServer;

/**
 * 后台加载数据的异步任务：执行期间（可选地）显示一个进度对话框，结束后关闭它并回调结果。
 * <p>
 * 结果处理：doInBackground返回{@link DataFromServer}时，成功则以其returnValue调用
 * {@link #onPostExecuteImpl(Object)}，失败则以其returnValue调用{@link #onPostExecuteFailImpl(Object)}
 * （默认实现为以null调用onPostExecuteImpl）；返回其它类型（包括null）时直接以该结果调用onPostExecuteImpl。
 */
public abstract class DataLoadingAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
	private static final String TAG = DataLoadingAsyncTask.class.getSimpleName();

	protected Context context;

	private boolean showProgress = true;
	private String progressMessage = null;
	private AProgressDialog progressDialog = null;

	/** 显示默认提示文字（"Loading..."）的进度对话框。 */
	public DataLoadingAsyncTask(Context context)
	{
		this(context, true);
	}

	/**
	 * @param showProgress false表示不显示进度对话框
	 */
	public DataLoadingAsyncTask(Context context, boolean showProgress)
	{
		this.context = context;
		this.showProgress = showProgress;
	}

	/**
	 * @param progressMessage 进度对话框上的提示文字
	 */
	public DataLoadingAsyncTask(Context context, String progressMessage)
	{
		this(context, true);
		this.progressMessage = progressMessage;
	}

	@Override
	protected void onPreExecute()
	{
		// 进度对话框只能依附于Activity显示
		if (showProgress && context instanceof Activity && !((Activity) context).isFinishing())
		{
			// With no custom message the dialog shows "Loading...".
			progressDialog = new AProgressDialog(context, progressMessage != null ? progressMessage : "Loading...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Result result)
	{
		// The dialog is closed before the callbacks run, so a callback that starts another task or
		// screen never sees it still open.
		dismissProgress();

		// For example, a DataFromServer with success false and returnValue "timeout" goes to
		// onPostExecuteFailImpl("timeout"); a plain String result goes straight to
		// onPostExecuteImpl.
		if (result instanceof DataFromServer)
		{
			DataFromServer dfs = (DataFromServer) result;
			if (dfs.isSuccess())
				onPostExecuteImpl(dfs.getReturnValue());
			else
				onPostExecuteFailImpl(dfs.getReturnValue());
		}
		else
			onPostExecuteImpl(result);
	}

	@Override
	protected void onCancelled()
	{
		// AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so the dialog
		// must be closed here as well.
		dismissProgress();
	}

	private void dismissProgress()
	{
		if (progressDialog != null)
		{
			// Dismiss can throw if the dialog's window is already gone; that is logged and
			// ignored.
			try
			{
				progressDialog.dismiss();
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			// Cleared so a second call does nothing.
			progressDialog = null;
		}
	}

	/**
	 * 处理后台任务的结果（主线程）。
	 *
	 * @param returnValue 成功时DataFromServer的returnValue，或doInBackground的原样结果
	 */
	protected abstract void onPostExecuteImpl(Object returnValue);

	/**
	 * 处理服务端应答为失败的情况（主线程），默认以null调用{@link #onPostExecuteImpl(Object)}。
	 *
	 * @param returnValue 失败应答的returnValue（通常是出错原因）
	 */
	protected void onPostExecuteFailImpl(Object returnValue)
	{
		Log.w(TAG, "服务端应答失败：" + returnValue);
		// By default subclasses see failure as a null value in onPostExecuteImpl and never see the
		// failure reason.
		onPostExecuteImpl(null);
	}

	/** 创建本任务时传入的Activity（context不是Activity时返回null）。 */
	protected Activity getParentActivity()
	{
		// Returns null for an application or service context.
		return context instanceof Activity ? (Activity) context : null;
	}
}
