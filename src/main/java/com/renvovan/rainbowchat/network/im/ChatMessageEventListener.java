/*
 * Receives every IM packet and dispatches it on the integer typeu: friend online and offline
 * updates, friend-request results, group events (handed to ChatMessageEventProcessor), video and
 * real-time voice call signalling, gifts and one-to-one chat messages. UI screens register
 * java.util.Observer callbacks through the setters, and each branch calls the matching observer if
 * one is set; otherwise it falls back to a system notification or only a log line. Audio/video SDK
 * events arrive through onReceiveEvent, are wrapped in an Android Message and posted to
 * vvEventHandler, which turns "accept" events into the same observer calls used by the IM path.
 * addMessagesObserver is static so the static addChatMessageData_incoming can reach it, while all
 * other observers belong to the instance.
 */
package com.renvovan.rainbowchat.network.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sysaza.app.utils.UserUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.im.dto.MsgBodyRoot;
import com.renvovan.rainbowchat.logic.chat_friend.gift.GiftsProvider;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.Gift;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftInPackageMeta;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftsMeta;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IVideoActivity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.network.http.async.QueryOfflineChatMsgAsync;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

/**
 * IM事件回调：IM即时通讯功能的消息接收事件监听器。
 *
 */
public class ChatMessageEventListener implements ChatMessageEvent, IReceiveEventListener
{
    /**
     * Log tag taken from the simple class name and shared by every log call in this listener.
     */
    private static final String TAG = ChatMessageEventListener.class.getSimpleName();

    // 上下文
    private Context context;

    // 观察者回调接口对象，用于将一些事件通知到UI界面上
    private static Observer addMessagesObserver = null;
    /**
     * Receives the caller uid when a video call request (typeu 17) arrives; when it is null, a
     * status-bar notification is shown instead.
     */
    private Observer viodeoChatRequestObserver = null;
    /**
     * Receives the caller uid on a real-time voice request (typeu 31); it takes precedence over
     * the toolbar observer below, which is consulted only when this one is null.
     */
    private Observer realTimeVoiceChatRequestObserver = null;
    // 用于通知“聊天工具栏UI”上层界面上，有好友向本地用户发起实时语音聊天请求的
    private Observer realTimeVoiceChatRequestForNotIntChatUIObserver = null;
    // 视频对话呼叫对方响应情况的回调
    private Observer videoCallOutObserver = null;
    // 视频对话被叫方响应/退出情况的回调（通知上层界面结束视频聊天）
    private Observer videoCallComeObserver = null;
    // 实时语音对话呼叫对方响应情况的回调
    private Observer realTimeVoiceCallOutObserver = null;
    // 实时语音对话被叫方响应/退出情况的回调（通知上层界面结束实时语音聊天）
    private Observer realTimeVoiceCallComeObserver = null;
    // 收到礼物事件通知回调接口（礼物面板UI）
    private Observer receivedGiftObserverForGiftToolsUI = null;
    // 收到礼物事件通知回调接口（通用UI）
    private Observer receivedGiftObserverForCommonUI = null;

    /**
     * 将音视频事件切换到Handler所在线程中处理.
     */
    private Handler vvEventHandler = new Handler()
    {
        // Runs on the thread whose Looper the no-argument Handler constructor bound to when this
        // listener was created, so observer callbacks triggered by SDK events run there. msg.what
        // is the type passed to onReceiveEvent: 1 goes to the video accept path, 2 to the voice
        // accept path, and any other value is ignored.
        @Override
        public void handleMessage(Message msg)
        {
            // A missing "fromAccount" key yields the default 0, which both branches below treat as
            // invalid and only log.
            long fromAccount = msg.getData().getLong("fromAccount", 0);
            switch (msg.what)
            {
                // Video "accept" event from the audio/video SDK, handled the same way as IM typeu
                // 19 except that no VVP2PProvider login happens here.
                case 1: // VEDEO？
                {
                    System.out.println("NTMD:2\u540c\u610f\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    Log.d(TAG, "《VV》《VEDEO》收到来自"+fromAccount+"的实时视频聊天\"同意\"指令。。。");

                    // A non-zero account is turned into its decimal string, e.g. 10025 becomes
                    // "10025", matching the string uids used on the IM path.
                    if(fromAccount != 0)
                        processVideoChatRequest_forAccept(String.valueOf(fromAccount));
                    else
                        Log.e(TAG, "《VV》《VEDEO》收到来自"+fromAccount+"的实时视频聊天\"同意\"指令，可是fromAccount=0！");
                    break;
                }
                // Voice "accept" event, routed to the real-time voice accept handler rather than
                // the video one.
                case 2: // VOICE?
                {
                    Log.d(TAG, "《VV》《VOICE》收到来自"+fromAccount+"的实时语音聊天\"同意\"指令。。。");

                    // Same zero check and string conversion as the video case.
                    if(fromAccount != 0)
                        processRealTimeVoiceInteractProtocal_forAccept(String.valueOf(fromAccount));
                    else
                        Log.e(TAG, "《VV》《VOICE》收到来自"+fromAccount+"的实时语音聊天\"同意\"指令，可是fromAccount=0！");
                    break;
                }
            }
        }
    };

    /**
     * The stored context is used for parsing helpers, string resources, notifications and the
     * async tasks started below.
     */
    public ChatMessageEventListener(Context context)
    {
        this.context = context;
    }

    /**
     * IM即时通信消息事件的接收回调方法。统一处理IM服务端发过来的即时通信消息、通知、指令。
     */
    @Override
    public void onRecieveMessage(String fingerPrintOfProtocal, String from_user_id, String messageContent, int typeu)
    {
        // All dispatch sits in one try, so an exception from parsing or a UI call is logged and
        // swallowed here rather than reaching the SDK; any steps a branch finished before the
        // exception keep their effect.
        try
        {
            // Logs every packet with its type, sender, raw content and protocol fingerprint before
            // dispatching.
            Log.d(TAG, "[typeu="+typeu+"] IM通道收到来自对象"+from_user_id+"的数据dataContent="+messageContent+"，fingerPrintOfProtocal="+fingerPrintOfProtocal);

            // ############################################# 处理展现好友上线通知
            if(typeu == 1)
            {
                // 返回值就只有uid，目前就是在线的好友uid
                String uid = MessageHelper.pareseRecieveOnlineNotivication(messageContent);
                // 把好友列表更新一下（因为好友是否在线信息在好友列表中有一份）
                RosterElementEntity f = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(uid);
                // A friend missing from the local roster only skips the presence update; the
                // offline-message query below still runs for that uid.
                if(f != null)
                    f.online();
                // 查询该好友发来的离线消息
                new QueryOfflineChatMsgAsync(context).execute(new String[]{uid});
            }
            // ############################################# 处理展现好友下线通知
            else if(typeu == 2)
            {
                // 返回值就只有uid，目前就是下线的好友uid
                String uid = MessageHelper.pareseRecieveOfflineNotivication(messageContent);
                // 把好友列表更新一下（因为好友是否在线信息在好友列表中有一份）
                RosterElementEntity f = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(uid);
                // Mirrors the online branch but only marks the friend offline, with no message
                // query.
                if(f != null)
                    f.offline();
            }
            // #################################### 临时IM聊天消息收到！服务端将本消息发给A
            else if(typeu == 43)
            {
                // The temporary chat message is parsed here only to log it; the parse below
                // creates the object that is actually stored.
                Log.d(TAG, TMessageHelper
                        .parseTempChatMsg_SERVER$TO$B_Message(messageContent).toString());

                // 把真正的聊天信息内容从json对象中解析出来
                MsgBody4Guest localMessage = TMessageHelper.parseTempChatMsg_SERVER$TO$B_Message(messageContent);
                // 真正把聊天内容的数据添加到聊天信息内容列表中
                TChatDataHelper.addChatMessageData_incoming(context, localMessage, 0, true, true);
            }
            // #################################### 群聊聊天消息收到！服务端将本消息发给各群成员
            else if(typeu == 45)
            {
                // Group chat message; only the raw content is needed, so from_user_id is not
                // passed.
                ChatMessageEventProcessor.processMT45_OF_GROUP$CHAT$MSG_SERVER$TO$B(context, messageContent);
            }
            // #################################### 服务端转发被邀请入群通知
            else if(typeu == 46)
            {
                // Invitation notice for the local user; like typeu 45 and 51, it is processed from
                // the content alone.
                ChatMessageEventProcessor.processMT46_OF_GROUP$SYSCMD_MYSELF$BE$INVITE_FROM$SERVER(context, messageContent);
            }
            // #################################### 服务端转发群相关通知（如谁谁谁加入群聊、谁谁谁退出了群聊）
            else if(typeu == 47)
            {
                // For typeu 47 to 50 the sender id is passed along with the content.
                ChatMessageEventProcessor.processMT47_OF_GROUP$SYSCMD_COMMON$INFO_FROM$SERVER(context, from_user_id, messageContent);
            }
            // #################################### 服务端转发群解散通知（即某人群主解散了群聊）
            else if(typeu == 48)
            {
                // Group dismissal notice, processed with the sender id.
                ChatMessageEventProcessor.processMT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER(context, from_user_id, messageContent);
            }
            // #################################### 服务端转发群踢你通知
            else if(typeu == 49)
            {
                // Notice that the local user was removed from a group.
                ChatMessageEventProcessor.processMT49_OF_GROUP$SYSCMD_YOU$BE$KICKOUT_FROM$SERVER(context, from_user_id, messageContent);
            }
            // #################################### 服务端转发群踢某人通知
            else if(typeu == 50)
            {
                // Notice that another member was removed from a group.
                ChatMessageEventProcessor.processMT50_OF_GROUP$SYSCMD_SOMEONEB$REMOVED_FROM$SERVER(context, from_user_id, messageContent);
            }
            // #################################### 服务端转发群名称修改通知（即群主修改了群名称）
            else if(typeu == 51)
            {
                // Group rename notice, processed from the content only.
                ChatMessageEventProcessor.processMT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER(context, messageContent);
            }
            // ############################################# 【服务端错误码收到/系统友情提醒收到】
            else if(typeu == 6)
            {
                // The server error text is parsed twice, once for this log line and once for the
                // notification below.
                Log.e(TAG, MessageHelper
                        .parseAddFriendRequestResponse_for$error_server$to$a(messageContent));
                NotificationPromptHelper.showAddFriendRequest_RESPONSE$FOR$ERROR_SERVER$TO$ANotivication(context, MessageHelper.parseAddFriendRequestResponse_for$error_server$to$a(messageContent));
            }
            // ############################################# B端收到“来自xxx的加好友请求”通知
            else if(typeu == 7)
            {
                // 它包含了对方完整的用户信息哦（包含基本的信息）
                RosterElementEntity userInfo = MessageHelper
                        .parseAddFriendRequestInfo_server$to$b(messageContent);

                // If parsing returns null, this getter throws and the outer catch logs it, so no
                // notification or alarm is added.
                Log.d(TAG, "收到了来自" + userInfo.getNickname() + "(" + userInfo.getUser_uid() + ")的加好友请求！！！");
                // The notification is shown before the alarm is added to the message list.
                NotificationPromptHelper.showAddFriendRequestNotivication(context, userInfo);

                // 在“消息”列表中添加这条提醒
                long add_timestamp = CommonUtils.getLongValue(userInfo.getEx10());
                // The request time travels in the ex10 field as text and is converted with
                // CommonUtils.getLongValue before being stored with the merge alarm.
                MyApplication.getInstance().getIMClientManager().getAlarmsProvider()
                        .addAddFriendReqMergeAlarm(userInfo.getUser_uid(), userInfo.getNickname(), add_timestamp, 1, true, true);
            }
            // ############################################# A端收到“同意添加xxx为好友”结果通知
            else if(typeu == 10)
            {
                // 解析得到被请求方的完整信息
                RosterElementEntity friend = MessageHelper
                        .parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(messageContent);

                // uid and nickname are kept in locals because both the notification and the alarm
                // below need them.
                String uid = friend.getUser_uid();
                String nickname = friend.getNickname();

                // The log reads through the friend object again; the values match the locals
                // above.
                Log.d(TAG, "新好友"+friend.getNickname()+"("+friend.getUser_uid()+")已成功添加在好友列表中，可以聊天了！");
                // 更新本地好友列表
                MyApplication.getInstance().getIMClientManager().getFriendsListProvider().putFriend(friend);
                // 友情提示：现在你们已经是好友啦，可以开始聊天啦！
                PromtHelper.newFriendAddSucessPromt(context);
                // The friend is already in the roster at this point, because putFriend runs before
                // the prompt and the notification.
                NotificationPromptHelper.showNewFriendAddSucessNotivication(context, nickname, uid);

                // 在“消息”列表中添加这条友情提醒
                MyApplication.getInstance().getIMClientManager().getAlarmsProvider()
                        .addChatMsgAlarmForAddSuccess(context, uid, nickname, friend.getUserAvatarFileName());
            }
            // ############################################# A端收到“拒绝添加xxx为好友”结果通知
            else if(typeu == 12)
            {
                // 解析得到被拒绝方的完整信息
                RosterElementEntity friend = MessageHelper
                        .parseProcessAdd$Friend$Req_SERVER$TO$A_REJECT_RESULTMessage(messageContent);

                // Rejection result: unlike typeu 10, the roster is not changed and only prompts
                // and an alarm are produced.
                String uid = friend.getUser_uid();
                String nickname = friend.getNickname();

                Log.d(TAG, nickname + "("+uid+")拒绝了你的加好友请求哦！");
                // Plays the general reminder prompt before the rejection notification is shown.
                PromtHelper.tixintPromt(context);
                // 显示加好友请求被拒绝的通知
                NotificationPromptHelper.showAddFriendBeRejectNotivication(context, friend);

                // 在“消息”列表中添加这条友情提醒
                MyApplication.getInstance().getIMClientManager().getAlarmsProvider()
                        .addAddFriendBeRejectAlarm(uid, nickname);
            }
            // ############################################# 处理视频聊天中的"结束视频聊天"指令
            else if(typeu == 14)
            {
                // The parsed uid is used only in the log when no call screen is open.
                String fromUid = MessageHelper.pareseVideoAndVoice$EndChatting_from$a(messageContent);

                // 通知界面
                IVideoActivity currentVideoChattingActivity = MyApplication.getInstance().getIMClientManager().getCurrentVideoChattingActivity();
                // Typeu 14 (video) and typeu 35 (voice) both end whatever screen
                // getCurrentVideoChattingActivity returns: a hint is shown first, then the screen
                // is finished.
                if(currentVideoChattingActivity != null)
                {
                    currentVideoChattingActivity.showHint(context.getString(R.string.partnet_exit_talk), true);
                    currentVideoChattingActivity.finish();
                }
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的视频聊天：结束本次音视频聊天指令.");
                }
            }
            // ############################################# 处理视频聊天中的"切换到纯音频聊天模式"指令
            else if(typeu == 15)
            {
                // The parsed sender uid is used only for logging when no call screen is open.
                String fromUid = MessageHelper.pareseVideoAndVoice$SwitchToVoiceOnly_from$a(messageContent);

                // 通知界面
                IVideoActivity currentVideoChattingActivity = MyApplication.getInstance().getIMClientManager().getCurrentVideoChattingActivity();
                // The mode switch is applied only when a call screen is open; otherwise it is only
                // logged.
                if(currentVideoChattingActivity != null)
                {
                    // true is passed through to the screen unchanged.
                    currentVideoChattingActivity.switchToVoiceOnly(true);
                }
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的视频聊天：切换到纯音频聊天模式.");
                }
            }
            // ############################################# 处理视频聊天中的"切换回音视频聊天模式"指令
            else if(typeu == 16)
            {
                // Reverse of typeu 15: switches the open call screen back to audio plus video.
                String fromUid = MessageHelper.pareseVideoAndVoice$SwitchToVoiceAndVideo_from$a(messageContent);

                // 通知界面
                IVideoActivity currentVideoChattingActivity = MyApplication.getInstance().getIMClientManager().getCurrentVideoChattingActivity();
                if(currentVideoChattingActivity != null)
                {
                    // The same flag is passed as in the voice-only switch.
                    currentVideoChattingActivity.switchToVoiceAndVideo(true);
                }
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的视频聊天：切换回音视频聊天模式.");
                }
            }
            // ############################################# 收到了好友的视频聊天请求的“同意”指令
            else if(typeu == 19)
            {
                // 登陆VVP2PProvider
                VVP2PProvider.getInstance(MyApplication.getInstance()).login(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());

                // Each IM accept logs the local user into VVP2PProvider before the call-out
                // observer is told, with value 1, to start connecting.
                processVideoChatRequest_forAccept(MessageHelper.pareseVideoAndVoiceRequest$Accept_to$a(messageContent));
            }
            // ############################################# 收到了好友的视频聊天请求的“拒绝”指令
            else if(typeu == 20)
            {
                System.out.println("NTMD:\u6536\u5230\u62d2\u7edd\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                // Reject sends 0 to videoCallOutObserver, while accept sends 1 through
                // processVideoChatRequest_forAccept, so the outgoing-call screen tells the two
                // results apart by this Integer.
                String fromUid = MessageHelper.pareseVideoAndVoiceRequest$Reject_to$a(messageContent);

                // With no outgoing-call screen registered, the reject is only logged.
                if(videoCallOutObserver != null)
                    videoCallOutObserver.update(null, 0);
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的同意视频聊天请求，但videoCallOutObserver==null，无法进入视频聊天!");
                }
            }
            // ############################################# 收到了好友的【取消】视频聊天请求指令
            else if(typeu == 18)
            {
                // The caller cancelled before the call was answered; the incoming-call side gets
                // the caller uid.
                String fromUid = MessageHelper.pareseVideoAndVoiceRequest$Abort_from$a(messageContent);

                // videoCallComeObserver gets the uid (a String), unlike the call-out observer,
                // which gets an Integer.
                if(videoCallComeObserver != null)
                    videoCallComeObserver.update(null, fromUid);
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的取消视频聊天请求，但videoCallOutObserver==null，无法通知上层界面!");
                }
            }
            // ############################################# 收到了好友的视频聊天请求指令
            else if(typeu == 17)
            {
                // A null uid means the request could not be parsed; that case skips both the
                // provider login and the notification.
                String fromUid = MessageHelper.pareseVideoAndVoiceRequest$Requestting_from$a(messageContent);

                // VVP2PProvider login happens only for a valid uid and before the UI or
                // notification sees the request.
                if(fromUid != null)
                {
                    // 登陆VVP2PProvider
                    VVP2PProvider.getInstance(MyApplication.getInstance()).login(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());

                    // A registered screen takes the request directly, and no status-bar
                    // notification is shown.
                    if(viodeoChatRequestObserver != null)
                    {
                        // The screen receives the caller uid as a String.
                        viodeoChatRequestObserver.update(null, fromUid);
                    }
                    else
                    {
                        // Without a screen, the caller is looked up in the roster to build the
                        // notification text.
                        RosterElementEntity friend = MyApplication.getInstance().getIMClientManager()
                                .getFriendsListProvider().getFriendInfoByUid(fromUid);
                        // Falls back to the uid when the caller is not in the roster, e.g. uid
                        // "10025" is shown as "10025".
                        String nickName = friend != null ? friend.getNickname() : fromUid;
                        // getFriendRemark gets the uid and the fallback nickname, and its result
                        // is the name shown in the notification.
                        String num = UserUtils.getInstance().getFriendRemark(fromUid, nickName);
                        // The notification carries the caller uid so it can lead back to this
                        // request.
                        NotificationPromptHelper.showVoiceAndVideoRequestNotivication(context, fromUid, num);
                    }
                }
                else
                {
                    Log.w(TAG, "收到了好友的视频聊天请求，但传过来的UID="+fromUid+",这中间肯定出错了！");
                }
            }
            // ############################################# 处理实时语音聊天中的"结束视频聊天"指令
            else if(typeu == 35)
            {
                // Voice counterpart of typeu 14; it ends the same current call screen, using the
                // voice-specific parser.
                String fromUid = RealTimeVoiceMessageHelper.pareseRealTimeVoice$EndChatting_from$a(messageContent);

                // 通知界面
                IVideoActivity currentVideoChattingActivity = MyApplication.getInstance().getIMClientManager().getCurrentVideoChattingActivity();
                if(currentVideoChattingActivity != null)
                {
                    currentVideoChattingActivity.showHint(context.getString(R.string.partnet_exit_talk), true);
                    currentVideoChattingActivity.finish();
                }
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的实时语音聊天：结束本次实时语音聊天指令.");
                }
            }
            // ############################################# 收到了好友的实时语音聊天请求的“拒绝”指令
            else if(typeu == 34)
            {
                // Voice reject sends 0 to realTimeVoiceCallOutObserver, mirroring the 1 sent by
                // processRealTimeVoiceInteractProtocal_forAccept.
                String fromUid = RealTimeVoiceMessageHelper.pareseRealTimeVoiceRequest$Reject_to$a(messageContent);

                // The reject reaches the UI only through this observer; without it the event is
                // only logged.
                if(realTimeVoiceCallOutObserver != null)
                    realTimeVoiceCallOutObserver.update(null, 0);
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
                }
            }
            // ############################################# 收到了好友的【取消】实时语音聊天请求指令
            else if(typeu == 32)
            {
                // Voice counterpart of the video cancel: the caller uid goes to the incoming-call
                // observer.
                String fromUid = RealTimeVoiceMessageHelper.pareseRealTimeVoiceRequest$Abort_from$a(messageContent);

                // The uid is passed as a String, matching the video cancel path.
                if(realTimeVoiceCallComeObserver != null)
                    realTimeVoiceCallComeObserver.update(null, fromUid);
                else
                {
                    Log.d(TAG, "收到了来自"+fromUid+"的取消实时语音聊天请求，但realTimeVoiceCallComeObserver==null，无法通知上层界面!");
                }
            }
            // ############################################# 收到了好友的实时语音聊天请求指令
            else if(typeu == 31)
            {
                // Unlike the video request (typeu 17), no VVP2PProvider login happens on a voice
                // request.
                String fromUid = RealTimeVoiceMessageHelper.pareseRealTimeVoiceRequest$Requestting_from$a(messageContent);

                // A null uid is only logged, and no observer or notification is used.
                if(fromUid != null)
                {
                    // Order of preference: the chat screen observer first, then the toolbar
                    // observer, then a status-bar notification.
                    if(realTimeVoiceChatRequestObserver != null)
                        realTimeVoiceChatRequestObserver.update(null, fromUid);
                    else
                    {
                        // Consulted only when the chat screen observer is not registered.
                        if(realTimeVoiceChatRequestForNotIntChatUIObserver != null)
                            realTimeVoiceChatRequestForNotIntChatUIObserver.update(null, fromUid);
                        else
                        {
                            // The notification below appears only when neither UI observer is
                            // registered.
                            Log.w(TAG, "！！！收到了好友的实时语音聊天请求，但聊天观察者对象为null，目前仅支持在主聊天界面上接收实时语音请求哦，以后再支持到所有界面吧！！！！！");

                            // 显示一个通知提示用户（之所以放在这里才显示，是因为：如果UI的observer不为空，则说明UI正常可用，则是不应该弹出通知提示栏通知的哦）
                            RosterElementEntity friend = MyApplication.getInstance().getIMClientManager()
                                    .getFriendsListProvider().getFriendInfoByUid(fromUid);
                            // Uses the same nickname fallback as the video request path.
                            String nickName = friend != null ? friend.getNickname() : fromUid;
                            // The remark lookup gets the uid and the fallback nickname.
                            String num = UserUtils.getInstance().getFriendRemark(fromUid, nickName);
                            // Shows the voice request notification with the caller uid and the
                            // resolved display name.
                            NotificationPromptHelper.showRealTimeVoiceRequestNotivication(context, fromUid, num);
                        }
                    }
                }
                else
                {
                    Log.w(TAG, "收到了好友的实时语音聊天请求，但传过来的UID="+fromUid+",这中间肯定出错了！");
                }
            }
            // #################################### 单聊的聊天消息收到了
            else if(typeu == 3)
            {
                // One-to-one messages are matched by from_user_id through getFriendInfoByUserId, a
                // different lookup from the getFriendInfoByUid calls used for presence and call
                // signalling.
                RosterElementEntity f = MyApplication.getInstance().getIMClientManager()
                        .getFriendsListProvider().getFriendInfoByUserId(from_user_id);
                // Messages from senders not in the roster are dropped with only a warning; nothing
                // is stored.
                if(f != null)
                {
                    // 如果是礼物消息，则走独立的处理方式
                    boolean isProcessedByVideoInvite = false;
                    // The body is parsed only to check its type; the raw messageContent, not mbr,
                    // is what gets stored.
                    MsgBodyRoot mbr = MsgBodyRoot.parseFromSender(messageContent);
                    // A null parse result or any ty other than 3 falls through to the ordinary
                    // storage path below.
                    if(mbr != null && mbr.getTy() == 3)
                    {
                        // For gift messages, getM carries the gift meta id, which is captured by
                        // both callbacks below.
                        String giftsMetaId = mbr.getM();
                        // 把本条聊天信息内容加载到聊天信息内容列表中（包括数据库）
                        ChatDataHelper.addChatMessageData_incoming(context, f, messageContent, 0, true, true, addMessagesObserver);

                        // 本人目前已有的礼物包数据
                        GiftInPackageMeta giftInPackMeta = GiftsProvider.getIntance().getGiftInPackageMeta(false, context);

                        // 检查本人礼物背包数据是否已就绪
                        if(!giftInPackMeta.isHasLoaded())
                        {
                            // 加载本人已有的礼物包meta数据
                            new GiftsProvider.LoadGiftInPackageMetaAsyncTask(context).setShowProgress(false).execute(giftInPackMeta, new Observer()
                            {
                                // Backpack not yet loaded: after loading, both observers get
                                // {giftsMetaId, giftInPackMeta}. Unlike the other branch, this
                                // callback does not call receivedNewGift.
                                @Override
                                public void update(Observable o, Object arg)
                                {
                                    //** 走到这里说明礼物包已成功初始化哦
                                    if(receivedGiftObserverForGiftToolsUI != null)
                                        receivedGiftObserverForGiftToolsUI.update(o, new Object[]{giftsMetaId, giftInPackMeta});
                                    // Each observer is checked separately, so either one alone,
                                    // both, or neither may be notified.
                                    if(receivedGiftObserverForCommonUI != null)
                                        receivedGiftObserverForCommonUI.update(o, new Object[]{giftsMetaId, giftInPackMeta});
                                }
                            });
                        }
                        else
                        {
                            // 加载系统内置的礼物列表数据
                            new GiftsProvider.LoadGiftsMetaAsyncTask(context).setShowProgress(false).execute(GiftsProvider.getIntance().getGiftsMeta(false), new Observer()
                            {
                                // Backpack already loaded: the gift catalogue is loaded, the Gift
                                // is looked up by id, added to the pack, and then the observers
                                // are told. giftsMetaId and giftInPackMeta can be used inside this
                                // anonymous class only because they are effectively final.
                                @Override
                                public void update(Observable o, Object arg)
                                {
                                    //** 走到这里说明礼物数据已经准备成功，可以通知上层界面可以更新用户礼物包中的礼物数量了 ...
                                    GiftsMeta meta = (GiftsMeta) arg;
                                    // arg is cast to GiftsMeta, so this callback depends on
                                    // LoadGiftsMetaAsyncTask passing the loaded catalogue as its
                                    // argument.
                                    Gift g = meta.getGift(giftsMetaId);
                                    // 收到一个礼物哟
                                    giftInPackMeta.receivedNewGift(g);

                                    // Observers are notified only after receivedNewGift, so they
                                    // see the updated pack counts.
                                    if(receivedGiftObserverForGiftToolsUI != null)
                                        receivedGiftObserverForGiftToolsUI.update(o, new Object[]{giftsMetaId, giftInPackMeta});
                                    // Gets the same two-element array as the gift tools observer.
                                    if(receivedGiftObserverForCommonUI != null)
                                        receivedGiftObserverForCommonUI.update(o, new Object[]{giftsMetaId, giftInPackMeta});
                                }
                            });
                        }

                        // The flag stops the ordinary path below from storing the gift message a
                        // second time, since it was already stored above.
                        isProcessedByVideoInvite = true;
                    }

                    // 常规聊天信息的处理（礼物消息已在上面处理过）
                    if(!isProcessedByVideoInvite)
                    {
                        // 把本条聊天信息内容加载到聊天信息内容列表中（包括数据库）
                        ChatDataHelper.addChatMessageData_incoming(context, f, messageContent, 0, true, true, addMessagesObserver);
                    }
                }
                else
                {
                    // No roster entry for this sender means the message is discarded.
                    Log.w(TAG, "来自userid="+from_user_id+"的一对一聊天消息虽收到，但此此人不在好友列表中，本条消息处将被忽略！");
                }
            }
            // #################################### 无法识别的typeu数据哦
            else
            {
                // An unknown typeu is only logged as an error and nothing else changes.
                Log.e(TAG, "【非法】来自"+from_user_id+"的未定义typeu="+typeu+"数据包，无法继续处理，请核实协议定义！！！");
            }
        }
        catch (Exception e)
        {
            // The throwable overload of Log.w records the stack trace of any exception from the
            // branches above.
            Log.w(TAG, e);
        }
    }

    /**
     * 加载IM聊天对象到列表数据源中.
     *
     * @param context 上下文对象引用
     * @param re 消息来源的好友
     * @param messageContent 消息内容
     * @param timeDelta 单位ms
     * @param isUsePullMsgContext
     * @param isShowPromptForRecievedNewMsg
     * @param markTag 此次添加消息的消息事件来源
     */
    public static void addChatMessageData_incoming(Context context, RosterElementEntity re, String messageContent, long timeDelta, boolean isUsePullMsgContext, boolean isShowPromptForRecievedNewMsg, int markTag)
    {
        // Lets code without an instance add incoming messages through the same static
        // addMessagesObserver; markTag is passed through to ChatDataHelper unchanged.
        ChatDataHelper.addChatMessageData_incoming(context, re, messageContent, timeDelta, isUsePullMsgContext, isShowPromptForRecievedNewMsg, markTag, addMessagesObserver);
    }

    @Override
    public void onErrorResponse(int errorCode, String message)
    {
        // Server error responses on this channel are only logged.
        Log.e(TAG, "收到了服务端返回的错误信息：errorCode=" + errorCode + ", errorMsg=" + message);
    }

    /**
     * 处理实时语音聊天请求：A端收到接受实时语音聊天请求且同意后的处理.
     */
    private void processRealTimeVoiceInteractProtocal_forAccept(String fromUid)
    {
        // A null uid stops here without touching any observer.
        if(fromUid == null)
            return;

        // 通知界面“开始建立实时语音连接”
        if(realTimeVoiceCallOutObserver != null)
            realTimeVoiceCallOutObserver.update(null, 1);
        else
        {
            // With no outgoing-call screen registered, the accept is only logged.
            Log.d(TAG, "收到了来自"+fromUid+"的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
        }
    }

    /**
     * 处理视频聊天请求的“同意”指令.
     */
    private void processVideoChatRequest_forAccept(String fromUid)
    {
        // Shared by the IM typeu 19 path and the handler's video case; a null uid does nothing.
        if(fromUid == null)
            return;

        // 通知界面“开始建立视频连接”
        if(videoCallOutObserver != null)
            videoCallOutObserver.update(null, 1);
        else
        {
            // With no outgoing-call screen registered, the accept is only logged.
            Log.d(TAG, "收到了来自"+fromUid+"的同意视频聊天请求，但videoCallOutObserver==null，无法进入视频聊天!");
        }
    }

    /**
     * Returns the video request observer set through the setter below, or null.
     */
    public Observer getViodeoChatRequestObserver()
    {
        return viodeoChatRequestObserver;
    }

    /**
     * Registering null sends later video requests to the status-bar notification.
     */
    public void setViodeoChatRequestObserver(Observer viodeoChatRequestObserver)
    {
        this.viodeoChatRequestObserver = viodeoChatRequestObserver;
    }

    public Observer getRealTimeVoiceChatRequestForNotIntChatUIObserver()
    {
        return realTimeVoiceChatRequestForNotIntChatUIObserver;
    }

    /**
     * Registering null leaves voice requests to the chat screen observer or, failing that, to the
     * notification.
     */
    public void setRealTimeVoiceChatRequestForNotIntChatUIObserver(
            Observer realTimeVoiceChatRequestForNotIntChatUIObserver)
    {
        this.realTimeVoiceChatRequestForNotIntChatUIObserver = realTimeVoiceChatRequestForNotIntChatUIObserver;
    }

    public Observer getRealTimeVoiceChatRequestObserver()
    {
        return realTimeVoiceChatRequestObserver;
    }

    /**
     * A non-null value here hides voice requests from the toolbar observer.
     */
    public void setRealTimeVoiceChatRequestObserver(Observer realTimeVoiceChatRequestObserver)
    {
        this.realTimeVoiceChatRequestObserver = realTimeVoiceChatRequestObserver;
    }


    /**
     * Reads the static field, so every instance returns the same observer.
     */
    public Observer getAddMessagesObserver()
    {
        return addMessagesObserver;
    }

    /**
     * Although this is an instance method, it writes the static field, so the last observer set
     * through any instance is the one used by both the instance path and the static
     * addChatMessageData_incoming.
     */
    public void setAddMessagesObserver(Observer addMessagesObserver)
    {
        ChatMessageEventListener.addMessagesObserver = addMessagesObserver;
    }

    public Observer getVideoCallOutObserver()
    {
        return videoCallOutObserver;
    }

    /**
     * The outgoing video call screen registers here to receive 1 for accept and 0 for reject.
     */
    public void setVideoCallOutObserver(Observer videoCallOutObserver)
    {
        this.videoCallOutObserver = videoCallOutObserver;
    }

    public Observer getVideoCallComeObserver()
    {
        return videoCallComeObserver;
    }

    /**
     * The incoming video call screen registers here to learn of a cancellation by caller uid.
     */
    public void setVideoCallComeObserver(Observer videoCallComeObserver)
    {
        this.videoCallComeObserver = videoCallComeObserver;
    }

    public Observer getRealTimeVoiceCallOutObserver()
    {
        return realTimeVoiceCallOutObserver;
    }

    /**
     * The outgoing voice call screen receives 1 for accept and 0 for reject.
     */
    public void setRealTimeVoiceCallOutObserver(Observer realTimeVoiceCallOutObserver)
    {
        this.realTimeVoiceCallOutObserver = realTimeVoiceCallOutObserver;
    }

    public Observer getRealTimeVoiceCallComeObserver()
    {
        return realTimeVoiceCallComeObserver;
    }

    /**
     * The incoming voice call screen receives the caller uid on cancellation.
     */
    public void setRealTimeVoiceCallComeObserver(Observer realTimeVoiceCallComeObserver)
    {
        this.realTimeVoiceCallComeObserver = realTimeVoiceCallComeObserver;
    }

    public Observer getReceivedGiftObserverForGiftToolsUI()
    {
        return receivedGiftObserverForGiftToolsUI;
    }

    /**
     * Receives {giftsMetaId, giftInPackMeta} when a gift message arrives.
     */
    public void setReceivedGiftObserverForGiftToolsUI(Observer receivedGiftObserverForGiftToolsUI)
    {
        this.receivedGiftObserverForGiftToolsUI = receivedGiftObserverForGiftToolsUI;
    }

    public Observer getReceivedGiftObserverForCommonUI()
    {
        return receivedGiftObserverForCommonUI;
    }

    /**
     * Gets the same array as the gift tools observer; both are called when set.
     */
    public void setReceivedGiftObserverForCommonUI(Observer receivedGiftObserverForCommonUI)
    {
        this.receivedGiftObserverForCommonUI = receivedGiftObserverForCommonUI;
    }

    /**
     * Nothing is handled here directly: the event is packed into a Message and posted to
     * vvEventHandler, so the processing runs on the handler's thread.
     */
    @Override
    public void onReceiveEvent(int type, long fromAccount, byte[] detail)
    {
        // 将音视频事件转交给vvEventHandler处理
        Message msg = new Message();
        // The SDK event type becomes msg.what, which handleMessage matches against 1 and 2.
        msg.what = type;
        Bundle bundle = new Bundle();
        // The key must match the "fromAccount" key read in handleMessage, or the account reads as
        // 0 and the event is rejected.
        bundle.putLong("fromAccount", fromAccount);
        bundle.putByteArray("detail", detail);
        msg.setData(bundle);
        // sendMessage only queues the message, so this method returns before any observer is
        // called.
        vvEventHandler.sendMessage(msg);
    }
}
