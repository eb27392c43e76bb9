package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 聊天列表上的“有 N 条新消息”提示：列表不在底部时收到新消息则显示，点击或滚到底部后隐藏。
 */
public class UnreadMessageBallonWrapper
{
	private final View ballon;
	private int unreadCount = 0;

	/**
	 * @param ballonViewId 提示控件的 id（为 TextView 时显示未读数）
	 */
	public UnreadMessageBallonWrapper(Activity parentActivity, int ballonViewId)
	{
		this.ballon = parentActivity.findViewById(ballonViewId);
		if (ballon != null)
		{
			ballon.setVisibility(View.GONE);
			ballon.setOnClickListener(v -> {
				fireOnClickBallon();
				resetUnreadCount();
			});
		}
	}

	/** 未读数加 n 并显示提示。 */
	public void addUnreadCount(int n)
	{
		unreadCount += n;
		refresh();
	}

	/** 未读数清零并隐藏提示。 */
	public void resetUnreadCount()
	{
		unreadCount = 0;
		refresh();
	}

	private void refresh()
	{
		if (ballon == null)
			return;
		if (ballon instanceof TextView)
			((TextView) ballon).setText(unreadCount + "条新消息");
		ballon.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
	}

	/** 提示被点击时（一般滚动到列表底部）。 */
	protected void fireOnClickBallon()
	{
	}
}
