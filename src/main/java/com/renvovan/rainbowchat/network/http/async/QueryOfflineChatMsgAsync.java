/*
 * Pulls the chat messages the server stored while the user was offline and writes each one to
 * local storage on the UI thread. Each message is routed by its chat type and sender. Group
 * messages become group chat records, and messages from users in the friend list become friend
 * chat records. All others are stored as temporary chat messages. The request needs the local
 * user's uid, so nothing is fetched until local user info exists.
 */
package com.renvovan.rainbowchat.network.http.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.OfflineMsgDTO;
import com.renvovan.rainbowchat.im.dto.MsgBody4Group;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.chat_friend.impl.FriendsListProvider;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.im.ChatMessageEventListener;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;

/**
 * 向服务端请求暂存的离线聊天记录（包括单聊、群聊、临时聊天），并保存到本地。
 *
 */
public class QueryOfflineChatMsgAsync extends AsyncTask<String, Integer, DataFromServer>
{
	private static final String TAG = "QueryOfflineChatMsgAsync";

	private Context context = null;
	
	public QueryOfflineChatMsgAsync(Context context)
	{
		this.context = context;
	}

	@Override
	protected DataFromServer doInBackground(String... params)
	{
		// Optional ID taken from the first execute argument and passed to the server unchanged;
		// with no arguments it stays null.
		String maxID = null;
		
		if(params != null && params.length > 0)
			maxID = params[0];
		
		// A missing local user yields a default failed result, which onPostExecute logs as a fetch
		// failure.
		if(MyApplication.getInstance().getIMClientManager().getLocalUserInfo() == null)
		{
			ToolKits.fetalErrorAlert(this.context);
			
			return DataFromServer.createDefaultFailed();
		}
		
		return HttpRestHelper.submitGetOfflineChatMessagesToServer(
				MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(), maxID);
	}

	@Override
	protected void onPostExecute(DataFromServer dataFromServer)
	{
		if(dataFromServer != null)
		{
			// 结果正常时
			if (dataFromServer != null && dataFromServer.isSuccess())
			{
				ArrayList<OfflineMsgDTO> data = HttpRestHelper
						.parseGetOfflineChatMessagesFromServer((String) dataFromServer.getReturnValue());
				// Messages are stored in the order the parser returns them; an empty or null list
				// stores nothing.
				if (data != null && data.size() > 0)
				{
					Log.d(TAG, "离线消息读取成功，共有消息条数：" + data.size());

					for (OfflineMsgDTO omd : data)
					{
						// Chat type 2 selects the group path. Any other value goes to the
						// one-to-one branch, including the -1 fallback given to getIntValue when
						// chat_type is not a number.
						Log.i(TAG, "正在处理离线消息数据DTO->" + omd);

						// 如果是群聊模式
						if(CommonUtils.getIntValue(omd.getChat_type(), -1) == 2)
						{
							// 拼装得到正确的MsgBody4Group对象
							MsgBody4Group entity = MsgBody4Group.constructGroupChatMsgBody(
									omd.getMsg_type(),
									omd.getUser_uid(),
									omd.getNickName(),
									omd.getGroup_id(),
									omd.getMsg_content());
							// 尝试保存它至时数据库里
							GChatDataHelper.addChatMessageData_incoming(this.context,
									omd.getGroup_id(), omd.getGroup_name(),
									entity, CommonUtils.getLongValue(omd.getHistory_time2()), false, false);
						}
						// 单聊消息
						else
						{
							FriendsListProvider flp = MyApplication.getInstance().getIMClientManager().getFriendsListProvider();
							// The roster decides the storage path. A sender found by
							// isUserInRoster is stored as a friend message using the cached friend
							// entry. Any other sender, or every sender when the provider is null,
							// goes through the temporary chat path, with a body built from the
							// sender fields and friend_user_uid.
							if(flp != null && flp.isUserInRoster(omd.getUser_uid()))
							{
								// 尝试保存它至时数据库里
								ChatMessageEventListener.addChatMessageData_incoming(
										this.context,
										flp.getFriendInfoByUid(omd.getUser_uid()),
										omd.getMsg_content(),
										CommonUtils.getLongValue(omd.getHistory_time2()), false
										, false
										, omd.getMsg_type());
							}
							else
							{
								// 拼装得到正确的MsgBody4Guest对象
								MsgBody4Guest entity = TMessageHelper.constructTempChatMsgDTO(
										omd.getMsg_type(),
										omd.getUser_uid(),omd.getNickName()
										, omd.getFriend_user_uid()
										, omd.getMsg_content());
								// 尝试保存它至时数据库里
								TChatDataHelper.addChatMessageData_incoming(
										this.context,
										entity,
										CommonUtils.getLongValue(omd.getHistory_time2()), false
										, false);
							}
						}
					}
				}
			}
			else
			{
				Log.e(TAG, "离线消息从服务端获取失败.");
			}
		}
	}
}
