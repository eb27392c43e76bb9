package com.renvovan.rainbowchat.logic.chat_friend.utils;

import android.app.Activity;
import android.content.Context;

import com.selsatec.android.widget.WidgetUtils;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.SendFileProcessor;
import com.renvovan.rainbowchat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.renvovan.rainbowchat.logic.chat_root.sendvoice.SendVoiceProcessor;

/**
 * 信息重发助手类。
 * 其中各方法实际上是简单调用了各个消息发送的助手类中的方法，所以也可直接看各个消息类型的具体发送时助手类中的方法哦。<br>
 *
 */
public class ReSendHelper
{

	/**
	 * 重发消息
	 *
	 * @param activity
	 * @param message 要重发的消息体
	 * @param currentUserChattingUid
	 */
	public static void reSend(Activity activity, final Message message, String currentUserChattingUid)
	{
		// Only outgoing messages can be resent; a null or incoming message gets the
		// incomplete-data dialog.
		if(message != null && message.isOutgoing())
		{
			int msgType = message.getMsgType();
			// The cases follow the same type numbers as MessageHelper: 0 text, 1 image, 2 voice, 3
			// and 4 gifts, 5 file, 6 short video, 7 contact, 8 location.
			switch(msgType)
			{
				case 0:
					reSendTextMessage(activity, currentUserChattingUid, message.getText());
					break;
				case 1:
					// For image and voice the stored text is a file path, and the resend goes back
					// through the full send flow of its processor.
					reSendImageMessage(activity, currentUserChattingUid, message.getText());
					break;
				case 2:
					reSendVoiceMessage(activity, currentUserChattingUid, message.getText());
					break;
				case 3:
					reSendGift$For$Send(activity, currentUserChattingUid, message.getText());
					break;
				case 4:
					reSendGift$For$Get(activity, currentUserChattingUid, message.getText());
					break;
				case 5:
				{
					// Types 5 and 6 expect getTextObject() to hold a FileMeta. The file is resent
					// from its path and MD5, with no original file name.
					FileMeta fm = (FileMeta) message.getTextObject();
					reSendFileMessage(activity, currentUserChattingUid, fm.getFilePath(), fm.getFileMd5());
				}
				break;
				case 6:
				{
					FileMeta fm = (FileMeta) message.getTextObject();
					reSendShortVideoMessage(activity, currentUserChattingUid, fm.getFilePath(), fm.getFileMd5());
				}
				break;
				case 7:
					// Contact and location resends call the send helpers again, so a new
					// fingerprint is generated each time.
					reSendContactMessage(activity, currentUserChattingUid, (ContactMeta)message.getTextObject());
					break;
				case 8:
					reSendLocationMessage(activity, currentUserChattingUid, (LocationMeta)message.getTextObject());
					break;
				// Types outside 0 to 8 are not resent; a dialog names the type instead.
				default:
					WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt), "暂时不支持重发类型为" + msgType + "的消息！");
					break;
			}
		}
		else
		{
			WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt), "数据不完整，无法进行消息重发！");
		}
	}

	/**
	 * 重发一条文本消息。
	 *
	 * @param activity
	 * @param currentUserChattingUid
	 * @param text
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendTextMessage(Activity activity, String currentUserChattingUid, String text)
	{
		// The extra observer is null, so only the helper's own caching runs when the send
		// succeeds.
		MessageHelper.sendPlainTextMessageAsync(activity, currentUserChattingUid, text, null);
	}

	/**
	 * 重发一条图片消息。
	 *
	 * @param context
	 * @param currentUserChattingUid
	 * @param previewFilePath
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendImageMessage(Context context, String currentUserChattingUid, String previewFilePath)
	{
		PreviewAndSendActivity.doSendLogic(context, currentUserChattingUid, Const.CHAT_TYPE_FREIDN$CHAT, previewFilePath);
	}

	/**
	 * 重发一条语音文件。
	 *
	 * @param context
	 * @param currentUserChattingUid
	 * @param recordFile
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendVoiceMessage(Context context, String currentUserChattingUid, String recordFile)
	{
		SendVoiceProcessor.doSendLogic(context, currentUserChattingUid, Const.CHAT_TYPE_FREIDN$CHAT, recordFile);
	}

	/**
	 * 重发一条礼物_送出。
	 *
	 * @param activity
	 * @param currentUserChattingUid
	 * @param giftIdent
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendGift$For$Send(Activity activity, String currentUserChattingUid, String giftIdent)
	{
		MessageHelper.sendGift$For$SendMessageAsync(activity, currentUserChattingUid, giftIdent, null);
	}

	/**
	 * 重发一条礼物_收到。
	 *
	 * @param activity
	 * @param currentUserChattingUid
	 * @param giftIdent
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendGift$For$Get(Activity activity, String currentUserChattingUid, String giftIdent)
	{
		MessageHelper.sendGift$For$GetMessageAsync(activity, currentUserChattingUid, giftIdent, null);
	}

	/**
	 * 重发文件消息。
	 *
	 * @param context
	 * @param currentUserChattingUid
	 * @param filePath
	 * @param fileMd5
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendFileMessage(Context context, String currentUserChattingUid, String filePath, String fileMd5)
	{
		SendFileProcessor.doSendLogic(context, currentUserChattingUid, null, Const.CHAT_TYPE_FREIDN$CHAT, filePath, fileMd5);
	}

	/**
	 * 重发短视频消息。
	 *
	 * @param context
	 * @param currentUserChattingUid
	 * @param filePath
	 * @param fileMd5
	 */
	private static void reSendShortVideoMessage(Context context, String currentUserChattingUid, String filePath, String fileMd5)
	{
		SendShortVideoProcessor.doSendLogic(context, currentUserChattingUid, null, Const.CHAT_TYPE_FREIDN$CHAT, filePath, fileMd5);
	}

	/**
	 * 重发名片消息。
	 *
	 * @param activity
	 * @param currentUserChattingUid
	 * @param contactMeta
	 * @see MessageHelper#sendContactMessageAsync(Activity, String, ContactMeta, java.util.Observer)
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendContactMessage(Activity activity, String currentUserChattingUid, ContactMeta contactMeta)
	{
		MessageHelper.sendContactMessageAsync(activity, currentUserChattingUid, contactMeta, null);
	}

	/**
	 * 重发一条位置信息。
	 *
	 * @param activity
	 * @param currentUserChattingUid
	 * @param locationMeta
	 * @see #reSend(Activity, Message, String)
	 */
	private static void reSendLocationMessage(Activity activity, String currentUserChattingUid, LocationMeta locationMeta)
	{
		MessageHelper.sendLocationMessageAsync(activity, currentUserChattingUid, locationMeta, null);
	}
}
