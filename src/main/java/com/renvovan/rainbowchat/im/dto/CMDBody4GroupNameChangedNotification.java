/*
 * Holder for a group-rename notice: the group id, the new name and the text to show members.
 */
package com.renvovan.rainbowchat.im.dto;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 群名被修改的系统通知（typeu 51）。
 */
public class CMDBody4GroupNameChangedNotification implements Serializable
{
	private String gid = null;
	/** 新群名 */
	private String nnewGroupName = null;
	/** 显示给群成员的通知文本 */
	private String notificationContent = null;

	public String getGid()
	{
		return gid;
	}

	public void setGid(String gid)
	{
		this.gid = gid;
	}

	public String getNnewGroupName()
	{
		return nnewGroupName;
	}

	public void setNnewGroupName(String nnewGroupName)
	{
		this.nnewGroupName = nnewGroupName;
	}

	public String getNotificationContent()
	{
		return notificationContent;
	}

	public void setNotificationContent(String notificationContent)
	{
		this.notificationContent = notificationContent;
	}

	@Override
	public String toString()
	{
		// Gson serialises every non-transient field, so toString yields the JSON form of the
		// notice, not a readable summary.
		return new Gson().toJson(this);
	}
}
