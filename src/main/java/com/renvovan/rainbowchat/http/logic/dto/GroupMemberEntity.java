/*
 * Data holder for one group member as returned by the server, with a transient selected flag that
 * screens use only to mark picks.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群成员（服务端以 JSON 返回，字段名即 JSON 名）；selected 只用于界面上的选择。
 */
public class GroupMemberEntity implements Serializable
{
	private String g_id = null;
	private String user_uid = null;
	private String nickname = null;
	/**
	 * The member's nickname inside this group, separate from the account nickname.
	 */
	private String nickname_ingroup = null;
	private String userAvatarFileName = null;

	/** 界面中是否被选中（不参与 JSON） */
	private transient boolean selected = false;

	public String getG_id()
	{
		return g_id;
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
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

	public String getNickname_ingroup()
	{
		return nickname_ingroup;
	}

	public void setNickname_ingroup(String nickname_ingroup)
	{
		this.nickname_ingroup = nickname_ingroup;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}

	/**
	 * Because the field is transient, Java serialization drops it too, so a member passed through
	 * a Serializable extra arrives unselected.
	 */
	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
