/*
 * Holds a contact card's uid, nickname and avatar and rebuilds it from JSON with Gson; the field
 * names serve as the JSON keys.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 名片消息的内容：{"uid","nickName","avatar"}。
 */
public class ContactMeta implements Serializable
{
	private String uid = null;
	private String nickName = null;
	private String avatar = null;

	public ContactMeta(String uid, String nickName, String avatar)
	{
		this.uid = uid;
		this.nickName = nickName;
		this.avatar = avatar;
	}

	/** @return 解析出的对象，解析失败时 null */
	public static ContactMeta fromJSON(String json)
	{
		// Any parse exception is logged and turned into null, so callers check for null instead of
		// catching.
		try
		{
			return new Gson().fromJson(json, ContactMeta.class);
		}
		catch (Exception e)
		{
			Log.w(ContactMeta.class.getSimpleName(), e);
			return null;
		}
	}

	public String getUid()
	{
		return uid;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getAvatar()
	{
		return avatar;
	}
}
