/*
 * Plain holder for the views of one chat list row and the click listeners bound to them, so a
 * recycled row can be filled again without looking its views up. Every field is public and
 * mutable; the object references start as null and isComMsg starts at 0.
 */
package com.renvovan.rainbowchat.logic.chat_root;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView的ViewHolder类.
 *
 */
public class ChattingListViewHolder {

	//  记录当前是发的信息还是收消息
	public int isComMsg = 0;
	
	/**
	 * Image shown for a message whose send failed; sendFialedOnClickListener below is the listener
	 * kept for the resend action.
	 */
	public ImageView mvChatSendFaild = null;
	//  聊天头像
	public ImageView mvUserHead = null;
	//  发送或接收的时间(显示在content上面的)
	public TextView mvSendTime_v2020;
	//  消息内容
	public View mvContent = null;

	//  内容（所有聊天消息的统容器）
	public ViewGroup mvContentMainLayout;

	//  消息发送者名称
	public TextView mvUserName = null;

	// 消息内容的点击监听器
	public View.OnClickListener contentOnClickListener = null;
	//  头像的点击监听器
	public View.OnClickListener headIconOnClickListener = null;
	//  消息发送失败时的重发按钮的监听器
	public View.OnClickListener sendFialedOnClickListener = null;

	/** 当前发送的消息的状态布局容器 **/
	public View evSendstatusSencondaryLayout = null;
	/** 当前发送的消息的状态布局容器中的提示文字 **/
	public TextView evSendstatusSencondaryHintView = null;

	/** 消息内容上的播放状态图标和加载中进度条 **/
	public ImageView evContent_playStatus = null;
	/**
	 * Progress bar shown on the content while it loads, next to evContent_playStatus.
	 */
	public ProgressBar evProgressBar = null;

	/** 礼物消息所需要的布局项 **/
	public TextView evPriceForSendView;
	public TextView evDialogueForGiftView;

	/** 礼物动画图标 **/
	public ImageView evGiftRotateEfectView;

	/** 显示在聊天列表项的 名片分享、位置分享、文件分享、短视频分享等 卡片界面里 **/
	// 名片界面中的标题view
	public TextView ev_chatcontent_desc_forContact;
	//  位置消息的描述view
	public TextView ev_chatcontent_desc_forLocation;
	//  文件图标 或 共享位置地图的图片
	public ImageView ev_chatcontent_fileicon_forFile, ev_chatcontent_previewimg_forLocation;
	//  该单元格对应的消息类型为文件分享时本文件的大小
	public TextView ev_chatcontent_filesize_forFile;
	// 短视频消息中的视频预览图
	public ImageView ev_chatcontent_previewimg_forShorVideo;
	// 当前消息类型为名片分享中对应的头像图标
	public ImageView ev_chatcontent_headicon_forContact;
}
