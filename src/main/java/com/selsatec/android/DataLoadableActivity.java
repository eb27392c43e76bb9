/*
 * Base screen that loads its data off the main thread. onCreate runs the setup hooks in a fixed
 * order. Unless a hook cleared the flag, it then starts a DataLoadingAsyncTask: the background
 * step calls queryData, and the completion step passes the result to refreshToView. The flag is
 * the only state shared between the setup hooks and the loading step.
 */
package com.selsatec.android;

import android.os.Bundle;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.framework.dto.DataFromServer;

/**
 * 需要加载数据的界面的基类。onCreate中依次调用：
 * {@link #initDataFromIntent()}、{@link #initViews(Bundle)}、{@link #initListeners()}，
 * 然后（除非initViews中调用了setLoadDataOnCreate(false)）{@link #loadData()}：
 * 在后台执行{@link #queryData(String...)}，完成后在主线程调用{@link #refreshToView(Object)}。
 */
public abstract class DataLoadableActivity extends ActivityRoot
{
	/** 是否在onCreate时自动加载数据 */
	private boolean loadDataOnCreate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initDataFromIntent();
		initViews(savedInstanceState);
		initListeners();
		// The flag is read only after initViews, so calling setLoadDataOnCreate(false) there or
		// earlier skips the automatic load, and the subclass can call loadData itself later.
		if (loadDataOnCreate)
			loadData();
	}

	/** 读取Intent中传入的数据（在initViews之前调用）。 */
	protected void initDataFromIntent()
	{
	}

	/** 初始化界面（通常在此setContentView）。 */
	protected abstract void initViews(Bundle savedInstanceState);

	/** 设置界面事件监听。 */
	protected void initListeners()
	{
	}

	public void setLoadDataOnCreate(boolean loadDataOnCreate)
	{
		this.loadDataOnCreate = loadDataOnCreate;
	}

	/**
	 * 加载数据：后台执行queryData，完成后调用refreshToView。
	 *
	 * @param params 传给queryData的参数
	 */
	public void loadData(String... params)
	{
		// Each call builds and executes a new task, and params are handed unchanged to queryData.
		new DataLoadingAsyncTask<String, Integer, DataFromServer>(this, false)
		{
			@Override
			protected DataFromServer doInBackground(String... p)
			{
				return queryData(p);
			}

			@Override
			protected void onPostExecuteImpl(Object returnValue)
			{
				refreshToView(returnValue);
			}
		}.execute(params);
	}

	/**
	 * 在后台线程中查询数据。
	 *
	 * @return 查询结果，可为null
	 */
	protected abstract DataFromServer queryData(String... params);

	/**
	 * 把数据显示到界面上（主线程）。
	 *
	 * @param dataToView 查询结果的returnValue，查询失败或无结果时为null
	 */
	protected abstract void refreshToView(Object dataToView);
}
