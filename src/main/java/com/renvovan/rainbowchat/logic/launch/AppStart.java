/*
 * Splash screen that fades its layout in over two seconds, then asks for storage permission and
 * decides where the user goes next. A denied permission ends in a non-cancelable dialog that
 * closes this screen; a granted one runs redirectTo, which reads the first_pref preferences and
 * the saved login. A first start goes to the help screen. Saved auto-login credentials start an
 * asynchronous login that leads to the main UI, or back to the login form if it fails. Every other
 * case opens the login form directly. It also sets the shared start flag that PortalActivity later
 * checks.
 */
package com.renvovan.rainbowchat.logic.launch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.android.x.XToolKits;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginInfoToSave;
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 这个界面的作用是起到过渡界面用的
 * 
 */
public class AppStart extends BaseActivity
{
	/**
	 * Name of the preferences file that redirectTo reads the isFirstIn key from; this class only
	 * reads it and never writes it.
	 */
	public static String SHAREDPREFERENCES_NAME = "first_pref";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 已有任务栈时再次从桌面图标启动，则结束本界面
		if(!isTaskRoot()) 
		{
			// Tapping the launcher icon while the app's task already exists would otherwise put a
			// second splash on top of it. Only a MAIN action with the LAUNCHER category counts
			// here, so other intents still go through the normal flow.
			Intent intent = getIntent();
			String action = intent.getAction();
			if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN))//如果是从图标启动app时
			{
				finish();
			}
    	}
		// PortalActivity restarts the app from its launch intent only when this flag is -1, so
		// setting it here lets a main screen reached through this start pass that check.
		MyApplication.appHearthCheckFlag = 1;
		
		XToolKits.setStatusBarTranslucent(this);
		super.onCreate(savedInstanceState);
				
		View root = View.inflate(this, R.layout.start, null);
		setContentView(root);
		
		
		// Opacity rises from 0.3 to 1.0 over 2000 ms; the permission request and all navigation
		// wait until onAnimationEnd fires.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		root.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				PermissionManager.requestPermission_STORAGE(AppStart.this,new Observer(){
					@Override
					public void update(Observable observable, Object data) {
						redirectTo();
					}
				},(o, arg) -> {
					// The denial callback receives the list of permissions still missing, which is
					// formatted into the message together with the app name; the dialog's only
					// button finishes this screen.
					List<String> mRequestPermissionList =  ((List<String>) arg);
					String permissionName = MessageFormat.format(AppStart.this.getResources().getString(R.string.rb_permission_fail_to_exite), ToolKits.getAppName(AppStart.this), mRequestPermissionList);
					new AlertDialog.Builder(AppStart.this).setCancelable(false)
							.setTitle(AppStart.this.getResources().getString(R.string.common_permission_alert))
							.setMessage(permissionName)
							.setPositiveButton(AppStart.this.getResources().getString(R.string.general_got_it)
									, (dialog, which) -> finish()).show();
				}, false);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});
	}

	@Override
	protected void configStatusBarTextColorDark() {

	}

	/**
	 * 跳转
	 */
	private void redirectTo()
	{
		SharedPreferences sp = getSharedPreferences(SHAREDPREFERENCES_NAME,
				MODE_PRIVATE);
		// A missing key counts as a first start, so a fresh install always shows the help screen
		// first.
		boolean isFirstIn = true;
		if (sp.contains("isFirstIn")) {
			//将存储的结果（Boolean）取出来，如果没有，返回值为true
			isFirstIn = sp.getBoolean("isFirstIn",
					true);
		}
		if(isFirstIn)
		{
			//进入帮助界面
			Intent intent = IntentFactory.createHelpActivityIntent(this, 1, false);
			startActivity(intent);
			finish();
		}
		else
		{
			//自动登陆
			LoginInfoToSave lis = PreferencesToolkits.getDefaultLoginName(this);
			if(lis != null)
			{
				String login = lis.getLoginName();
				String pwd = lis.getLoginPsw();
				
				// Auto-login needs a stored name, a stored password and the auto-login flag; if
				// any of these is missing, nothing is submitted and the login form opens instead.
				if(login != null && pwd != null && lis.isAutoLogin())
				{
					// 登陆失败后要进入登陆界面进行登陆
					Observer loginErrorObserver =  (o, object) -> {
						// A failed automatic login opens the login form and finishes the splash,
						// so the user is not left on this screen.
						Intent gotoLoginIntent = IntentFactory.createLoginIntent(AppStart.this);
						startActivity(gotoLoginIntent);
						finish();
					};
					
					// 登陆成功后要进入主UI
					Observer loginSucessObserver =  (o, object) -> // 登陆成功界面跳转
	                        LoginHelper.afterLoginIMServerSucess(AppStart.this);
					LoginHelper.Login$CheckUpdateAsyc asyncTask = new LoginHelper.Login$CheckUpdateAsyc(this
							, LoginHelper.constructLoginInfo(this, login, pwd)
							, loginErrorObserver, loginSucessObserver);
					asyncTask.execute();
				}
				else
				{
					// 找不到本地登陆信息，需要进入登陆界面进行登陆
					Intent gotoLoginIntent = IntentFactory.createLoginIntent(AppStart.this);
					startActivity(gotoLoginIntent);
					finish();
				}
			}
			else
			{
				// 找不到本地登陆信息，需要进入登陆界面进行登陆
				Intent gotoLoginIntent = IntentFactory.createLoginIntent(AppStart.this);
				startActivity(gotoLoginIntent);
				finish();
			}
		}
	}
}
