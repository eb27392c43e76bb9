/*
 * Receives the SDK's QoS callbacks and routes them to MessageQoSHelper, trying the one-to-one
 * provider before the group provider. Lost packets first trigger a user prompt; acknowledgements
 * stop at the first provider that claims the fingerprint.
 */
package com.renvovan.rainbowchat.network.im;

import android.content.Context;
import android.util.Log;

import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;

import java.util.ArrayList;

import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 消息发送质量（QoS）监控回调实现类。
 * <p>
 * 处理QoS机制判定为无法实时送达的丢包通知，以及对方已收讯的应答通知。
 */
public class MessageQoSListener implements MessageQoSEvent
{
	/**
	 * Used only for the lost-message prompt.
	 */
	private Context context = null;

	private final static String TAG = MessageQoSListener.class.getSimpleName();

	public MessageQoSListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void messagesLost(ArrayList<Protocal> lostMessages)
	{
		Log.d(TAG, "【QoS丢包通知】收到系统的未实时送达消息通知，当前共有"+(lostMessages != null ? lostMessages.size() : 0)+"个包QoS保证机制结束，判定为【无法实时送达】！");
		// 提示用户有消息未能实时送达
		PromtHelper.tixintPromt(context);
		
		// The prompt above fires even for a null or empty list. Size is checked again before the
		// group pass because the one-to-one pass removes matched packets and may empty the list.
		if(lostMessages != null)
		{
			//1.处理正式聊天消息...
			if(lostMessages.size() > 0)
				MessageQoSHelper.processMessagesLost_forLoverChat(lostMessages);

			//2.处理BBS/群聊消息...
			if(lostMessages.size() > 0)
				MessageQoSHelper.processMessagesLost_forGroupChat(lostMessages);
		}
	}

	@Override
	public void messagesBeReceived(String theFingerPrint)
	{
		if(theFingerPrint != null)
		{
			//1.处理正式聊天消息
			boolean isProcessed = MessageQoSHelper.processMessagesBeReceived_forLoverChat(theFingerPrint);

			//2.处理BBS/群聊消息
			if(!isProcessed)
			{
				// Reached only when the one-to-one lookup found nothing.
				isProcessed = MessageQoSHelper.processMessagesBeReceived_forGroupChat(theFingerPrint);
			}

			//3.走到这里说明该应答消息在QoS队列中没有匹配目标，忽略之
			if(!isProcessed)
			{
				Log.d(TAG, "【QoS】指纹是"+theFingerPrint+"的应答包没有找到匹配目标，意味着目前应用层不用理会此类应答包，忽略之...");
			}//~end if(!isProcessed)
		}//~end if(theFingerPrint != null)
	}
}
