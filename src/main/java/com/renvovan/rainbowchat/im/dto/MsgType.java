package com.renvovan.rainbowchat.im.dto;

/**
 * 聊天消息的类型（消息体的 ty）。ChattingListItemTypeManager 以反射读取这些常量，
 * 它们的声明顺序即聊天列表的 item 类型顺序。
 */
public interface MsgType
{
	/** 文本消息 */
	int TYPE_TEXT = 0;
	/** 图片消息（m 为图片文件名） */
	int TYPE_IMAGE = 1;
	/** 语音留言（m 为语音文件名） */
	int TYPE_VOICE = 2;
	/** 赠送礼物（m 为礼物标识） */
	int TYPE_GIFT$SEND = 3;
	/** 索取礼物（m 为礼物标识） */
	int TYPE_GIFT$GET = 4;
	/** 大文件（m 为 FileMeta JSON） */
	int TYPE_FILE = 5;
	/** 短视频（m 为 FileMeta JSON） */
	int TYPE_SHORTVIDEO = 6;
	/** 个人名片（m 为 ContactMeta JSON） */
	int TYPE_CONTACT = 7;
	/** 位置（m 为 LocationMeta JSON） */
	int TYPE_LOCATION = 8;
	/** 系统通知（群聊） */
	int TYPE_SYSTEAM$INFO = 90;
}
