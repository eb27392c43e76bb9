/*
 * Friend chat body with no fields of its own; the factory sets sender f, receiver t, content m and
 * type ty in one call.
 */
package com.renvovan.rainbowchat.im.dto;

/**
 * 好友聊天消息体（typeu 3）。
 */
public class MsgBody4Friend extends MsgBodyRoot
{
	public static MsgBody4Friend constructFriendChatMsgBody(String f, String t, String m, int ty)
	{
		MsgBody4Friend body = new MsgBody4Friend();
		body.setF(f);
		body.setT(t);
		body.setM(m);
		body.setTy(ty);
		return body;
	}
}
