/*
 * Stranger chat body that carries the sender's nickname and avatar file name besides the root
 * fields.
 */
package com.renvovan.rainbowchat.im.dto;

/**
 * 临时聊天（陌生人）消息体（typeu 42/43）：另带发送者昵称与头像文件名。
 */
public class MsgBody4Guest extends MsgBodyRoot
{
	private String nickName = null;
	private String userAvatarFileName = null;

	/**
	 * The factory leaves userAvatarFileName null; callers that want the avatar sent must call
	 * setUserAvatarFileName afterwards.
	 */
	public static MsgBody4Guest constructGuestChatMsgBody(int ty, String f, String nickName, String t, String m)
	{
		MsgBody4Guest body = new MsgBody4Guest();
		body.setTy(ty);
		body.setF(f);
		body.setNickName(nickName);
		body.setT(t);
		body.setM(m);
		return body;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}
}
