/*
 * Login form: it validates the typed name and password, starts the same asynchronous login that
 * AppStart uses, and opens the register and forgotten-password screens. onCreate calls init, which
 * must build the views before it wires listeners and prefills saved credentials, because both of
 * those steps use the view fields. Registration is started for a result, and a returned name and
 * password are copied into the form. The static logout methods are also called from other screens.
 * doLogout shows a confirmation first, while doLogoutNoConfirm reports the logout to the server in
 * the background, logs out of the IM server and clears file downloads. Its IM callback then calls
 * systemExit before the caller's observer.
 */
package com.renvovan.rainbowchat.logic.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaza.app.utils.AppManager;
import com.selsatec.android.widget.Action;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.android.x.XToolKits;
import com.selsatec.framework.dto.LogoutInfo;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginInfoToSave;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observer;

/**
 * 登陆主界面。
 * <p>
 * 本类负责校验用户输入、执行登陆、登陆成功后界面转向主界面UI
 * 
 */
public class LoginActivity extends ActivityRoot
{
	// debug
	public static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Request code for the register screen; onActivityResult fills the form only for results that
	 * carry this code and RESULT_OK.
	 */
	public static final int REQUEST_CODE_FOR_REGISTER = 0x03;

	private TextView txtUid = null;
	private TextView txtLoginPsw = null;
	private Button btnSubmit = null;
	private Button btnRegister = null;
	private Button btnForgot = null;
	private View loginBg = null;

	@Override
	protected void configStatusBarTextColorDark() {

	}

	/**
	 * 子Activity退出后的回调方法。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_FOR_REGISTER)
		{
			// 如果注册界面带回了结果，则直接将用户名密码填入文本框
			if(resultCode == Activity.RESULT_OK)
			{
				// The register screen's result list holds the login name at index 0 and the
				// password at index 1.
				ArrayList<String> resultList = IntentFactory.parseLoginFormIntent(data);
				// 取出用户登录名和密码并填写到文本输入框中
				this.txtUid.setText(resultList.get(0));
				this.txtLoginPsw.setText(resultList.get(1));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		XToolKits.setStatusBarTranslucent(this);
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 按返回键时不直接退出，而是先弹出确认退出的对话框。
	 */
	@Override
	public void onBackPressed() 
	{
		// 显示确认退出的对话框
		LoginActivity.doLogout(LoginActivity.this, true, null);
	}
	
	/**
	 * Order matters: initViews assigns the view fields that initListeners and initAutoLogin then
	 * use.
	 */
	protected void init()
	{
		this.initViews();
		this.initListeners();
		this.initAutoLogin();
	}
	
	/**
	 * 初始化界面元件
	 */
	protected void initViews() 
	{
		this.setContentView(R.layout.login_form);
		
		this.txtUid = (TextView)this.findViewById(R.id.login_form_uidEdit);
		this.txtLoginPsw = (TextView)this.findViewById(R.id.login_form_passwordEdit);
		this.btnSubmit = (Button)this.findViewById(R.id.login_form_submigBtn);
		this.btnRegister = (Button)this.findViewById(R.id.login_form_registerBtn);
		this.btnForgot = (Button)this.findViewById(R.id.login_form_forgotPswBtn);
		this.loginBg = this.findViewById(R.id.login_form_bg);

		// 设置“忘记密码”按扭上的文字下划线
		this.btnForgot.setText(Html.fromHtml("<u>"+this.getString(R.string.login_form_btn_forgetpsw)+"</u>"));


		// debug version info
		((TextView)this.findViewById(R.id.login_form_versionView)).setText(MessageFormat.format($$(R.string.login_form_version_info), LoginHelper.getAPKVersionName(), LoginHelper.getAPKVersionCode()));
		setTitle(getText(R.string.app_name2));

		// 界面背景动画
		this.startBgAnimation();
	}

	/**
	 * 初始化事件 
	 */
	protected void initListeners() 
	{
		this.btnSubmit.setOnClickListener(v -> {
			// 执行登陆
			LoginActivity.this.doLogin();
		});
		
		this.btnRegister.setOnClickListener(v -> {
			Intent intent = IntentFactory.createRegisterIntent(LoginActivity.this);
			// Started for a result so that the credentials chosen at registration come back
			// through onActivityResult.
			startActivityForResult(intent, REQUEST_CODE_FOR_REGISTER);
		});


		this.btnForgot.setOnClickListener(v -> {
			Intent intent = IntentFactory.createForgetPassWordIntent(LoginActivity.this);
			startActivity(intent);
		});
	}


	/**
	 * 读取上一次保存的登陆名和登陆密码，并填入输入框中。
	 */
	protected void initAutoLogin()
	{
		// Prefilling runs only while the name field is empty, so this method does not overwrite a
		// name already in the form.
		if(this.txtUid.getText().length() <= 0)
		{
			// 先检查有没有登陆信息记录下来
			LoginInfoToSave lis = PreferencesToolkits.getDefaultLoginName(this);
			if(lis != null)
			{
				System.out.println("loginName-->"+lis.getLoginName());
				this.txtUid.setText(lis.getLoginName());
				this.txtLoginPsw.setText(lis.getLoginPsw());
				// When a password was saved, focus moves to the password field with the cursor at
				// its end.
				if(this.txtLoginPsw.length() > 0)
				{
					this.txtLoginPsw.requestFocus();
					((EditText)this.txtLoginPsw).setSelection(this.txtLoginPsw.length());
				}
			}
			System.out.println("loginName-->空的！");
		}


	}

	/**
	 * 按用户指定的信息执行登陆流程
	 */
	private void doLogin()
	{
		// Surrounding spaces are removed before the check, so a name made only of spaces is
		// rejected as empty.
		String loginName = String.valueOf(this.txtUid.getText()).trim();
		
		// 登陆名输入校验
		if(loginName.length() <= 0)
		{
			this.txtUid.setError($$(R.string.login_form_validate_login_name_empty));
			return;
		}
		
		// 登陆密码输入校验
		if (this.txtLoginPsw.getText().length() <= 0)
		{
			this.txtLoginPsw.setError($$(R.string.login_form_validate_login_psw_length_less_six));
			return;
		}

		// 登陆名统一转为小写
		loginName = loginName.toLowerCase();
		// Only the name is lowercased; the password is just trimmed. For example, " Alice " and "
		// pw " are sent as "alice" and "pw".
		String loginPsw = String.valueOf(this.txtLoginPsw.getText()).trim();
		
		// 登陆成功后要进入主UI
		Observer loginSucessObserver =  (o, object) -> {// 登陆成功界面跳转
            LoginHelper.afterLoginIMServerSucess(LoginActivity.this);
        };
		// No failure observer is passed here, whereas AppStart passes one that opens this form; on
		// success, afterLoginIMServerSucess moves the user on from this screen.
		LoginHelper.Login$CheckUpdateAsyc asyncTask = new LoginHelper.Login$CheckUpdateAsyc(this,
				LoginHelper.constructLoginInfo(this, loginName, loginPsw)
				, null, loginSucessObserver);
		asyncTask.execute();

	}
	
	/**
	 * 界面背景动画。
	 */
	private void startBgAnimation()
	{
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.login_bg_translate_anim);
		loginBg.startAnimation(alphaAnimation);
	}
	
	/**
	 * 登出用户（先弹出确认对话框）。
	 * 
	 * @param fromActivity
	 * @param finishFromActivityNow true表示退出整个APP，否则只关闭所有Activity
	 */
	public static void doLogout(Activity fromActivity, boolean finishFromActivityNow, Observer callbackObserver)
	{
		// Passes no Action, so this overload shows the same confirmation dialog as the
		// four-argument form.
		LoginActivity.doLogout(fromActivity, null, finishFromActivityNow, callbackObserver);
	}

	/**
	 * 登出用户（先弹出确认对话框）。
	 * 
	 * @param fromActivity
	 * @param afterSucessOnUIThread 未使用
	 * @param finishFromActivityNow true表示退出整个APP，否则只关闭所有Activity
	 */
	public static void doLogout(Activity fromActivity, Action afterSucessOnUIThread, boolean finishFromActivityNow, Observer callbackObserver)
	{
		// Nothing is logged out until the positive button is pressed; that button passes the
		// activity, the exit mode and the observer on to doLogoutNoConfirm.
		AlertDialog.Builder confirmDialog =  new AlertDialog.Builder(fromActivity);
		confirmDialog.setTitle(fromActivity.getResources().getString(R.string.general_are_u_sure));
		confirmDialog.setMessage(fromActivity.getResources().getString(R.string.login_form_exit_app_tip));
		confirmDialog.setPositiveButton(fromActivity.getResources().getString(R.string.general_ok)
				, (dialog, which) -> {
					LoginActivity.doLogoutNoConfirm(fromActivity, finishFromActivityNow, callbackObserver);
				});
		confirmDialog.setNegativeButton(fromActivity.getResources().getString(R.string.general_cancel), null);
		confirmDialog.show();	
	}

	/**
	 * 登出用户（无需确认对话框的实现）。
	 * <p>
	 * 向服务器提交注销信息、退出IM服务器，之后退出APP并停止所有文件下载任务。
	 * 
	 * @param context
	 * @param finishFromActivityNow true表示退出整个APP，否则只关闭所有Activity
	 */
	public static void doLogoutNoConfirm(final Context context, final boolean finishFromActivityNow, final Observer callbackObserver)
	{
		// The server report runs on a background thread and is not awaited, so the IM logout and
		// the download clearing below start right away.
		new AsyncTask<Object, Integer, Object>()
		{
			@Override
			protected Object doInBackground(Object... params)
			{
				// 即时提交服务器用户注销信息
				RosterElementEntity rt = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
				// Without a local user there is no uid to report, so the server call is skipped.
				if( rt != null)
				{
					LogoutInfo li = new LogoutInfo();
					li.setUid(rt.getUser_uid());
					li.setDeviceInfo("just in android!");
					li.setOsType("0");
					HttpRestHelper.submitLogoutToServer(li);
				}
				return null;
			}
		}.execute();
		
		// 友好地退出在线状态
		IMClientManager.doLogoutIMServer((o, arg) -> {
            // This callback runs only once the IM logout reports back, so the app exit and the
            // caller's observer both wait for it; the observer is called after systemExit, with
            // null arguments.
            systemExit(context, finishFromActivityNow);
            //退出成功后调用方法后带的参数中的回调对象
            if(callbackObserver != null) callbackObserver.update(null, null);
        });

		// 停止所有文件下载任务
		MyApplication.getInstance().getBigFileDownloadManager().clear();
	}

	/**
	 * 退出APP或关闭所有Activity。
	 *
	 * @param context
	 * @param finishFromActivityNow true表示退出整个APP，否则只关闭所有Activity
	 */
	public static void systemExit(Context context, boolean finishFromActivityNow)
	{
		// 退出APP时，清除所有显示中的通知
		NotificationPromptHelper.cancalAllNotification(context);
		// 是否需要退出整个APP
		if(finishFromActivityNow)
		{
			// 退出整个APP
			AppManager.getAppManager().AppExit(context);
		}
		else
		{
			// kill all Activity
			try
			{
				// Closing the activities may throw; any exception is logged and the logout carries
				// on.
				AppManager.getAppManager().finishAllActivity();
			}
			catch (Exception e)
			{
				Log.w(MyApplication.class.getSimpleName(), e.getMessage(), e);
			}
		}
	}
}
