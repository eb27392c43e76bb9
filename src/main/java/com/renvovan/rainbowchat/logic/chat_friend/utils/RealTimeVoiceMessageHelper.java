/*
 * Sends the signalling messages of a real-time voice or video talk to one friend and reads them
 * back. Each send method passes the friend uid and content to SendDataHelper.sendMessageImpl with
 * a fixed true flag and its own numeric type code, and returns that call's int result. Each parse
 * method returns its input unchanged, so content goes out and comes back as the same string.
 */
package com.renvovan.rainbowchat.logic.chat_friend.utils;

import android.content.Context;

import com.renvovan.rainbowchat.network.im.SendDataHelper;

/**
 * 语音对讲/视频对讲消息管理类。
 *
 */
public class RealTimeVoiceMessageHelper
{
	/**
	 * The five send methods differ only in the type code, 31 through 35, since every other
	 * argument passes through alike; the code is the only thing that tells request, abort, accept,
	 * reject and end apart.
	 */
	public static int sendRealTimeVoiceRequest$Requestting_from$a(Context ctx, String friendUid, String content, boolean offline, int chatType)
	{
		return SendDataHelper.sendMessageImpl(ctx, friendUid, content, true, 31);
	}
	public static int sendVideoAndVoiceRequest$Abort_from$a(Context ctx, String friendUid, String content)
	{
		return SendDataHelper.sendMessageImpl(ctx, friendUid, content, true, 32);
	}
	public static int sendVideoAndVoiceRequest$Accept_to$a(Context ctx, String friendUid, String content, boolean offline, int chatType)
	{
		return SendDataHelper.sendMessageImpl(ctx, friendUid, content, true, 33);
	}
	public static int sendVideoAndVoiceRequest$Reject_to$a(Context ctx, String friendUid, String content, boolean offline, int chatType)
	{
		return SendDataHelper.sendMessageImpl(ctx, friendUid, content, true, 34);
	}
	public static int sendVideoAndVoice$EndChatting_from$a(Context ctx, String friendUid, String content)
	{
		return SendDataHelper.sendMessageImpl(ctx, friendUid, content, true, 35);
	}

	// 直接返回原始字符串
	public static String pareseRealTimeVoiceRequest$Requestting_from$a(String originContent){return originContent;}
	/**
	 * Like the method above, hands back its argument as is, so null in gives null out.
	 */
	public static String pareseRealTimeVoiceRequest$Abort_from$a(String originContent){return originContent;}
	public static String pareseRealTimeVoiceRequest$Accept_to$a(String originContent){return originContent;}
	public static String pareseRealTimeVoiceRequest$Reject_to$a(String originContent){return originContent;}
	public static String pareseRealTimeVoice$EndChatting_from$a(String originContent){return originContent;}
}
