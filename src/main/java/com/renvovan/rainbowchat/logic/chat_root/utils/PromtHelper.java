/*
 * Plays system sounds for IM events. The one-shot prompts all play the default notification sound
 * through a Ringtone. The calling prompts start the default ringtone looping in a MediaPlayer,
 * which the caller must stop and release. Playback errors are logged and ignored.
 */
package com.renvovan.rainbowchat.logic.chat_root.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

/**
 * IM 部分的提示音（使用系统默认的通知音与铃声）。
 */
public class PromtHelper
{
	private static final String TAG = PromtHelper.class.getSimpleName();

	private static void play(Context context, int ringtoneType)
	{
		try
		{
			Uri uri = RingtoneManager.getDefaultUri(ringtoneType);
			// A null Uri, when no default sound is set, means nothing plays.
			Ringtone r = uri == null ? null : RingtoneManager.getRingtone(context, uri);
			if (r != null)
				r.play();
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
	}

	/** 循环播放的铃声；无法播放时 null。 */
	private static MediaPlayer loop(Context context)
	{
		try
		{
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			// MediaPlayer.create returns null when the source cannot be prepared, so callers of
			// loop must handle null.
			MediaPlayer mp = uri == null ? null : MediaPlayer.create(context, uri);
			if (mp != null)
			{
				// Looping continues until the returned player is stopped.
				mp.setLooping(true);
				mp.start();
			}
			return mp;
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
			return null;
		}
	}

	/** 新消息 */
	public static void messagePromt(Context context)
	{
		play(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	/** 一般提醒 */
	public static void tixintPromt(Context context)
	{
		play(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	/** 新好友已添加 */
	public static void newFriendAddSucessPromt(Context context)
	{
		play(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	/** 通话结束 */
	public static void playendPromt(Context context)
	{
		play(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	/** 开始录音 */
	public static void voiceRecordingPromt(Context context)
	{
		play(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	/** 语音已发出 */
	public static void voiceSendPromt(Context context)
	{
		play(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	/** 视频呼叫中（循环播放，调用者负责停止）。 */
	public static MediaPlayer callingPromt(Context context)
	{
		// Each call returns a separate player, so calling twice starts two loops.
		return loop(context);
	}

	/** 语音呼叫中（循环播放，调用者负责停止）。 */
	public static MediaPlayer calling2Promt(Context context)
	{
		return loop(context);
	}
}
