/*
 * Sends and parses temporary-chat messages for users who are not yet friends. Each typed public
 * sender picks a type code (0 text, 1 image, 2 voice, 5 file, 6 short video, 7 contact, 8
 * location) and wraps its success observer. It then calls sendMessageAsync, which checks the
 * roster and runs the blocking sendChatMessage on a background AsyncTask. The body is built with
 * the local user as sender, serialized with Gson and passed to SendDataHelper along with the
 * fingerprint. On result code 0, the success observer runs and an alarm entry is recorded.
 */
package com.renvovan.rainbowchat.logic.chat_guest.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.im.SendDataHelper;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 临时会话相关功能实现类。
 *
 **/

public class TMessageHelper {

    /**
     * Used by the error log in sendMessageAsync.
     */
    private static final String TAG = "TMessageHelper";

    /**
     * 解析从服务器收到的临时会话聊天信息数据。
     *
     * @param pJsonString 从服务器收到的json字符串
     * @return 从json解析出的对象实例
     */
    public static MsgBody4Guest parseTempChatMsg_SERVER$TO$B_Message(String pJsonString) {
        // Writes the raw incoming JSON to standard output before parsing.
        System.out.println("!!!!!!收到服务端发过来的临时聊天信息：" + pJsonString);
        // Gson returns null for a null string and throws JsonSyntaxException on malformed JSON;
        // neither case is caught here.
        return new Gson().fromJson(pJsonString, MsgBody4Guest.class);
    }

    /**
     * 异步发送临时会话聊天信息(对方尚未成为好友),在临时聊天UI界面中调用。
     * 聊天信息仅是普通文本信息。
     *
     * @param tempChatFriendName 临时聊天对方的昵称
     * @param message            对方尚未成为好友时的聊天信息内容
     * @param sucessObsExtra     消息发送成功后的回调，可用来将发送成功的聊天消息显示在聊天界面上
     */
    public static void sendPlainTextMessageAsync( final Activity activity,
                                               String tempChatUIDForInit,
                                               final String tempChatFriendName,
                                               final String message,
                                               final Observer sucessObsExtra) {
        // 发送与成功回调共用同一个消息指纹
        final String fingerPrint = Protocal.genFingerPrint();
        // A final copy, because the anonymous Observer below can only capture final variables and
        // the parameter is not declared final.
        final String tempChatUIDForInit_D = tempChatUIDForInit;

        // Type 0 is plain text. The local Message entity is created only in the success callback,
        // so a failed send adds nothing to the message provider.
        sendMessageAsync(activity, 0
                , tempChatUIDForInit
                , tempChatFriendName, message
                , fingerPrint
                , new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        // Reuses the fingerprint generated above, so the stored entity carries the
                        // same fingerprint as the message sent to the server.
                        Message msgEntity = MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPrint);
                        TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit_D, msgEntity);

                        // 此处对外部调用者提供回调
                        if (sucessObsExtra != null)
                            sucessObsExtra.update(null, null);
                    }
                });
    }

    /**
     * Unlike text, contact and location, the image, voice, file and short-video senders only
     * forward success. They store no Message, and the fingerprint comes from the caller instead of
     * being generated here.
     */
    public static void sendImageMessageAsync(final Activity activity, String tempChatFriendUID, final String tempChatFriendName, String content, final String fingerPrint, final Observer sucessObsExtra) {
        sendMessageAsync(activity, 1
                , tempChatFriendUID
                , tempChatFriendName
                , content
                , fingerPrint
                , new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        // 此处对外部调用者提供回调
                        if (sucessObsExtra != null)
                            sucessObsExtra.update(null, null);
                    }
                });
    }

    /**
     * Type 2. The content string is sent unchanged as the message body.
     */
    public static void sendVoiceMessageAsync(final Activity activity, String tempChatFriendUID, final String tempChatFriendName, String content, final String fingerPrint, final Observer sucessObsExtra) {
        sendMessageAsync(activity, 2
                , tempChatFriendUID
                , tempChatFriendName
                , content
                , fingerPrint
                , new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        // 此处对外部调用者提供回调
                        if (sucessObsExtra != null)
                            sucessObsExtra.update(null, null);
                    }
                });
    }

    /**
     * Type 5. The FileMeta is serialized with Gson and that JSON becomes the message body.
     */
    public static void sendFileMessageAsync(final Activity activity, String tempChatFriendUID, final String tempChatFriendName, FileMeta fileMeta, final String fingerPrint, final Observer sucessObsExtra) {
        sendMessageAsync(activity, 5
                , tempChatFriendUID
                , tempChatFriendName
                , new Gson().toJson(fileMeta)
                , fingerPrint
                , new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        // 此处对外部调用者提供回调
                        if (sucessObsExtra != null)
                            sucessObsExtra.update(null, null);
                    }
                });
    }

    /**
     * Type 6. Same FileMeta-to-JSON body as the file sender, under a different type code.
     */
    public static void sendShortVideoMessageAsync(final Activity activity, String tempChatFriendUID, final String tempChatFriendName, FileMeta fileMeta, final String fingerPrint, final Observer sucessObsExtra) {
        sendMessageAsync(activity, 6
                , tempChatFriendUID
                , tempChatFriendName
                , new Gson().toJson(fileMeta)
                , fingerPrint
                , new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        // 此处对外部调用者提供回调
                        if (sucessObsExtra != null)
                            sucessObsExtra.update(null, null);
                    }
                });
    }

    /**
     * Type 7. The ContactMeta is sent as JSON, and the same object, not the JSON, is used to build
     * the local entity on success.
     */
    public static void sendContactMessageAsync(final Activity activity,
                                               String tempChatUIDForInit,
                                               final String tempChatFriendName,
                                               final ContactMeta content,
                                               final Observer sucessObsExtra) {
        // 发送与成功回调共用同一个消息指纹
        final String fingerPrint = Protocal.genFingerPrint();
        final String tempChatUIDForInit_D = tempChatUIDForInit;

        sendMessageAsync(activity, 7
                , tempChatUIDForInit
                , tempChatFriendName
                , new Gson().toJson(content)
                , fingerPrint
                , new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        Message msgEntity = MessageExt.createChatMsgEntity_OUTGO_CONTACT(content, fingerPrint);
                        TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit_D, msgEntity);

                        // 此处对外部调用者提供回调
                        if (sucessObsExtra != null)
                            sucessObsExtra.update(null, null);
                    }
                });
    }

    /**
     * Type 8. Like the contact sender, it generates its own fingerprint and stores a location
     * entity only after a successful send.
     */
    public static void sendLocationMessageAsync(final Activity activity,
                                                String tempChatUIDForInit,
                                                final String tempChatFriendName,
                                                final LocationMeta content,
                                                final Observer sucessObsExtra) {
        // 发送与成功回调共用同一个消息指纹
        final String fingerPrint = Protocal.genFingerPrint();
        final String tempChatUIDForInit_D = tempChatUIDForInit;

        sendMessageAsync(activity, 8
                , tempChatUIDForInit
                , tempChatFriendName
                , new Gson().toJson(content)
                , fingerPrint
                , new Observer() {
                    @Override
                    public void update(Observable o, Object arg) {
                        Message msgEntity = MessageExt.createChatMsgEntity_OUTGO_LOCATION(content, fingerPrint);
                        TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit_D, msgEntity);

                        // 此处对外部调用者提供回调
                        if (sucessObsExtra != null)
                            sucessObsExtra.update(null, null);
                    }
                });
    }

    /**
     * 异步发送临时会话聊天信息(对方尚未成为好友),在临时聊天UI界面中调用。
     *
     * @param messageType   消息内容类型
     * @param tempChatFriendUID 尚未成为好友的临时聊天好友的id
     * @param message       消息正文内容
     * @param fingerPring   指纹
     * @param observer      发送成功后的回调
     */
    private static void sendMessageAsync( final Activity activity,
                                          final int messageType,
                                          final String tempChatFriendUID,
                                          final String tempChatFriendName,
                                          final String message,
                                          final String fingerPring,
                                          final Observer observer) {
        // A null or empty body returns silently: no toast, no callback and no alarm. A blank text
        // therefore sends nothing.
        if (message != null && message.length() > 0) {
            final String tempChatFriendUID_D = tempChatFriendUID;
            final String message_D = message;

            // 判断对方是否已成呢个为你好友，如已为好友就不能再发临时聊天了
            boolean isAlreadyFriend = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(tempChatFriendUID_D);
            // Once the user is in the roster, a temporary message is refused with a warning toast,
            // and the observer is never called.
            if (isAlreadyFriend) {
                // Falls back to the literal "He/She" when no nickname is known.
                WidgetUtils.showToastLong(activity, MessageFormat.format(activity.getString(R.string.temp_chat_has_already_be_friend), (tempChatFriendName == null ? "He/She" : tempChatFriendName)), WidgetUtils.ToastType.WARN);
                return;
            }

            // doInBackground runs the blocking send off the UI thread, and onPostExecute then
            // handles the result on the UI thread.
            new AsyncTask<Object, Integer, Integer>() {
                private Observer sucessObs = null;

                @Override
                protected Integer doInBackground(Object... params) {
                    // params[0] is the observer passed to execute() below. It is stored in a field
                    // so onPostExecute can reach it.
                    if (params != null)
                        sucessObs = (Observer) params[0];
                    // The boxed int result is never null, so the intValue() call below is safe
                    // from a null result.
                    return sendChatMessage( activity, messageType, tempChatFriendUID_D, message_D, fingerPring);
                }

                @Override
                protected void onPostExecute(Integer code) {
                    // 0 means success. The observer runs first, so the outgoing entity is stored
                    // before the alarm entry for the same message is written.
                    if (code.intValue() == 0) {
                        if (sucessObs != null)
                            sucessObs.update(null, null);

                        // ** 局部更新、聊天时间显示、未读数等UI特效的数据基础存入本地数据库
                        AlarmsProvider.addATempChatMsgAlarmForLocal(activity, messageType, tempChatFriendUID_D, tempChatFriendName, null, message_D);
                    } else {
                        // Any non-zero code is only logged and shown as a toast; the send is not
                        // retried automatically.
                        Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
                        WidgetUtils.showToast(activity,activity.getString(R.string.chat_message_send_error), WidgetUtils.ToastType.ERROR);
                    }
                }
            }.execute(observer);
        }
    }

    /**
     * 立即向服务器发送临时会话聊天信息(对方尚未成为好友)-本方法为同步调用，不应在UI现成中直接调用，否则会阻塞UI.
     *
     * @param messageType   消息类型
     * @param tempChatFriendUID 临时聊天好友帐号
     * @param message       要发送的聊天信息
     * @return 0表示发送成功，否则为发送失败的错误码
     */
    public static int sendChatMessage(Context context, int messageType, String tempChatFriendUID, String message, String fingerPrint) {
        // Always requests QoS (true); this call blocks, which is why sendMessageAsync wraps it in
        // an AsyncTask.
        return sendTempChatMsg_A$TO$SERVER_Message(context, messageType, tempChatFriendUID, message, true, fingerPrint);
    }

    private static int sendTempChatMsg_A$TO$SERVER_Message( Context context,
                                                            int messageType,
                                                            String tempChatFriendUID,
                                                            String message,
                                                            boolean QoS,
                                                            String fingerPring) {
        // Builds the body with the local user as sender, then delegates to the overload that
        // serializes and sends it.
        return sendTempChatMsg_A$TO$SERVER_Message(context, constructTempChatMsgDTOForSend(messageType, tempChatFriendUID, message), QoS, fingerPring);
    }

    private static int sendTempChatMsg_A$TO$SERVER_Message(Context context, MsgBody4Guest message, boolean QoS, String fingerPrint) {
        // The friend's UID travels inside the JSON body, while the second and last arguments to
        // sendMessageImpl are fixed values. The return value is the result code checked against 0
        // by sendMessageAsync.
        return SendDataHelper.sendMessageImpl(context, "0", new Gson().toJson(message), QoS, fingerPrint, 42);
    }

    /**
     * Reads the local user's uid and nickname at call time, so the local user info must already be
     * loaded.
     */
    private static MsgBody4Guest constructTempChatMsgDTOForSend(int ty, String friendUid, String message) {
        return MsgBody4Guest.constructGuestChatMsgBody(ty, MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getNickname(), friendUid, message);
    }

    /**
     * Passes all fields through to constructGuestChatMsgBody in the same order the private builder
     * uses, with the sender uid and nickname supplied by the caller.
     */
    public static MsgBody4Guest constructTempChatMsgDTO(int ty, String uid, String friend_nickname, String friendUid, String message) {
        return MsgBody4Guest.constructGuestChatMsgBody(ty, uid, friend_nickname, friendUid, message);
    }

}
