/*
 * Abstract background loader for the group list. doInBackground fetches through GroupsProvider,
 * then onPostExecute parses the JSON on the UI thread and hands the list to the subclass's
 * postData. On a null or failed result, postData is never called and only an error is logged.
 */
package com.renvovan.rainbowchat.network.http.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.ArrayList;

public abstract class RefreshGroupsAsyncTask extends AsyncTask<String, Integer, DataFromServer>
{
	private static final String TAG = "RefreshRosterAsyncTask";

	private Context context = null;

	public RefreshGroupsAsyncTask(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected DataFromServer doInBackground(String... params)
	{
		String forceFetchWithServer= null;
		// The first execute argument, if there is one, is passed to getGroupsListFromServer as
		// forceFetchWithServer; execute() with no arguments passes null.
		if(params.length > 0)
			forceFetchWithServer = params[0];
		return GroupsProvider.getGroupsListFromServer(this.context, forceFetchWithServer);
	}

	@Override
	protected void onPostExecute(DataFromServer dataFromServer)
	{
		Log.d(TAG, "onPostExecute");
		
		if(dataFromServer != null && dataFromServer.isSuccess())
		{
			ArrayList<GroupEntity> data = HttpRestHelper
					.parseGetGroupsListFromServer((String) dataFromServer.getReturnValue());
			
			// Called for every successful response, even when parsing yields null, so postData
			// implementations must accept a null list.
			postData(data);
			
			Log.d(TAG, "群组列表读取成功，共有群组数："+(data != null ? data.size() : 0));
		}
		else
		{
			Log.e(TAG, "群组列表从服务端获取失败.");
		}
	}
	
	/**
	 * 本方法将在异步任务中的 {@link #onPostExecute(DataFromServer)} 中被调用，
	 * 用于告知子类群列表已经获取并且解析完成，可以把数据给子类去处理了。
	 * 
	 * @param groups 群列表
	 */
	protected abstract void postData(ArrayList<GroupEntity> groups);
}
