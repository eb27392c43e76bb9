/*
 * Supplies the chat panel's grid of extra functions, each entry pairing an action built by the
 * superclass's createChatFunctionsAction for one of the numeric ids below with a fixed label and a
 * selector drawable. The class is declared abstract, so only a subclass can be instantiated,
 * constructed with the activity and the frame that holds the panel.
 */
package com.renvovan.rainbowchat.logic.chat_friend.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selsatec.android.widget.SimpleGridView;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * The id constants are distinct values from 1 to 9, passed to createChatFunctionsAction so the
 * built actions can be told apart.
 */
public abstract class MoreUIWrapperX extends AbstractMoreUIWrapper
{
	/** 照片 */
	public final static int MORE_ACTION_ID_IMAGE = 1;
	/** 摄像头（拍照）.*/
	public final static int MORE_ACTION_ID_PHOTO = 2;
	/** 实时语音.*/
	public final static int MORE_ACTION_ID_REALTIME_VOICE_CHAT = 3;
	/** 实时视频.*/
	public final static int MORE_ACTION_ID_REALTIME_VIDEO_CHAT = 4;
	/** 礼物.*/
	public final static int MORE_ACTION_ID_GIFT = 5;
	/** 大文件.*/
	public final static int MORE_ACTION_ID_FILE = 6;
	/** 短视频.*/
	public final static int MORE_ACTION_ID_SHORTVIDEO = 7;
	/** 名片.*/
	public final static int MORE_ACTION_ID_CONTACT = 8;
	/** 位置.*/
	public final static int MORE_ACTION_ID_LOCATION = 9;
	
	/**
	 * Hands both views to the superclass; parentActivity, used below to build entries, comes from
	 * there.
	 */
	public MoreUIWrapperX(Activity parentActivity, FrameLayout chat_quick_more_ll) 
	{
		super(parentActivity, chat_quick_more_ll);
	}
	
	/**
	 * 创建聊天更多功能列表的内容.
	 * 
	 * @param ffList 本实现中未使用
	 * @return 功能列表数据
	 */
	@Override
	protected ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData(boolean ffList)
	{
		// A new list is built on each call, and entries go in the order added below, eight in all,
		// from photo to location.
		ArrayList<SimpleGridView.DefaultElementDTO> ells = new ArrayList<SimpleGridView.DefaultElementDTO>();
		// Each drawable is loaded through the parent activity's Resources, and each label is a
		// literal string rather than a string resource.
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_IMAGE), "照片", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_image_selector)));
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_PHOTO), "拍照", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_photo_selector)));
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_REALTIME_VOICE_CHAT), "语音聊天", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_audio_selector)));
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_REALTIME_VIDEO_CHAT), "视频聊天", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_video_selector)));
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_FILE), "大文件", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_file_selector)));
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_SHORTVIDEO), "短视频", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_shortvideo_selector)));
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_CONTACT), "名片", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_contact_selector)));
		ells.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MoreUIWrapperX.MORE_ACTION_ID_LOCATION), "位置", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_location_selector)));
		
		return ells;
	}
}
