/*
 * Common fields of all chat bodies, plus JSON conversion through Gson.
 */
package com.renvovan.rainbowchat.im.dto;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 聊天消息体的基类：{"ty":消息类型,"f":发送者uid,"t":接收者uid或群id,"m":内容}。
 */
public class MsgBodyRoot implements Serializable
{
	/** 消息类型，见 {@link MsgType} */
	protected int ty = MsgType.TYPE_TEXT;
	/** 发送者 uid */
	protected String f = null;
	/** 接收者 uid 或群 id */
	protected String t = null;
	/** 消息内容 */
	protected String m = null;

	/** 解析发送方发来的消息体 JSON。 */
	public static MsgBodyRoot parseFromSender(String json)
	{
		// Always yields a MsgBodyRoot, so subclass fields such as nickName in the JSON are
		// dropped. A JSON without ty keeps the default TYPE_TEXT, because Gson builds the object
		// through the no-argument constructor.
		return new Gson().fromJson(json, MsgBodyRoot.class);
	}

	public int getTy()
	{
		return ty;
	}

	public void setTy(int ty)
	{
		this.ty = ty;
	}

	public String getF()
	{
		return f;
	}

	public void setF(String f)
	{
		this.f = f;
	}

	public String getT()
	{
		return t;
	}

	public void setT(String t)
	{
		this.t = t;
	}

	public String getM()
	{
		return m;
	}

	public void setM(String m)
	{
		this.m = m;
	}

	@Override
	public String toString()
	{
		// JSON of the runtime class, so subclass fields are included.
		return new Gson().toJson(this);
	}
}
