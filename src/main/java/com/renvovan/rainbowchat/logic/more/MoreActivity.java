/*
 * Shows the settings page for the signed-in user, with their nickname, chat ID, app version and
 * avatar, and buttons for the user page, about, help, message tone, version check and logout.
 * onCreate binds the views first and then attaches the listeners, and it builds one avatar loader
 * for the local user. Each onResume calls refreshDatas, which redraws the text and asks that
 * loader to show the avatar. The tryGetAvatarFromServer flag is shared between the loader's
 * download callback and refreshDatas, so the server is asked for the avatar until one download has
 * come back. Logout finishes in a callback that opens the login screen, and the version check runs
 * in the background and ends in a dialog.
 */
package com.renvovan.rainbowchat.logic.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.AutoUpdateDaemon;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.common.dto.AutoUpdateInfoFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.launch.LoginActivity;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

/**
 * “更多”界面。
 *
 */
public class MoreActivity extends ActivityRoot
{
	private final static String TAG = "MoreActivity";
	
	/**
	 * Request code passed to startActivityForResult for the user page; onActivityResult matches on
	 * it to redraw the avatar.
	 */
	public final int REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY = 1;
	
	private ViewGroup currentUserBtn = null;  
	private Button msgToneBtn = null; 
	private CheckBox msgToneChkBox = null; 
	private Button aboutUsBtn = null;
	private Button exitBtn = null;  
	private Button helpBtn = null;  
	private Button versionBtn = null;
	
	private ImageView viewlocalUserAvatar = null;
	
	/**
	 * 本地头像获取成功后是否已同步获取远程服务器头像的存放bool值。
	 * <p>
	 * 试想如果 本地头像的文件名，通过族谱节点Entity中的头像信息key参数在进行MD5后的名称
	 * 和服务端上（同样上面这个条件）的头像完全一样，那岂不是每次都取不到最新的服务器
	 * 端上头像了？
	 * <p>
	 * 本字段主要为了解决此问题：确保在每次{@link MoreActivity}第一次onResume()时，一
	 * 律先从远程服务器端尝试获取头像（已经要确保网络正常哟）
	 */
	private boolean tryGetAvatarFromServer = false;
	

	/**
	 * Created in onCreate only when local user info exists; while it stays null, refreshDatas
	 * skips the avatar entirely.
	 */
	private ShowUserAvatar showUserAvatarWrapper = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Views must be bound before listeners are attached, because initListeners calls methods
		// on every button field set in initViews.
		initViews();
		initListeners();
		
		
		RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(localUserInfo != null)
		{
			// The download callback is overridden so the flag turns true only after a server image
			// arrives; showing a cached image alone leaves it false, so the next onResume still
			// lets the loader ask the server.
			showUserAvatarWrapper = new ShowUserAvatar(this, localUserInfo.getUser_uid(), viewlocalUserAvatar, true, 120, 120)
			{
				@Override
				protected void avatarUpdateForDownload(Bitmap avatarBitmap)
				{
					super.avatarUpdateForDownload(avatarBitmap);
					
					// 要注意，需要确保设置此bool标志是在头像已经从远程服务器端返回后
					MoreActivity.this.tryGetAvatarFromServer = true;
				}
			};
		}
		
		goHomeOnBackPressed = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs on every return to this page, so nickname or avatar changes made on other screens
		// appear here.
		refreshDatas();
	}
	
	private void initViews()
	{
		goHomeOnBackPressed = true;
		customeTitleBarResId = R.id.main_more_titleBar;

		setContentView(R.layout.main_more);
		
		getCustomeTitleBar().setLeftBackButtonVisible(false);
		setTitle($$(R.string.portal_activity_more));
		
		currentUserBtn = (ViewGroup)findViewById(R.id.main_more_settings_currentUserBtn);

		msgToneChkBox = (CheckBox)findViewById(R.id.sms_block_info_switch);
		msgToneBtn = (Button)findViewById(R.id.main_more_settings_recordLoginNameBtn);
		
		exitBtn = (Button)findViewById(R.id.main_more_settings_exitSystemBtn);
		aboutUsBtn = (Button)findViewById(R.id.main_more_settings_aboutBtn);
		helpBtn = (Button)findViewById(R.id.main_more_settings_helpBtn);
		
		viewlocalUserAvatar = (ImageView)findViewById(R.id.main_more_settings_avatarView);
		versionBtn = (Button)findViewById(R.id.main_more_settings_currentVersionBtn);
		// Runs before initListeners, so showing the stored tone setting does not fire the change
		// listener or its toast.
		msgToneChkBox.setChecked(PreferencesToolkits.isAPPMsgToneOpen(this));
	}
	
	private void initListeners()
	{
		viewlocalUserAvatar.setOnClickListener((v) -> {
			RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
			if(localUserInfo != null)
			{
				AvatarHelper.showAvatarImage(this, localUserInfo.getUser_uid(), null);
			}
		});
		
		currentUserBtn.setOnClickListener((v) -> {
			Intent i = new Intent(this, UserActivity.class);
			startActivityForResult(i, REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY);
		});
		
		exitBtn.setOnClickListener((v) -> {
			new AlertDialog.Builder(this)
			.setTitle($$(R.string.general_are_u_sure))
			.setMessage($$(R.string.main_more_msg_tone_exit_to_login))
			.setPositiveButton($$(R.string.general_ok)
					, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog
						, int whichButton)
				{
					// 真正执行退出操作啦
					exitAndGotoLogin(MoreActivity.this);	
				}
			})
			.setNegativeButton($$(R.string.general_cancel), null)
			.show();
		});
		
		aboutUsBtn.setOnClickListener((v) -> {
			startActivity(new Intent(this, AboutActivity.class));
		});
		
		msgToneBtn.setOnClickListener((v) -> {
			// Toggling the box fires the change listener below, so this row button and the box
			// share one save-and-toast path.
			msgToneChkBox.setChecked(!msgToneChkBox.isChecked());
		});
		
		msgToneChkBox.setOnCheckedChangeListener((buttonView , isChecked) -> {
			if(isChecked)
			{
				PreferencesToolkits.setAPPMsgToneOpen(this, true);
				WidgetUtils.showToast(this, $$(R.string.main_more_msg_tone_opend_hint), WidgetUtils.ToastType.OK);
			}
			else
			{
				PreferencesToolkits.setAPPMsgToneOpen(this, false);
				WidgetUtils.showToast(this, $$(R.string.main_more_msg_tone_closed_hint), WidgetUtils.ToastType.OK);
			}
		});
		
		helpBtn.setOnClickListener((v) -> {
			startActivity(IntentFactory.createHelpActivityIntent(this, 0, true));
		});
		
		versionBtn.setOnClickListener((v) -> { new VersionCheckAsyncTask().execute(); });
	}
	
	private void refreshDatas()
	{
		// Example: a nickname with uid 400070 fills the name view and sets the ID view to "Chat
		// ID: 400070", and version name 2.1 with code 21 shows "2.1(21)"; with no local user both
		// name views keep their old text.
		RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(localUserInfo != null)
		{
			((TextView)findViewById(R.id.main_more_settings_currentUserInfoView)).setText(localUserInfo.getNickname());
			((TextView)findViewById(R.id.main_more_settings_kchatIdView)).setText("Chat ID: "+localUserInfo.getUser_uid());
		}

		// 刷新当前用户的版本信息
		((TextView)findViewById(R.id.main_more_settings_currentVersionInfoView))
			.setText(LoginHelper.getAPKVersionName()+"("+ LoginHelper.getAPKVersionCode()+ ")");

		// Example: on the first onResume the flag is false, so true is passed and the loader may
		// fetch from the server; once a download has set the flag, later resumes pass false and
		// show the cached image.
		if(showUserAvatarWrapper != null)
		{
			// 在第一次OnResume时会从服务端去取一次新的头像，以便更新到服务端的头像变更
			// 如果已经从服务端取过了，则本次的OnResume时本地有头像就不再去取了（取不到头像时似乎也就没什么必要再去取了，
			// 因为大多数情况下不会仅仅是因为网络原因取不到的）
			if(!tryGetAvatarFromServer)
				showUserAvatarWrapper.setNeedTryGerAvatarFromServer(true);
			else
				showUserAvatarWrapper.setNeedTryGerAvatarFromServer(false);
			
			showUserAvatarWrapper.showCahedAvatar();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK returns here, before super.onActivityResult is reached.
		if (resultCode != RESULT_OK)
			return;

		if(requestCode == REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY)
		{
			RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
			if(localUserInfo != null)
			{
				// A separate loader, not showUserAvatarWrapper, redraws the avatar into the same
				// view after the user page reports success.
				new ShowUserAvatar(this, localUserInfo.getUser_uid(), viewlocalUserAvatar, false
						, 120, 120)
						.showCahedAvatar();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ========以下是注销/退出方法

	public static void exitAndGotoLogin(Context context)
	{
		// Logs out against the application context; the callback switches auto-login off before it
		// opens the login screen.
		LoginActivity.doLogoutNoConfirm(
				MyApplication.getInstance()
				, false, (observable, data) ->
				{
					// * 将自动登录标识设置为false
					PreferencesToolkits.setAutoLogin(context, false);
					Context ctx = MyApplication.getInstance();
					Intent intent = IntentFactory.createLoginIntent(ctx);
					// The application context is not an activity, and Android requires
					// FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(intent);
				});
	}

	// ==========以下是版本更新检查实现类
	protected class VersionCheckAsyncTask extends DataLoadingAsyncTask<Object, Integer, DataFromServer>
	{
		/**
		 * Hands this activity and the loading text to the base task class.
		 */
		public VersionCheckAsyncTask()
		{
			super(MoreActivity.this, MoreActivity.this.$$(R.string.main_more_version_check_loading));
		}

		@Override
		protected DataFromServer doInBackground(Object... arg0)
		{
			// Sends the installed version code as a decimal string, for example code 21 becomes
			// "21"; the server's reply decides whether an update exists.
			return HttpRestHelper.submitCheckUpdateToServer(LoginHelper.getAPKVersionCode()+"");
		}

		@Override
		protected void onPostExecuteImpl(Object dfs)
		{
			// Only a String result is parsed; any other value, null included, is just logged below
			// and no dialog is shown.
			if(dfs instanceof String)
			{
			 	final AutoUpdateInfoFromServer aui = HttpRestHelper.parseCheckUpdateFromServer((String) dfs);

			 	// The parsed code, size and URL stay in aui and reach the update daemon only if
			 	// the user confirms the dialog.
			 	if(aui.isNeedUpdate())
				{
                    Log.d(TAG, "isNeedUpdate?"+aui.isNeedUpdate()
                            +",getLatestClientAPKVercionCode="+aui.getLatestClientAPKVercionCode()
                            +",getLatestClientAPKFileSize="+aui.getLatestClientAPKFileSize()
                            +",getLatestClientAPKURL"+aui.getLatestClientAPKURL());

					new AlertDialog.Builder(MoreActivity.this)
						.setTitle($$(R.string.login_form_have_latest_version))
	            		.setMessage($$(R.string.login_form_have_latest_version_descrption))
	            		.setPositiveButton($$(R.string.login_form_have_latest_version_update_now)
								, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog
							, int whichButton)
						{
							AutoUpdateDaemon daemon = new AutoUpdateDaemon(MoreActivity.this
									, aui.getLatestClientAPKVercionCode()
									, aui.getLatestClientAPKFileSize()
									, aui.getLatestClientAPKURL());

							// An exception from the update is caught here and shown as an error
							// toast, and it is also logged.
							try
							{
								daemon.doUpdate();
							}
							catch (Exception e)
							{
								WidgetUtils.showToast(MoreActivity.this, $$(R.string.login_form_version_error), WidgetUtils.ToastType.ERROR);
								Log.d(TAG, "新版检查和下载时遇到错误，"+e.getMessage(), e);
							}
						}
					})
					.setNegativeButton($$(R.string.login_form_have_latest_version_ignore), null).show();
				}
				else
				{
					new AlertDialog.Builder(MoreActivity.this).setTitle(R.string.general_prompt)
					.setMessage(R.string.main_more_version_check_is_latest)
					.setPositiveButton(R.string.general_ok, null).show();
				}
			}
			else
			{
				// 服务端返回了无效的登陆反馈信息
				Log.e(TAG, "服务端返回了无效的登陆反馈信息，result="+ dfs);
			}
		}
	}
}
