package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.DelayedHandler;
import com.selsatec.android.widget.WidgetUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

public class VoiceCallOutDialog extends Dialog
{
	/**
	 * Log tag for this dialog. sendEndCall() logs under a different literal tag.
	 */
	private static final String TAG = "VoiceCallOutDialog";
	
	/** 当前实例所处的界面对象 */
	private Activity parentActivity = null;
	/** 当前正在与之聊天的好友的Uid */
	private String parentFriendUID = null;
	
	private TextView viewNickName = null;
	private View btnEnd = null;
	private ImageView viewAvatar = null;

	private MediaPlayer promtMp = null;
	
	/** 默认的呼叫超时长时间，单位：毫秒 */
	public static final int DEFAULT_CALLING_TIMEOUT = 30 * 1000;
	
	private Observer realTimeVoiceCallOutObserver = new Observer()
	{
		@Override
		public void update(Observable arg0, Object data)
		{
			// The observer data must be an Integer. 0 means refused, 1 means accepted, and
			// anything else closes the dialog through dismiss(), which also sends the end-call
			// signal.
			int responseCode = (Integer)data;
			// 收到对方的拒绝回复
			if(responseCode == 0)
			{
				showHint(parentActivity.getString(R.string.real_time_chat_request_be_refused));
				
				// 告诉宿主对象呼叫已结束
				fireEndExtra();
				
				dismissNotSendReject();
			}
			// 收到对方的接听回复
			else if(responseCode == 1)
			{
				showHint(parentActivity.getString(R.string.real_time_chat_request_be_agree));
				
				// 告诉宿主对象对方已经接听了
				fireWhenFriendAccept();

				dismissNotSendReject();
			}
			else
			{
				WidgetUtils.showToast(parentActivity, MessageFormat.format("Obtained the feedback,but responseCode={0},unkown parameter!", responseCode));
				dismiss();
			}
		}
	};
	
	/** 超时提醒任务 */
	private DelayedHandler delayedHandler = new DelayedHandler(DEFAULT_CALLING_TIMEOUT)
	{
		@Override
		protected void fireRun()
		{
			WidgetUtils.showToastLong(parentActivity, parentActivity.getString(R.string.real_time_chat_request_timeout), WidgetUtils.ToastType.WARN);
			dismiss();
		}
	};

	/**
	 * Created in initViews() and unregistered in every _finish(). It is null until onCreate()
	 * runs.
	 */
	private VideoCallOutActivity.NewVVReceiveEventListener newVVReceiveEventListener = null;

	public VoiceCallOutDialog(Activity parentActivity, int theme, String parentFriendUID)
	{
		super(parentActivity, theme);
		this.parentActivity = parentActivity;
		this.parentFriendUID = parentFriendUID;
	}
	
	public VoiceCallOutDialog(Activity context, String parentFriendUID)
	{
		super(context,  R.style.MyDialog);
		this.parentActivity = context;
		this.parentFriendUID = parentFriendUID;
	}
	
	protected void _onResume()
	{
		// 添加观察者，在收到对方的接听/拒绝回复时进行处理
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setRealTimeVoiceCallOutObserver(realTimeVoiceCallOutObserver);
		
		// setBack(false) while the dialog is active and setBack(true) once it is paused, so the
		// listener's mode follows the dialog's visibility.
		if(newVVReceiveEventListener != null)
			newVVReceiveEventListener.setBack(false);
	}
	
	/**
	 * 移除通知监听observer。此观察者是个内部类对象，若不移除，它的持有者（外部类对象）
	 * 沿着引用链就都不会被释放，容易形成内存泄露。 */
	protected void _onPause()
	{
		// 删除观察者
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setRealTimeVoiceCallOutObserver(null);
		
		if(newVVReceiveEventListener != null)
			newVVReceiveEventListener.setBack(true);
	}
	
	public void dismissNotSendReject()
	{
		// 释放必要的资源
		_onPause();
		// true skips sendEndCall(), because the friend already answered or refused.
		_finish(true);
		super.dismiss();
	}
	
	@Override
	public void dismiss()
	{
		// 释放必要的资源
		_onPause();
		_finish(false);
		super.dismiss();
	}
	
	/**
	 * 释放本对话框的资源（事件监听、超时任务、铃声），并按需发送取消呼叫的信令。
	 *
	 * @param notSendReject true表示finish前不进行取消呼叫信令的发送，否则会进行
	 * 					取消呼叫信令的发送。
	 */
	public void _finish(boolean notSendReject)
	{
		// Runs on every close path, so the listener registered in initViews() never outlives the
		// dialog.
		VVP2PProvider.getInstance(this.parentActivity).getP2PController().unRegistryRequestEventListener(newVVReceiveEventListener);
		
		// The handler is nulled after stop(), so repeated _finish() calls skip it.
		if(delayedHandler!=null)
		{
			delayedHandler.stop();
			delayedHandler = null;
		}
		
		// A failing stop() is only logged, so the end-call signal below still goes out.
		try
		{
			if(promtMp != null)
				promtMp.stop();
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		
		// 发起“取消呼叫”信令
		if (!notSendReject)
			sendEndCall();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// init() already sends the call request. The reply observer is registered right after in
		// _onResume().
		init();
		_onResume();
	}
	
	/**
	 * 初始化本界面的UI和数据.
	 */
	private void init()
	{
		initViews();
		initListeners();
	}
	
	/**
	 * 初始化本界面的UI.
	 */
	private void initViews()
	{
		setContentView(R.layout.chatting_real_time_voice_request_out_dialog);
		setCanceledOnTouchOutside(false);
		
		viewNickName = (TextView)findViewById(R.id.chatting_real_time_voice_request_out_dialog_nickNameView);
		
		btnEnd =  (ViewGroup)findViewById(R.id.chatting_real_time_voice_request_out_dialog_end_btn);
		
		viewAvatar = (ImageView)findViewById(R.id.chatting_real_time_voice_request_out_dialog_target_avatarView);
		// 显示被呼叫者的头像
		new ShowUserAvatar(parentActivity, parentFriendUID, viewAvatar, false, 120, 120)
		{
			@Override
			protected void avatarUpdate(Bitmap newAvatarBitmap)
			{
				if(newAvatarBitmap != null)
					viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(newAvatarBitmap, 10));
			}
		}.showCahedAvatar();
		
		// 显示被呼叫者的昵称
		RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(parentFriendUID);
		if(friendInfo != null)
			viewNickName.setText(friendInfo.getNickname());
		
		// Registered before the request is sent, so events for this call are caught from the
		// start.
		newVVReceiveEventListener = new VideoCallOutActivity.NewVVReceiveEventListener(this.parentActivity);
		VVP2PProvider.getInstance(this.parentActivity).getP2PController().registryRequestEventListener(newVVReceiveEventListener);
		
		// The ringback tone starts before sendRequest(). Every close path stops it through
		// _finish().
		promtMp = PromtHelper.calling2Promt(parentActivity);
		
		// 发送“建立通话”的信令
		sendRequest();
	}
	
	public void showHint(String msg)
	{
		PromtHelper.playendPromt(parentActivity);
		WidgetUtils.showToast(parentActivity, msg, WidgetUtils.ToastType.INFO);
	}
	
	protected void fireEndExtra()
	{}
	
	/** 对方已同意时调用，可被子类重写 */
	protected void fireWhenFriendAccept()
	{}
	
	/**
	 * 发起实时语音请求的数据包的发送。
	 */
	private void sendRequest()
	{
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... arg0)
			{
				// The friend entry must exist, because getUser_uid() is called on it.
				RosterElementEntity friend = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(parentFriendUID);
				
				return RealTimeVoiceMessageHelper.sendRealTimeVoiceRequest$Requestting_from$a(parentActivity
						, friend.getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(), false, -1);
			}
			@Override
			protected void onPostExecute(Integer result)
			{
				if(result == 0)
					Log.d(TAG, "Request has been sent out,please wait...");
				else
				{
					// If the request cannot be sent, dismiss() closes the dialog and also tries to
					// send the end-call signal.
					showHint(parentActivity.getString(R.string.real_time_chat_request_send_faild));
					dismiss();
				}
			}
		}.execute();
	}
	
	/**
	 * 发送取消呼叫的信令。
	 */
	private void sendEndCall()
	{
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... arg0)
			{
				RosterElementEntity friend = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(parentFriendUID);
				
				return RealTimeVoiceMessageHelper.sendVideoAndVoiceRequest$Abort_from$a(parentActivity
						, friend.getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
			}
			@Override
			protected void onPostExecute(Integer result)
			{
				// A result of 0 means the cancel signal was handed off. Otherwise a warning toast
				// is shown and the dialog stays closed.
				if(result == 0)
					showHint(parentActivity.getString(R.string.real_time_chat_request_canceled));
				else
				{
					Log.w("VideoCallOutActivity","Canceled request is failed to send.");
					WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.real_time_chat_request_canceled_request_send_faild), WidgetUtils.ToastType.WARN);
				}
			}
		}.execute();
	}
	
	protected void initListeners()
	{
		btnEnd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The host hears about the end before dismiss() sends the cancel signal.
				fireEndExtra();
				dismiss();
			}
		});
	}
}
