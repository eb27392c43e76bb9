/*
 * Manages an outgoing video call from dialing until the page closes. On creation it shows the
 * callee, registers a P2P event listener, starts the dialing tone and sends the call request in
 * the background. While the page is resumed, an observer on the transport listener receives the
 * callee's answer: 0 means refused, 1 means accepted and opens the AV session through
 * VVP2PProvider.acceptRequest, and any other code is shown as unknown. Every answer, timeout or
 * send failure closes the page with finishNotSendReject. The End button and plain finish() send an
 * abort message. _finish always unregisters the P2P listener and stops the timer and the tone.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

/**
 * 视频邀请对方时：拨号等待对话框显示、对话建立、对话资源释放等生命周期管理的Activity。
 */
public class VideoCallOutActivity extends DataLoadableActivity
{
	private static final String TAG = VideoCallOutActivity.class.getSimpleName();

	private TextView viewFriendNickName = null;
	private TextView viewHint = null;
	private View btnEnd = null;
	private ImageView viewAvatar = null;

	private MediaPlayer promtMp = null;

	private String friendUIDForInit = null;

	@Override
	protected void onResume()
	{
		// The answer observer is installed before super.onResume and cleared in onPause. Answers
		// that arrive while the page is paused are therefore not handled here.
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setVideoCallOutObserver(videoCallOutObserver);

		// Clearing the flag lets P2P events be forwarded to the handler again once the page is
		// visible.
		if(this.newVVReceiveEventListener != null)
			newVVReceiveEventListener.setBack(false);

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setVideoCallOutObserver(null);

		// With the flag set, onReceiveEvent drops events while the page is paused. They are not
		// queued for later.
		if(this.newVVReceiveEventListener != null)
			newVVReceiveEventListener.setBack(true);

		super.onPause();
	}

	public void finishNotSendReject()
	{
		_finish(true);
		super.finish();
	}

	@Override
	public void finish()
	{
		_finish(false);
		super.finish();
	}

	public void _finish(boolean isNotSendReject)
	{
		// The same listener instance that initViews registered is unregistered first, so later P2P
		// events no longer reach it.
		VVP2PProvider.getInstance(this).getP2PController().unRegistryRequestEventListener(newVVReceiveEventListener);

		if(delayedHandler != null)
		{
			this.delayedHandler.stop();
			this.delayedHandler = null;
		}

		// 结束拨号声音提示
		try
		{
			if (this.promtMp != null)
				this.promtMp.stop();
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}

		// Only a plain finish() reaches this, and it tells the callee that the invitation was
		// withdrawn.
		if(!isNotSendReject)
			fireEndCall();
	}
	
	private DelayedHandler delayedHandler = new DelayedHandler(30 * 1000)
	{
		@Override
		protected void fireRun()
		{
			WidgetUtils.showToastLong(VideoCallOutActivity.this
					, $$(R.string.video_call_out_invite_time_out), WidgetUtils.ToastType.WARN);
			finishNotSendReject();
		}
	};

	private Observer videoCallOutObserver = new Observer()
	{
		@Override
		public void update(Observable o, Object arg)
		{
			// The argument is cast to Integer, so a non-Integer notification would throw a
			// ClassCastException here.
			int code = (Integer)arg;
			// 用户拒绝
			if(code == 0)
			{
				// 显示对方拒绝提示
				showHint($$(R.string.video_call_out_invite_refused), true);
				WidgetUtils.showToast(VideoCallOutActivity.this
						, $$(R.string.video_call_out_invite_refused), WidgetUtils.ToastType.INFO);
			}
			// 用户同意
			else if(code == 1)
			{
				// On acceptance the session is opened with the callee's uid parsed as a long and
				// the nickname from the friends list. The uid must be numeric for this to work.
				VVP2PProvider.acceptRequest(VideoCallOutActivity.this, 2
						, Long.parseLong(friendUIDForInit)
						, MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit).getNickname());
			}
		    else
			{
				// The unexpected response code is inserted into the resource message. For example,
				// a code of 5 is shown inside that text.
				WidgetUtils.showToast(VideoCallOutActivity.this, MessageFormat
						.format($$(R.string.video_call_out_respone_unkown), code));
			}

			// Runs after all three branches, so any answer closes the page without sending an
			// abort.
			finishNotSendReject();
		}
	};

	@Override
	protected void initDataFromIntent()
	{
		friendUIDForInit = IntentFactory.parseVideoCallOutIntent(this.getIntent());
	}

	@Override
	protected void initViews(Bundle paramBundle)
	{
		super.setContentView(R.layout.video_call_out);
		super.setTitle($$(R.string.video_call_out_inviting));

		this.viewFriendNickName = findViewById(R.id.video_call_out_friendNickNameView);
		this.viewHint = findViewById(R.id.video_call_out_hintView);
		this.btnEnd = findViewById(R.id.video_call_out_endBtn);
		this.viewAvatar = (ImageView)findViewById(R.id.voipcall_avatarView);

		// 对方头像具体显示由ShowUserAvatar类来处理哦！
		ShowUserAvatar sua = new ShowUserAvatar(this, friendUIDForInit, viewAvatar, false, 120, 120)
		{
			@Override
			protected void avatarUpdate(Bitmap bitmap)
			{
				// 头像加载成功后显示为圆角图
				if(bitmap != null)
				{
					VideoCallOutActivity.this.viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(bitmap, 10f));
				}
			}
		};
		sua.showCahedAvatar();

		this.viewFriendNickName.setText(MyApplication.getInstance().getIMClientManager()
				.getFriendsListProvider().getFriendInfoByUid(friendUIDForInit).getNickname());

		// The listener is created and registered before sendRequest runs. It is built on the UI
		// thread, so its Handler posts to the main looper.
		this.newVVReceiveEventListener = new NewVVReceiveEventListener(VideoCallOutActivity.this);
		VVP2PProvider.getInstance(VideoCallOutActivity.this).getP2PController().registryRequestEventListener(newVVReceiveEventListener);

		// 拨号铃声提示
		this.promtMp = PromtHelper.callingPromt(this);
		// The request is sent on creation. If sending fails, onPostExecute closes the page without
		// an abort, because the invitation never went out.
		sendRequest();

		this.setLoadDataOnCreate(false);
	}

	public void showHint(String hint, boolean shouldStopPromt)
	{
		if(shouldStopPromt)
			PromtHelper.playendPromt(this);
		this.viewHint.setText(hint);
	}

	/**
	 * 向服务端发起一条视/音频呼叫请求。
	 */
	private void sendRequest()
	{
		AsyncTask<Object, Integer, Integer> task = new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				RosterElementEntity to = MyApplication.getInstance().getIMClientManager()
						.getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
				// The callee's uid goes first and the local uid second. A return value of 0 means
				// the send succeeded.
				int code = MessageHelper.sendVideoAndVoiceRequest$Requestting_from$a(VideoCallOutActivity.this
						, to.getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
				return code;
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				if(code == 0)
				{
					// After a successful send the page waits for the observer's answer, the
					// timeout or the End button.
					showHint($$(R.string.video_call_out_wait_respone), false);
				}
				else
				{
					// 发送失败就直接提示并关闭本页面
					showHint($$(R.string.video_call_out_send_invite_failure), false);
					WidgetUtils.showToast(VideoCallOutActivity.this, $$(R.string.video_call_out_send_invite_failure), WidgetUtils.ToastType.WARN);
					finishNotSendReject();
				}
			}
		};
		task.execute();
	}

	/**
	 * “结束按钮”的后台线程任务：其目的就是向服务端发送“会话取消”的指令。
	 */
	private void fireEndCall()
	{
		AsyncTask<Object, Integer, Integer> task = new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				RosterElementEntity to = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
				// Sends the abort from the local user to the callee. This runs only from finish(),
				// after local cleanup.
				int code = MessageHelper.sendVideoAndVoiceRequest$Abort_from$a(VideoCallOutActivity.this
						, to.getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
				return code;
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				// A failed abort is logged and shown as a warning toast. The page still closes
				// either way.
				if(code == 0)
					showHint($$(R.string.video_call_out_cancle_invite), false);
				else
				{
					Log.w(TAG, $$(R.string.video_call_out_send_cancle_failure));
					WidgetUtils.showToast(VideoCallOutActivity.this
							, $$(R.string.video_call_out_send_cancle_failure), WidgetUtils.ToastType.WARN);
				}
			}
		};
		task.execute();
	}
	
	@Override
	protected void initListeners()
	{
		this.btnEnd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected DataFromServer queryData(String... arg0)
	{
		// 本页面无需查询任何数据
		return null;
	}

	@Override
	protected void refreshToView(Object arg0)
	{
		// 本页面无需查询任何数据
	}

	private NewVVReceiveEventListener newVVReceiveEventListener = null;

	/**
	 * A static nested class, so it holds no implicit reference to the outer activity.
	 * onReceiveEvent copies the event type into Message.what, and fromAccount and the event bytes
	 * into a Bundle. It then posts the message to a Handler created with the no-argument
	 * constructor, which binds to the looper of the thread that builds the listener.
	 */
	public static class NewVVReceiveEventListener implements IReceiveEventListener
	{
		private Activity activity;
		private boolean isBack = false;

		public NewVVReceiveEventListener(Activity activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void onReceiveEvent(int eventType, long fromAccount, byte[] event)
		{
			// Events that arrive while isBack is true are dropped, not buffered.
			if(!isBack){
				Message msg = new Message();
				msg.what = eventType;
				Bundle b = new Bundle();
				b.putLong("fromAccount", fromAccount);
				b.putByteArray("detail", event);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		}

		private Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				msg.getData().getLong("fromAccount", 0);
				// Only the two event types below are logged. Any other type falls through with no
				// action.
				switch(msg.what)
				{
					case 20:
						Log.d(TAG, "DEBUG: 与对方p2p连接成功!");
						// 本页面不需要处理
						break;
					case -2:
						Log.d(TAG, "DEBUG: 与对方p2p连接失败!");
						break;
				}
			}
		};

		public void setBack(boolean isBack)
		{
			this.isBack = isBack;
		}
	}

}
