/*
 * Data holder for one offline message row returned by the server. chat_type decides how the row is
 * read: "2" marks a group message and anything else a friend or stranger message. msg_type and
 * msg_content carry the same ty and m that a live message body would.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 一条离线聊天消息（REST submitGetOfflineChatMessagesToServer 的返回行，字段名即 JSON 名）。
 */
public class OfflineMsgDTO implements Serializable
{
	/** 发送者 uid */
	private String user_uid = null;
	/** 接收者 uid */
	private String friend_user_uid = null;
	/** 发送者昵称 */
	private String nickName = null;
	/** 消息类型（即消息体的 ty） */
	private int msg_type = 0;
	/** 消息内容（即消息体的 m） */
	private String msg_content = null;
	/** 消息时间（毫秒） */
	private String history_time2 = null;
	/** 聊天类型："2" 表示群聊，其它为单聊（好友或陌生人） */
	private String chat_type = null;
	/**
	 * Group id and name of the row, read together with chat_type.
	 */
	private String group_id = null;
	private String group_name = null;

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getFriend_user_uid()
	{
		return friend_user_uid;
	}

	public void setFriend_user_uid(String friend_user_uid)
	{
		this.friend_user_uid = friend_user_uid;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	/**
	 * A row without msg_type reads as 0, the same value as MsgType.TYPE_TEXT.
	 */
	public int getMsg_type()
	{
		return msg_type;
	}

	public void setMsg_type(int msg_type)
	{
		this.msg_type = msg_type;
	}

	public String getMsg_content()
	{
		return msg_content;
	}

	public void setMsg_content(String msg_content)
	{
		this.msg_content = msg_content;
	}

	/**
	 * Milliseconds as a string, in the form that TimeToolKit.convertTimstampToDefaultTimeZone
	 * accepts.
	 */
	public String getHistory_time2()
	{
		return history_time2;
	}

	public void setHistory_time2(String history_time2)
	{
		this.history_time2 = history_time2;
	}

	public String getChat_type()
	{
		return chat_type;
	}

	public void setChat_type(String chat_type)
	{
		this.chat_type = chat_type;
	}

	public String getGroup_id()
	{
		return group_id;
	}

	public void setGroup_id(String group_id)
	{
		this.group_id = group_id;
	}

	public String getGroup_name()
	{
		return group_name;
	}

	public void setGroup_name(String group_name)
	{
		this.group_name = group_name;
	}
}
