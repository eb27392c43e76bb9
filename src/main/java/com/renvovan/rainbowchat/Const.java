package com.renvovan.rainbowchat;

/**
 * IM 部分的常量：发送帮助类据此区分当前是哪种聊天（以 equals 比较）。
 */
public class Const
{
	/** 好友聊天 */
	public final static String CHAT_TYPE_FREIDN$CHAT = "friend";
	/** 群聊 */
	public final static String CHAT_TYPE_GROUP$CHAT = "group";
	/** 临时聊天（陌生人） */
	public final static String CHAT_TYPE_GUEST$CHAT = "guest";
}
