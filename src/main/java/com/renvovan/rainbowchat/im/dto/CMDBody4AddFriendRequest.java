/*
 * Serializable holder for an add-friend request command: who asks, whom, and the verification note
 * typed by the requester. All three fields start null and are sent as set.
 */
package com.renvovan.rainbowchat.im.dto;

import java.io.Serializable;

/**
 * 加好友请求指令体（typeu 5，发给服务端 "0"）。
 */
public class CMDBody4AddFriendRequest implements Serializable
{
	/** 请求者 uid */
	private String localUserUid = null;
	/** 被请求加为好友的 uid */
	private String friendUserUid = null;
	/** 验证说明 */
	private String desc = null;

	public String getLocalUserUid()
	{
		return localUserUid;
	}

	public void setLocalUserUid(String localUserUid)
	{
		this.localUserUid = localUserUid;
	}

	public String getFriendUserUid()
	{
		return friendUserUid;
	}

	public void setFriendUserUid(String friendUserUid)
	{
		this.friendUserUid = friendUserUid;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}
}
