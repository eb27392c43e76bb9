/*
 * Groups java.util.Observer implementations that turn IM notifications into UI actions: friend
 * online and offline changes, incoming video and voice call requests, opening a chat, and a
 * received-gift toast. Each update casts its argument to the type its notifier sends: a status
 * String array, a requester uid String or an Object array. The two call observers look the
 * requester up in the friends list of MyApplication's IM client manager, check busy states in a
 * fixed order before prompting, and only log when the requester is offline or unknown.
 */
package com.renvovan.rainbowchat.logic.chat_friend.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.gift.GiftsProvider;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.Gift;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftInPackageMeta;
import com.renvovan.rainbowchat.logic.chat_friend.gift.meta.GiftsMeta;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.RealTimeVoiceWrapper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoActivityNew;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VoiceCallComeDialog;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

public class ObserverProvider
{
	/**
	 * 好友在线状态变化的观察者的封装实现类.
	 * 
	 * <p>
	 * 通知数据为字符串数组：[0]为状态变化的用户uid，[1]为"1"（上线）或"0"（离线），[2]为本地用户uid。
	 */
	public static class FriendLiveStatusChangeObs implements Observer
	{
		@SuppressWarnings("unused")
		@Override
		public void update(Observable observable, Object arg)
		{
			// A null argument is ignored; otherwise three elements are read, and status values
			// other than "1" and "0" call neither hook.
			if(arg != null)
			{
				String[] statuInfo = (String[])arg;
				final String onlineStatuString = statuInfo[1];
				final String theUseruid = statuInfo[0];
				final String ownerUseruid = statuInfo[2];
				// fire..online
				if("1".equals(onlineStatuString))
				{
					fireOnline(theUseruid, ownerUseruid);
				}
				// fire..offline
				else if("0".equals(onlineStatuString))
				{
					fireOffline(theUseruid, ownerUseruid);
				}
			}
		}
		
		/**
		 * 指定用户上线时应该执行的逻辑外部实现.
		 * 
		 * @param uidOfOnline
		 * @param ownerUseruid
		 */
		protected void fireOnline(final String uidOfOnline, final String ownerUseruid){}
		/**
		 * 指定用户离线时应该执行的逻辑外部实现.
		 * 
		 * @param uidOfOnline
		 * @param ownerUseruid
		 */
		protected void fireOffline(final String uidOfOnline, final String ownerUseruid){}
	}
	
	/**
	 * 实时视频聊天请求的观察者实现类.
	 */
	public static class ViodeoChatRequestObserver implements Observer
	{
		private static final String TAG = ViodeoChatRequestObserver.class.getSimpleName();
		/**
		 * Context for the busy dialogs and for starting the incoming-video screen.
		 */
		private Activity activity;
		public ViodeoChatRequestObserver(Activity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void update(Observable observable, Object arg)
		{
			// The argument is the requester's uid; user stays null when it is not in the friends
			// list, and the prompts then omit the nickname.
			final String A_UID = (String)arg;
			RosterElementEntity user = MyApplication.getInstance().getIMClientManager()
			.getFriendsListProvider().getFriendInfoByUid(A_UID);
			
			// Integer.parseInt throws NumberFormatException for a uid that is not a decimal
			// integer, which ends update before any check below.
			System.out.println(">>>>Integer.parseInt(A_UID)="+Integer.parseInt(A_UID));
			// 当前正在进行实时语音中
			if(RealTimeVoiceWrapper.isTalkingImpl())
			{
				// 提示当前语音通信繁忙
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.general_prompt))
					.setMessage(MessageFormat.format(
						activity.getString(R.string.video_chat_request_at_real_time_chating)
						, user != null ? user.getNickname()+" ":""))
					.setPositiveButton(activity.getString(R.string.general_got_it), null);
				// Voice is checked before video, so when both report busy the voice prompt is the
				// one shown.
				builder.show();
			}
			// 当前正在进行视频中
			else if(VideoActivityNew.isChatting())
			{
				// 提示当前视频通信繁忙
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.general_prompt))
					.setMessage(MessageFormat.format(
						activity.getString(R.string.video_chat_request_at_video_chating)
						, user != null ? user.getNickname()+" ":""))
					.setPositiveButton(activity.getString(R.string.general_got_it), null);
				builder.show();
			}
			// 请求者在线，可进行下一步呼入的提示啦
			else if(user != null && user.isOnline())
			{
				// Only an online friend leads to the incoming-call screen, which gets the roster's
				// user_uid rather than the raw argument.
				Log.i(TAG, "！接收到的视频请求用户的UID是："+A_UID+",user_id="+user.getUser_uid());
				activity.startActivity(
					IntentFactory.createVideoCallComeIntent(activity, user.getUser_uid()));
			}
			else
			{
				Log.w(TAG, "！！！！！！！！！接收到的视频请求用户的UID是："+A_UID+"，但他现在不在线，视频聊天取消！");
			}
		}
	}
	
	/**
	 * 实时语音聊天请求时被调用的观察者实现类.
	 */
	public static class RealTimeVoiceChatRequestObserver implements Observer
	{
		private static final String TAG = RealTimeVoiceChatRequestObserver.class.getSimpleName();
		private Activity activity;
		/**
		 * Control layout shown when a call is accepted and hidden again if accepting fails;
		 * realTimeVoiceWrapper drives the session and supplies the busy check.
		 */
		private ViewGroup layoutOfRealTimeVoiceOpr;
		private IRealTimeVoiceWrapper realTimeVoiceWrapper;
		
		public RealTimeVoiceChatRequestObserver(Activity activity
				, ViewGroup layoutOfRealTimeVoiceOpr, IRealTimeVoiceWrapper realTimeVoiceWrapper)
		{
			this.activity = activity;
			this.layoutOfRealTimeVoiceOpr = layoutOfRealTimeVoiceOpr;
			this.realTimeVoiceWrapper = realTimeVoiceWrapper;
		}
		
		@Override
		public void update(Observable observable, Object arg)
		{
			// Without an activity nothing can be shown, so the request is dropped.
			if(this.activity == null)
				return;
			
			// 已有来电提示正在显示中，本次请求被忽略
			if(VoiceCallComeDialog.isBeCalling())
			{
				// While another incoming-call dialog is up, the new request only produces a
				// warning toast and its uid is never read.
				WidgetUtils.showToast(this.activity
					, this.activity.getString(R.string.real_time_chat_be_request_from_notification_duplicate_be_calling)
					, WidgetUtils.ToastType.WARN);
			}
			else
			{
				final String A_UID = (String)arg;
				RosterElementEntity user = MyApplication.getInstance().getIMClientManager()
				.getFriendsListProvider().getFriendInfoByUid(A_UID);
				// 当前正在进行实时语音中
				if(realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking())
				{
					// 提示当前语音通信繁忙
					AlertDialog.Builder builder = new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.general_prompt))
						.setMessage(MessageFormat.format(
							activity.getString(R.string.real_time_chat_request_at_real_time_voice_chating)
							, user != null ? user.getNickname()+" ":""))
						.setPositiveButton(activity.getString(R.string.general_got_it), null);
					builder.show();
				}
				else
				{
					// Reached only when not already talking; the same parseInt step as in the
					// video observer applies here.
					System.out.println(">>>>Integer.parseInt(A_UID)="+Integer.parseInt(A_UID));
					// 请求者在线，可进行下一步呼入的提示啦
					if(user != null && user.isOnline())
					{
						Log.i(TAG, "！接收到的视频请求用户的UID是："+A_UID+",user_id="+user.getUser_uid());
						// The dialog's hooks tie it to the wrapper: the pre-accept hook starts the
						// session for A_UID, the accept hook shows the control layout, and the
						// error hook stops the session without confirmation and hides the layout
						// again.
						new VoiceCallComeDialog(activity, A_UID)
						{
							@Override
							protected void fireRejectExtra()
							{
								super.fireRejectExtra();
							}
							@Override
							protected void fireAcceptPreExtra()
							{
								super.fireAcceptPreExtra();
								
								// 开始实时语音
								realTimeVoiceWrapper.start(false, A_UID, -1);
							}
							@Override
							protected void fireAcceptExtra()
							{
								super.fireAcceptExtra();
								
								layoutOfRealTimeVoiceOpr.setVisibility(View.VISIBLE);
							}
							@Override
							protected void fireAcceptAndSendMesageButErrorExtra()
							{
								super.fireAcceptAndSendMesageButErrorExtra();
								
								// 停止实时语音
								realTimeVoiceWrapper.stopNoConfirm(false);
								layoutOfRealTimeVoiceOpr.setVisibility(View.GONE);
							}
						}.show();
					}
					else
					{
						Log.w(TAG, "！接收到的实时语音聊天请求用户的UID是："+A_UID+"，但他现在不在线，实时语音聊天取消！");
					}
				}
			}
		}
	}
	
	/**
	 * 不在聊天界面时收到实时语音聊天请求的观察者实现类（打开与请求者的聊天界面）.
	 */
	public static class RealTimeVoiceChatRequestForNotIntChatUIObserver implements Observer
	{
		private Activity activity;
	
		public RealTimeVoiceChatRequestForNotIntChatUIObserver(Activity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void update(Observable observable, Object arg)
		{
			// The uid goes to IntentFactory together with true and the current time in
			// milliseconds; with a null activity the request is dropped.
			final String A_UID = (String)arg;
			if(activity != null)
				activity.startActivity(IntentFactory.createChatIntent(activity, A_UID, true, System.currentTimeMillis()));
		}
	}
	
	/**
	 * 当前用户收到新礼物时的观察者（用于在普通聊天界面显示提示）.
	 */
	public static class ReceivedGiftObserverForCommonUI  implements Observer
	{
		private Activity activity;
		
		public ReceivedGiftObserverForCommonUI(Activity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void update(Observable observable, Object arg)
		{
			// Expects [0] as the gift identifier String and [1] as a GiftInPackageMeta; a null or
			// shorter array throws here.
			Object[] parm = (Object[])arg;
			final String giftIdent = (String)parm[0];
			final GiftInPackageMeta aGip = (GiftInPackageMeta)parm[1];

			// Gift metadata is loaded asynchronously without a progress indicator, starting from
			// the provider's current metadata; the inner observer receives the resulting
			// GiftsMeta.
			new GiftsProvider.LoadGiftsMetaAsyncTask(activity).setShowProgress(false).execute(
				GiftsProvider.getIntance().getGiftsMeta(false)
				, new java.util.Observer()
			{
				@Override
				public void update(Observable observable, Object data)
				{
					GiftsMeta gm = (GiftsMeta)data;
					Gift gift = gm.getGift(giftIdent);
					// An identifier missing from the metadata shows no toast; otherwise the toast
					// names the gift and its price.
					if(gift != null)
					{
						String msg = MessageFormat.format(activity.getString(R.string.chatting_gift_received_hint)
								, gift.getGift_name(), gift.getPrice());
						WidgetUtils.showToast(activity, msg, WidgetUtils.ToastType.OK);
					}
				}
			});
		}
	}
}
