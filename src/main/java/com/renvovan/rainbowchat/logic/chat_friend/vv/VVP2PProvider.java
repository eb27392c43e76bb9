/*
 * Keeps one shared holder for the P2P audio/video SDK and offers static helpers that open
 * VideoActivityNew to place or accept a call. getInstance stores the given context on every call
 * and builds the instance on first use. The constructor's init then sets up the controller's
 * network with that context, hands request events to the IM client's trans-data listener, and
 * creates a LoginWrapper, which makes itself the controller's login listener. login and release go
 * through that wrapper; release undoes init and clears the instance, so the next getInstance
 * builds a new one.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vc.core.P2PController;
import com.vc.core.VcController;
import com.renvovan.rainbowchat.MyApplication;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.iface.ILoginEventListener;
import net.x52im.rainbowav.sdk.util.DeviceUtil;
import net.x52im.rainbowav.sdk.util.NetworkUtil;

/**
 *  【VV1插件】VV对象管理类。
 *  <p>
 *
 */
public class VVP2PProvider
{
	private final static String TAG = "[V$V$P2P]VVP2PProvider";

	/**
	 * Overwritten by every getInstance call, so it holds the latest caller's context; init and
	 * performLogin use it.
	 */
	private static Context parentContext = null;

	private static VVP2PProvider instance = null;

	private LoginWrapper loginWrapper = null;

	private VVP2PProvider(){
		this.init();
	}

	public static VVP2PProvider getInstance(Context ctx)
	{
		parentContext = ctx;

		if(instance == null)
		{
			instance = new VVP2PProvider();
		}

		return instance;
	}

	/**
	 * Public, so it can run again on a live instance: initNet and the listener registration
	 * repeat, but loginWrapper is created only once.
	 */
	public void init()
	{
		P2PController.getInstance().initNet(parentContext);

		//实时语音和视频对讲的请求事件回调交给 IMClientManager 统一管理
		P2PController.getInstance().registryRequestEventListener(MyApplication.getInstance().getIMClientManager().getTransDataListener());

		if(loginWrapper == null)
		{
			loginWrapper = new LoginWrapper();
		}
	}

	/**
	 * The boolean from performLogin is dropped here, so a failed login is only visible in the log.
	 */
	public void login(String account)
	{
		loginWrapper.performLogin(account);
	}

	public void release()
	{
		try
		{
			// An exception at any step is logged and skips the rest, so if unregistering, logout
			// or uinit throws, instance stays set and getInstance keeps returning it.
			P2PController.getInstance().unRegistryRequestEventListener(MyApplication.getInstance().getIMClientManager().getTransDataListener());
			loginWrapper.performLogout();
			P2PController.getInstance().uinit();
			instance = null;
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
	}

	/**
	 * Both getters return the SDK singletons directly rather than any state kept in this object.
	 */
	public P2PController getP2PController()
	{
		return P2PController.getInstance();
	}
	public VcController getVcController()
	{
		return VcController.getInstance();
	}

	//--------------------------------------------------------------------------  静态工具方法开始
	/**
	 * 接受语音或视频对讲聊天的请求。
	 *
	 * @param fromUid 请求者的用户uid
	 * @param fromNickName 请求者的昵称
	 * @param chatType 本次请求的是是语音还是视频请求：ChatTypeConstantsForC2P.CHAT_TYPE_? <br>
	 * <b>实施建议：</b>一般此参数只能是ChatTypeConstantsForC2P.CHAT_TYPE_REAL_TIME_VOICE或ChatTypeConstantsForC2P.CHAT_TYPE_REAL_TIME_VIDEO。
	 */
	public static void acceptRequest(Activity currentActivityContext, int chatType, long fromUid, String fromNickName)
	{
		// Unlike startAVChat, this checks neither video support nor network and adds no
		// FLAG_ACTIVITY_NEW_TASK, so it relies on being given a running Activity.
		Intent intent = new Intent(currentActivityContext, VideoActivityNew.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("toAccount", fromUid);
		intent.putExtra("name", fromNickName);
		intent.putExtra("receive", true);
		intent.putExtra("type", chatType);
		currentActivityContext.startActivity(intent);
	}

	/**
	 * 向指定的用户发起新的语音或视频对讲聊天请求。
	 *
	 * @param currentActivityContext
	 * @param chatType 本次请求的是是语音还是视频请求：ChatTypeConstantsForC2P.CHAT_TYPE_? <br>
	 * <b>实施建议：</b>一般此参数只能是ChatTypeConstantsForC2P.CHAT_TYPE_REAL_TIME_VOICE或ChatTypeConstantsForC2P.CHAT_TYPE_REAL_TIME_VIDEO。
	 * @param toUid 对方的用户id
	 * @param friendNickName 对方的昵称
	 */
	public static void startAVChat(Activity currentActivityContext, int chatType, long toUid, String friendNickName)
	{// 检测视频是否可用
		// Only code 0 with a usable network opens the call screen; every other outcome is just
		// logged, and the caller gets no result back.
		int code = DeviceUtil.getDeviceVideoSupport();
		if(code == 0){
			// 检测网络是否可用
			if(NetworkUtil.isNetSupport(currentActivityContext))
			{
				Intent intent = new Intent(currentActivityContext, VideoActivityNew.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// toUid goes in as a long extra, so the activity must read it with getLongExtra.
				intent.putExtra("toAccount", toUid);
				intent.putExtra("name", friendNickName);
				intent.putExtra("receive", false);
				intent.putExtra("type", chatType);
				currentActivityContext.startActivity(intent);
			}else{
				Log.w(TAG, "[V$V]网络错误");
			}
		}else if(code == 2){// SDK版本不支持
			Log.w(TAG, "[V$V]SDK版本不支持");
		}else if(code == 1){// 该设备不支持视频通话
			Log.w(TAG, "[V$V]您的设备不支持视频通话");
		}else{// 该设备不支持视频通话
			Log.w(TAG, "[V$V]您的手机不支持视频通话");
		}
	}
	//-------------------------------------------------------------------------- 静态工具方法结束


	//--------------------------------------------------------------------------  内部类开始
	//--------------------------------------------------------------------------
	private class LoginWrapper implements ILoginEventListener
	{
		public LoginWrapper()
		{
			// Constructing the wrapper replaces any login listener on the controller.
			// RealTimeVoiceWrapper.start later swaps in its own listener and stopImpl sets it to
			// null, after which this one is no longer installed.
			P2PController.getInstance().setLoginEventListener(this);
		}

		public boolean performLogin(String account)
		{
			boolean ok = false;

			// ** 注册到服务器，登录
			if(NetworkUtil.isNetSupport(parentContext))
			{
				if (account == null)
				{
					Log.w(TAG, "帐号输入不能为空, acount==null!");
				}else
				{
					// A non-numeric account throws NumberFormatException out through login.
					long myAccount = Long.parseLong(account);
					String key = "key";
					// 0 means the login request was sent; the account itself is set later, in
					// onLoginSucc.
					int res = P2PController.getInstance().userLogin(myAccount, key);
					System.out.println("IM登录返回结果，res--->" + res);
					if (res != 0)
					{
						Log.w(TAG, "登陆信息发送失败!");
					}
					else
					{
						ok = true;
					}
				}
			}
			else
			{
				Log.w(TAG, "网络不可用, 本次登陆失败!");
			}

			return ok;
		}

		public void performLogout()
		{
			// Logs out the account that logged in, then zeroes it.
			P2PController.getInstance().userLogOut(AccountManager.myAccount);
			AccountManager.myAccount = 0;
		}

		@Override
		public void onLoginSucc(long myAccount, byte[] detail)
		{
			// 上报服务器成功，表列后台登陆正常
			Log.i(TAG, "【VV1】上报服务器成功.");
			AccountManager.myAccount = myAccount;
		}

		@Override
		public void onLoginFail(long account, byte[] detail)
		{
		}
	}
	//-------------------------------------------------------------------------- 内部类结束
	//--------------------------------------------------------------------------
}
