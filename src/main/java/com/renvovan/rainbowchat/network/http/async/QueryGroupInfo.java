/*
 * Fetches one group's details by gid and the current user id, then brings the local group cache in
 * line with the result. If the server confirms the user is still a member, the cached group is
 * refreshed and the group info screen is started for a result. If not, the cached entry is
 * dropped. Every outcome other than confirmed membership ends with the same notice dialog.
 */
package com.renvovan.rainbowchat.network.http.async;

import android.app.Activity;
import android.util.Log;

import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;

/**
 * 根据gid来查询群信息的异步任务。
 *
 */
public class QueryGroupInfo extends DataLoadingAsyncTask<Object, Integer, DataFromServer>
{
	private static final String TAG = "QueryGroupInfo";

	private String gid = null;
	private String myUserId = null;

	public QueryGroupInfo(Activity context)
	{
		super(context, context.getString(R.string.general_loading));
	}

	@Override
	protected DataFromServer doInBackground(Object... params)
	{
		// The expected call is execute(gid, myUserId); both values are kept in fields only for the
		// log lines in onPostExecuteImpl.
		this.gid = (String)params[0];
		this.myUserId = (String)params[1];

		return HttpRestHelper.submitGetGroupInfoToServer(this.gid, this.myUserId);
	}

	@Override
	protected void onPostExecuteImpl(Object dataResponsed)
	{
		GroupEntity groupEntity = null;
		// Starts true, so a null response or unparsable JSON shows the dialog below, and not just
		// a non-member result.
		boolean theGroupIsNotExistsOrNoAuth = true;

		if(dataResponsed != null)
		{
			// 解析返回的json数据
			groupEntity = HttpRestHelper.parseGetGroupInfoFromServer((String)dataResponsed);
			if(groupEntity != null)
			{
				// 检查自已在不在群中
				if(groupEntity.myselfIsInGroup())
				{
					theGroupIsNotExistsOrNoAuth = false;

					// Membership is confirmed, so the cache is updated before the group info
					// screen opens with request code 1007. The calling activity receives that code
					// back in onActivityResult.
					Log.i(TAG, "【查询群信息】gid="+this.gid+", myUserId="+this.myUserId+" 【结果：YES-我在此群内】(尝试更新群列表缓存中的信息为最新）");

					// 顺便更新群信息（群名、公告等）
					MyApplication.getInstance().getIMClientManager()
							.getGroupsProvider().updateGroup(groupEntity);

					((Activity)context).startActivityForResult(
							IntentFactory
									.createGroupInfoIntent(
											context,
											groupEntity
									),
							1007);
				}
				else
				{
					theGroupIsNotExistsOrNoAuth = true;
					// Example: a group the user has left still parses, but myselfIsInGroup() is
					// false. Its cache record is removed by g_id and the dialog still appears.
					Log.i(TAG, "【查询群信息】gid="+this.gid+", myUserId="+this.myUserId+" 【结果：NO-我已不在此群内！】(尝试清除群列表缓存中的记录）");

					// 维护（如果自已不在群聊中）清除群列表中的此群记录信息哈
					MyApplication.getInstance().getIMClientManager()
							.getGroupsProvider().remove(groupEntity.getG_id());
				}
			}
		}

		if(theGroupIsNotExistsOrNoAuth)
		{
			new AlertDialog.Builder(context)
					.setTitle(R.string.general_tip)
					.setMessage("没有查到该群信息，该群已解散或您已不在群内！")
					.setNegativeButton(R.string.general_ok, null).show();
		}
	}
}
