/*
 * Owns the client side of the IM connection for the process: it points MobileIMSDK's static config
 * at the server, starts the SDK, hooks the three network/im listeners into it, and creates the
 * friend, group, message, group-message and alarm providers that UI code fetches through the
 * getters. The init flag makes initMobileIMSDK run only once per session. release clears
 * per-session state and the flag, so initMobileIMSDK must run again before the SDK is used, as
 * doLogoutIMServer does. The front-chat ids and the video activity are plain shared slots that
 * screens set and clear themselves.
 */
package com.renvovan.rainbowchat;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_friend.impl.FriendsListProvider;
import com.renvovan.rainbowchat.logic.chat_friend.impl.MessagesProvider;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IVideoActivity;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsMessagesProvider;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.network.im.ChatBaseEventListener;
import com.renvovan.rainbowchat.network.im.ChatMessageEventListener;
import com.renvovan.rainbowchat.network.im.MessageQoSListener;
import com.sysaza.app.App;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.conf.ConfigEntity;
import net.x52im.mobileimsdk.android.core.LocalDataSender;

import java.util.Observer;

import okhttp3.HttpUrl;

/**
 * IM 通信的管理者：初始化与释放 MobileIMSDK、注册 network/im 的各监听器，并持有本地用户、
 * 好友列表、群组、聊天消息、群聊消息和首页“消息”（alarms）等数据提供者。
 */
public class IMClientManager
{
	private static final String TAG = IMClientManager.class.getSimpleName();

	/** IM 服务器地址（设置项 app.server 存在时取它的主机，端口为它的端口 + 1） */
	private static final String IM_SERVER_IP = "203.0.113.10";
	/**
	 * Fallbacks, used only when App.getServer() returns null.
	 */
	private static final int IM_SERVER_PORT = 8901;

	private Context context = null;
	/** MobileIMSDK 是否已初始化 */
	private boolean init = false;

	private ChatBaseEventListener baseEventListener = null;
	private ChatMessageEventListener transDataListener = null;
	private MessageQoSListener messageQoSListener = null;

	/** 当前登录的本地用户 */
	private RosterElementEntity localUserInfo = null;

	private FriendsListProvider friendsListProvider = null;
	private GroupsProvider groupsProvider = null;
	private MessagesProvider messagesProvider = null;
	private MessagesProvider groupsMessagesProvider = null;
	private AlarmsProvider alarmsProvider = null;

	/** 当前正在前台聊天界面中的好友 uid、临时聊天 uid、群 id（不在聊天界面时为 null） */
	private String currentFrontChattingUserUID = null;
	private String currentFrontTempChattingUserUID = null;
	private String currentFrontGroupChattingGroupID = null;
	/** 当前正在进行的视频聊天界面 */
	private IVideoActivity currentVideoChattingActivity = null;

	/**
	 * Construction starts the SDK at once, so the Context must already be usable for ClientCoreSDK
	 * init here.
	 */
	public IMClientManager(Context context)
	{
		this.context = context;
		initMobileIMSDK();
	}

	/**
	 * 初始化 MobileIMSDK 与本类持有的数据提供者（已初始化时什么也不做）。
	 */
	public void initMobileIMSDK()
	{
		// Guards against a second start; without it, listeners and providers would be recreated
		// and references already handed to screens would go stale.
		if (init)
			return;
		HttpUrl server = App.getServer();
		// The IM port is one above the HTTP server's port; e.g. a server URL on port 8080 gives IM
		// port 8081. Both static fields are set before ClientCoreSDK.init runs, so the SDK starts
		// with them in place.
		ConfigEntity.serverIP = server == null ? IM_SERVER_IP : server.host();
		ConfigEntity.serverPort = server == null ? IM_SERVER_PORT : server.port() + 1;
		ClientCoreSDK.getInstance().init(context);

		// Listeners are built after the SDK is initialised and then registered, one per SDK event
		// channel.
		baseEventListener = new ChatBaseEventListener(context);
		transDataListener = new ChatMessageEventListener(context);
		messageQoSListener = new MessageQoSListener(context);
		ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
		ClientCoreSDK.getInstance().setChatMessageEvent(transDataListener);
		ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);

		// Providers are new objects on every init, so references fetched before a release still
		// point at the old ones.
		friendsListProvider = new FriendsListProvider();
		groupsProvider = new GroupsProvider();
		messagesProvider = new MessagesProvider();
		groupsMessagesProvider = new GroupsMessagesProvider();
		alarmsProvider = new AlarmsProvider();
		init = true;
	}

	/**
	 * 释放 MobileIMSDK 并清空本类持有的数据（注销或被踢出后调用）。
	 */
	public void release()
	{
		// Providers and listeners stay in place here. Only the login identity and the front-screen
		// markers are reset, and init=false lets the next initMobileIMSDK rebuild everything.
		ClientCoreSDK.getInstance().release();
		localUserInfo = null;
		currentFrontChattingUserUID = null;
		currentFrontTempChattingUserUID = null;
		currentFrontGroupChattingGroupID = null;
		currentVideoChattingActivity = null;
		init = false;
	}

	/**
	 * 向 IM 服务器发出注销包，释放 MobileIMSDK（并为下次登录重新初始化），然后通知观察者
	 * （arg 为注销包的发送结果码，0 表示成功）。
	 */
	public static void doLogoutIMServer(final Observer obs)
	{
		// The logout packet is sent off the main thread on the shared thread pool, so several
		// logouts run in parallel instead of queuing behind other AsyncTasks.
		new AsyncTask<Object, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Object... params)
			{
				// -1 stays as the result when sendLoginout throws, so observers see a non-zero
				// code for that failure too.
				int code = -1;
				try
				{
					code = LocalDataSender.getInstance().sendLoginout();
				}
				catch (Exception e)
				{
					Log.w(TAG, e);
				}
				return code;
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				// Runs on the main thread. Release and re-init happen even if the logout packet
				// failed, so the local session always ends and the manager is ready for the next
				// login.
				IMClientManager manager = MyApplication.getInstance().getIMClientManager();
				manager.release();
				manager.initMobileIMSDK();
				if (obs != null)
					obs.update(null, code);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public RosterElementEntity getLocalUserInfo()
	{
		return localUserInfo;
	}

	public void setLocalUserInfo(RosterElementEntity localUserInfo)
	{
		this.localUserInfo = localUserInfo;
	}

	public ChatBaseEventListener getBaseEventListener()
	{
		return baseEventListener;
	}

	public ChatMessageEventListener getTransDataListener()
	{
		return transDataListener;
	}

	public FriendsListProvider getFriendsListProvider()
	{
		return friendsListProvider;
	}

	public GroupsProvider getGroupsProvider()
	{
		return groupsProvider;
	}

	public MessagesProvider getMessagesProvider()
	{
		return messagesProvider;
	}

	public MessagesProvider getGroupsMessagesProvider()
	{
		return groupsMessagesProvider;
	}

	public AlarmsProvider getAlarmsProvider()
	{
		return alarmsProvider;
	}

	public String getCurrentFrontChattingUserUID()
	{
		return currentFrontChattingUserUID;
	}

	public void setCurrentFrontChattingUserUID(String currentFrontChattingUserUID)
	{
		this.currentFrontChattingUserUID = currentFrontChattingUserUID;
	}

	public String getCurrentFrontTempChattingUserUID()
	{
		return currentFrontTempChattingUserUID;
	}

	public void setCurrentFrontTempChattingUserUID(String currentFrontTempChattingUserUID)
	{
		this.currentFrontTempChattingUserUID = currentFrontTempChattingUserUID;
	}

	public String getCurrentFrontGroupChattingGroupID()
	{
		return currentFrontGroupChattingGroupID;
	}

	public void setCurrentFrontGroupChattingGroupID(String currentFrontGroupChattingGroupID)
	{
		this.currentFrontGroupChattingGroupID = currentFrontGroupChattingGroupID;
	}

	public IVideoActivity getCurrentVideoChattingActivity()
	{
		return currentVideoChattingActivity;
	}

	public void setCurrentVideoChattingActivity(IVideoActivity currentVideoChattingActivity)
	{
		this.currentVideoChattingActivity = currentVideoChattingActivity;
	}
}
