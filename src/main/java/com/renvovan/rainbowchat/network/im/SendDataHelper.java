/*
 * Wraps LocalDataSender.sendCommonData. The short overload supplies the fingerprint, and the long
 * one checks the content and returns the sender's code.
 */
package com.renvovan.rainbowchat.network.im;

import android.content.Context;
import android.util.Log;

import net.x52im.mobileimsdk.android.core.LocalDataSender;
import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 提供消息、数据发送功能实现的Helper类。
 */
public class SendDataHelper
{
		private final static String TAG = SendDataHelper.class.getSimpleName();

		public static int sendMessageImpl(Context paramContext, String toUserId, String dataContent, boolean QoS, int typeu)
		{
			// With QoS on, a new fingerprint is generated for each call; with it off, null is
			// passed.
			return sendMessageImpl(paramContext, toUserId, dataContent, QoS, QoS?Protocal.genFingerPrint():null, typeu);
		}
		
		public static int sendMessageImpl(Context paramContext, String toUserId, String dataContent, boolean QoS, String fingerPrint, int typeu)
		{
			// Returned unchanged when the content is null or empty, or when LocalDataSender has no
			// instance.
			int code = 0;

			// 数据不可以为空哦
			if(dataContent != null && dataContent.length() > 0)
			{
				LocalDataSender lds = LocalDataSender.getInstance();
				if(lds != null)
				{
					code = lds.sendCommonData(dataContent, toUserId, QoS, fingerPrint, typeu);
				}
			}
			else
			{
				Log.w(TAG, "message为null或length<=0，请检查参数.");
			}
			return code;
		}
}
