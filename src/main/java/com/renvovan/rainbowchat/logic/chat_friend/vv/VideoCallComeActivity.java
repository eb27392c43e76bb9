/*
 * Shows the incoming video-call invitation: it displays the caller's avatar and nickname, rings,
 * asks for camera and microphone permissions, and waits for the user to accept or reject. While
 * the page is resumed, an observer on the transport listener receives the caller's cancellation.
 * Every exit path runs _finish, which stops the timeout handler and the ringtone. A plain finish()
 * also sends a reject message in the background. finishNotSendReject() skips that message, and it
 * is used on timeout, on cancellation and after accepting.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.DelayedHandler;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 本类的主要目的是显示“邀请你视频通话”请求后的等待界面，来电铃声提示也在这里处理。
 */
public class VideoCallComeActivity extends DataLoadableActivity
{
	private static final String TAG = VideoCallComeActivity.class.getSimpleName();

	private TextView viewFriendNickName = null;
	private TextView viewHint = null;
	private View btnAccept = null;
	private View btnReject = null;
	private ImageView viewAvatar = null;

	private MediaPlayer promtMp = null;

	/** 发起邀请的好友uid（由intent传入） */
	private String friendUIDForInit = null;

	@Override
	protected void onResume()
	{
		super.onResume();

		// The cancel observer is installed only while the page is in the foreground. onPause
		// replaces it with null, so a cancellation that arrives while the page is paused is not
		// delivered here.
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setVideoCallComeObserver(videoCallComeObserver);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		MyApplication.getInstance().getIMClientManager().getTransDataListener().setVideoCallComeObserver(null);
	}

	/**
	 * 比如由于超时或者对方取消了视频请求时，因为此时回复一个“拒绝”已无意义了，
	 *  因此本方法的目标是关闭视频请求提示页面且不向服务器发送“拒绝”的请求回复了！
	 */
	public void finishNotSendReject()
	{
		// Cleanup runs with the no-reject flag, and then super.finish() is called directly.
		// Calling this.finish() instead would go through the override and send a reject.
		_finish(true);
		super.finish();
	}

	@Override
	public void finish()
	{
		// The reject button and the permission-denied path both end up here, so every plain finish
		// sends a reject after cleanup.
		_finish(false);
		super.finish();
	}

	public void _finish(boolean isNotSendReject)
	{
		// The field is set to null after stopping, so a later _finish call, such as finish() after
		// finishNotSendReject(), skips this step.
		if(delayedHandler != null)
		{
			this.delayedHandler.stop();
			this.delayedHandler = null;
		}

		// 结束来电声音提示
		try
		{
			// A stop failure is only logged, so the remaining cleanup and the optional reject
			// still run.
			if (this.promtMp != null)
				this.promtMp.stop();
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}

		// The reject is sent from an AsyncTask, so it can complete after the activity has already
		// started finishing.
		if(!isNotSendReject)
			fireReject();
	}

	/**
	 * 对方邀请后30秒内无人接听时，提示超时并关闭本页面（不发送“拒绝”）。
	 */
	private DelayedHandler delayedHandler = new DelayedHandler(30 * 1000)
	{
		@Override
		protected void fireRun()
		{
			WidgetUtils.showToastLong(VideoCallComeActivity.this
					, $$(R.string.video_call_come_ask_time_out), WidgetUtils.ToastType.WARN);
			finishNotSendReject();
		}
	};

	/**
	 * 监听对方取消视频请求时：显示取消提示，并自动退出自己本页面！
	 */
	private Observer videoCallComeObserver = new Observer()
	{
		@Override
		public void update(Observable arg0, Object arg1)
		{
			// 显示对方已取消邀请的提示
			showHint($$(R.string.video_call_come_cancle_ask), false);
			// 关闭本视频请求页面
			finishNotSendReject();
		}
	};

	@Override
	protected void initDataFromIntent()
	{
		// Every later friend lookup uses this uid. The entity returned by getFriendInfoByUid is
		// dereferenced directly, so the uid is expected to be in the friends list.
		friendUIDForInit = IntentFactory.parseVideoCallComeIntent(this.getIntent());
	}

	@Override
	protected void initViews(Bundle paramBundle)
	{
		super.setContentView(R.layout.video_call_come);
		super.setTitle($$(R.string.video_call_come_asking));

		this.viewFriendNickName = (TextView)findViewById(R.id.video_call_come_friendNickNameView);
		this.viewHint = (TextView)findViewById(R.id.video_call_come_hintView);
		this.btnAccept = findViewById(R.id.video_call_come_acceptBtn);
		this.btnReject = findViewById(R.id.video_call_come_rejectBtn);
		this.viewAvatar = (ImageView)findViewById(R.id.voipcall_avatarView);

		// 对方头像具体显示由ShowUserAvatar类来处理哦！
		ShowUserAvatar sua = new ShowUserAvatar(this, friendUIDForInit
				, viewAvatar, false, 120, 120)
		{
			@Override
			protected void avatarUpdate(Bitmap bitmap)
			{
				// 头像加载成功后显示为圆角图
				if(bitmap != null)
				{
					// Bitmaps that arrive here are redrawn with a 10-pixel corner radius. A null
					// bitmap leaves the cached or default image in place.
					VideoCallComeActivity.this.viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(bitmap, 10f));
				}
			}
		};
		// Shows the cached avatar straight away. avatarUpdate above handles any bitmap delivered
		// later.
		sua.showCahedAvatar();

		this.viewFriendNickName.setText(MyApplication.getInstance().getIMClientManager()
				.getFriendsListProvider().getFriendInfoByUid(friendUIDForInit).getNickname());
		showHint($$(R.string.video_call_come_invite_to), false);

		// 来电铃声提示
		this.promtMp = PromtHelper.callingPromt(this);
		// Turns off the framework's initial data load. This matches queryData, which has nothing
		// to fetch.
		this.setLoadDataOnCreate(false);

		// 请求摄像头和录音权限
		this.permissionCheck();
	}	

	/**
	 * 显示提示。
	 *
	 * @param hint 要显示的提示文本
	 * @param bPlayPromt 是否要播放结束提示音
	 */
	public void showHint(String hint, boolean bPlayPromt)
	{
		// Every caller in this page passes false, so the end tone is never played from here. Only
		// the hint text changes.
		if(bPlayPromt)
			PromtHelper.playendPromt(this);
		
		this.viewHint.setText(hint);
	}

	private void fireReject()
	{
		// Looks up the caller again on a background thread and sends the reject with the caller's
		// uid first and the local uid second. A result of 0 shows the refused hint, and any other
		// code shows the send-failure hint.
		AsyncTask<Object, Integer, Integer>  task = new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				RosterElementEntity from2 = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
				return MessageHelper.sendVideoAndVoiceRequest$Reject_to$a(VideoCallComeActivity.this
						, from2.getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				if(code == 0)
					showHint($$(R.string.video_call_come_refuse_invite), false);
				else
					showHint($$(R.string.video_call_come_send_refuse_failure), false);
			}
		};
		task.execute();
	}
	
	@Override
	protected void initListeners()
	{
		// The accept flow stops the ringtone in onPreExecute on the UI thread, then starts the AV
		// chat in the background. code2 stays 0, so onPostExecute shows the received hint. The
		// page then closes through finishNotSendReject, so no reject is sent for an accepted call.
		btnAccept.setOnClickListener((v) -> {

			AsyncTask<Object, Integer, Integer> task = new AsyncTask<Object, Integer, Integer>()
			{
				@Override
				protected void onPreExecute()
				{
					// 结束来电声音提示
					try
					{
						if (promtMp != null)
							promtMp.stop();
					}
					catch (Exception e)
					{
						Log.w(TAG, e);
					}
				}

				@Override
				protected Integer doInBackground(Object... params)
				{
					RosterElementEntity from2 = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
					int code2 = 0;

					// Long.parseLong throws NumberFormatException if the stored uid is not
					// numeric.
					VVP2PProvider.startAVChat(VideoCallComeActivity.this, 2, Long.parseLong(friendUIDForInit), from2.getNickname());

					return code2;
				}

				@Override
				protected void onPostExecute(Integer code)
				{
					if (code == 0)
						showHint($$(R.string.video_call_come_received), false);
					else
						showHint($$(R.string.video_call_come_receive_failure), false);

					// 无论结果如何，最终都关闭本页面
					finishNotSendReject();
				}
			};
			task.execute();


		});

		btnReject.setOnClickListener((v) -> {
			// finish() is the overridden version, so rejecting also stops the ringtone and sends
			// the reject message.
			finish();
		});
	}

	@Override
	protected DataFromServer queryData(String... params)
	{
		// 本页面无需查询任何数据
		return null;
	}

	@Override
	protected void refreshToView(Object result)
	{
		// 本页面无需查询任何数据
	}

	/***
	 * 检查权限-动态访问权限提升
	 */
	private void permissionCheck()
	{
		// 拒绝权限时的观察者实现
		Observer denyObserver = new Observer()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void update(Observable arg0, Object arg1)
			{
				// The deny observer receives the names of the refused permissions as a List. The
				// list is formatted into the resource text for both the log and the toast.
				List<String> failPermissions = (List<String>)arg1;

				String permissions = MessageFormat.format(VideoCallComeActivity.this.getResources().getString(R.string.rb_permission_fail_to_cancel), failPermissions);
				Log.w(TAG, "[动态权限onDenied]" + permissions);
				WidgetUtils.showToastLong(VideoCallComeActivity.this, permissions, WidgetUtils.ToastType.WARN);

				// 没有开启必须的权限（比如没有RECORD_AUDIO和CAMERA权限）就该退出自己本页面哦！
				// 此处是模拟了用户在本页面上主动按“拒绝”即退出，所以，从代码上最简单就是直接
				// 执行“拒绝”按钮的点击监听器行：btnReject.performClick()，用这个方法就等同
				// 于用户亲点了“拒绝”一样哦！
				btnReject.performClick();
			}
		};
		// The grant observer does nothing, so once permission is granted the page simply keeps
		// waiting for the user.
		PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(this
				, new Observer()
		{
			@Override
			public void update(Observable arg0, Object arg1)
			{
			}
		}
				, denyObserver);
	}
}
