/*
 * Group information inherited from GroupEntity plus the inviter's nickname. toString's JSON
 * includes the inherited group fields because Gson serialises the runtime class.
 */
package com.renvovan.rainbowchat.im.dto;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * “我被邀请入群”的系统指令体（typeu 46）：群信息，另带邀请者的昵称。
 */
public class CMDBody4MyselfBeInvitedGroupResponse extends GroupEntity
{
	/** 邀请者昵称 */
	private String initveBeNickName = null;

	public String getInitveBeNickName()
	{
		return initveBeNickName;
	}

	public void setInitveBeNickName(String initveBeNickName)
	{
		this.initveBeNickName = initveBeNickName;
	}

	@Override
	public String toString()
	{
		return new Gson().toJson(this);
	}
}
