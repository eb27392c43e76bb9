/*
 * Runs one real-time voice or video talk from a chat page. It starts or answers a peer-to-peer
 * call through the controller from VVP2PProvider, shows the bottom operation bar with a running
 * call timer, and takes it all down when the call ends. start picks receiveAction or requestAction
 * by the receive flag; on a zero result it sets the static talking flag and registers this object
 * for SDK events and login callbacks. SDK events go through onReceiveEvent into a Handler, where
 * code 18 ends the call locally. stop asks the user first, stopNoConfirm doesn't, and both reach
 * stopImpl only while talking is true.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.TimerViewWrapper;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.vc.core.P2PController;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.text.MessageFormat;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.iface.ILoginEventListener;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;
import net.x52im.rainbowav.sdk.util.NetworkUtil;

/**
 * 【Rainbow首页聊天页面】聊天页面的语音/视频对讲功能封装类。
 * <p>
 * @see VideoActivityNew
 * @see VVP2PProvider
 *
 */
public class RealTimeVoiceWrapper extends VoiceAloneProvider implements IReceiveEventListener, IRealTimeVoiceWrapper
{
	private final static String TAG = "RealTimeVoiceWrapper";

	/** 所有本地对象实例共享该实例，全局唯一，表明当前已处于语音/视频对讲中 */
	private static boolean talking = false;
	/** 用人声还是音频通信标识 */
	private int chatType = 1;

	private boolean mReceive;// 是否为接收者
	private long toAccount;// 对方帐号

	/** 通话时长计时显示TextView */
	private TextView viewTimer = null;
	/** 语音/视频对讲底部操作区域父视图 */
	private ViewGroup layoutOfRealTimeVoiceOpr = null;
	/** 挂断button */
	private Button btnEndRealTimeVoice = null;
	/** 通话计时器 */
	private TimerViewWrapper timerViewWrapper = null;

	/**
	 * Installed as the controller's login listener only while a call is up; stopImpl sets that
	 * listener back to null.
	 */
	private LoginEventImpl loginEventImpl = null;

	/**
	 * Views are looked up right away, so parentActivity must already show a layout with the three
	 * realtime voice ids; otherwise the button is null and initListeners throws
	 * NullPointerException.
	 */
	public RealTimeVoiceWrapper(Activity parentActivity)
	{
		super(parentActivity);

		loginEventImpl = new LoginEventImpl();

		initViews();
		initListeners();
	}

	private void initViews()
	{
		viewTimer = (TextView) parentActivity.findViewById(R.id.chatting_list_view_realtime_voice_timerView);
		layoutOfRealTimeVoiceOpr = (ViewGroup)parentActivity.findViewById(R.id.chatting_list_view_realtime_voice_opr_sublayout);
		btnEndRealTimeVoice = (Button)parentActivity.findViewById(R.id.chatting_list_view_realtime_voice_endBtn);

		// Each timer tick writes its formatted time string into viewTimer.
		timerViewWrapper = new TimerViewWrapper(parentActivity)
		{
			@Override
			protected void timerChanged(String newTimeStr)
			{
				viewTimer.setText(newTimeStr);
			}
		};
	}

	private void initListeners()
	{
		// The end button goes through stop, so the user is asked to confirm and the peer is sent
		// closeAction.
		btnEndRealTimeVoice.setOnClickListener(v -> stop(true));
	}

	/**
	 * 开始/接收 语音或视频对讲。
	 * 通话类型始终使用本对象的 chatType 字段，参数 type 不参与处理。
	 *
	 * @param toAccount
	 */
	@Override
	public void start(boolean receive, String toAccount, int type)
	{
		this.mReceive = receive;
		// A non-numeric uid makes parseLong throw here, before any SDK call or state change beyond
		// mReceive.
		this.toAccount = Long.parseLong(toAccount);
		this.init();

		// ** 请求或者接收pk
		int errorCode;
		// The receiving side answers and starts audio at once; the calling side only sends the
		// request and starts audio when event 8 arrives in the handler.
		if (mReceive)
		{
			errorCode = VVP2PProvider.getInstance(parentActivity).getP2PController().receiveAction(
					AccountManager.myAccount,
					this.toAccount,
					NetworkUtil.getApn(parentActivity),
					chatType,
					0);
			// 接通
			boolean isOk = audioStart();
			// A failed audioStart only shows a toast; whether the call goes on still depends on
			// errorCode alone.
			if(!isOk)
				Toast.makeText(parentActivity, "audioStart fail!", Toast.LENGTH_LONG).show();
		}
		else
		{
			errorCode = VVP2PProvider.getInstance(parentActivity).getP2PController().requestAction(
					AccountManager.myAccount,
					this.toAccount,
					NetworkUtil.getApn(parentActivity),
					chatType);
			// 默认打开
			myController.mMicphone = true;
			myController.mSound = true;
		}

		// 请求或者接收pk成功
		if (errorCode == 0)
		{
			// talking is static and so shared by every instance; isTalkingImpl reads it without an
			// instance, and any other wrapper sees the call as active.
			talking = true;

			layoutOfRealTimeVoiceOpr.setVisibility(View.VISIBLE);
			timerViewWrapper.start();

			// Listeners are attached only after success, so a failed start never receives SDK
			// events; stopImpl detaches both.
			P2PController.getInstance().setLoginEventListener(this.loginEventImpl);
			VVP2PProvider.getInstance(parentActivity).getP2PController().registryRequestEventListener(this);
		}
		// 请求或者接收pk失败
		else
		{
			Log.e(TAG, "Request or receive fail,errorCode="+errorCode);
			Log.e(TAG, "action fail, chatType="+chatType);
			// talking stays false on this path, so a later stop or stopNoConfirm does nothing;
			// release is all the cleanup a failed start gets.
			this.release();
		}
	}

	@Override
	public void stop(boolean notifyRemote)
	{
		// Does nothing when not talking. The dialog's yes button calls stopNoConfirm, which checks
		// talking again, so a call that ended while the dialog was open isn't torn down twice.
		if(this.isTalking())
		{
			new AlertDialog.Builder(parentActivity)
					.setTitle(parentActivity.getString(R.string.general_prompt))
					.setMessage(parentActivity.getString(R.string.real_time_chat_end_chatting))
					.setPositiveButton(R.string.general_yes, (arg0, arg1) -> {
						RealTimeVoiceWrapper.this.stopNoConfirm(notifyRemote);
					}).setNegativeButton(parentActivity.getString(R.string.general_no), null).show();
		}
	}

	@Override
	public void stopNoConfirm(boolean notifyRemote)
	{
		if(this.isTalking())
		{
			stopImpl(notifyRemote);
		}
	}

	/**
	 * closeAction is sent while toAccount and the controller are still in use, talking is cleared
	 * only after release, and the timer is stopped last.
	 */
	private void stopImpl(boolean notifyRemote)
	{
		Log.d(TAG, "RealTimeVoiceWrapper.stop begin");

		layoutOfRealTimeVoiceOpr.setVisibility(View.GONE);

		P2PController.getInstance().setLoginEventListener(null);

		//远端是否要通知挂断
		if(notifyRemote)
		{
			// With notifyRemote false, as in event 18 when the peer has already ended the call, no
			// close is sent back.
			VVP2PProvider.getInstance(this.parentActivity).getP2PController().closeAction(AccountManager.myAccount, this.toAccount, 1);
		}

		if(VVP2PProvider.getInstance(parentActivity).getP2PController() != null)
		{
			VVP2PProvider.getInstance(parentActivity).getP2PController().unRegistryRequestEventListener(this);
		}
		// 释放固有资源
		this.release();
		// 全局标识为：未处于对讲状态中
		talking = false;

		timerViewWrapper.stop();
		Log.d(TAG, "RealTimeVoiceWrapper.stop end");
	}

	@Override
	public boolean isTalking()
	{
		return isTalkingImpl();
	}

	/**
	 * Static so the shared flag can be read without holding a wrapper.
	 */
	public static boolean isTalkingImpl()
	{
		return talking;
	}

	@Override
	public ViewGroup getLayoutOfRealTimeVoiceOpr() {
		return layoutOfRealTimeVoiceOpr;
	}


	/**
	 * VV SDK 应用层调用Handler
	 *
	 * fromAccount，事件触发方账号
	 * detail，扩展附加信息
	 */
	private Handler handler = new Handler(){
		// The Handler was built with the no-argument constructor during field setup, so this runs
		// on the looper of the thread that created the wrapper, not on the SDK callback thread.
		// Codes not listed are ignored.
		public void handleMessage(Message msg) {
			Log.d(TAG, "handler.handleMessage|current thread="+Thread.currentThread());
			// A missing key gives 0.
			long fromAccount = msg.getData().getLong("fromAccount", 0);

			switch (msg.what)
			{
				case 8:// 对方接受了请求
					audioStart();// 开始pk

					myController.mMicphone = false;
					myController.mSound = false;

					Log.d(TAG, "DEBUG：" + fromAccount+"接受了请求，语音通话中...");
					break;

				case 20:
					Log.d(TAG, "Promt: P2P is ok, enjoy it.");
					break;
				case 18:// 通话已结束

					// When the uid isn't in the friend list, the toast is formatted with an empty
					// string in place of "nickname ".
					RosterElementEntity friend = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(fromAccount+"");

					WidgetUtils.showToast(parentActivity, MessageFormat.format(parentActivity.getString(R.string.real_time_chat_has_been_end), friend != null ? friend.getNickname()+" " : ""), WidgetUtils.ToastType.INFO);
					// false skips closeAction, since the end came from the peer.
					RealTimeVoiceWrapper.this.stopImpl(false);
					break;
				case -2:// 与对方p2p连接失败
					Log.d(TAG, "DEBUG: 与对方p2p连接失败!");
					break;
				case 29:
					Log.d(TAG,  fromAccount+"已切换到语音通话！");
					break;
			}
		}
	};

	@Override
	public void onReceiveEvent(int msgType, long fromAccount, byte[] detail)
	{
		// Packs the type into what, and the account and detail into a Bundle, then posts it so the
		// switch in handler runs on the handler's thread.
		Message msg = new Message();
		msg.what = msgType;
		Bundle b=new Bundle();
		b.putLong("fromAccount", fromAccount);
		b.putByteArray("detail", detail);
		msg.setData(b);
		handler.sendMessage(msg);
	}


	//--------------------------------------------------------------------------  内部类开始
	//--------------------------------------------------------------------------
	private class LoginEventImpl implements ILoginEventListener
	{

		public LoginEventImpl() {
		}

		@Override
		public void onLoginSucc(long myAccount, byte[] detail)
		{
			// 上报服务器成功，表列后台登陆正常
			Log.i(TAG, "【VV1_for_RealtimeVoice】上报服务器成功（后台登陆重试）.");

			// 更新当前帐号
			AccountManager.myAccount = myAccount;

			// Only while a call is active does a re-login also trigger the network check.
			if(RealTimeVoiceWrapper.this.isTalking()) {
				NetworkUtil.isNetSupport(parentActivity);
			}
		}

		@Override
		public void onLoginFail(long account, byte[] detail)
		{
			Log.e(TAG, "【VV1_for_RealtimeVoice】上报服务器失败（后台登陆重试）!");
		}
	}
	//-------------------------------------------------------------------------- 内部类结束
	//--------------------------------------------------------------------------
}
