/*
 * Data holder for one user, either the logged-in user (with its IM token) or a friend, as parsed
 * from the server's JSON. It also carries live status: online() and offline() change liveStatus
 * and push a three-element String array to one static observer. A screen installs that observer
 * with setLiveStatusChangeObs and replaces it or clears it with null. setLiveStatus changes the
 * value silently, so bulk loads from JSON or lists fire no notifications.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import com.renvovan.rainbowchat.MyApplication;

import java.io.Serializable;
import java.util.Observer;

/**
 * 一个用户（本地用户或好友）的信息：服务端以 JSON 返回（登录的 authed_info、好友列表、
 * 好友请求等），字段名即 JSON 名。
 */
public class RosterElementEntity implements Serializable
{
	/** 好友在线状态：离线 */
	public static final int LIVE_STATUS_OFFLINE = 0;
	/** 好友在线状态：在线 */
	public static final int LIVE_STATUS_ONLINE = 1;

	/**
	 * 好友在线状态变化的观察者（同一时间只有一个：当前界面绑定）。通知参数为
	 * String[]{被改变的用户uid, "1"在线/"0"离线, 本地用户uid}。
	 */
	private static transient Observer liveStatusChangeObs = null;

	private String user_uid = null;
	private String nickname = null;
	private String user_mail = null;
	/** 性别："1" 男，其它为女 */
	private String user_sex = null;
	private String userAvatarFileName = null;
	private String whatsUp = null;
	private String userDesc = null;
	private String register_time = null;
	private String latest_login_time = null;
	/** 在线状态：1 在线，0 离线 */
	private int liveStatus = LIVE_STATUS_OFFLINE;
	/** 最多可加好友数 */
	private String maxFriend = null;
	/** 扩展字段1（好友请求时为验证说明） */
	private String ex1 = null;
	/** 扩展字段10（好友请求时为请求时间，毫秒） */
	private String ex10 = null;
	/** IM 长连接登录用的 token（仅本地用户有） */
	private String token = null;

	/**
	 * Only one observer is kept. Setting a new one drops the previous one, and passing null stops
	 * all notifications.
	 */
	public static void setLiveStatusChangeObs(Observer obs)
	{
		liveStatusChangeObs = obs;
	}

	/** 置为在线并通知观察者。 */
	public void online()
	{
		this.liveStatus = LIVE_STATUS_ONLINE;
		fireLiveStatusChange();
	}

	/** 置为离线并通知观察者。 */
	public void offline()
	{
		this.liveStatus = LIVE_STATUS_OFFLINE;
		fireLiveStatusChange();
	}

	/**
	 * Builds the payload from this entity's own uid and status; e.g. a friend with uid "100" going
	 * online sends {"100", "1", local uid}.
	 */
	private void fireLiveStatusChange()
	{
		if (liveStatusChangeObs != null)
		{
			// getInstance() is null before the Application's onCreate, and local is null before
			// login; in both cases the third element becomes null instead of throwing.
			RosterElementEntity local = MyApplication.getInstance() == null ? null
					: MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
			liveStatusChangeObs.update(null, new String[]{user_uid, String.valueOf(liveStatus)
					, local == null ? null : local.getUser_uid()});
		}
	}

	/**
	 * Any status other than 1 counts as offline.
	 */
	public boolean isOnline()
	{
		return liveStatus == LIVE_STATUS_ONLINE;
	}

	public boolean isMan()
	{
		return "1".equals(user_sex);
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getUser_mail()
	{
		return user_mail;
	}

	public void setUser_mail(String user_mail)
	{
		this.user_mail = user_mail;
	}

	public String getUser_sex()
	{
		return user_sex;
	}

	public void setUser_sex(String user_sex)
	{
		this.user_sex = user_sex;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}

	public String getWhatsUp()
	{
		return whatsUp;
	}

	public void setWhatsUp(String whatsUp)
	{
		this.whatsUp = whatsUp;
	}

	public String getUserDesc()
	{
		return userDesc;
	}

	public void setUserDesc(String userDesc)
	{
		this.userDesc = userDesc;
	}

	public String getRegister_time()
	{
		return register_time;
	}

	public void setRegister_time(String register_time)
	{
		this.register_time = register_time;
	}

	public String getLatest_login_time()
	{
		return latest_login_time;
	}

	public void setLatest_login_time(String latest_login_time)
	{
		this.latest_login_time = latest_login_time;
	}

	public int getLiveStatus()
	{
		return liveStatus;
	}

	/**
	 * Unlike online() and offline(), this setter does not notify the observer.
	 */
	public void setLiveStatus(int liveStatus)
	{
		this.liveStatus = liveStatus;
	}

	public String getMaxFriend()
	{
		return maxFriend;
	}

	public void setMaxFriend(String maxFriend)
	{
		this.maxFriend = maxFriend;
	}

	public String getEx1()
	{
		return ex1;
	}

	public void setEx1(String ex1)
	{
		this.ex1 = ex1;
	}

	public String getEx10()
	{
		return ex10;
	}

	public void setEx10(String ex10)
	{
		this.ex10 = ex10;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}
}
