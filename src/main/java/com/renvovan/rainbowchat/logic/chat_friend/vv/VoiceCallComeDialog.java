/*
 * Shows the ringing prompt for an incoming real-time voice call from one friend uid, with that
 * friend's avatar and nickname, and ends it by accept, reject, caller cancellation or timeout.
 * onCreate sets the static beCalling flag, builds the views, starts the ringtone and registers an
 * observer with the IM transport listener. Both dismiss paths unregister that observer and call
 * _finish, which stops the timeout task and the ringtone, sends a reject signal on a background
 * task if asked, and clears the flag. show() also requests camera and record-audio permissions; a
 * denial clicks the reject button. Subclasses hook in through the empty fire*Extra methods.
 */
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
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 实时语音被请求时弹出的提示对话框。
 */
public class VoiceCallComeDialog extends Dialog
{
	private static final String TAG = "VoiceCallComeDialog";
	
	/** 当前实例所处的界面对象 */
	private Activity parentActivity = null;
	/** 当前正在与之聊天的好友的Uid */
	private String parentFriendUID = null;
	
	private TextView viewNickName = null;
	private ViewGroup btnReject = null;
	private ViewGroup btnAccept = null;
	private ImageView viewAvatar = null;

	/**
	 * Ringtone player returned by PromtHelper.calling2Promt in initViews; it stays null until
	 * onCreate runs, so every stop is null-checked.
	 */
	private MediaPlayer promtMp = null;
	
	/**
	 * 是否正处于被呼叫中的标识。仅在onCreate()中置为true、在_finish()中置为false，
	 * 其它对象只应读取，不应设置。
	 */
	private static boolean beCalling = false;

	/**
	 * Registered in _onResume and called when the caller cancels: shows the cancel hint, then
	 * dismiss() runs _finish(false), so a reject signal is still sent back.
	 */
	private Observer realTimeVoiceCallComeObserver = new Observer()
	{
		@Override
		public void update(Observable arg0, Object data)
		{
			showHint(parentActivity.getString(R.string.real_time_chat_be_request_cancel));
			dismiss();
		}
	};
	
	/** 超时提醒任务 */
	private DelayedHandler delayedHandler = new DelayedHandler(30000)
	{
		// When the delayed task fires, a warning toast is shown and dismiss() ends the call as a
		// reject, sending the reject signal.
		@Override
		protected void fireRun()
		{
			WidgetUtils.showToastLong(parentActivity, parentActivity.getString(R.string.real_time_chat_be_request_timeout), WidgetUtils.ToastType.WARN);
			dismiss();
		}
	};

	/**
	 * Same as the two-argument constructor, but the caller picks the dialog theme instead of
	 * R.style.MyDialog.
	 */
	public VoiceCallComeDialog(Activity parentActivity, int theme, String parentFriendUID)
	{
		super(parentActivity, theme);
		this.parentActivity = parentActivity;
		this.parentFriendUID = parentFriendUID;
	}
	
	public VoiceCallComeDialog(Activity context, String parentFriendUID)
	{
		super(context,  R.style.MyDialog);
		this.parentActivity = context;
		this.parentFriendUID = parentFriendUID;
	}
	
	@Override
	public void show()
	{
		// super.show() must come first: Dialog runs onCreate on its first show, so btnReject
		// exists before a permission denial clicks it.
		super.show();
		
		// 检查权限
		permissionCheck();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set before init() so isBeCalling() reports true for the whole life of the dialog; only
		// _finish sets it back to false.
		beCalling = true;
		init();
		_onResume();
	}
	
	/**
	 * Passing the observer to the transport listener's setter is what lets a cancel from the
	 * caller close this dialog.
	 */
	protected void _onResume()
	{
		// 添加观察者，在对方取消呼叫时关闭本对话框
		MyApplication.getInstance().getIMClientManager().getTransDataListener()
				.setRealTimeVoiceCallComeObserver(realTimeVoiceCallComeObserver);
	}
	
	/**
	 * 移除通知监听observer。此观察者是个内部类对象，若不移除，它的持有者（外部类对象）
	 * 沿着引用链就都不会被释放，容易形成内存泄露。 */
	protected void _onPause()
	{
		MyApplication.getInstance().getIMClientManager().getTransDataListener()
			.setRealTimeVoiceCallComeObserver(null);
	}
	
	/**
	 * Used after a successful accept: _finish(true) releases the timer and ringtone but sends no
	 * reject signal.
	 */
	public void dismissNotSendReject()
	{
		// 释放必要的资源
		_onPause();
		_finish(true);
		super.dismiss();
	}
	
	@Override
	public void dismiss()
	{
		// 释放必要的资源
		_onPause();
		// The observer is removed before _finish so a cancel notification arriving during teardown
		// cannot call dismiss again.
		_finish(false);
		super.dismiss();
	}
	
	/**
	 * 释放本对话框的资源（超时任务、铃声），并按需发送拒绝信令。
	 *
	 * @param notSendReject true表示finish前不进行拒绝请求的发送，否则会进行
	 * 					拒绝请求的发送。
	 */
	public void _finish(boolean notSendReject)
	{
		// Nulled after stopping so a second _finish call (for example a timeout followed by a
		// cancel) skips it.
		if(delayedHandler!=null)
		{
			delayedHandler.stop();
			delayedHandler = null;
		}
		
		try
		{
			// MediaPlayer.stop throws IllegalStateException in some player states; the error is
			// logged and teardown goes on.
			if(promtMp != null)
				promtMp.stop();
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
		
		// fireReject runs asynchronously, so its result hint appears after the dialog has already
		// closed.
		if(!notSendReject)
		{
			// 发起“拒绝请求”信令
			fireReject();
		}
		System.out.println("DDDDDDDDDDDD_finish时finishNotSendReject？"+notSendReject);

		beCalling = false;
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
		setContentView(R.layout.chatting_real_time_voice_request_come_dialog);
		// Touches outside the dialog must not close it; it only closes by a button, a cancel or a
		// timeout.
		setCanceledOnTouchOutside(false);
		
		viewNickName = (TextView)findViewById(R.id.chatting_real_time_voice_request_come_dialog_nickNameView);
		
		btnReject =  (ViewGroup)findViewById(R.id.chatting_real_time_voice_request_come_dialog_rejectBtn);
		btnAccept =  (ViewGroup)findViewById(R.id.chatting_real_time_voice_request_come_dialog_acceptBtn);
		
		viewAvatar = (ImageView)findViewById(R.id.chatting_real_time_voice_request_come_dialog_target_avatarView);
		// 显示来电者的头像
		new ShowUserAvatar(parentActivity, parentFriendUID, viewAvatar, false, 120, 120)
		{
			@Override
			protected void avatarUpdate(Bitmap newAvatarBitmap)
			{
				// A null bitmap leaves the image from the layout in place; otherwise the avatar is
				// drawn with corner radius 10.
				if(newAvatarBitmap != null)
					viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(newAvatarBitmap, 10));
			}
		}.showCahedAvatar();
		
		// 显示来电者的昵称
		RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(parentFriendUID);
		// A uid missing from the roster leaves the nickname view showing its layout text.
		if(friendInfo != null)
			viewNickName.setText(friendInfo.getNickname());
		
		promtMp = PromtHelper.calling2Promt(parentActivity);
	}
	/**
	 * 初始化本界面的事件监听.
	 */
	private void initListeners()
	{
		// operationImpl(false) dismisses only if the caller is online or unknown, but
		// fireRejectExtra runs in every case.
		btnReject.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 执行拒绝操作的具体实现
				operationImpl(false);
				
				// 可能需要的时候此方法可用于被子类重写
				fireRejectExtra();
			}
		});
		
		btnAccept.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 执行接听操作的具体实现
				operationImpl(true);
				
				// 可能需要的时候此方法可用于被子类重写
				fireAcceptExtra();
			}
		});
	}
	
	/**
	 * Plays the end tone and shows an info toast; used after a cancel and after the reject
	 * signal's result.
	 */
	public void showHint(String msg)
	{
		PromtHelper.playendPromt(parentActivity);
		WidgetUtils.showToast(parentActivity, msg, WidgetUtils.ToastType.INFO);
	}	
	
	/**
	 * 发送拒绝通话的信令。
	 */
	private void fireReject()
	{
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... arg0)
			{
				// The friend is looked up again on the background thread. If the entry is gone,
				// the caller's uid is used directly.
				RosterElementEntity friend = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(parentFriendUID);
				
				// Looked up on the worker thread; a missing roster entry falls back to the stored
				// uid. The local user's uid is the sender. A result of 0 counts as success.
				return RealTimeVoiceMessageHelper.sendVideoAndVoiceRequest$Reject_to$a(parentActivity
						, friend != null ? friend.getUser_uid() : parentFriendUID, MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(), false, -1);
			}
			@Override
			protected void onPostExecute(Integer result)
			{
				// Zero selects the "aborted" hint; any other value selects the failure hint.
				if(result == 0)
					showHint(parentActivity.getString(R.string.real_time_chat_be_request_abort));
				else
					showHint(parentActivity.getString(R.string.real_time_chat_be_request_abort_faild));
			}
		}.execute();
	}
	
	/**
	 * 接听/拒绝的处理在此方法中实现。
	 *
	 * @param accept true表示接听、否则表示拒绝
	 */
	private void operationImpl(final boolean accept)
	{
		// 对方的好友信息
		final RosterElementEntity friend = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(parentFriendUID);
		
		// The label is only logged. A friend missing from the roster counts as online; a known
		// offline friend gets a toast and the dialog stays open.
		final String desc = accept?"[Accepted.]":"[Refused.]";
		
		// 仅当对方在线时，接听和拒绝的处理才是有效的
		if(friend == null || friend.isOnline())
		{
			// 接听
			if(accept)
			{
				final String descStr = desc;
				// onPreExecute runs on the UI thread, so the ringtone stops before the background
				// step and before the dialog closes.
				new AsyncTask<Object, Integer, Integer>()
				{
					@Override
					protected void onPreExecute()
					{
						// 接听前先停止响铃
						try
						{
							if(promtMp != null)
								promtMp.stop();
						}
						catch (Exception e)
						{
							Log.w(TAG, e);
						}
					}
					
					@Override
					protected Integer doInBackground(Object... arg0)
					{
						MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(parentFriendUID);
						// This hook runs on the AsyncTask worker thread, so overrides must not
						// touch views directly.
						fireAcceptPreExtra();
						
						return 0;
					}
					@Override
					protected void onPostExecute(Integer result)
					{
						if(result == 0)
						{
							// Success closes with dismissNotSendReject, because dismiss() would
							// send a reject signal for a call that was accepted.
							Log.d(TAG, descStr);
							
							// 不需要进行Reject消息的发送
							dismissNotSendReject();
						}
						else
						{
							showHint(parentActivity.getString(R.string.real_time_chat_be_request_agree_faild));
							
							// 不需要进行Reject消息的发送
							dismissNotSendReject();
							
							// 但需要执行以下的这些操作，这些操作视同对方请求没有被接听成功
							fireAcceptAndSendMesageButErrorExtra();
						}
					}
				}.execute();
			}
			// 否则就是拒绝了（dismiss()中会发送拒绝信令）
			else
				dismiss();
		}
		else
			WidgetUtils.showToast(parentActivity, viewNickName.getText()+" is offline.", WidgetUtils.ToastType.INFO);
	}
	
	/**
	 * 可能需要的时候此方法可用于被子类重写：当前操作为接听操作(在用户确实接听了来电时需要被调用)。
	 */
	protected void fireAcceptPreExtra()
	{}
	/**
	 * 可能需要的时候此方法可用于被子类重写：当前操作为拒绝操作。
	 */
	protected void fireRejectExtra()
	{}
	/**
	 * 可能需要的时候此方法可用于被子类重写：当前操作为同意操作(在用户确实接听了来电时需要被调用)
	 */
	protected void fireAcceptExtra()
	{}
	/**
	 * 可能需要的时候此方法可用于被子类重写：当前操作为同意操作(在用户接听了来电，
	 * 但接听处理失败时，需要被调用）。
	 */
	protected void fireAcceptAndSendMesageButErrorExtra()
	{}
	
	/**
	 * Static, so every instance shares this flag: the last onCreate or _finish call decides its
	 * value.
	 */
	public static boolean isBeCalling()
	{
		return beCalling;
	}
	
	private void permissionCheck()
	{
		// Receives the list of denied permissions, passes it as the first format argument of the
		// warning text, then rejects the call.
		Observer deniedObserver = new Observer()
		{
			@Override
			public void update(Observable observa, Object obj)
			{
				@SuppressWarnings("unchecked")
				List<String> deniedPermissionList = (List<String>)obj;
				String fmt = MessageFormat.format(parentActivity.getResources().getString(R.string.rb_permission_fail_to_cancel)
					, deniedPermissionList);

				Log.w(TAG, "[动态权限onDenied]"+fmt);
				WidgetUtils.showToastLong(parentActivity, fmt, WidgetUtils.ToastType.WARN);

				// performClick goes through the same path as a user tap, so operationImpl(false)
				// and fireRejectExtra both run.
				btnReject.performClick();
			}
		};

		// The granted observer does nothing; the call keeps ringing until the user accepts or
		// rejects.
		PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(parentActivity
			, new Observer()
			{
				@Override
				public void update(Observable observa, Object obj)
				{
				}
			}
			, deniedObserver);
	}
}
