/*
 * Sends and parses friend-chat traffic over the IM layer. Every typed chat sender goes through
 * sendMessageAsync, which checks that the peer is in the local friend list and builds and
 * transmits a MsgBody4Friend on an AsyncTask thread. On a zero result it runs a success observer,
 * adds a local alarm entry and asks the backend to push the message. The text, gift, contact and
 * location senders use that observer to cache the outgoing Message under the same fingerprint that
 * was sent. Friend-request and call-signalling methods pass a JSON or raw string straight to
 * SendDataHelper with a fixed code. The parse methods either Gson-decode a RosterElementEntity or
 * return their input unchanged.
 */
package com.renvovan.rainbowchat.logic.chat_friend.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.model.FriendModel;
import com.selsatec.android.widget.WidgetUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;
import com.renvovan.rainbowchat.im.dto.MsgBody4Friend;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.im.SendDataHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public class MessageHelper
{
	private static final String TAG = MessageHelper.class.getSimpleName();

	/**
	 * Gson maps the server's JSON onto RosterElementEntity. Malformed JSON makes Gson throw
	 * JsonSyntaxException, and a null string yields null.
	 */
	public static RosterElementEntity parseProcessAdd$Friend$Req_SERVER$TO$A_REJECT_RESULTMessage(String fromServerMessage)
	{
		System.out.println("!!!!!!收到服务端发过来的好加友被拒信息：" + fromServerMessage);
		return new Gson().fromJson(fromServerMessage, RosterElementEntity.class);
	}

	/**
	 * Same decoding as the reject parser above; only the log line differs.
	 */
	public static RosterElementEntity parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(String fromServerMessage)
	{
		System.out.println("!!!!!!收到服务端发过来的新好友信息：" + fromServerMessage);
		return new Gson().fromJson(fromServerMessage, RosterElementEntity.class);
	}

	public static RosterElementEntity parseAddFriendRequestInfo_server$to$b(String fromServerMessage)
	{
		System.out.println("!!!!!!收到服务端转发的加好友请求：" + fromServerMessage);
		return new Gson().fromJson(fromServerMessage, RosterElementEntity.class);
	}

	/**
	 * Only logs the event and returns the uid as given.
	 */
	public static String pareseRecieveOnlineNotivication(String userUid) {
		System.out.println("!!!!!!!!!!!!》》收到用户"+userUid+"的上线通知！");
		return userUid;

	}

	public static String pareseRecieveOfflineNotivication(String userUid) {
		System.out.println("!!!!!!!!!!!!《《收到用户"+userUid+"的下线通知！");
		return userUid;
	}

	/**
	 * A fresh fingerprint is generated here and used both for the packet and for the cached text
	 * Message, so the cached entry and the sent packet share one identifier. Caching happens only
	 * when the send returns 0.
	 */
	public static void sendPlainTextMessageAsync(final Activity activity, String currentChattingUserUid, final String message, final Observer sucessObsExtra)
	{

		final String fingerPring = Protocal.genFingerPrint();
		sendMessageAsync(activity, 0, currentChattingUserUid, message, fingerPring, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				ChatDataHelper.addChatMessageData_outgoing(activity, currentChattingUserUid,
						MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPring));

				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		});

	}

	/**
	 * The fingerprint comes from the caller, and this observer only forwards to sucessObsExtra. No
	 * Message is cached here, unlike in the text sender.
	 */
	public static void sendImageMessageAsync(final Activity activity, String currentUserChattingUid, final String imageFileName, final String fingerPring
			, final Observer sucessObsExtra)
	{

		sendMessageAsync(activity, 1, currentUserChattingUid, imageFileName, fingerPring, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		});
	}



	/**
	 * Same shape as the image sender, with type 2 and the caller's fingerprint; nothing is cached
	 * here.
	 */
	public static void  sendVoiceMessageAsync(final Activity activity, String currentUserChattingUid, final String content, final String fingerPring
			, final Observer sucessObsExtra)
	{
		sendMessageAsync(activity, 2, currentUserChattingUid, content, fingerPring, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		});

	}


	/**
	 * Follows the text sender's pattern with message type 3. The gift identifier is both the wire
	 * payload and the content of the cached entity.
	 */
	public static void  sendGift$For$SendMessageAsync(final Activity activity, String currentUserChattingUid, final String giftIdent,final Observer sucessObsExtra)
	{
		final String fingerPring = Protocal.genFingerPrint();
		sendMessageAsync(activity, 3, currentUserChattingUid, giftIdent, fingerPring, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				//** 消息发送成功后，立即存入聊天缓存
				ChatDataHelper.addChatMessageData_outgoing(activity, currentUserChattingUid
						, MessageExt.createChatMsgEntity_OUTGO_GIFT$FOR$SEND(giftIdent, fingerPring));

				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		});
	}

	/**
	 * Type 4 counterpart of the gift sender above, cached through the GIFT$FOR$GET factory.
	 */
	public static void  sendGift$For$GetMessageAsync(final Activity activity, String currentUserChattingUid, final String giftIdent
			,final Observer sucessObsExtra)
	{
		final String fingerPring = Protocal.genFingerPrint();
		sendMessageAsync(activity, 4, currentUserChattingUid, giftIdent, fingerPring, new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				ChatDataHelper.addChatMessageData_outgoing(activity, currentUserChattingUid
						, MessageExt.createChatMsgEntity_OUTGO_GIFT$FOR$GET(giftIdent, fingerPring));

				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		});

	}


	public static void  sendFileMessageAsync(final Activity activity, String currentUserChattingUid, final FileMeta fm, final String fingerPring
			, final Observer sucessObsExtra)
	{
		Observer o = new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		};
		// The FileMeta is sent as its Gson JSON. Because that is at least "{}", or "null" for a
		// null meta, the payload always passes the non-empty check in sendMessageAsync.
		sendMessageAsync(activity, 5, currentUserChattingUid, new Gson().toJson(fm), fingerPring, o);

	}

	public static void  sendShortVideoMessageAsync(final Activity activity, String currentUserChattingUid, final FileMeta fm, final String fingerPring
			, final Observer sucessObsExtra)
	{
		Observer o = new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		};
		// Same as the file sender but with type 6; nothing is cached here.
		sendMessageAsync(activity, 6, currentUserChattingUid, new Gson().toJson(fm), fingerPring, o);

	}


	public static void  sendContactMessageAsync(final Activity activity, String currentUserChattingUid, final ContactMeta content
			, final Observer sucessObsExtra)
	{
		final String fingerPring = Protocal.genFingerPrint();
		Observer o = new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				//** 消息发送成功后，立即存入聊天缓存
				ChatDataHelper.addChatMessageData_outgoing(activity, currentUserChattingUid
						, MessageExt.createChatMsgEntity_OUTGO_CONTACT(content, fingerPring));
				
				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		};
		// The cached entity is built from the ContactMeta object itself, while the wire payload is
		// its JSON form.
		sendMessageAsync(activity, 7, currentUserChattingUid, new Gson().toJson(content), fingerPring, o);

	}


	public static void  sendLocationMessageAsync(final Activity activity, String currentUserChattingUid, final LocationMeta content
			, final Observer sucessObsExtra)
	{
		final String fingerPring = Protocal.genFingerPrint();
		Observer o = new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				//** 消息发送成功后，立即存入聊天缓存
				ChatDataHelper.addChatMessageData_outgoing(activity, currentUserChattingUid
						, MessageExt.createChatMsgEntity_OUTGO_LOCATION(content, fingerPring));

				if (sucessObsExtra != null) {
					sucessObsExtra.update(null, null);
				}
			}
		};
		// Same shape as the contact sender, with type 8 and a LocationMeta.
		sendMessageAsync(activity, 8, currentUserChattingUid, new Gson().toJson(content), fingerPring, o);
	}


	private static void sendMessageAsync(final Activity activity, final int messageType, String currentUserChattingUid
			, final String message, final String fingerPring, final Observer observer)
	{
		// A null or empty payload returns silently: there is no toast and no observer call.
		if (message != null && message.length() > 0) {

			// The peer must exist in the local friend list. Otherwise a warning toast is shown and
			// nothing is sent.
			final RosterElementEntity currentChattingUser = MyApplication.getInstance().getIMClientManager().getFriendsListProvider()
					.getFriendInfoByUid(currentUserChattingUid);
			// 再次健壮性判断
			if (currentChattingUser == null) {
				WidgetUtils.showToastLong(activity, "ID:" + currentUserChattingUid + " is not your lover, please check it!", WidgetUtils.ToastType.WARN);
				return;
			}

			// The observer is passed as execute()'s argument and read back from params[0] in
			// doInBackground. The transmit runs off the UI thread, while onPostExecute, which
			// touches views and the caches, runs on the UI thread.
			new AsyncTask<Object, Integer, Integer>() {
				private Observer sucessObs = null;

				@Override
				protected Integer doInBackground(Object... params) {
					if (params != null)
						sucessObs = (Observer) params[0];
					// The body carries the local user's uid as sender, the peer uid, the payload
					// and the type number.
					MsgBody4Friend friendMsgBody = MsgBody4Friend.constructFriendChatMsgBody(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(), currentUserChattingUid, message, messageType);
					return sendChatMessage(activity, currentChattingUser.getUser_uid(), friendMsgBody, fingerPring);
				}

				@Override
				protected void onPostExecute(Integer code) {
					// Only a result of 0 counts as success. Any other code is logged and shown as
					// an error toast, and the observer is never called, so nothing is cached for a
					// failed send.
					if (code == 0) {
						if (sucessObs != null) {
							// The observer runs before the alarm and push steps, so any cache
							// writes made by the callers' observers are in place first.
							sucessObs.update(null, null);
						}
						/** 将此次聊天信息给加到本地的消息“聊天界面列表”中（这样就可以在”消息界面“的相应的聊天界面中显示） */
						AlarmsProvider.addChatMsgAlarmForLocal(activity, currentChattingUser.getUser_uid(), currentChattingUser.getNickname(), currentChattingUser.getUserAvatarFileName(), message, messageType);

						/** 通过后端推送接口将消息推送给接收者 */
						Log.e(TAG,"消息发送成功，尝试后台推送消息给接收者，userID-->"
								+ currentChattingUser.getUser_uid() + ",nickName-->" + currentChattingUser.getNickname() +
								",message-->"+message+",messageType-->"+messageType);
						Map<String, String> params2 = new HashMap<>();
						// Only type 0, the value sendPlainTextMessageAsync passes, puts its text
						// in the push request. For example, a location send (type 8) pushes
						// message "" and messageType "8" with sendUserId set to the recipient's
						// uid.
						if(messageType==0){
							params2.put("message", message);
						}else{
							params2.put("message", "");
						}
						params2.put("messageType", String.valueOf(messageType));
						// 接受消息用户Id
						params2.put("sendUserId", currentChattingUser.getUser_uid());

						// The push result is only logged, as a success when the data equals the
						// string "200". Either way the local chat state is unaffected.
						new FriendModel().pushMessage(params2, new JsonCallback<BaseData<String>>() {
							@Override
							public void onResponse(BaseData<String> baseData) {
								if("200".equals(baseData.getData())){
									Log.e(TAG,"后台推送消息给接收者成功,code-->"+baseData.getData());
								}else{
									Log.e(TAG,"后台推送消息给接收者失败,code-->"+baseData.getData());
								}
							}
						});
					}
					else {
						Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
						WidgetUtils.showToast(activity, activity.getString(R.string.chat_message_send_error), WidgetUtils.ToastType.ERROR);
					}
				}
			}.execute(observer);
		}
	}
	/**
	 * Serializes the body with Gson and hands it to SendDataHelper together with the fingerprint,
	 * a true flag and the fixed code 3. The returned int is what onPostExecute tests against 0.
	 */
	public static int sendChatMessage(Context context,String toUid, MsgBody4Friend message, String fingureOfMessage)
	{
		// 构建发送指令时要用到的指令内容
		String msgBody = new Gson().toJson(message);
		// 交给底层的方法发送消息
		return SendDataHelper.sendMessageImpl(context, toUid, msgBody, true, fingureOfMessage, 3);
	}

	/**
	 * Sends the serialized request to uid "0" with code 5, using the sendMessageImpl overload that
	 * takes no fingerprint, and passes its return value through.
	 */
	public static int sendAddFriendRequestToServerMessage(Context context, CMDBody4AddFriendRequest addFriendRequestBody)
	{
		// 构建发送指令时要用到的指令内容
		String msgBody = new Gson().toJson(addFriendRequestBody);

		// 交给底层的方法发送消息
		return SendDataHelper.sendMessageImpl(context, "0", msgBody, true, 5);
	}
	/**
	 * Fills the request with the local user's uid from the IM client manager, the target uid and
	 * the description, then delegates to the overload above.
	 */
	public static int sendAddFriendRequestToServerMessage(Context context, String toUserUid, String desc)
	{
		// 构建发指令时要用到的指令内容
		CMDBody4AddFriendRequest cmdBody = new CMDBody4AddFriendRequest();
		cmdBody.setLocalUserUid(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
		cmdBody.setFriendUserUid(toUserUid);
		cmdBody.setDesc(desc);
		// 交给底层的方法发送消息
		return sendAddFriendRequestToServerMessage(context, cmdBody);
	}


	/**
	 * The agree sender and the reject sender below differ only in the code they pass, 8 versus 9;
	 * both target uid "0".
	 */
	public static int sendProcessAdd$Friend$Req_B$To$Server_AGREEMessage(Context context, CMDBody4ProcessFriendRequest msgBody)
	{
		// 生成消息文本内容
		String textContent = new Gson().toJson(msgBody);
		// 交给底层的方法发送消息
		return SendDataHelper.sendMessageImpl(context, "0", textContent, true, 8);
	}

	public static int sendProcessAdd$Friend$Req_B$To$Server_REJECTMessage(Context context, CMDBody4ProcessFriendRequest msgBody)
	{
		// 生成消息文本内容
		String textContent = new Gson().toJson(msgBody);
		// 交给底层的方法发送消息
		return SendDataHelper.sendMessageImpl(context, "0", textContent, true, 9);
	}

	/**
	 * Each call-signalling sender forwards textContent unchanged to toUid with its own fixed code,
	 * 14 through 20, and returns sendMessageImpl's result as is.
	 */
	public static int  sendVideoAndVoice$EndChatting_from$a(Context context, String toUid, String textContent)
	{
		return SendDataHelper.sendMessageImpl(context, toUid, textContent, true, 14);
	}

	public static int  sendVideoAndVoice$SwitchToVoiceOnly_from$a(Context context, String toUid, String textContent)
	{
		return SendDataHelper.sendMessageImpl(context, toUid, textContent, true, 15);
	}

	public static int  sendVideoAndVoice$SwitchToVoiceAndVideo_from$a(Context context, String toUid, String textContent)
	{
		return SendDataHelper.sendMessageImpl(context, toUid, textContent, true, 16);
	}

	public static int  sendVideoAndVoiceRequest$Requestting_from$a(Context context, String toUid, String textContent)
	{
		return SendDataHelper.sendMessageImpl(context, toUid, textContent, true, 17);
	}

	public static int  sendVideoAndVoiceRequest$Abort_from$a(Context context, String toUid, String textContent)
	{
		return SendDataHelper.sendMessageImpl(context, toUid, textContent, true, 18);
	}

	public static int  sendVideoAndVoiceRequest$Accept_to$a(Context context, String toUid, String textContent)
	{
		return SendDataHelper.sendMessageImpl(context, toUid, textContent, true, 19);
	}

	public static int  sendVideoAndVoiceRequest$Reject_to$a(Context context, String toUid, String textContent)
	{
		return SendDataHelper.sendMessageImpl(context, toUid, textContent, true, 20);
	}

	/**
	 * These parse counterparts perform no decoding and return the content exactly as received.
	 */
	public static String pareseVideoAndVoice$EndChatting_from$a(String fromServerContent)
	{
		return fromServerContent;
	}
	public static String pareseVideoAndVoice$SwitchToVoiceAndVideo_from$a(String fromServerContent)
	{
		return fromServerContent;
	}
	public static String pareseVideoAndVoice$SwitchToVoiceOnly_from$a(String fromServerContent)
	{
		return fromServerContent;
	}
	public static String pareseVideoAndVoiceRequest$Abort_from$a(String fromServerContent)
	{
		return fromServerContent;
	}
	public static String pareseVideoAndVoiceRequest$Accept_to$a(String fromServerContent)
	{
		return fromServerContent;
	}
	public static String pareseVideoAndVoiceRequest$Reject_to$a(String fromServerContent)
	{
		return fromServerContent;
	}
	public static String pareseVideoAndVoiceRequest$Requestting_from$a(String fromServerContent)
	{
		return fromServerContent;
	}
	/**
	 * Likewise returns the server content untouched.
	 */
	public static String parseAddFriendRequestResponse_for$error_server$to$a(String fromServerContent)
	{
		return fromServerContent;
	}
}
