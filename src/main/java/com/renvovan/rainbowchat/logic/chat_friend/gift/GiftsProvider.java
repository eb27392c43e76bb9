package com.renvovan.rainbowchat.logic.chat_friend.gift;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftInPackageMeta;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftsMeta;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.selsatec.android.widget.AProgressDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;

import java.util.Observer;

/**
 * 礼物数据：系统礼物列表与本地用户的礼物背包（各一个实例），以及异步载入它们和积分的任务。
 */
public class GiftsProvider
{
	private static GiftsProvider instance = null;

	private final GiftsMeta giftsMeta = new GiftsMeta();
	private final GiftInPackageMeta giftInPackageMeta = new GiftInPackageMeta();

	public static synchronized GiftsProvider getIntance()
	{
		if (instance == null)
			instance = new GiftsProvider();
		return instance;
	}

	/** @param reload true 表示立即（同步）从服务端重新载入 */
	public GiftsMeta getGiftsMeta(boolean reload)
	{
		if (reload)
			giftsMeta.loadDatas();
		return giftsMeta;
	}

	/** @param reload true 表示立即（同步）从服务端重新载入 */
	public GiftInPackageMeta getGiftInPackageMeta(boolean reload, Context context)
	{
		if (reload)
			giftInPackageMeta.loadDatas(context);
		return giftInPackageMeta;
	}

	/**
	 * 后台任务的基类：可显示进度对话框；execute 的参数为（要载入的数据, 完成后的 Observer），
	 * 完成后以载入的数据调用 Observer。
	 */
	public static abstract class LoadAsyncTaskRoot<T extends LoadAsyncTaskRoot<T>> extends AsyncTask<Object, Integer, Object>
	{
		protected final Context context;
		private boolean showProgress = true;
		private AProgressDialog progress = null;
		private Observer observer = null;

		LoadAsyncTaskRoot(Context context)
		{
			this.context = context;
		}

		@SuppressWarnings("unchecked")
		public T setShowProgress(boolean showProgress)
		{
			this.showProgress = showProgress;
			return (T) this;
		}

		@Override
		protected void onPreExecute()
		{
			if (showProgress && context instanceof Activity)
			{
				progress = new AProgressDialog(context, "Loading...");
				progress.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			observer = params.length > 1 ? (Observer) params[1] : null;
			return load(params[0]);
		}

		protected abstract Object load(Object data);

		@Override
		protected void onPostExecute(Object result)
		{
			if (progress != null)
				progress.dismiss();
			if (observer != null)
				observer.update(null, result);
		}
	}

	/** 载入系统礼物列表（GiftsMeta）。 */
	public static class LoadGiftsMetaAsyncTask extends LoadAsyncTaskRoot<LoadGiftsMetaAsyncTask>
	{
		public LoadGiftsMetaAsyncTask(Context context)
		{
			super(context);
		}

		@Override
		protected Object load(Object data)
		{
			return ((GiftsMeta) data).loadDatas();
		}
	}

	/** 载入本地用户的礼物背包（GiftInPackageMeta）。 */
	public static class LoadGiftInPackageMetaAsyncTask extends LoadAsyncTaskRoot<LoadGiftInPackageMetaAsyncTask>
	{
		public LoadGiftInPackageMetaAsyncTask(Context context)
		{
			super(context);
		}

		@Override
		protected Object load(Object data)
		{
			return ((GiftInPackageMeta) data).loadDatas(context);
		}
	}

	/** 查询本地用户的积分；完成后以 Integer（失败时 0）调用 Observer。 */
	public static class QueryScoreAsyncTask extends AsyncTask<Object, Integer, Integer>
	{
		private final Observer observer;

		public QueryScoreAsyncTask(Activity activity, Observer observer)
		{
			this.observer = observer;
		}

		@Override
		protected Integer doInBackground(Object... params)
		{
			RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
			if (local == null)
				return 0;
			DataFromServer d = HttpRestHelper.queryUserScoreFromServer(local.getUser_uid());
			return d.isSuccess() ? CommonUtils.getIntValue((String) d.getReturnValue(), 0) : 0;
		}

		@Override
		protected void onPostExecute(Integer score)
		{
			if (observer != null)
				observer.update(null, score);
		}
	}
}
