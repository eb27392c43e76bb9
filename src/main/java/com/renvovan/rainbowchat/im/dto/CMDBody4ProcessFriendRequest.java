/*
 * Holder for the answer to an add-friend request, used for both accept and reject. It carries the
 * answering user's uid and nickname and the uid of the original requester. Nothing in it tells the
 * two outcomes apart, so the command type carries that.
 */
package com.renvovan.rainbowchat.im.dto;

import java.io.Serializable;

/**
 * 处理（同意 typeu 8 / 拒绝 typeu 9）加好友请求的指令体。
 */
public class CMDBody4ProcessFriendRequest implements Serializable
{
	/** 处理者（被请求者）uid */
	private String localUserUid = null;
	/** 请求发起者 uid */
	private String srcUserUid = null;
	/** 处理者昵称 */
	private String localUserNickName = null;

	public String getLocalUserUid()
	{
		return localUserUid;
	}

	public void setLocalUserUid(String localUserUid)
	{
		this.localUserUid = localUserUid;
	}

	public String getSrcUserUid()
	{
		return srcUserUid;
	}

	public void setSrcUserUid(String srcUserUid)
	{
		this.srcUserUid = srcUserUid;
	}

	public String getLocalUserNickName()
	{
		return localUserNickName;
	}

	public void setLocalUserNickName(String localUserNickName)
	{
		this.localUserNickName = localUserNickName;
	}
}
