package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.view.ViewGroup;

/**
 * 好友聊天界面中的实时语音聊天（由 RealTimeVoiceWrapper 实现）。
 */
public interface IRealTimeVoiceWrapper
{
	/**
	 * 开始实时语音。
	 *
	 * @param receive true 表示接听对方的请求，false 表示主动呼叫
	 * @param toUid 对方 uid
	 * @param chatType 聊天类型
	 */
	void start(boolean receive, String toUid, int chatType);

	/** 结束（需用户确认）。 */
	void stop(boolean notifyRemote);

	/** 立即结束。 */
	void stopNoConfirm(boolean notifyRemote);

	/** 是否正在通话中。 */
	boolean isTalking();

	/** 实时语音的操作界面（布局）。 */
	ViewGroup getLayoutOfRealTimeVoiceOpr();
}
