/*
 * Downloads the friend requests the server held while this user was offline and turns them into
 * one merged reminder. The blocking fetch sits in the static queryOfflineBeAddFriendsReq so other
 * background code can also call it. doInBackground only delegates to it, and onPostExecute parses
 * the result and raises the alarm on the UI thread.
 */
package com.renvovan.rainbowchat.network.http.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;

/**
 * 获取暂存在服务端的离线好友请求。
 *
 */
public class QueryOfflineBeAddFriendsReqAsync extends AsyncTask<String, Integer, DataFromServer>
{
	private Context context = null;
	
	public QueryOfflineBeAddFriendsReqAsync(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected DataFromServer doInBackground(String... params)
	{
		return queryOfflineBeAddFriendsReq(context);
	}

	@Override
	protected void onPostExecute(DataFromServer dataFromServer)
	{
		// A success whose list is empty or unparsable adds nothing and logs nothing. Only a null
		// or failed result is logged as an error.
		if(dataFromServer != null && dataFromServer.isSuccess())
		{
			ArrayList<RosterElementEntity> data = HttpRestHelper
					.parseGetOfflineAddFriendsReqFromServer((String) dataFromServer.getReturnValue());
			if(data != null && data.size() > 0)
			{
				Log.d("QueryOfflineBeAddFriendsReqAsync", "离线好友请求读取成功，共有请求数："+data.size());

				// 以第一条请求的信息生成合并的好友请求提醒
				RosterElementEntity la = data.get(0);
				// Only the first request supplies the sender and the ex10 timestamp, while the
				// count covers all of them. For example, three pending requests give one alarm
				// that names the first sender with a count of 3.
				long theFriendRequestLastTimestamp = CommonUtils.getLongValue(la.getEx10());
				
				MyApplication.getInstance().getIMClientManager().getAlarmsProvider()
						.addAddFriendReqMergeAlarm(
								la.getUser_uid()
								, la.getNickname()
								, theFriendRequestLastTimestamp
								, data.size()
								, true
								, false);
			}
		}
		else
		{
			Log.e("QueryOfflineBeAddFriendsReqAsync", "离线好友请求从服务端获取失败.");
		}
	}
	
	/**
	 * 从服务器上获取离线的好友请求。
	 * <p>
	 * <b>说明：</b>此方法会执行http网络操作并阻塞所在线程，必须放在异步任务中使用，
	 * 否则如若是在Android的UI线程中执行，则可能导致UI线程卡死和ANR异常.
	 * 
	 * @param context 上下文对象
	 * @return 服务端返回的结果，本地用户信息不存在时返回默认的失败结果
	 */
	public static DataFromServer queryOfflineBeAddFriendsReq(Context context)
	{
		DataFromServer dataFromServer = null;
		
		RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		// Without a local user there is no uid to query, so a default failed result is returned
		// and onPostExecute takes its error branch.
		if(localUserInfo == null)
		{
			ToolKits.fetalErrorAlert(context);
			
			return DataFromServer.createDefaultFailed();
		}
		
		dataFromServer = HttpRestHelper.submitGetOfflineAddFriendsReqToServer(localUserInfo.getUser_uid());
		
		return dataFromServer;
	}
}
