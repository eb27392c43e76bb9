package com.renvovan.rainbowchat.logic.chat_friend.vv;

/**
 * 正在进行的视频聊天界面（由 VideoActivityNew 实现），IM 消息监听者据此通知它对方的操作。
 */
public interface IVideoActivity
{
	/**
	 * 显示提示。
	 *
	 * @param endingCall 是否因通话结束而提示
	 */
	void showHint(String content, boolean endingCall);

	/** 切换为仅语音。 */
	void switchToVoiceOnly(boolean ignoreSwitchBtnEvent);

	/** 切换回语音加视频。 */
	void switchToVoiceAndVideo(boolean ignoreSwitchBtnEvent);

	/** 关闭界面。 */
	void finish();
}
