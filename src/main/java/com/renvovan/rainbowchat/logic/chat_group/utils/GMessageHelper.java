/*
 * Builds, sends and parses group chat messages for the IM layer. Incoming server JSON is turned
 * into entities with Gson. Each outgoing message kind goes through a public sender into
 * sendMessageAsync, which checks the content and group membership and then runs the network send
 * on an AsyncTask. In the background the content is wrapped in a MsgBody4Group, serialized to JSON
 * and passed to SendDataHelper. Back on the UI thread, a result code of 0 notifies the caller's
 * Observer and records a home-screen alarm, while any other code shows an error toast.
 */
package com.renvovan.rainbowchat.logic.chat_group.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import com.renvovan.rainbowchat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import com.renvovan.rainbowchat.im.dto.MsgBody4Group;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.im.SendDataHelper;

import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public class GMessageHelper {
    private final static String TAG = "GMessageHelper";

    /**
     * 将一条群聊聊天文本消息数据从JSON字符串转成MsgBody4Group实体形式并返回之。
     *
     * @param _json_SERVER$TO$B_Message 群聊消息文本（JSON字符串形式）
     * @return 群聊消息实体
     */
    public static MsgBody4Group parseGroupChatMsg_SERVER$TO$B_Message(String _json_SERVER$TO$B_Message) {
        System.out.println("!!!!!!收到服务端发过来的群聊聊天信息：" + _json_SERVER$TO$B_Message);
        Gson gson = new Gson();
        return gson.fromJson(_json_SERVER$TO$B_Message, MsgBody4Group.class);
    }

    /**
     * 自己被别的群员邀请入群时收到的指令（JSON字符串形式）转成实体。
     *
     * @param _json_sys_be_invited 指令文本（JSON字符串形式）
     * @return 指令实体
     */
    public static CMDBody4MyselfBeInvitedGroupResponse parseResponse4GroupSysCMD4MyselfBeInvited(String _json_sys_be_invited) {
        System.out.println("!!!!!!收到服务端发过来的群聊指令be_invited：" + _json_sys_be_invited);
        Gson gson = new Gson();
        return gson.fromJson(_json_sys_be_invited, CMDBody4MyselfBeInvitedGroupResponse.class);
    }

    /**
     * 群名称被修改后收到的通知指令（JSON字符串形式）转成实体。
     *
     * @param _json_sys_gname_changed 指令文本（JSON字符串形式）
     * @return 指令实体
     */
    public static CMDBody4GroupNameChangedNotification parseResponse4GroupSysCMD4GroupNameChanged(String _json_sys_gname_changed) {
        System.out.println("!!!!!!收到服务端发过来的群聊指令gname_changed：" + _json_sys_gname_changed);
        Gson gson = new Gson();
        return gson.fromJson(_json_sys_gname_changed, CMDBody4GroupNameChangedNotification.class);
    }

    /**
     * Type 0. One fingerprint is generated here and used both for the sent message and for the
     * local outgoing entity, so both carry the same value. The entity is added to the in-memory
     * chat data only after the send reports success, and then the optional Observer is notified.
     */
    public static void sendPlainTextMessageAsync(Activity _activity, final String gid, String contentText, final Observer sucessObs) {
        final String fingerPrint = Protocal.genFingerPrint();
        sendMessageAsync(_activity, gid, 0, contentText, fingerPrint, (observable, o) -> {
            // 添加发送的消息放到内存中保存
            GChatDataHelper.addChatMessageData_outgoing(
                    _activity,
                    gid,
                    MessageExt.createChatMsgEntity_OUTGO_TEXT(contentText, fingerPrint));

            if (sucessObs != null) {
                sucessObs.update(null, null);
            }
        });
    }

    /**
     * Type 1, with the image message text as content and _extraStr2 passed as the fingerprint.
     * Unlike the text, contact and location senders, this adds nothing to local chat data; success
     * only notifies sucessObs when one was given.
     */
    public static void sendImageMessageAsync(Activity _activity, String toGid, String _extraMessage, String _extraStr2, Observer sucessObs) {
        sendMessageAsync(_activity, toGid, 1, _extraMessage, _extraStr2, (observable, o) -> {
            if (sucessObs != null) {
                sucessObs.update(null, null);
            }
        });
    }

    /**
     * Type 2: the audio file path itself becomes the message content, and the caller supplies the
     * fingerprint.
     */
    public static void sendVoiceMessageAsync(Activity _activity, String toGid, String _audioFilePath, String fingerPrint, Observer _sucessCallback) {
        sendMessageAsync(_activity, toGid, 2, _audioFilePath, fingerPrint, (observable, o) -> {
            if (_sucessCallback != null) {
                _sucessCallback.update(null, null);
            }
        });
    }

    /**
     * Type 5: the FileMeta is serialized with Gson and that JSON string becomes the content. The
     * wrapper Observer only guards against a null sucessObs.
     */
    public static void sendFileMessageAsync(final Activity _activity, String toGid, FileMeta filemeta, String fingerPrint, Observer sucessObs) {
        Observer _sucessCallback_send = (observable, o) -> {
            if (sucessObs != null) {
                sucessObs.update(null, null);
            }
        };
        sendMessageAsync(_activity, toGid, 5, new Gson().toJson(filemeta), fingerPrint, _sucessCallback_send);
    }

    public static void sendShortVideoMessageAsync(Activity _activity, String toGid, FileMeta filemeta, String fingerPrint, Observer sucessObs) {
        Observer _sucessCallback_send = (observable, o) -> {
            if (sucessObs != null) {
                sucessObs.update(null, null);
            }
        };
        // Same flow as the file message, but sent as type 6.
        sendMessageAsync(_activity, toGid, 6, new Gson().toJson(filemeta), fingerPrint, _sucessCallback_send);
    }

    /**
     * Type 7 with the ContactMeta as JSON content. Like the text sender, it generates its own
     * fingerprint and stores the outgoing entity only after a successful send.
     */
    public static void sendContactMessageAsync(Activity _activity, String toGid, ContactMeta cm, Observer sucessObs) {
        final String fingerPrint = Protocal.genFingerPrint();
        Observer _sucessCallback_send = (observable, o) -> {
            // 添加发送的消息放到内存中保存
            GChatDataHelper.addChatMessageData_outgoing(
                    _activity,
                    toGid,
                    MessageExt.createChatMsgEntity_OUTGO_CONTACT(cm, fingerPrint));

            if (sucessObs != null) {
                sucessObs.update(null, null);
            }
        };
        sendMessageAsync(_activity, toGid, 7, new Gson().toJson(cm), fingerPrint, _sucessCallback_send);
    }

    /**
     * Type 8, following the contact flow with a LocationMeta instead.
     */
    public static void sendLocationMessageAsync(Activity _activity, String toGid, LocationMeta lm, Observer sucessObs) {
        final String fingerPrint = Protocal.genFingerPrint();
        Observer _sucessCallback_send = (observable, o) -> {
            // 添加发送的消息放到内存中保存
            GChatDataHelper.addChatMessageData_outgoing(
                    _activity,
                    toGid,
                    MessageExt.createChatMsgEntity_OUTGO_LOCATION(lm, fingerPrint));

            if (sucessObs != null) {
                sucessObs.update(null, null);
            }
        };
        sendMessageAsync(_activity, toGid, 8, new Gson().toJson(lm), fingerPrint, _sucessCallback_send);
    }

    /**
     * Shared path for every public sender. Null or empty content returns without a toast, a send
     * or a callback. The group entity is looked up once here and captured for onPostExecute, which
     * needs the group name for the alarm.
     */
    private static void sendMessageAsync(final Activity _activity, final String toGid, final int _messageType, final String _messageContentObj, final String fingerPrint, final Observer _sucessCallback) {
        // 检查要发送的消息内容是否为空
        if ((_messageContentObj != null) && (_messageContentObj.length() > 0)) {
            final GroupEntity currentChattingGe = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(toGid);

            // 检查当前用户是否已不在该群中了
            if ((!GroupEntity.isWorldChat(toGid)) && (currentChattingGe == null)) {
                WidgetUtils.showToastLong(_activity, "您已不在该群组中，无法发送消息哦！", WidgetUtils.ToastType.WARN);
                return;
            }

            // doInBackground performs the send off the UI thread, and onPostExecute runs on the UI
            // thread, where toasts and observers are handled. The callback travels as the execute
            // argument and is kept in sucessObs.
            new AsyncTask<Object, Integer, Integer>() {
                private Observer sucessObs = null;

                @Override
                protected Integer doInBackground(Object... params) {
                    if (params != null) {
                        sucessObs = (Observer) params[0];
                    }

                    //------------------------------------------------ 发送核心代码片段：开始
                    int code = sendChatMessage(_activity, _messageType, toGid, _messageContentObj, fingerPrint);
                    //------------------------------------------------ 发送核心代码片段：结束

                    return code;
                }

                @Override
                protected void onPostExecute(Integer code) {
                    // 0 is the success code returned by sendChatMessage. The caller's Observer
                    // runs before the alarm update.
                    if (code == 0) {
                        if (sucessObs != null) {
                            sucessObs.update(null, null);
                        }

                        //* 非世界频道时，更新该群的首页消息提醒
                        if (!GroupEntity.isWorldChat(toGid)) {
                            // Records a local alarm from the message type, group id, group name
                            // and raw content string; for file, contact or location messages that
                            // content is their JSON.
                            AlarmsProvider.addAGroupChatMsgAlarmForLocal(_messageType, toGid, currentChattingGe.getG_name(), _messageContentObj);
                        }
                    } else {
                        // Any non-zero code is logged and shown as a generic error toast. The
                        // Observer is not called, so senders that store the message locally on
                        // success store nothing on failure.
                        Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
                        WidgetUtils.showToast(_activity, _activity.getString(R.string.chat_message_send_error), WidgetUtils.ToastType.ERROR);
                    }
                }
            }.execute(_sucessCallback);
        }
    }

    /**
     * 发送一条群聊消息给服务端。
     *
     * @param _friendGuid    消息所属的群id
     * @param _messageString 发送出去的消息内容字符串
     * @return 发送结果码，0表示成功
     */
    private static int sendChatMessage(Context context, int messageType, String _friendGuid, String _messageString, final String fingerPrint) {
        // Always passes true for _genFingerPring together with the caller's fingerprint.
        return sendBBSChatMsg_A$TO$SERVER_Message(context, messageType, _friendGuid, _messageString, true, fingerPrint);
    }

    /**
     * Builds the message body from the raw content first, then delegates to the body-based
     * overload below.
     */
    private static int sendBBSChatMsg_A$TO$SERVER_Message(Context _context, int _messageType, String _gid_or_gchats_id, String _messageString, boolean _genFingerPring, String _applyFingerPrint) {
        // 把要发送的聊天信息封装成群聊消息体
        MsgBody4Group msgBody = constructGroupChatMsgBodyForSend(_context, _messageType, _gid_or_gchats_id, _messageString);

        return sendBBSChatMsg_A$TO$SERVER_Message(_context, msgBody, _genFingerPring, _applyFingerPrint);
    }

    private static int sendBBSChatMsg_A$TO$SERVER_Message(Context _context, MsgBody4Group _messageBody, boolean _genFingerPring, String _applyFingerPrint) {
        // 把群聊消息体转成JSON
        Gson gson = new Gson();
        // The whole MsgBody4Group is serialized, so its fields are what the send carries as the
        // message body.
        String messageBodyJsonStr = gson.toJson(_messageBody);

        //* 把刚刚组好的消息发送到服务器
        return sendMessage(_context, messageBodyJsonStr, _genFingerPring, _applyFingerPrint, 44);
    }

    private static int sendMessage(Context _context, String _messageBody, boolean _genFingerPring, String _applyFingerPrint, final int _fpType) {
        // The return value of SendDataHelper.sendMessageImpl is passed straight up as the code
        // that onPostExecute checks.
        return SendDataHelper.sendMessageImpl(_context, "0", _messageBody, _genFingerPring, _applyFingerPrint, _fpType);
    }

    private static MsgBody4Group constructGroupChatMsgBodyForSend(Context _context, int _messageType, String _gid_or_gchats_id, String _chatContent) {
        // The sender's nickname in the group is looked up on every send rather than held in this
        // class.
        String myNickNameInGroup = GroupsProvider.getMyNickNameInGroupEx(_context, _gid_or_gchats_id);

        // 发送者uid从缓存中的本地用户信息取得
        return MsgBody4Group.constructGroupChatMsgBody(_messageType, MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(), myNickNameInGroup, _gid_or_gchats_id, _chatContent);
    }
}
