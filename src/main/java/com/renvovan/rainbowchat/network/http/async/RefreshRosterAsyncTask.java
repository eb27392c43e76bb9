/*
 * Abstract background loader for the friend roster, following the same flow as the group loader.
 * The blocking fetch runs in doInBackground through FriendsListProvider. onPostExecute then parses
 * the response and passes the list to the subclass's postData on the UI thread. Execute arguments
 * are ignored.
 */
package com.renvovan.rainbowchat.network.http.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.FriendsListProvider;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.ArrayList;

public abstract class RefreshRosterAsyncTask extends AsyncTask<String, Integer, DataFromServer>
{
	private static final String TAG = "RefreshRosterAsyncTask";

	private Context context = null;
	
	public RefreshRosterAsyncTask(Context context)
	{
		this.context = context;
	}

	@Override
	protected DataFromServer doInBackground(String... params)
	{
		return FriendsListProvider.getRosterDatasFromServer(this.context);
	}

	@Override
	protected void onPostExecute(DataFromServer dataFromServer)
	{
		if(dataFromServer != null && dataFromServer.isSuccess())
		{
			ArrayList<RosterElementEntity> data = HttpRestHelper
					.parseGetRosterFromServer((String) dataFromServer.getReturnValue());
			
			if(data != null && data.size() > 0)
			{
				for (RosterElementEntity re : data)
				{
					re.setLiveStatus(re.getLiveStatus());
				}
			}
			
			// Reached for every successful response, so the list may be null when parsing fails or
			// empty when the user has no friends. A failed fetch skips postData and only logs.
			postData(data);
			
			Log.d(TAG, "好友列表读取成功，共有好友数："+(data != null ? data.size() : 0));
		}
		else
		{
			Log.e(TAG, "好友列表从服务端获取失败.");
		}
	}
	
	/**
	 * 本方法将在异步任务中的 {@link #onPostExecute(DataFromServer)} 中被调用，
	 * 用于告知子类好友列表已经获取并且解析完成，可以把数据给子类去处理了。
	 * 
	 * @param list 好友列表
	 */
	protected abstract void postData(ArrayList<RosterElementEntity> list);
}
