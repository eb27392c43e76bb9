/*
 * Data holder for one group as the server sends it in JSON, plus small helpers: a static test for
 * the world-channel id, a check of the caller's membership flag, and update(). update() copies
 * every field except g_id from another instance, so an object already kept in lists can be
 * refreshed in place. Counts, times and flags are all strings as received.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 一个群的信息（服务端以 JSON 返回，字段名即 JSON 名）。
 */
public class GroupEntity implements Serializable
{
	/** 世界频道固定使用的群 id */
	public static final String WORLD_CHAT_GID = "-1";

	/**
	 * Group id; the world channel uses WORLD_CHAT_GID.
	 */
	private String g_id = null;
	private String g_name = null;
	private String g_owner_user_uid = null;
	private String g_owner_name = null;
	private String g_notice = null;
	private String g_notice_updatetime = null;
	private String g_notice_updateuid = null;
	private String g_notice_updatenick = null;
	/**
	 * Member count, kept as a string as sent.
	 */
	private String g_member_count = null;
	private String create_time = null;
	/** 查询者在本群中的昵称 */
	private String nickname_ingroup = null;
	/** 查询者是否在本群中："1" 是（仅查询群信息时有值） */
	private String imIsInGroup = null;

	/** 是否为世界频道。 */
	public static boolean isWorldChat(String gid)
	{
		// Comparing on the constant's side makes a null gid return false instead of throwing.
		return WORLD_CHAT_GID.equals(gid);
	}

	/** 查询者（我）是否在本群中。 */
	public boolean myselfIsInGroup()
	{
		// Any value other than "1", null included, counts as not a member.
		return "1".equals(imIsInGroup);
	}

	/** 用另一个群对象的内容更新本对象（群 id 不变）。 */
	public void update(GroupEntity ge)
	{
		// A null source leaves the object unchanged.
		if (ge == null)
			return;
		// g_id is not copied, so the object keeps its identity even if ge describes another group;
		// every other field is overwritten, with null where ge has null.
		this.g_name = ge.g_name;
		this.g_owner_user_uid = ge.g_owner_user_uid;
		this.g_owner_name = ge.g_owner_name;
		this.g_notice = ge.g_notice;
		this.g_notice_updatetime = ge.g_notice_updatetime;
		this.g_notice_updateuid = ge.g_notice_updateuid;
		this.g_notice_updatenick = ge.g_notice_updatenick;
		this.g_member_count = ge.g_member_count;
		this.create_time = ge.create_time;
		this.nickname_ingroup = ge.nickname_ingroup;
		this.imIsInGroup = ge.imIsInGroup;
	}

	public String getG_id()
	{
		return g_id;
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
	}

	public String getG_name()
	{
		return g_name;
	}

	public void setG_name(String g_name)
	{
		this.g_name = g_name;
	}

	public String getG_owner_user_uid()
	{
		return g_owner_user_uid;
	}

	public void setG_owner_user_uid(String g_owner_user_uid)
	{
		this.g_owner_user_uid = g_owner_user_uid;
	}

	public String getG_owner_name()
	{
		return g_owner_name;
	}

	public void setG_owner_name(String g_owner_name)
	{
		this.g_owner_name = g_owner_name;
	}

	public String getG_notice()
	{
		return g_notice;
	}

	public void setG_notice(String g_notice)
	{
		this.g_notice = g_notice;
	}

	public String getG_notice_updatetime()
	{
		return g_notice_updatetime;
	}

	public void setG_notice_updatetime(String g_notice_updatetime)
	{
		this.g_notice_updatetime = g_notice_updatetime;
	}

	public String getG_notice_updateuid()
	{
		return g_notice_updateuid;
	}

	public void setG_notice_updateuid(String g_notice_updateuid)
	{
		this.g_notice_updateuid = g_notice_updateuid;
	}

	public String getG_notice_updatenick()
	{
		return g_notice_updatenick;
	}

	public void setG_notice_updatenick(String g_notice_updatenick)
	{
		this.g_notice_updatenick = g_notice_updatenick;
	}

	public String getG_member_count()
	{
		return g_member_count;
	}

	public void setG_member_count(String g_member_count)
	{
		this.g_member_count = g_member_count;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public String getNickname_ingroup()
	{
		return nickname_ingroup;
	}

	public void setNickname_ingroup(String nickname_ingroup)
	{
		this.nickname_ingroup = nickname_ingroup;
	}

	public String getImIsInGroup()
	{
		return imIsInGroup;
	}

	public void setImIsInGroup(String imIsInGroup)
	{
		this.imIsInGroup = imIsInGroup;
	}
}
