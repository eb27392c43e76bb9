package com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils;

/**
 * 位置（POI）列表的条目点击回调。
 */
public interface LocationOnItemClickLisenter
{
	/** @param position 被点击条目的位置 */
	void onItemClick(int position);
}
