/*
 * Runs a one-to-one voice or video call screen on top of the SDK's video activity. onCreate reads
 * the peer, the caller or callee role and the call type from the intent, builds the views, then
 * either answers or places the call through p2pController and registers itself for call events.
 * Those events arrive in onReceiveEvent and are handed to a Handler on the UI thread. A checkbox
 * switches between voice-only and video: it sends an instruction to the peer in the background,
 * then updates the local layout, with a one-shot flag that suppresses the checkbox event when the
 * code sets the box itself. onResume and onPause pair the wake lock, the isBack gate and the
 * global observer registrations, and onDestroy closes the call using the last chat type and clears
 * the static chatting flag.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaza.app.utils.AppManager;
import com.selsatec.android.widget.TimerViewWrapper;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.ObserverProvider;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;

import java.text.MessageFormat;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.activity.VideoActivity;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;
import net.x52im.rainbowav.sdk.util.NetworkUtil;

public class VideoActivityNew extends net.x52im.rainbowav.sdk.activity.VideoActivity
		implements IVideoActivity , IReceiveEventListener{
	private static final String TAG = VideoActivityNew.class.getSimpleName();
	
	/** * 参见 chatType（一对一聊天）时参考值，为 1 时表示语音chatType，为 2 时表示视频chatType， 为 0 时表示还没确定。 - */
	private int chatType = 0;
	/** *是否为接收方，为 true 时表示接收，为 false 表示请求。 - */
	private boolean mReceive;
	/** * 聊天的对方对方，一对一聊天时有效。 - */
	private long toAccount;
	/**
	 * 切换前后置摄像头
	 */
	private ImageView mCameraSwitchImage;

	/**
	 * True from onPause until the next onResume; while it is set, onReceiveEvent drops SDK events
	 * instead of posting them to the handler.
	 */
	private boolean isBack;

	/** 视频聊天相关基础事件的观察者 */
	private BaseEventForVideoChatObserver baseEventForVideoChatObserver = new BaseEventForVideoChatObserver();
	
	/**
	 * Reports the static flag that onCreate sets and onDestroy clears; because it is static it is
	 * shared by every instance and can be read without one.
	 */
	public static boolean isChatting()
	{
		return chatting;
	}
	
	/** videoOrOnlyVoice Switch button */
	private CheckBox video_room_videoOrOnlyVoiceSwitchBtn = null;

	/** exit Btn */
	private Button video_room_exitChattingBtn = null;
	
	private Context context;
	
	/** other side's uid*/
	private String currentChattingUserUid = null;
	/** 顶部提示信息 */
	private TextView video_room_hintView = null;
	/** 纯语音模式下的提示信息布局 */
	private ViewGroup viewGroup;
	
	/** 视频聊天时的语音模式提示信息布局 */
	private ViewGroup video_room_voiceAndVideoRL = null;

	/** 是否忽略 video_room_videoOrOnlyVoiceSwitchBtn 事件处理 */
	private boolean ignorevideoOrOnlyVoiceSwitchBtnEvent = false;

	/**
	 * 通话计时器
	 */
	private TextView viewTimer;
	
	private static boolean chatting= false;

	private PowerManager powerManager= null;
	/**
	 * Created in initialLayout as a FULL_WAKE_LOCK, acquired in every onResume and released in
	 * every onPause, so it is held only while the screen is in the foreground.
	 */
	private PowerManager.WakeLock wakeLock= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity at the end of onDestroy.
		AppManager.getAppManager().addActivity(this);

		chatting = true;
        // FLAG_HARDWARE_ACCELERATED exists only from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT>=11) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
		context = getApplicationContext();
		// Must run before initialLayout, because the title and the friend lookups there use
		// currentChattingUserUid set here.
		initDataFromIntent();

		initialLayout();
        // The surfaces are looked up by id, so this must follow setContentView inside
        // initialLayout.
        initGLSurfaceView(R.id.surface_remote);
        initLocalSurfaceView(R.id.surface_local);
		// The switch-camera icon is made visible only when the device has more than one camera;
		// otherwise it keeps the layout's visibility.
		if(Camera.getNumberOfCameras()>1){
			mCameraSwitchImage.setVisibility(View.VISIBLE);
		}
        // myController and myCamera come from the SDK superclass; without either the call cannot
        // run, so the screen closes before any request is sent.
        if(myController == null)
		{
			Log.e(TAG, "【VV】myController is null");
			finish();
			return;
		}
        myCamera = myController.getVcCamera();
		if(myCamera == null){
			Log.e(TAG, "【VV】Create video failed because camera open failed.");
			finish();
			return;
		}
		int result;
		// The callee answers and starts audio at once; the caller places the request and only sets
		// the mic and sound flags, leaving audio to be started later by the handler.
		if (mReceive) {
			result = p2pController.receiveAction(AccountManager.myAccount, toAccount, NetworkUtil.getApn(this), chatType, 0);
			if(!this.audioStart())
			{
				Toast.makeText(this, "audioStart fail!", Toast.LENGTH_LONG).show();
				this.finish();
			}
		} else {
			result = p2pController.requestAction(AccountManager.myAccount, toAccount, NetworkUtil.getApn(this), chatType);
			myController.mMicphone = true;
			myController.mSound = true;
		}// a non-zero result means request/receive fail
		System.out.println("result>>>>>>>>>>"+result);
		// A non-zero code closes the screen before the event listener is registered, so no call
		// events are delivered for a failed request.
		if (result != 0) {
			Toast.makeText(this, "request or receive fail,errorCode=" + result, Toast.LENGTH_LONG).show();
			Log.e(TAG, "action fail, chatType=" +chatType);
			finish();
			return;
		}
		// Registered only after a successful request or receive; onDestroy unregisters it.
		p2pController.registryRequestEventListener(this);
		registerOrientationListener();
		
		Log.d(TAG, "VideoChatActivity.onCreate...");
	}

	/**
	 * 传入的参数为如下：
	 * <p>
	 * 对方uid：toAccount<br>
	 * isReceived：mReceive<br>
	 * chatType：chatType<br>
	 */
	protected void initDataFromIntent(){
		// 是否为接收方、对方的uid
		this.mReceive = super.getIntent().getBooleanExtra("receive", true);
		// A missing extra gives 0, which then becomes the uid string "0".
		this.toAccount = super.getIntent().getLongExtra("toAccount", 0);
		// 当前正在聊天的方式（语音聊天 还是 视频聊天）
		this.chatType = super.getIntent().getIntExtra("type", 0);
		
		// The string form is the key for every friend-list lookup in this class.
		currentChattingUserUid = ""+toAccount;
		
		Log.d(TAG, "【VV】@@@ myAccount="+AccountManager.myAccount+",toAccount="+toAccount+",mReceive="+mReceive+",chatType="+chatType);
		// Only 1 (voice) and 2 (video) are accepted; for example, a missing "type" extra gives 0
		// and shows the invalid-mode toast.
		if(chatType != 2
				&& chatType != 1){
			Toast.makeText(this, "无效的通话方式", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * 设置布局
	 */
    private void initialLayout() {
		// find views
        setContentView(R.layout.video_room);
        
        // A peer absent from the friend list is shown by uid, e.g. "10001", instead of a nickname.
        RosterElementEntity titleFriend = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(currentChattingUserUid);
        String title = titleFriend != null ? titleFriend.getNickname() : currentChattingUserUid;
		setTitle(MessageFormat.format(this.getString(R.string.video_call_title), title));
		
		this.viewTimer = (TextView)this.findViewById(R.id.video_room_timerView);
		// The timer starts as soon as the layout is built and is stopped in onDestroy; each tick
		// writes the formatted time into viewTimer.
		this.timerViewWrapper = new TimerViewWrapper(this) {
			@Override
			protected void timerChanged(String time)
			{
				viewTimer.setText(time);
			}};
		timerViewWrapper.start();
			
		this.video_room_videoOrOnlyVoiceSwitchBtn = (CheckBox)findViewById(R.id.video_room_videoOrOnlyVoiceSwitchBtn);
		this.video_room_exitChattingBtn = (Button)findViewById(R.id.video_room_exitChattingBtn);
		this.video_room_hintView =  (TextView)findViewById(R.id.video_room_hintView);
		this.viewGroup = (ViewGroup)findViewById(R.id.video_room_voiceOnlyHintRL);
		this.video_room_voiceAndVideoRL = (ViewGroup)findViewById(R.id.video_room_voiceAndVideoRL);
		this.mCameraSwitchImage = (ImageView)findViewById(R.id.image_switch_camera);
		initOtherListeners();
		// Installs the friend online-status observer for this peer, or shows a warning toast if
		// the peer is not in the friend list.
		initToFriend(this, MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(currentChattingUserUid));
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "RainbowChat:My Lock VideoActivityNew");

	}
    
    /**
     * 初始化其它（比较琐碎）控件的监听器
     */
    private void initOtherListeners() {
		// The exit button goes through the confirmation dialog, like the back key.
		video_room_exitChattingBtn.setOnClickListener(v -> exitChatting());

		// 选中表示切换到纯语音，未选中表示切换到视频+语音
		video_room_videoOrOnlyVoiceSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// The flag is consumed by exactly one event: it is reset here, so only the next user
			// toggle is handled normally.
			if (ignorevideoOrOnlyVoiceSwitchBtnEvent) {
				// 由程序主动改变选中状态时引发的事件需忽略，避免逻辑错乱
				ignorevideoOrOnlyVoiceSwitchBtnEvent = false;
				return;
			}
			// Looked up at toggle time and captured by both background tasks for sending and for
			// the failure toast.
			final RosterElementEntity friendERR = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(currentChattingUserUid);
			if (isChecked) {
				// 点击后为选中状态，则要向对方发切换到纯音频通话指令
				new AsyncTask<Object, Integer, Integer>() {
					@Override
					protected Integer doInBackground(Object... params) {
						// The instruction is sent in doInBackground, off the UI thread; a result
						// of 0 means it was sent.
						int resultCode = MessageHelper.sendVideoAndVoice$SwitchToVoiceOnly_from$a(VideoActivityNew.this,
								friendERR.getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
						return resultCode;
					}

					@Override
					protected void onPostExecute(Integer resultCode) {
						// Whatever the result, the UI then switches with false, so the flag stays
						// clear and the checkbox the user just ticked is not touched again.
						if (resultCode != 0) {
							WidgetUtils.showToast(VideoActivityNew.this,
									MessageFormat.format(VideoActivityNew.this.getString(R.string.video_call_send_voice_instruct_failure), friendERR.getNickname(), friendERR.getUser_uid(), friendERR.getUser_mail()),
									WidgetUtils.ToastType.WARN);
						}

						// 不管通讯层发送指令是否成功都要做的处理
						// 把纯语音通话模式的提示信息显示给本地用户
						switchToVoiceOnly(false);

					}

				}.execute();
			} else {
				// 点击后为未选中状态，则要向对方发切换到视频+音频的指令
				new AsyncTask<Object, Integer, Integer>() {
					@Override
					protected Integer doInBackground(Object... params) {
						int resultCode = MessageHelper.sendVideoAndVoice$SwitchToVoiceAndVideo_from$a(VideoActivityNew.this,
								friendERR.getUser_uid(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
						return resultCode;
					}

					@Override
					protected void onPostExecute(Integer resultCode) {
						// Same pattern as the voice-only branch: warn on a non-zero code, then
						// switch the local UI without touching the checkbox.
						if (resultCode != 0) {
							WidgetUtils.showToast(VideoActivityNew.this,
									MessageFormat.format(VideoActivityNew.this.getString(R.string.video_call_send_voice_video_instruct_failure), friendERR.getNickname(), friendERR.getUser_uid(), friendERR.getUser_mail()),
									WidgetUtils.ToastType.WARN);
						}

						// 不管通讯层发送指令是否成功都要做的处理
						// 把视频通话模式的提示信息显示给本地用户
						switchToVoiceAndVideo(false);
					}
				}.execute();
			}
		});
		// Delegates to switchCamera, which runs the SDK camera switch on the UI thread.
		mCameraSwitchImage.setOnClickListener(view->{
			switchCamera();
		});
	}

    /**
	 * 设置当前聊天好友的在线状态改变观察者
	 * 
	 * @param activity
	 * @param newUser
	 */
	public static void initToFriend(final Activity activity, RosterElementEntity newUser) {
		// Static so it can be called with any activity; the activity is used only for strings and
		// the warning toast.
		RosterElementEntity toFriend = newUser;
		if(toFriend == null) {
			WidgetUtils.showToast(activity, activity.getString(R.string.chat_init_to_friend_data_empty), WidgetUtils.ToastType.WARN);
			return;
		}
		
		// 设置本chatting关联的friend在线状态改变的观察者
		RosterElementEntity.setLiveStatusChangeObs(new ObserverProvider.FriendLiveStatusChangeObs() {
			@Override
			protected void fireOnline(final String friendNickName, final String friendUserUid) {
				Log.d(TAG, MessageFormat.format(activity.getString(R.string.chat_friend_on_line), friendNickName));
				fireExtra(true, friendNickName, friendUserUid);
			}

			@Override
			protected void fireOffline(final String friendNickName, final String friendUserUid) {
				Log.d(TAG, MessageFormat.format(activity.getString(R.string.chat_friend_off_line), friendNickName));
				fireExtra(false, friendNickName, friendUserUid);
			}

			private void fireExtra(boolean isOnLine, String friendNickName, String friendUserUid) {
				// Events are matched to this call by comparing their uid with the uid of the
				// newUser captured at install time.
				if(friendUserUid != null) {
					// 判断是否跟本对象中的朋友是同一个
					if(friendUserUid.equals(newUser.getUser_uid())) {
					}
				}
			}
		});
	}
    
    /**
  	 * 当前是否正处于视频+音频通话模式
  	 * @return true表示当前用户正处于音频+视频通话中，否则表示当前正处于纯音频通话中
  	 */
  	public boolean isVideoAndVoiceChatting() {
  		// 本checkbox被选中说明是纯音频，为选中则是视频+音频
  		return !video_room_videoOrOnlyVoiceSwitchBtn.isChecked();
  	}
  	
  	/**
  	 * 切换到音频和视频模式<br>
  	 * <font color='red'>此方法要UI线程
  	 * 
  	 * @param ignorevideoOrOnlyVoiceSwitchBtnEvent
  	 *            true表示把mode模式切换按钮的事件忽略掉（同时同步切换按钮的选中状态），否则表示不忽略本事件
  	 */
  	@Override
  	public void switchToVoiceAndVideo(boolean ignorevideoOrOnlyVoiceSwitchBtnEvent) {
  		// The flag is stored before setChecked below, so when that call changes the box and fires
  		// the listener, the listener sees it, clears it and returns without sending an instruction
  		// back to the peer.
  		this.ignorevideoOrOnlyVoiceSwitchBtnEvent = ignorevideoOrOnlyVoiceSwitchBtnEvent;
  		// 显示本地视频画面
		localSurfaceView.setVisibility(View.VISIBLE);
  		// Also sets chatType to 2, which onDestroy later uses to close the call.
  		switchModel(true);

  		// 在视频通话模式中对文本的提示信息显示进行修改
		showHint(getString(R.string.video_call_common_hint), false);
		// Hides the voice-only hint layout and shows the video layout, the reverse of
		// switchToVoiceOnly.
		viewGroup.setVisibility(View.GONE);
		video_room_voiceAndVideoRL.setVisibility(View.VISIBLE);
		if (ignorevideoOrOnlyVoiceSwitchBtnEvent) {
			// 由程序主动调用（而非用户点击切换按钮）时，同步切换按钮的显示，其引发的事件将被忽略
			video_room_videoOrOnlyVoiceSwitchBtn.setChecked(false);
		}
	}
  	
  	/**
  	 * 切换到纯音频模式
  	 * 
  	 * @param ignorevideoOrOnlyVoiceSwitchBtnEvent
  	 *            true表示把mode模式切换按钮的事件忽略掉（同时同步切换按钮的选中状态），否则表示不忽略本事件
  	 */
  	@Override
  	public void switchToVoiceOnly(boolean ignorevideoOrOnlyVoiceSwitchBtnEvent) {
  		// With true, typically for a switch started by the peer, the hint reads "video closed" and
  		// the checkbox is synced; with false, after the user's own toggle, it reads "voice
  		// running".
  		this.ignorevideoOrOnlyVoiceSwitchBtnEvent = ignorevideoOrOnlyVoiceSwitchBtnEvent;
		localSurfaceView.setVisibility(View.GONE);
  		// Sets chatType to 1, so a call started as video but ended in voice mode is closed as
  		// voice.
  		switchModel(false);
		
  		// 在纯语音通话模式中对文本的提示信息显示进行修改
		showHint(getString(ignorevideoOrOnlyVoiceSwitchBtnEvent ? R.string.video_call_voice_video_close : R.string.video_call_voice_running)
				// false表示不播放提示音
				, false);

		// Shows the voice-only hint layout and hides the video layout.
		viewGroup.setVisibility(View.VISIBLE);
		video_room_voiceAndVideoRL.setVisibility(View.GONE);
		// Setting the box to checked fires the listener, which consumes the stored flag instead of
		// sending a voice-only instruction again.
		if (ignorevideoOrOnlyVoiceSwitchBtnEvent) {
			// 由程序主动调用（而非用户点击切换按钮）时，同步切换按钮的显示，其引发的事件将被忽略
			video_room_videoOrOnlyVoiceSwitchBtn.setChecked(true);
		}
	}
  	
  	/**
  	 * 切换s当前用户聊天状态
  	 * 
  	 * @param isVideoAndVoice true表示切换到视频+声音模式，否表示切换到纯语音模式
  	 */
  	private void switchModel(boolean isVideoAndVoice)
  	{
  		// chatType tracks the current mode; for example a video call (2) switched to voice-only
  		// becomes 1, and onDestroy then calls closeAction with 1.
  		if(isVideoAndVoice)
  		{
  			// ->视频切换指令发出去
  			myController.switchVideoChat(toAccount);
			this.chatType = 2;
  		}
  		else
  		{
  			myController.switchAudioChat(toAccount);
			this.chatType = 1;
  		}
  	}
  	
	/**
	 * 显示文本消息
	 * 
	 * @param content 消息内容
	 * @param endingCall true表示同时播放通话结束提示音，否则不播放
	 */
	@Override
	public void showHint(String content, boolean endingCall) {
		// The short form never shows a toast; only endingCall is passed through.
		showHint(content, false, endingCall);
	}

	/**
	 * 显示文本消息
	 * 
	 * @param content 消息内容
	 * @param showToast true表示除了显示文字外，同时也要弹出toast提示，否则不需要（在文字上提示
	 *            即可）
	 * @param endingCall true表示是结束一次通话时的提示信息，否则不是（普通消息提示信息），这个参数决定当此调用时
	 *            是否播放提示音
	 */
	public void showHint(String content, boolean showToast, boolean endingCall) {
		//提供相应的提示框，表示现在是否通话中
		this.video_room_hintView.setText(content);
		// The toast is extra; the hint text is always replaced first.
		if(showToast) {
			WidgetUtils.showToast(this, content, WidgetUtils.ToastType.INFO);
		}

		// 末尾提示音
		if (endingCall)
			PromtHelper.playendPromt(this);
	}

	/**
	 * 退出聊天
	 */
	public void exitChatting()
	{
		// Only the positive button ends the call; cancel passes a null listener, so the dialog
		// just closes.
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.general_prompt)).setMessage(getResources().getString(R.string.video_call_exit_talking_confirm))
				.setPositiveButton(getResources().getString(R.string.general_ok), (dialog, which) -> exitChattingNoConfirm())
				.setNegativeButton(getResources().getString(R.string.general_cancel), null).show();
	}

	/**
	 * 退出聊天（但不显示确认对话框）
	 * 
	 */
	public void exitChattingNoConfirm()
	{
		// Sends the end-call instruction on the calling thread and then closes the screen whether
		// or not the send succeeded.
		try
		{
			RosterElementEntity friendERR = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(currentChattingUserUid);
			// A peer who is not in the friend list is named by uid, so the call can still be ended.
			if(friendERR == null) {
				friendERR = new RosterElementEntity();
				friendERR.setUser_uid(currentChattingUserUid);
				friendERR.setNickname(currentChattingUserUid);
			}
    		
			// A result of 0 means the end instruction was sent; in that case the end tone also
			// plays.
			int resultCode = MessageHelper.sendVideoAndVoice$EndChatting_from$a(this, friendERR.getUser_uid()
					, MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
			if (resultCode == 0) {
				WidgetUtils.showToast(this, MessageFormat.format(this.getString(R.string.video_call_send_exit_instruct), friendERR.getNickname()), WidgetUtils.ToastType.OK);
				PromtHelper.playendPromt(this);
			}
			else {
				WidgetUtils.showToast(this
						, MessageFormat.format(this.getString(R.string.video_call_send_exit_instruct_failure), friendERR.getNickname(), friendERR.getUser_uid(), friendERR.getUser_mail()), WidgetUtils.ToastType.WARN);
			}
    		
			// 本地负责退出chatting
			finish();
		}
		catch(Exception e)
		{
			// An exception skips the finish() call inside the try, so the screen stays open and
			// only the message is shown.
			WidgetUtils.showToast(this, e.getMessage(), WidgetUtils.ToastType.WARN);
		}
	}
	
	/**
	 * The back key asks for confirmation instead of closing the screen directly.
	 */
	@Override
	public void onBackPressed()
	{
		// 用户点了android的返回按钮就认按需为退出本聊天页面
		this.exitChatting();
	}
	
	@Override
	protected void onResume()
	{
		// 进入activity时必须设置为false，否则无法收到任何通知了
		isBack = false;
		// isBack is cleared before super.onResume, so events that arrive during resume are
		// delivered.
		startOrientationListener();
		
		super.onResume();

		// 把本聊天窗口的观察者注册给基础事件监听器
		MyApplication.getInstance().getIMClientManager().getBaseEventListener().setBaseEventForVideoChatObserver(baseEventForVideoChatObserver);
		// 将当前对象的引用放到全局容器中
		MyApplication.getInstance().getIMClientManager().setCurrentVideoChattingActivity(this);
		// Balanced by release in onPause; each resume acquires it once.
		wakeLock.acquire();
	}
	
	@Override
	protected void onPause()
	{
		// 离开activity时必须设置为true，否则还能一直收到一些不必要的通知
		isBack = true;
		
		super.onPause();

		// 从基础事件监听器中取消本聊天窗口的观察者
		MyApplication.getInstance().getIMClientManager().getBaseEventListener().setBaseEventForVideoChatObserver(null);
		// 从全局容器中清除当前对象的引用
		MyApplication.getInstance().getIMClientManager().setCurrentVideoChattingActivity(null);
		// Released on every pause, so the screen may turn off while the call runs in the
		// background.
		wakeLock.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "VideoChatActivity.onDestroy begin");
		// With a null controller nothing is unregistered or closed, but the local resources are
		// still released below.
		if(p2pController != null)
		{
			p2pController.unRegistryRequestEventListener(this);
			// A chatType of 0 closes nothing; 1 and 2 close the matching call type, using the mode
			// last set by switchModel.
			if (chatType == 2) {
				p2pController.closeAction(AccountManager.myAccount, toAccount, 2);
			} else if (chatType == 1) {
				p2pController.closeAction(AccountManager.myAccount, toAccount, 1);
			}
		}
		// Frees the SDK resources held by the superclass before the static flag is cleared.
		this.release();
		chatting = false;
		timerViewWrapper.stop();
		
		super.onDestroy();
		Log.d(TAG, "VideoChatActivity.onDestroy end");
		AppManager.getAppManager().removeActivity(this);
	}
	
	/** 语音通话的事件回调 */
	@Override
	public void onReceiveEvent(int event, long from, byte[] data)
	{
		// Called on an SDK thread; events are dropped while the screen is paused and otherwise
		// copied into a Message for the UI thread.
		if(!isBack)
		{
			// 交给handler在UI线程中处理
			Message msg = new Message();
			msg.what = event;

			Bundle bundle = new Bundle();
			bundle.putLong("fromAccount", from);
			bundle.putByteArray("detail", data);
			msg.setData(bundle);

			// The event code becomes msg.what, and the sender and payload travel in the bundle
			// under "fromAccount" and "detail".
			handler.sendMessage(msg);
		}
	}

	public void switchCamera() {
		// run() is called directly, so the camera switch happens on the calling thread, not on a
		// new one.
		new VideoActivity.SwitchCameraRunnable(R.id.surface_local).run();
	}

	/** 语音通话的UI更新 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Log.d(TAG, "handler.handleMessage|current thread=" + Thread.currentThread());
			// The sender account, or 0 if the bundle lacks it; it is used only in the log lines.
			long customNo = msg.getData().getLong("fromAccount", 0);

			switch(msg.what)
			{
				case -2:// 与对方的连接建立失败
					Log.d(TAG, "【VV】与对方连接建立失败，通话结束...");
					break;
				// Events 7 and 8 both start audio and clear the controller's mic and sound flags;
				// 7 returns early when myController is null.
				case 7:
					if (myController == null) {
						Log.e(TAG, "》myController为Null？？");
						return;
					}
					audioStart();
					myController.mMicphone = false;
					myController.mSound = false;
					break;
				case 8:
					audioStart();
					myController.mMicphone = false;
					myController.mSound = false;
					break;
				// Either rejection closes the screen, and onDestroy then closes the call with the
				// current chatType.
				case 10:// 对方拒绝了视频请求
					Log.d(TAG, customNo + "拒绝了视频请求！");
					finish();
					break;
				case 11:// 对方拒绝了语音请求
					Log.d(TAG, customNo + "拒绝了语音请求！");
					finish();
					break;
				// Pause, resume, close and switch notices from the peer are only logged; the local
				// UI and chatType are not changed.
				case 13://暂停视屏
					Log.d(TAG, customNo + "暂停了视频！");
					break;
				case 14://继续视屏
					Log.d(TAG, customNo + "已继续视频！");
					break;
				case 15:
					Log.d(TAG, customNo + "关闭了视频通话！");
					break;
				case 18:
					Log.d(TAG, customNo + "关闭了语音通话！");
					break;
				case 29:
					Log.d(TAG, customNo + "已切换到语音通话！");
					break;
				case 30:
					Log.d(TAG, customNo + "已切换到视频通话！");
					break;
				default:
					break;
			}
		}
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


	private TimerViewWrapper timerViewWrapper;

	/**
	 * 用于处理视频聊天 相关类型的观察者对象
	 *
	 */
	public class BaseEventForVideoChatObserver
	{
		/**
		 * 当在视频聊天界面 客户端网络与服务器断开连接时将会回调本方法
		 *
		 * @param dwErrorCode 错误代码
		 */
		public void onChatLinkCloseMessage_atVideoChatting(int dwErrorCode)
		{
			// Connection loss on the call screen is handled through forNetBreak.
			forNetBreak();
		}

		/**
		 * 当在视频聊天 界面登录系统返回时触发本回调
		 *
		 * @param dwErrorCode 服务器返回的错误码
		 */
		public void onChatLoginMessage_atVideoChatting(int dwErrorCode)
		{
			// Login and online-user callbacks are only logged; they do not change the call state.
			Log.e("【VV】***VideoActivity***", "OnAnyChatLoginMessage(dwErrorCode=" + dwErrorCode + ")");
		}

		/**
		 * 当在视频聊天 界面进入房间时触发本回调
		 *
		 * @param dwUserNum 当前房间在线用户数
		 * @param dwRoomId 进入的房间ID
		 */
		public void onChatOnlineUserMessage_atVideoChatting(int dwUserNum, int dwRoomId)
		{
			Log.e("【VV】***VideoActivity***", "OnAnyChatOnlineUserMessage(" + dwUserNum + ",dwRoomId=" + dwRoomId + ")");

		}

		private void forNetBreak()
		{
		}
	}
}
