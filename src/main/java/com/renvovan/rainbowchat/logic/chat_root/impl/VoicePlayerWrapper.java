package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import com.renvovan.rainbowchat.logic.chat_root.AbstractChattingListAdapter;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.io.File;

/**
 * 聊天列表中语音留言的播放：同一时间只播放一条；本地有文件时播放本地文件，否则从服务端播放。
 * 正在播放的消息由子类保存（列表据此显示播放动画）。
 */
public abstract class VoicePlayerWrapper
{
	private static final String TAG = VoicePlayerWrapper.class.getSimpleName();

	private final Activity context;
	private final AbstractChattingListAdapter adapter;
	private MediaPlayer player = null;

	public VoicePlayerWrapper(Activity context, AbstractChattingListAdapter adapter)
	{
		this.context = context;
		this.adapter = adapter;
	}

	protected abstract Message getCurrentVoicePlayingCME();

	protected abstract void setCurrentVoicePlayingCME(Message cme);

	public boolean isEntityVoicePlaying(Message cme)
	{
		return cme != null && cme == getCurrentVoicePlayingCME();
	}

	/** 标记（或取消标记）正在播放的消息，并刷新列表。 */
	public void setPlayingStatus(Message cme, boolean playing)
	{
		setCurrentVoicePlayingCME(playing ? cme : null);
		adapter.notifyDataSetChanged();
	}

	/** 清除播放标记；notify 为 true 时刷新列表。 */
	public void clearPlayingStatus(boolean notify)
	{
		setCurrentVoicePlayingCME(null);
		if (notify)
			adapter.notifyDataSetChanged();
	}

	/**
	 * 播放一条语音留言。
	 *
	 * @param needDump 从服务端取时是否需要转储
	 * @return 是否已开始播放
	 */
	public boolean playVoice(Message cme, boolean needDump)
	{
		releasePlayer();
		try
		{
			String fileName = cme.getText();
			File local = new File(SendVoiceHelper.getSendVoiceSavedDirHasSlash(context) + fileName);
			String src;
			if (local.exists())
				src = local.getAbsolutePath();
			else
			{
				String url = SendVoiceHelper.getVoiceDownloadURL(fileName, needDump);
				if (url == null)
					return false;
				src = HttpRestHelper.toServerUrl(url).toString();
			}
			player = new MediaPlayer();
			player.setDataSource(src);
			player.setOnCompletionListener(mp -> {
				releasePlayer();
				clearPlayingStatus(true);
			});
			player.setOnErrorListener((mp, what, extra) -> {
				releasePlayer();
				clearPlayingStatus(true);
				return true;
			});
			player.setOnPreparedListener(MediaPlayer::start);
			player.prepareAsync();
			return true;
		}
		catch (Exception e)
		{
			Log.w(TAG, "播放语音留言失败：" + e.getMessage());
			releasePlayer();
			return false;
		}
	}

	/** 停止当前播放。 */
	public void stopVoice()
	{
		releasePlayer();
		clearPlayingStatus(true);
	}

	/** 释放播放器（界面销毁时）。 */
	public void release()
	{
		releasePlayer();
		setCurrentVoicePlayingCME(null);
	}

	private void releasePlayer()
	{
		if (player != null)
		{
			try
			{
				player.release();
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			player = null;
		}
	}
}
