/*
 * Resends a group message the user already sent, choosing the path by its message type. Text,
 * contact and location messages go back through GMessageHelper. Image, voice, file and short video
 * messages are handed to the shared send processors with the group chat type.
 */
package com.renvovan.rainbowchat.logic.chat_group.utils;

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

public class GReSendHelper {
    /**
     * 按消息类型重发一条自己发出的群聊消息。
     *
     * @param gid 消息所属的群ID
     */
    public static void reSend(Activity _context, Message msg, String gid) {
        // Only outgoing messages can be resent. A null message or an incoming one shows a prompt
        // dialog instead.
        if (msg != null && msg.isOutgoing()) {
            switch (msg.getMsgType()) {
                case 0: // 文本
                    reSendTextMessage(_context, gid, msg.getText());
                    break;
                case 1: // 图片
                    reSendImageMessage(_context, gid, msg.getText());
                    break;
                case 2: // 语音
                    reSendVoiceMessage(_context, gid, msg.getText());
                    break;
                case 5: { // 文件
                    // For file messages getTextObject must hold a FileMeta, and its local path and
                    // MD5 are what the processor resends.
                    FileMeta fm = (FileMeta) msg.getTextObject();
                    reSendFileMessage(_context, gid, fm.getFilePath(), fm.getFileMd5());
                    break;
                }
                case 6: { // 短视频
                    FileMeta fm = (FileMeta) msg.getTextObject();
                    reSendShortVideoMessage(_context, gid, fm.getFilePath(), fm.getFileMd5());
                    break;
                }
                case 7: // 名片
                    reSendContactMessage(_context, gid, (ContactMeta) msg.getTextObject());
                    break;
                case 8: // 位置
                    reSendLocationMessage(_context, gid, (LocationMeta) msg.getTextObject());
                    break;
                // Any type not listed above, such as 3 or 4, is reported in a dialog that includes
                // the type number.
                default:
                    WidgetUtils.showWithDialog(_context, _context.getResources().getString(R.string.general_prompt), "暂时不支持重发类型为" + msg.getMsgType() + "的消息！");
                    break;
            }
        } else {
            WidgetUtils.showWithDialog(_context, _context.getResources().getString(R.string.general_prompt), "数据不完整，无法进行消息重发！");
        }
    }

    /**
     * No success Observer is passed, and sendPlainTextMessageAsync generates a new fingerprint. On
     * success, a new outgoing entity with that fingerprint is added to local chat data instead of
     * the original message's fingerprint being reused.
     */
    private static void reSendTextMessage(Activity _context, String gid, String content) {
        GMessageHelper.sendPlainTextMessageAsync(_context, gid, content, null);
    }

    private static void reSendImageMessage(Context _context, String gid, String imgFileName) {
        // Resent through the same entry point the image preview screen uses, marked as group chat,
        // with the stored text used as the image file name.
        PreviewAndSendActivity.doSendLogic(_context, gid, Const.CHAT_TYPE_GROUP$CHAT, imgFileName);
    }

    private static void reSendVoiceMessage(Context _context, String gid, String voiceFileName) {
        SendVoiceProcessor.doSendLogic(_context, gid, Const.CHAT_TYPE_GROUP$CHAT, voiceFileName);
    }

    private static void reSendFileMessage(Context _context, String gid, String fileLocalPath, String fileMd5) {
        // The third argument is null for group resends; the path and MD5 come from the stored
        // FileMeta.
        SendFileProcessor.doSendLogic(_context, gid, null, Const.CHAT_TYPE_GROUP$CHAT, fileLocalPath, fileMd5);
    }

    private static void reSendShortVideoMessage(Context _context, String gid, String fileLocalPath, String fileMd5) {
        SendShortVideoProcessor.doSendLogic(_context, gid, null, Const.CHAT_TYPE_GROUP$CHAT, fileLocalPath, fileMd5);
    }

    private static void reSendContactMessage(Activity _context, String gid, ContactMeta cm) {
        // Contact and location resends likewise get fresh fingerprints inside GMessageHelper and
        // pass no Observer.
        GMessageHelper.sendContactMessageAsync(_context, gid, cm, null);
    }

    private static void reSendLocationMessage(Activity _context, String gid, LocationMeta lm) {
        GMessageHelper.sendLocationMessageAsync(_context, gid, lm, null);
    }


}
