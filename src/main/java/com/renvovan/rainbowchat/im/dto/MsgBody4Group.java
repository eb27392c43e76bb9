/*
 * Group message body with one factory for member messages and one for system notices.
 */
package com.renvovan.rainbowchat.im.dto;

/**
 * 群聊消息体（typeu 44/45，以及 47~50 的系统通知）：t 为群 id，另带发送者的群昵称。
 */
public class MsgBody4Group extends MsgBodyRoot
{
	/** 发送者在群中的昵称 */
	private String nickName = null;

	/**
	 * The argument order differs from MsgBody4Friend's factory: the type comes first here.
	 */
	public static MsgBody4Group constructGroupChatMsgBody(int ty, String f, String nickName, String t, String m)
	{
		MsgBody4Group body = new MsgBody4Group();
		body.setTy(ty);
		body.setF(f);
		body.setNickName(nickName);
		body.setT(t);
		body.setM(m);
		return body;
	}

	/** 群系统通知（ty 90，发送者为 "0"）。 */
	public static MsgBody4Group constructGroupSystenMsgBody(String gid, String m)
	{
		// Goes through the general factory, so the group id lands in t just as for member
		// messages.
		return constructGroupChatMsgBody(MsgType.TYPE_SYSTEAM$INFO, "0", null, gid, m);
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
}
