/*
 * Resends a failed outgoing temporary-chat message by looking at its type code and calling the
 * matching sender. Text, contact and location go back through TMessageHelper, which generates a
 * new fingerprint. Image, voice, file and short video go to their shared send processors with the
 * guest chat type. Null or incoming messages, and types without a case, only produce a prompt
 * dialog.
 */
package com.renvovan.rainbowchat.logic.chat_guest.utils;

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
 * 临时会话消息重发管理类。
 **/

public class TReSendHelper {

    /**
     * 消息失败时，重发机制
     *
     * @param message 异常消息体
     */
    public static void reSend(Activity activity, final Message message, String friendUid, String friendNickname)
    {
        // Both null and incoming messages end in the "incomplete data" dialog; only outgoing
        // messages are resent.
        if(message != null && message.isOutgoing())
        {
            // These type codes match those used by TMessageHelper. Types 3 and 4 have no case and
            // fall to the default dialog.
            switch (message.getMsgType())
            {
                case 0:
                {
                    // Resends from the stored text with a null callback. sendPlainTextMessageAsync
                    // creates a new fingerprint and a new entity, so the resend is stored as a
                    // separate message.
                    reSendTextMessage(activity, friendUid, friendNickname, message.getText());
                    break;
                }
                case 1:
                {
                    // For images the raw text is passed on as content.
                    reSendImageMessage(activity, friendUid, message.getText());
                    break;
                }
                case 2:
                {
                    // For voice the raw text is passed on as content, the same way images are
                    // handled.
                    reSendVoiceMessage(activity, friendUid, message.getText());
                    break;
                }
                case 5:
                {
                    // Assumes getTextObject holds a FileMeta for type 5. The original file path
                    // and MD5 are passed so the processor can send the file again.
                    FileMeta fileMeta = (FileMeta) message.getTextObject();
                    reSendFileMessage(activity, friendUid, friendNickname, fileMeta.getFilePath(), fileMeta.getFileMd5());
                    break;
                }
                case 6:
                {
                    FileMeta fileMeta = (FileMeta) message.getTextObject();
                    // Type 6 uses the same FileMeta layout as files, but goes to the short-video
                    // processor.
                    reSendShortVideoMessage(activity, friendUid, friendNickname, fileMeta.getFilePath(), fileMeta.getFileMd5());
                    break;
                }
                case 7:
                {
                    // Assumes a ContactMeta object for type 7; it is re-serialized when sent.
                    ContactMeta contactMeta = (ContactMeta) message.getTextObject();
                    reSendContactMessage(activity, friendUid, friendNickname, contactMeta);
                    break;
                }
                case 8:
                {
                    // Assumes a LocationMeta object for type 8.
                    LocationMeta locationMeta = (LocationMeta) message.getTextObject();
                    reSendLocationMessage(activity, friendUid, friendNickname, locationMeta);
                    break;
                }
                default:
                {
                    // Shows the unsupported type number in the dialog, for example 3 or 4, and
                    // sends nothing.
                    WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
                            , "暂时不支持重发类型为" + message.getMsgType() + "的消息！");
                }
            }
        }
        else
        {
            // Reached for a null message or for a message that is not outgoing.
            WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
                    , "数据不完整，无法进行消息重发！");
        }
    }

    /**
     * 重发文字消息
     * @param tempChatUIDForInit 接收消息的用户UID
     * @param message 文字消息内容
     */
     private static void reSendTextMessage(Activity activity,String tempChatUIDForInit, String tempChatFriendName, String message) {
        // Passes no success observer, so nothing beyond TMessageHelper's own storage and alarm
        // steps runs after a successful resend.
        TMessageHelper.sendPlainTextMessageAsync(activity, tempChatUIDForInit, tempChatFriendName, message, null);
    }

    /**
     * 重发图片消息
     * @param account 接收消息的用户UID
     * @param content 图片消息内容
     */
    private static void reSendImageMessage( Context context,
                                            String account,
                                            String content) {
        // Delegates to the image preview screen's send logic, marked as a guest chat so it is not
        // treated as a friend chat.
        PreviewAndSendActivity.doSendLogic(context, account, Const.CHAT_TYPE_GUEST$CHAT, content);

    }

    /**
     * 重发语音消息
     *
     * @param account 接收消息的用户UID
     * @param content 语音消息内容
     */
    private static void reSendVoiceMessage( Context context,
                                            String account,
                                            String content) {
        // Delegates to the voice processor, marked as a guest chat in the same way.
        SendVoiceProcessor.doSendLogic(context, account, Const.CHAT_TYPE_GUEST$CHAT, content);
    }

    /**
     * 重发文件消息
     * @param tempChatFriendUID 接收消息的用户UID
     * @param content 文件路径
     * @param fileMd5 文件md5
     */
    private static void reSendFileMessage( Context context,
                                           String tempChatFriendUID,
                                           String tempChatFriendName,
                                           String content,
                                           String fileMd5) {
        // File resend passes the guest chat type.
        SendFileProcessor.doSendLogic( context,
                tempChatFriendUID,
                tempChatFriendName,
                Const.CHAT_TYPE_GUEST$CHAT,
                content,
                fileMd5);
    }

    /**
     * 重发短视频消息
     *
     * @param tempChatFriendUID  接收消息的用户UID
     * @param tempChatFriendName 接收消息的用户昵称
     * @param content 文件路径
     * @param fileMd5 文件md5
     */
    private static void reSendShortVideoMessage(final Context context, String tempChatFriendUID, String tempChatFriendName, String content, String fileMd5) {
        // Short video resend also passes the guest chat type, the same as files.
        SendShortVideoProcessor.doSendLogic(context,
                tempChatFriendUID,
                tempChatFriendName,
                Const.CHAT_TYPE_GUEST$CHAT,
                content,
                fileMd5);
    }

    /**
     * A new fingerprint is generated inside sendContactMessageAsync, and no success observer is
     * given.
     */
    private static void reSendContactMessage(Activity activity, String tempChatUIDForInit, String tempChatFriendName, ContactMeta content) {
        TMessageHelper.sendContactMessageAsync(activity, tempChatUIDForInit, tempChatFriendName, content, null);
    }

    /**
     * Same pattern as contact resend, but for a location message.
     */
    private static void reSendLocationMessage(Activity activity, String tempChatUIDForInit, String tempChatFriendName, LocationMeta content) {
        TMessageHelper.sendLocationMessageAsync(activity, tempChatUIDForInit, tempChatFriendName, content, null);
    }


}
