/*
 * Builds Message objects for chat display and storage, with one static factory per message kind
 * and direction, and turns stored content back into short preview text. Outgoing factories set the
 * current logged-in user as sender, the fixed name "我", the local clock time and a protocol
 * fingerprint. Incoming factories take the sender details and use the server timestamp unless it
 * is zero or negative. File, short-video, contact and location kinds carry their metadata as a
 * Gson JSON string in the content field. For received files and videos, the path is rewritten to a
 * local receive folder using only the last segment of the sender's file name.
 * prepareChatMessageData_incoming dispatches on the integer type code to the matching incoming
 * factory, and parseMessageContentPreview reads the same codes back to build list text.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.content.Context;

import java.io.File;

import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 * 一组生成聊天消息实体的工厂方法。
 * 
 * @see Message
 */
public class MessageExt {
	/** 
	 * 为“发出去的”文本聊天而构造一个UI数据对象.
	 * 
	 * @see #createChatMsgEntity_OUTGO_IMAGE(String, String)
	 * @see #createChatMsgEntity_OUTGO_VOICE(String, String)
	 * @see #createChatMsgEntity_OUTGO_FILE(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_CONTACT(ContactMeta, String)
	 * @see #createChatMsgEntity_OUTGO_LOCATION(LocationMeta, String)
	 */
	public static Message createChatMsgEntity_OUTGO_TEXT(String msg, String fingerPrint)
	{
		// The sender ID comes from the MobileIMSDK client's current login, so the message is
		// attributed to whoever is logged in when this runs; the timestamp is always the local
		// clock, never a server value.
		Message entity= new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, msg
				, 0 /* 文本 */);
		
		// Only outgoing entities get a fingerprint here; none of the incoming factories below set
		// one.
		entity.setFingerPrintOfProtocal(fingerPrint);
		
		return entity;
	}
	/** 
	 * 为“发出去的”一个图片聊天而构造一个UI数据对象.
	 * 
	 * @see #createChatMsgEntity_OUTGO_VOICE(String, String)
	 * @see #createChatMsgEntity_OUTGO_FILE(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_TEXT(String, String)
	 * @see #createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_CONTACT(ContactMeta, String)
	 * @see #createChatMsgEntity_OUTGO_LOCATION(LocationMeta, String)
	 */
	public static Message createChatMsgEntity_OUTGO_IMAGE(String msgContent, String fingerPrint) {
		// Image, voice, file and short-video outgoing messages use the six-argument constructor
		// with a trailing 1, while text, gift, contact and location use the five-argument one; the
		// incoming counterparts all use five arguments.
		Message bean = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 1 /* 图片 */
				, 1);
		
		bean.setFingerPrintOfProtocal(fingerPrint);
		
		return bean;
	}

	/** 
	 * 为“发出去的”一个语音聊天而构造一个UI数据对象.
	 * 
	 * @see #createChatMsgEntity_OUTGO_IMAGE(String, String)
	 * @see #createChatMsgEntity_OUTGO_FILE(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_TEXT(String, String)
	 * @see #createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_CONTACT(ContactMeta, String)
	 * @see #createChatMsgEntity_OUTGO_LOCATION(LocationMeta, String)
	 */
	public static Message createChatMsgEntity_OUTGO_VOICE(String msgContent, String fingerPrint) {
		Message bean = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 2 /* 语音 */
				, 1
		);
		
		bean.setFingerPrintOfProtocal(fingerPrint);
		
		return bean;
	}
	
	/**
	 * Outgoing type 3 (送出礼物) is built like text, with the content passed as-is; the separate type
	 * code lets preview and dispatch handle it on its own.
	 */
	public static Message createChatMsgEntity_OUTGO_GIFT$FOR$SEND(String msgContent, String fingerPrint)
	{
		Message entity= new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 3 /* 送出礼物 */);
		
		entity.setFingerPrintOfProtocal(fingerPrint);
		
		return entity;
	}
	
	/**
	 * Outgoing type 4 (索要礼物), otherwise identical to the type 3 factory above.
	 */
	public static Message createChatMsgEntity_OUTGO_GIFT$FOR$GET(String msgContent, String fingerPrint)
	{
		Message entity= new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 4 /* 索要礼物 */);
		
		entity.setFingerPrintOfProtocal(fingerPrint);
		
		return entity;
	}
	
	/** 
	 * 为“发出去的”一个文件传输而构造一个UI数据对象.
	 * 
	 * @see #createChatMsgEntity_OUTGO_TEXT(String, String)
	 * @see #createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_CONTACT(ContactMeta, String)
	 * @see #createChatMsgEntity_OUTGO_LOCATION(LocationMeta, String)
	 */
	public static Message createChatMsgEntity_OUTGO_FILE(FileMeta meta, String fingerPrint) {
		// The FileMeta is serialized with Gson, so the content field holds metadata JSON that
		// parseMessageContentPreview reads back with FileMeta.fromJSON.
		Message bean = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(meta)
				, 5 /* 文件 */
				, 1);
		
		bean.setFingerPrintOfProtocal(fingerPrint);
		
		return bean;
	}
	
	/** 
	 * 为“发出去的”一个短视频而构造一个UI数据对象.
	 * 
	 * @see #createChatMsgEntity_OUTGO_TEXT(String, String)
	 * @see #createChatMsgEntity_OUTGO_FILE(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_CONTACT(ContactMeta, String)
	 * @see #createChatMsgEntity_OUTGO_LOCATION(LocationMeta, String)
	 */
	public static Message createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta meta, String fingerPrint) {
		// This uses the same JSON encoding as the file factory but under type 6; no path is
		// rewritten for outgoing videos, so the JSON keeps whatever path the meta already held.
		Message bean = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(meta)
				, 6 /* 短视频 */
				, 1);
		
		bean.setFingerPrintOfProtocal(fingerPrint);
		
		return bean;
	}
	
	/** 
	 * 为“发出去的”一个名片分享而构造一个UI数据对象.
	 * 
	 * @see #createChatMsgEntity_OUTGO_TEXT(String, String)
	 * @see #createChatMsgEntity_OUTGO_FILE(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_LOCATION(LocationMeta, String)
	 */
	public static Message createChatMsgEntity_OUTGO_CONTACT(ContactMeta meta, String fingerPrint) {
		// The contact metadata is stored as Gson JSON, using the five-argument constructor.
		Message bean = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(meta)
				, 7 /* 名片 */);
		
		bean.setFingerPrintOfProtocal(fingerPrint);
		
		return bean;
	}
	
	/** 
	 * 为“发出去的”一个地理位置数据而构造一个UI数据对象.
	 * 
	 * @see #createChatMsgEntity_OUTGO_TEXT(String, String)
	 * @see #createChatMsgEntity_OUTGO_FILE(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta, String)
	 * @see #createChatMsgEntity_OUTGO_CONTACT(ContactMeta, String)
	 */
	public static Message createChatMsgEntity_OUTGO_LOCATION(LocationMeta meta, String fingerPrint) {
		Message bean = new Message(ClientCoreSDK.getInstance().getCurrentLoginUserId()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(meta)
				, 8 /* 地理位置 */);
		
		bean.setFingerPrintOfProtocal(fingerPrint);
		
		return bean;
	}
	
	/**
	 * 为收到的文本消息构造一个UI数据对象.
	 * 
	 * @param serverTimestamp 服务器时间戳，不大于0时使用本地时间
	 */
	public static Message createChatMsgEntity_INCOME_TEXT(String fromUserId, String fromUserName
			, String msg, long serverTimestamp)
	{
		// A serverTimestamp of 0 or -1 falls back to ToolKits.getTimeStamp(); a positive value
		// such as 5000 is kept unchanged. Every incoming factory below applies the same rule.
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, msg
				, 0 /* 文本 */);
		
		return bean;
	}
	
	/** 
	 * 为收到的图片消息构造一个UI数据对象.
	 */
	public static Message createChatMsgEntity_INCOME_IMAGE(String fromUserId, String fromUserName
			, String base64ImagePath, long serverTimestamp) {
		// The content string is stored unchanged; this factory neither decodes nor checks it.
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, base64ImagePath
				, 1 /* 图片 */);
		
		return bean;
	}

	/** 
	 * 为收到的语音消息构造一个UI数据对象.
	 */
	public static Message createChatMsgEntity_INCOME_VOICE(String fromUserId, String fromUserName
			, String msgContentBase64, long serverTimestamp) {
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, msgContentBase64
				, 2 /* 语音 */
		);
		
		return bean;
	}
	
	/**
	 * Incoming type 3 has the same shape as incoming text, differing only in the type code.
	 */
	public static Message createChatMsgEntity_INCOME_GIFT$FOR$SEND(String fromUserId, String fromUserName
			, String msg, long serverTimestamp)
	{
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, msg
				, 3 /* 送出礼物 */);
		
		return bean;
	}
	
	/**
	 * Incoming type 4 mirrors the type 3 factory above.
	 */
	public static Message createChatMsgEntity_INCOME_GIFT$FOR$GET(String fromUserId, String fromUserName
			, String msg, long serverTimestamp)
	{
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, msg
				, 4 /* 索要礼物 */);
		
		return bean;
	}
	
	/** 
	 * 为收到的文件消息构造一个UI数据对象（文件路径指向本地接收目录）.
	 */
	public static Message createChatMsgEntity_INCOME_FILE(String fromUserId, String fromUserName
			, FileMeta meta, long serverTimestamp) {
		
		// The save path is the receive directory, which already ends with a slash, plus only the
		// last name segment. For example, "docs/../../x.pdf" becomes the receive directory plus
		// "x.pdf", so directory parts in the sender's name cannot move the file elsewhere.
		String newFilePath = ReceivedFileHelper.getReceivedFileSavedDirHasSlash()+toLocalFileName(meta.getFileName());
		
		// The JSON written to content is the result of setFilePath with the local path, not the
		// path the sender supplied.
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, new Gson().toJson(meta.setFilePath(newFilePath))
				, 5 /* 文件 */
		);
		
		return bean;
	}

	
	/**
	 * 构造一条系统通知类UI数据对象.
	 * 
	 * @param msg 消息的文本正文
	 * @param serverTimestamp 消息服务器收到此消息的服务器时间戳（单位：毫秒）
	 */
	public static Message createSystemMsgEntity_TEXT(String fromUserId, String msg, long serverTimestamp)
	{
		// System notices (type 90) get an empty sender name and follow the same timestamp rule.
		Message entity= new Message(fromUserId
				, ""
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, msg
				, 90 /* 系统通知 */);
		
		return entity;
	}
	
	/** 
	 * 为收到的短视频消息构造一个UI数据对象（文件路径指向本地接收目录）.
	 */
	public static Message createChatMsgEntity_INCOME_SHORTVIDEO(String fromUserId, String fromUserName
			, FileMeta meta, long serverTimestamp) {
		
		// The path is rewritten as in the file factory, but rooted in the short-video receive
		// folder.
		String newFilePath = ReceivedShortVideoHelper.getReceivedShortVideoSavedDirHasSlash()+toLocalFileName(meta.getFileName());
		
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, new Gson().toJson(meta.setFilePath(newFilePath))
				, 6 /* 短视频 */
		);
		
		return bean;
	}
	
	/**
	 * 取文件名的最后一段，使其只能落在接收目录之下。
	 */
	private static String toLocalFileName(String fileName) {
		// A null name is passed through as null without touching File.
		if(fileName == null)
			return null;
		// File.getName keeps only the part after the last separator; for example, "a/b/c.mp4" and
		// "../c.mp4" both give "c.mp4".
		String name = new File(fileName).getName();
		// A bare "." or ".." would still point at the folder itself or its parent, so it is turned
		// into an empty name, leaving just the directory path.
		if(".".equals(name) || "..".equals(name))
			return "";
		return name;
	}
	
	/** 
	 * 为收到的名片消息构造一个UI数据对象.
	 */
	public static Message createChatMsgEntity_INCOME_CONTACT(String fromUserId, String fromUserName
			, ContactMeta meta, long serverTimestamp) {
		// The contact meta is re-serialized with Gson; its fields are not inspected here.
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, new Gson().toJson(meta)
				, 7 /* 名片 */
		);
		
		return bean;
	}
	
	/** 
	 * 为收到的地理位置消息构造一个UI数据对象.
	 */
	public static Message createChatMsgEntity_INCOME_LOCATION(String fromUserId, String fromUserName
			, LocationMeta meta, long serverTimestamp) {
		Message bean = new Message(fromUserId
				, fromUserName
				, serverTimestamp<=0?ToolKits.getTimeStamp():serverTimestamp
				, new Gson().toJson(meta)//内容字段存放的是地理位置的Json内容
				, 8 /* 地理位置 */
		);
		
		return bean;
	}
	
	/**
	 * 生成一个适用于聊天记录和最近聊天列表的消息内容预览文字。
	 * 
	 * 注意：此处生成的预览文字除了包含纯文本消息内容相关文字外，
	 * 还可能包含一些系统辅助文字，如：“[图片]”、“[大文件]”、“[名片]”等。
	 * 
	 * @param msgContent 消息内容纯文字
	 * @param messageType 消息类型
	 * @return 用于聊天记录和最近聊天列表的消息内容预览文字
	 */
	public static String parseMessageContentPreview(Context context, String msgContent, int messageType)
	{
		// Null content returns this empty string at once, before any JSON parsing is attempted.
		String dataContentPreview = "";
	
		if(msgContent == null)
			return "";
		
		// The codes match the factories' type codes; each non-text label is a localized string
		// resource wrapped in square brackets.
		switch (messageType)
		{
			case 0: // 文本
				dataContentPreview = msgContent;
				break;
			case 1: // 图片
				dataContentPreview = "["+(context.getString(R.string.general_image_desc))+"]";
				break;
			case 2: // 语音
				dataContentPreview = "["+(context.getString(R.string.general_voice_desc))+"]";
				break;
			case 3: // 送出礼物
				dataContentPreview = "["+(context.getString(R.string.general_gift_send_desc))+"]";
				break;
			case 4: // 索要礼物
				dataContentPreview = "["+(context.getString(R.string.general_gift_get_desc))+"]";
				break;
			case 5: // 文件
				FileMeta fileMeta = FileMeta.fromJSON(msgContent);
				// If the JSON cannot be read, fromJSON's null leaves the label alone; otherwise a
				// space and the file name follow, as in "[label] report.pdf".
				dataContentPreview = "["+(context.getString(R.string.general_bigfile_desc))+"]" + (fileMeta!=null? " "+fileMeta.getFileName() : "");
				break;
			case 6: // 短视频
				dataContentPreview = "["+(context.getString(R.string.general_shortvideo_desc))+"]";
				break;
			case 7: // 名片
				dataContentPreview = "["+(context.getString(R.string.general_contact_desc))+"]";
				break;
			case 8: // 地理位置
				LocationMeta locationMeta = LocationMeta.fromJSON(msgContent);
				// The location title is appended straight after the bracket with no space, and
				// only when CommonUtils.isStringEmpty(title, true) reports it as non-empty.
				dataContentPreview = "["+(context.getString(R.string.general_location_desc))+"]" + ((locationMeta!=null && !CommonUtils.isStringEmpty(locationMeta.getLocationTitle(), true)) ? locationMeta.getLocationTitle() : "");
				break;
			default:
				// This branch covers system notices (90) and any unknown code, so their raw
				// content is shown as the preview.
				dataContentPreview = msgContent;
				break;
		}
		
		return dataContentPreview;
	}
	
	/**
	 * 根据收到的聊天消息等信息构造出用于图形界面显示或数据库存储需要的java对象。
	 * 
	 * @param dataContent 原始的消息内容（有可能需要进一步解析）
	 * @param messageType 消息类型
	 * @return 用于图形界面显示或数据库存储需要的java对象
	 */
	public static Message prepareChatMessageData_incoming(String fromUserId, String fromUserName
			, String dataContent, Context context, long serverTimestamp, int messageType)
	{
		// Every branch of the switch assigns cme, so this null start value is never what gets
		// returned.
		Message cme = null;
	
		switch(messageType)
		{
		case 0: // 文本
			cme = createChatMsgEntity_INCOME_TEXT(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
		case 1: // 图片
			cme = createChatMsgEntity_INCOME_IMAGE(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
		case 2: // 语音
			cme = createChatMsgEntity_INCOME_VOICE(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
			
		case 3: // 送出礼物
			cme = createChatMsgEntity_INCOME_GIFT$FOR$SEND(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
		case 4: // 索要礼物
			cme = createChatMsgEntity_INCOME_GIFT$FOR$GET(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
			
		case 5: // 文件
			// The parsed meta is passed on; a malformed payload that yields null is kept as plain
			// text, like an unrecognized type.
			FileMeta fileMeta = FileMeta.fromJSON(dataContent);
			cme = fileMeta != null ? createChatMsgEntity_INCOME_FILE(fromUserId, fromUserName, fileMeta, serverTimestamp)
					: createChatMsgEntity_INCOME_TEXT(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
		case 6: // 短视频
			FileMeta fileMeta2 = FileMeta.fromJSON(dataContent);
			// Short video uses the same null fallback as files, so an unreadable payload becomes a
			// type 0 text entry holding the raw string.
			cme = fileMeta2 != null ? createChatMsgEntity_INCOME_SHORTVIDEO(fromUserId, fromUserName, fileMeta2, serverTimestamp)
					: createChatMsgEntity_INCOME_TEXT(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
		case 7: // 名片
			// Contact and location are not guarded like files; the parse result goes straight to
			// the factory, which serializes whatever it receives.
			cme =  createChatMsgEntity_INCOME_CONTACT(fromUserId, fromUserName
					, ContactMeta.fromJSON(dataContent), serverTimestamp);
			break;
		case 8: // 地理位置
			cme =  createChatMsgEntity_INCOME_LOCATION(fromUserId, fromUserName
					, LocationMeta.fromJSON(dataContent), serverTimestamp);
			break;
			
		case 90: // 系统通知
			// fromUserName is not passed for system notices; the factory fills in an empty name
			// instead.
			cme = createSystemMsgEntity_TEXT(fromUserId, dataContent, serverTimestamp);
			break;

		default:
			// An unknown code still yields a displayable message holding the raw content, but it
			// is stored as type 0 rather than under its original code.
			cme = createChatMsgEntity_INCOME_TEXT(fromUserId, fromUserName, dataContent, serverTimestamp);
			break;
		}
		
		return cme;
	}

}
