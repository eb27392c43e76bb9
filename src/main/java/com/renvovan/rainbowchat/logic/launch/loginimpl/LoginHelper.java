/*
 * Drives the two-stage login: constructLoginInfo packs the typed name, password, version code and
 * a JSON dump of device data into a LoginInfo2, and Login$CheckUpdateAsyc posts it over HTTP. On
 * an authed reply the task saves the credentials and user record, then sends the uid and token to
 * the IM long-connection server through doLoginIMServer. That stage shows the shared
 * OnLoginIMServerDialogProgress dialog, whose timer offers a retry, and reports the outcome
 * through the two Observer callbacks the caller passed in. The version code and name are read
 * once, when the class loads.
 */
package com.renvovan.rainbowchat.logic.launch.loginimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.selsatec.framework.dto.LoginInfo2;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.BusinessIntelligence;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.util.Observer;

import net.x52im.mobileimsdk.android.core.LocalDataSender;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

public class LoginHelper {
	public static final String TAG = LoginHelper.class.getSimpleName();
	
	// 程序版本号
	private static int versionCode;
	// 程序版本名字
	private static String versionName = "";
	
	static {
		// Runs once at class load; if MyApplication.getInstance() is null then, the code stays 0
		// and the name stays empty for the life of the process.
		initProgrammVersion();
	}
	
	private static void initProgrammVersion() {
		try {
			Context context = MyApplication.getInstance();
			if(context != null) {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				versionCode = info.versionCode;
				versionName = info.versionName;
			}
		} 
		catch (PackageManager.NameNotFoundException e) {
			// A lookup failure is only logged, leaving those defaults in place.
			Log.d(TAG, "读程序版本信息时出错,"+e.getMessage(), e);
		}
	}


	/**
	 * 获得本APP的版本号。
	 *
	 * @return 版本号
	 */
	public static int getAPKVersionCode() {
		return versionCode;
	}

	/**
	 * 获得本APP的版本名称。
	 *
	 * @return 版本名称
	 */
	public static String getAPKVersionName() {
		return versionName;
	}
	
	/**
	 * Must run only after the IM login has succeeded, since it reads the local user uid that
	 * Login$CheckUpdateAsyc stored earlier. It opens the portal, logs that uid into the
	 * audio/video provider, then finishes the calling activity so Back does not return to it.
	 */
	public static void afterLoginIMServerSucess(final Activity parentActivity) {
		// 进入“门户”页面
		Intent i = IntentFactory.createPortalIntent(parentActivity);
		parentActivity.startActivity(i);

		VVP2PProvider.getInstance(MyApplication.getInstance()).login(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());

		Log.i(TAG, "登陆音视频聊天服务器成功！！！");

		// 释放资源
		parentActivity.finish();
	}
	/**
	 * 构造待提交的登录数据。
	 *
	 * @param parentActivity 用于采集设备信息的界面
	 * @param iptLoginName 登录名
	 * @param iptLoginPsw 登录密码
	 * @return 待提交的登录数据
	 */
	public static LoginInfo2 constructLoginInfo(Activity parentActivity, String iptLoginName, String iptLoginPsw){
		BusinessIntelligence mi = new BusinessIntelligence(parentActivity);
		// Pretty-printed JSON of the collected device data, sent as the deviceInfo field.
		String dev = JSON.toJSONString(mi, true);
		LoginInfo2 li = new LoginInfo2();
		li.setLoginName(iptLoginName);
    	li.setLoginPsw(iptLoginPsw);
    	// The integer code becomes text, e.g. 57 becomes "57", or "0" when the version could not
    	// be read.
    	li.setClientVersion(getAPKVersionCode() + "");
    	li.setDeviceInfo(dev);
    	li.setOsType("0");
    	return li;
	}
	/**
	 * 登录HTTP指令实现。
	 * <p>
	 * 该异步任务里将会调用HttpRestHelper.submitLoginToServer()方法来做http接口登录验证.
	 *  
	 */
	public static class Login$CheckUpdateAsyc extends DataLoadingAsyncTask<Object, Integer, DataFromServer> {
		private final LoginInfo2 loginInfo;
		private final Observer afterLoginHttpServerFailObs;
		private final Observer afterLoginIMServerSuccessObs;

		public Login$CheckUpdateAsyc(Activity context, LoginInfo2 loginInfo, Observer afterLoginHttpServerFailObs, Observer afterLoginIMServerSuccessObs) {
			super(context);

			this.loginInfo = loginInfo;
			this.afterLoginHttpServerFailObs = afterLoginHttpServerFailObs;
			this.afterLoginIMServerSuccessObs = afterLoginIMServerSuccessObs;
		}

		@Override
		protected DataFromServer doInBackground(Object... args) {
			// Only the HTTP call runs in the background; all UI work happens in the post-execute
			// callbacks.
			return HttpRestHelper.submitLoginToServer(loginInfo);
		}

		@Override
		protected void onPostExecuteImpl(Object result) {

			// Only a String reply is parsed as JSON, and any other type counts as a failed HTTP
			// login. A missing authed_info marks a rejected login, while update_info is only
			// logged here.
			if(result instanceof String){
				String updateInfoInJsonFormatFromServer = JSONObject.parseObject((String)result).getString("update_info");
				String loginInfoSuccess = JSONObject.parseObject((String)result).getString("authed_info");
				// 登陆成功数据中含有token，不写进日志
				Log.e(TAG,"服务端返回>>updateInfoJson="+updateInfoInJsonFormatFromServer+
						", userInfoJson="+(loginInfoSuccess != null ? "[hidden]" : null));

				if (loginInfoSuccess == null) {
					// HTTP登陆没有通过，则立即恢复登陆界面
					if (afterLoginHttpServerFailObs != null) {
						afterLoginHttpServerFailObs.update(null, null);
					}
				} else {
					// On success the order matters. The typed name and password are saved first,
					// so they are kept even if the IM stage later fails. The reply is then parsed
					// and stored as the local user, and only after that is the IM login started
					// with its uid and token, because afterLoginIMServerSucess later reads the
					// stored uid.
					if (loginInfo != null) {
						System.out.println("http登陆验证成功,loginInfo" + loginInfo.getLoginName());
						PreferencesToolkits.saveDefaultLoginName(context, new LoginInfoToSave(loginInfo.getLoginName(), loginInfo.getLoginPsw()));
					}
					// 解释请求登陆成功后服务端返回的登陆成功数据
					RosterElementEntity loginUserInfo = HttpRestHelper.parseLoginFromServer(loginInfoSuccess);
					// 存放当前登陆成功时的user uid等信息到本地
					MyApplication.getInstance().getIMClientManager().setLocalUserInfo(loginUserInfo);
					// 调用IM服务器登陆功能
					doLoginIMServer(getParentActivity()
							, loginUserInfo.getUser_uid()
							, loginUserInfo.getToken()
							, afterLoginHttpServerFailObs
							, afterLoginIMServerSuccessObs);
				}
			} else {
				Log.e(TAG, "服务端返回了无效的登陆反馈信息，result="+result);
				// HTTP登陆没有通过，则立即恢复登陆界面
				if (afterLoginHttpServerFailObs != null) {
					afterLoginHttpServerFailObs.update(null, null);
				}
			}
		}

		@Override
		protected void onPostExecuteFailImpl(Object result) {
			// HTTP登陆没有通过，则立即恢复登陆界面
			if (afterLoginHttpServerFailObs != null) {
				// Network or server errors take the same path as a rejected login, so the form is
				// restored.
				afterLoginHttpServerFailObs.update(null, null);
			}
		}
	}

	/**
	 * 调用IM服务器登陆功能。
	 *
	 * @param parentActivity
	 * @param loginUserId
	 * @param loginToken
	 * @param afterLoginHttpServerFailObs
	 * @param afterLoginIMServerSuccessObs
	 */
	private static void doLoginIMServer(final Activity parentActivity
			, final String loginUserId
			, final String loginToken
			, final Observer afterLoginHttpServerFailObs
			, final Observer afterLoginIMServerSuccessObs) {
		// Sends the uid and token asynchronously. fireAfterSendLogin only reports whether the
		// login packet went out; the real login result arrives later through the observer
		// registered on the base event listener.
		LocalDataSender.SendLoginDataAsync s = new LocalDataSender.SendLoginDataAsync(new PLoginInfo(loginUserId, loginToken)) {
			private String getStringRes(int id) {
				return parentActivity.getResources().getString(id);
			}
			@Override
			protected void fireAfterSendLogin(int code) {
				// Code 0 means the packet was sent, so the method now waits for the server's reply
				// behind a progress dialog with a timeout.
				if (code == 0) {
					Observer provertest = (o, arg) -> {
						// 无论登陆是否成功，对话框都得立即关掉哦
						OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
						// arg是登陆结果码（Integer）
						int code1 = (int) arg;
						// The event listener passes an Integer result code. 0 is success, and any
						// other value is logged and reported as a failed login.
						if (code1 == 0) {
							// 通知UI登陆成功了
							if (afterLoginIMServerSuccessObs != null) {
								afterLoginIMServerSuccessObs.update(null, null);
							}
						} else {
							Log.e(TAG, "Connected to chat server failure(" + code1 + ")");
							// 通知UI登陆失败了
							if (afterLoginHttpServerFailObs != null) {
								afterLoginHttpServerFailObs.update(null, null);
							}
						}
					};
					// Fires from the dialog's timer RETRY_DELAY ms after it was shown. Retry calls
					// doLoginIMServer again with the same arguments, which sends a new packet and
					// restarts the timer; Cancel closes the progress dialog and reports failure.
					Observer retryObsrver = (o, arg) -> {
						new AlertDialog.Builder(parentActivity)
								.setTitle(getStringRes(R.string.login_form_connect_to_chatserver_timeout_title))
								.setMessage(getStringRes(R.string.login_form_connect_to_chatserver_timeout_content))
								.setPositiveButton(getStringRes(R.string.login_form_connect_to_chatserver_timeout_retry)
										, (dialog, which) -> {
											doLoginIMServer(parentActivity, loginUserId, loginToken, afterLoginHttpServerFailObs, afterLoginIMServerSuccessObs);
										})
								.setNegativeButton(getStringRes(R.string.general_cancel)
										, (dialog, which) -> {
											OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
											// 通知UI登陆失败了
											if (afterLoginHttpServerFailObs != null) {
												afterLoginHttpServerFailObs.update(null, null);
											}
										})
								.show();
					};

					// 显示登陆进度对话框
					OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(true);
					// 连接超时重试时要调用的方法块
					OnLoginIMServerDialogProgress.getInstance(parentActivity).setRetryObsrver(retryObsrver);
					// 设置接收登陆结果的观察者
					MyApplication.getInstance().getIMClientManager().getBaseEventListener().setLoginOkForLaunchObserver(provertest);

					// The timer reads retryObsrver only when it fires, so setting the observer
					// just after showing the dialog still arms the retry.
					Log.d(TAG, "登陆IM长连接服务器的指令已成功发出！");

				}
				// 发送登陆指令失败
				else {
					// A non-zero code means the packet could not be sent, so the user is told to
					// check the network and the form is restored at once, without waiting for the
					// timeout.
					Log.e("fsw--", code + "<-------------");
					// 给出必要的错误提示
					WidgetUtils.showToast(parentActivity, "socket长连接失败，请检查您的网络！", WidgetUtils.ToastType.ERROR);
					// 无论登陆是否成功，对话框都得立即关掉哦
					OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
					if (afterLoginHttpServerFailObs != null) {
						// 回调过去恢复UI
						afterLoginHttpServerFailObs.update(null, null);
					}
				}
			}
		};
		// Starts the send; fireAfterSendLogin is called once its outcome is known.
		s.execute();
	}
}
