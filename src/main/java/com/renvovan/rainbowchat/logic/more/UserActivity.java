/*
 * Shows and edits the signed-in user's own profile: nickname, gender, signature, other
 * description, password, avatar, and the counts of profile photos and voices. initViews binds the
 * views, reads the local user object into the field u and fills the screen through refresh().
 * initListeners then wires each row to an edit dialog or to a photo or voice management screen.
 * Each confirmed edit runs a DataAsyncTask whose first parameter selects the server call; on a "1"
 * reply it writes the new value into u and calls refresh() again, while returning management
 * screens report new counts through onActivityResult.
 */
package com.renvovan.rainbowchat.logic.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ProfileAvatarChangeWrapper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.logic.profile.ProfileHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.lang.reflect.Field;

/**
 * 查看/编辑个人（自己）资料的界面。
 */
public class UserActivity extends DataLoadableActivity
{
	/**
	 * Log tag shared by refresh() and allowCloseDialog().
	 */
	private static final String TAG = UserActivity.class.getSimpleName();
	
	/**
	 * “自己”的个人头像/基本信息时见识还是否有新照片的标识key（true表示有新照片，否则表示无）.
	 */
	public static final String SHARED_PREFERENCES_KEY_MY$PROFILE_PHOTO_NEW = "__my_profile_photo_new__";
	/**
	 * “自己”的个人语音时见识还是否有新语音的标识key（true表示有新语音，否则表示无）.
	 */
	public static final String SHARED_PREFERENCES_KEY_MY$PROFILE_VOICE_NEW = "__my_profile_voice_new__";
	/**
	 * Passed as the request code to startActivityForResult for the photo screen; onActivityResult
	 * compares requestCode against it, so it must differ from the voice code and from codes the
	 * avatar wrapper handles.
	 */
	public static final int RESULT_CODE_FOR_UPLOAD_PHOTOS = 0x1;
	/**
	 * Request code for the voice management screen, checked in onActivityResult the same way as
	 * the photo code.
	 */
	public static final int RESULT_CODE_FOR_UPLOAD_PVOICES = 0x2;	
	 
	/**
	 * 昵称
	 */
	private TextView nameTextView = null;
	/**
	 * 性别
	 */
	private TextView sexTextView = null;
	// 把nick_name和sex两个二合一个布局
	private Button nickNameLinerLayout = null; // 布局结合
	/**
	 * Gender row; its click opens a radio-button dialog whose choice is sent as "1" or "0".
	 */
	private Button sexLinerLayout = null;
	 
	/**
	 * UID
	 */
	private TextView uidTextView = null; 
	// 修改密码
	private Button changePswBtn = null;
	/**
	 * 邮箱地址
	 */
	private TextView emailTextView = null;
	/**
	 * 个性签名 
	 */
	private TextView whatsupTextView = null; 
	// 把what_s_up和what_s_upContent
	private Button whatsupLinerLayout = null;
 
	/**
	 * 其它说明
	 */
	private TextView othercaptionTextView = null;
	// 把other_caption和other_captionContent
	private Button othercaptionLinerLayout = null;
	/**
	 * 查看个人用户照片
	 */
	private TextView viewPhotosCount = null;
	// 把user_info_photos和user_info_photosContent 布局结合一下子 
	private Button profilePhotoLinerLayout = null;
	/**
	 * 查看个人的语音 
	 */
	private TextView viewPVoiceCount = null;// 显示个人数量的
	// 把user_info_voice和user_info_voiceContent 布局结合一下子
	private Button profileVoiceLinerLayout = null; 
	/**
	 * 查看个人用户头像框 
	 */
	private ImageView viewAvatar = null;
	
	// "个人照片"和"个人语音"改变头像的封装对象
	private ProfileAvatarChangeWrapper profilePhotoWrapper = null;
	
	// 当前个人信息详情资料
	private RosterElementEntity u;
	
	/**
	 * Binds every view first, because refresh() writes into them right after u is loaded; the
	 * avatar wrapper is built afterwards and later receives every activity result that is not a
	 * photo or voice result.
	 */
	@Override
	protected void initViews(Bundle paramsBundle)
	{
		// 标题栏
		customeTitleBarResId = R.id.user_info_title_bar;
		// 页面布局
		setContentView(R.layout.user_info); 
		
		// These casts rely on the ids in R.layout.user_info being of the cast types; a mismatch
		// throws ClassCastException here.
		this.nameTextView = (TextView)this.findViewById(R.id.user_info_name_text); 
		this.uidTextView = (TextView)this.findViewById(R.id.user_info_uid_text); 
		this.emailTextView = (TextView)this.findViewById(R.id.user_info_email_text); 
		this.sexTextView = (TextView)this.findViewById(R.id.user_info_sex_text); 
		this.changePswBtn =  (Button)this.findViewById(R.id.user_info_update_psw_btn);
		this.whatsupTextView = (TextView)this.findViewById(R.id.user_info_update_whatsup_text); 
		this.othercaptionTextView =  (TextView)this.findViewById(R.id.user_info_update_othercaption_text); 
		this.viewPhotosCount = (TextView)this.findViewById(R.id.user_info_photos_count); 
		this.viewPVoiceCount = (TextView)this.findViewById(R.id.user_info_voices_count); 
		this.viewAvatar = (ImageView)this.findViewById(R.id.main_more_settings_avatarView);
		
		// The "LinerLayout" fields are really Buttons covering a label and its value, so a tap
		// anywhere on the row opens the matching editor.
		this.nickNameLinerLayout = (Button)this.findViewById(R.id.user_info_nick_nameBtn);
		this.sexLinerLayout = (Button)this.findViewById(R.id.user_info_sexBtn);
		this.whatsupLinerLayout = (Button)this.findViewById(R.id.user_info_what_s_up_btn);
		this.othercaptionLinerLayout = (Button)this.findViewById(R.id.user_info_other_captionBtn);
		this.profilePhotoLinerLayout = (Button)this.findViewById(R.id.user_info_photosBtn);
		this.profileVoiceLinerLayout = (Button)this.findViewById(R.id.user_info_profilevoicesBtn);
		
		// 标题
		this.setTitle(R.string.user_info_title);
		// 是否在onCreate()时刷新UI
		this.setLoadDataOnCreate(false);
		
		// 获得当前看向的用户信息
		this.u = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		// 刷新界面上的“有新”提示
		this.refreshNewFlags();
		// 界面刷新
		this.refresh();
		
		// Gets the root layout so the wrapper can work against this screen's view tree.
		this.profilePhotoWrapper = new ProfileAvatarChangeWrapper(this, this.findViewById(R.id.user_info_MainLL));
		
		// Shows the cached or default avatar as soon as the screen opens.
		this.loadAvatar();
	}

	/**
	 * Each editor dialog is inflated fresh on every click and prefilled from u, so it always
	 * starts from the last value that refresh() saw.
	 */
	@Override
	protected void initListeners()
	{
		// 点击查看用户头像
		this.viewAvatar.setOnClickListener(v -> {
			// Reads the local user again rather than the field u, so the big avatar uses whatever
			// user info the client manager holds at click time.
			RosterElementEntity u = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
            if(u != null)
            	// 查看用户大头像
        		AvatarHelper.showAvatarImage(UserActivity.this, u.getUser_uid(), null);
		});
		//
		this.nickNameLinerLayout.setOnClickListener(v -> {
			// Inflates a new nickname editor each time, so no text from an earlier cancelled
			// dialog carries over.
			View updateNickNameView = getLayoutInflater().inflate(R.layout.user_info_update_user_nickname, (LinearLayout)findViewById(R.id.user_info_update_user_nickname_LL));
			final EditText nickNameView = (EditText) updateNickNameView.findViewById(R.id.user_info_update_user_nicknameView);
			// Prefills with the current nickname, or an empty box when no user info is loaded.
			nickNameView.setText(u == null ? "":u.getNickname()); 
			 
			// 弹出修改昵称对话框
			new AlertDialog.Builder(UserActivity.this)
				.setTitle($$(R.string.user_info_update_nick_name_title))
				.setIcon(R.drawable.user_info_edit_icon_nick)
				.setView(updateNickNameView)
				.setPositiveButton($$(R.string.general_save), (dialog, which) -> {
					// Blank input only shows a toast and sends nothing; a non-blank name is
					// compared after trimming, so adding only spaces around the old name does not
					// trigger a request.
					if(!CommonUtils.isStringEmpty(nickNameView.getText().toString()))
					{
					  // 发起修改的联网任务
					  if(!u.getNickname().equals(nickNameView.getText().toString().trim()))
					  {
						  // Asynchronous request Rest API Modified
						  new DataAsyncTask().execute(IS_CHANGE_BASE_INFO, nickNameView.getText().toString(), u.getUser_sex(), u.getUser_uid());						  
					  }
					} 
					else{
						Toast.makeText(UserActivity.this, R.string.user_info_update_nick_name_validate, Toast.LENGTH_LONG).show();
					} 
				})
				.setNegativeButton($$(R.string.general_cancel), null)
				.show();
			 
		}); // 昵称布局的整合
		this.whatsupLinerLayout.setOnClickListener(v -> { 
			// Signature editor, prefilled from u and submitted as action IS_CHANGE_WHATSUP with
			// the text and uid.
			View whatsUpView = getLayoutInflater().inflate(R.layout.user_info_update_whatsup, (ViewGroup)findViewById(R.id.user_info_update_what_s_up_LL));
			final EditText whatsupView = (EditText) whatsUpView.findViewById(R.id.user_info_update_whatsupView);			 
			whatsupView.setText(u == null ? "":u.getWhatsUp()); 
			 
			// 弹出修改what's up对话框
			new AlertDialog.Builder(UserActivity.this)
				.setTitle($$(R.string.user_info_what_s_up))
				.setView(whatsUpView)
				.setIcon(R.drawable.user_info_edit_icon_whatsup)
				.setPositiveButton($$(R.string.general_save), (dialog, which) -> {
					// A missing signature is treated as empty, so only a changed text is
					// submitted. The same holds for the other-caption dialog below.
					if(u != null)
					{
					  // 发起修改的联网任务
					  if(!whatsupView.getText().toString().trim().equals(u.getWhatsUp() == null ? "" : u.getWhatsUp()))
					  {
						  // Asynchronous request
						  new DataAsyncTask().execute(IS_CHANGE_WHATSUP, whatsupView.getText().toString(), u.getUser_uid());
					  } 
					} 
				})
				.setNegativeButton($$(R.string.general_cancel), null)
				.show();
			 
		}); // 个性签名布局的整合
		// Other-description editor; same flow as the signature, using getUserDesc and
		// IS_CHANGE_OTHERCAPTION.
		this.othercaptionLinerLayout.setOnClickListener(v ->  {
			View otherCaptionView = getLayoutInflater().inflate(R.layout.user_info_update_othercaption, (ViewGroup)findViewById(R.id.user_info_update_othercaption_LL));
			final EditText otherCaptionViews = (EditText) otherCaptionView.findViewById(R.id.user_info_update_othercaptionView);			 
			otherCaptionViews.setText(u == null ? "":u.getUserDesc()); 
			 
			// 弹出"其它说明"对话框
			new AlertDialog.Builder(UserActivity.this)
				.setTitle($$(R.string.user_info_other_caption))
				.setIcon(R.drawable.user_info_edit_icon_othercaption)
				.setView(otherCaptionView)
				.setPositiveButton($$(R.string.general_save), (dialog, which) -> {
					if(u != null)
					{
					  // 发起修改的联网任务
					  if(!otherCaptionViews.getText().toString().trim().equals(u.getUserDesc() == null ? "" : u.getUserDesc()))
					  {
						  // Asynchronous request
						  new DataAsyncTask().execute(IS_CHANGE_OTHERCAPTION, otherCaptionViews.getText().toString(), u.getUser_uid());
					  } 
					} 
				})
				.setNegativeButton($$(R.string.general_cancel), null)
				.show();
			 
		}); // 其它布局的整合
		// Gender editor; the request reuses the current nickname so the base-info call carries
		// both fields.
		this.sexLinerLayout.setOnClickListener(v -> {
			View updateGenderView = getLayoutInflater().inflate(R.layout.user_info_update_gender, (ViewGroup)findViewById(R.id.user_info_update_gender_radio_group));
			final RadioButton genderMaleButton = (RadioButton)updateGenderView.findViewById(R.id.user_info_update_gender_male);
			final RadioButton genderFemaleButton = (RadioButton)updateGenderView.findViewById(R.id.user_info_update_gender_female);
			// Male is preselected only when u exists and is male; in every other case, including a
			// missing u, female is preselected.
			if(u != null && u.isMan())
				genderMaleButton.setChecked(true);
			else
				genderFemaleButton.setChecked(true);
			 
			// 弹出性别选择对话框
			new AlertDialog.Builder(UserActivity.this)
				.setTitle($$(R.string.user_info_update_gender_title))
				.setIcon(R.drawable.user_info_edit_icon_sex)
				.setView(updateGenderView)
				.setPositiveButton($$(R.string.general_save), (dialog, which) -> {
					// 只有当性别发生了变化时才有必要向服务器提交
					if(!u.isMan() || !genderMaleButton.isChecked())
					{
						// Asynchronous request
						new DataAsyncTask().execute(IS_CHANGE_BASE_INFO, u.getNickname(), genderMaleButton.isChecked()?"1":"0", u.getUser_uid());
					} 
				})
				.setNegativeButton($$(R.string.general_cancel), null)
				.show();
			
		});
		 
		 	 // 点击了修改用户密码
			this.changePswBtn.setOnClickListener(arg0 -> {
				// The three password boxes are cleared before the dialog is shown.
				View updatePSWView = getLayoutInflater().inflate(R.layout.user_info_update_user_psw, (ViewGroup)findViewById(R.id.user_info_update_user_psw_LL));
				final EditText oldViews = (EditText)updatePSWView.findViewById(R.id.user_info_update_user_psw_old_psw);
				final EditText newViews = (EditText)updatePSWView.findViewById(R.id.user_info_update_user_psw_new_psw);
				final EditText repeatViews = (EditText)updatePSWView.findViewById(R.id.user_info_update_user_psw_repeat_new_psw); 
				oldViews.setText("");
				newViews.setText("");
				repeatViews.setText("");
				 
				// 弹出修改密码对话框
				new AlertDialog.Builder(UserActivity.this)
					.setTitle($$(R.string.user_info_update_psw_title))
					.setIcon(R.drawable.user_info_edit_icon_changepsw)
					.setView(updatePSWView)
					.setPositiveButton($$(R.string.general_save), (dialog, which) -> {
						// On invalid input the error text is already set on the offending field,
						// and passing false keeps the dialog open so the user can correct it.
						if(checkPasswordValide(oldViews, newViews, repeatViews))
						{
							// Asynchronous request
							String newPSW = String.valueOf(newViews.getText());
							// Parameter order must match doInBackground: action, old password, new
							// password, uid.
							String oldPSW = String.valueOf(oldViews.getText());
							new DataAsyncTask().execute(IS_CHANGE_PASSWORD, oldPSW, newPSW, u.getUser_uid()); 
							 
							// 允许关闭对话框
							allowCloseDialog(dialog, true); 
		    			}
						else
						{
							// 不允许关闭对话框，因为用户输入的密码还存在错误！
							allowCloseDialog(dialog, false); 
						}
					})
					.setNegativeButton($$(R.string.general_cancel), (dialog, which) -> {
						// 允许关闭对话框
						allowCloseDialog(dialog, true);
					})
					.show();
			});
			 
			// 查看/编辑用户照片
			this.profilePhotoLinerLayout.setOnClickListener(v -> {
				// The "new" flag below is cleared even when u is null and no screen is opened.
				if(u != null) 
		    	{ 
					// 跳到相册管理界面
					startActivityForResult(IntentFactory.createPhotosViewActivityIntent(UserActivity.this, u.getUser_uid(), true), RESULT_CODE_FOR_UPLOAD_PHOTOS);
		    	}
				// Clearing the flag here is the only place the photo marker is switched off;
				// refreshNewFlags() then hides it at once.
				PreferencesToolkits.set(UserActivity.this, SHARED_PREFERENCES_KEY_MY$PROFILE_PHOTO_NEW, false);
				// 注意还得刷新一下，不然刚才清除的提示语还显示着呢
				refreshNewFlags();
			});
			 
			// 查看/编辑用户语音
			this.profileVoiceLinerLayout.setOnClickListener(v -> {
				// Voice row works like the photo row, with its own request code and preference
				// flag.
				if(u != null) 
		    	{ 
					// 跳到语音管理界面
					startActivityForResult(IntentFactory.createPVoiceViewActivityIntent(UserActivity.this, u.getUser_uid(), true), RESULT_CODE_FOR_UPLOAD_PVOICES);
		    	}
				PreferencesToolkits.set(UserActivity.this, SHARED_PREFERENCES_KEY_MY$PROFILE_VOICE_NEW, false);
				// 注意还得刷新一下，不然刚才清除的提示语还显示着呢
				refreshNewFlags();
			});
			
		// Called after the local listeners are set.
		super.initListeners();
	}
	
	/**
	 * “自己”的个人信息相关界面中的“有新”字样是否显示，
	 * 判断依据读取自shared preferences中key为{@link SHARED_PREFERENCES_KEY_MY$PROFILE_PHOTO_NEW}
	 * 和{@link SHARED_PREFERENCES_KEY_MY$PROFILE_VOICE_NEW}的boolean类型数据（默认为true）。
	 * <p>
	 * <b>注意：</b>
	 * 以上两个数据在本类“照片”和“语音”的点击事件中被设置成false。
	 * 
	 * @see PreferencesToolkits
	 */
	private void refreshNewFlags()
	{
		// Both marker views must exist in R.layout.user_info, otherwise setVisibility below
		// throws.
		View photosNewFlagView = findViewById(R.id.user_info_photos_viewNewFlag);
		View voicesNewFlagView = findViewById(R.id.user_info_voices_viewNewFlag);
		
		// Defaults to true, so the marker shows until the user has opened the photo screen at
		// least once.
		boolean is$profile$photo$new = PreferencesToolkits.is(this, SHARED_PREFERENCES_KEY_MY$PROFILE_PHOTO_NEW, true);
		if(is$profile$photo$new)
			photosNewFlagView.setVisibility(View.VISIBLE);
		else
			photosNewFlagView.setVisibility(View.GONE);
		
		// Same rule for the voice marker.
		boolean is$profile$voice$new = PreferencesToolkits.is(this, SHARED_PREFERENCES_KEY_MY$PROFILE_VOICE_NEW, true);
		if(is$profile$voice$new)
			voicesNewFlagView.setVisibility(View.VISIBLE);
		else
			voicesNewFlagView.setVisibility(View.GONE);
	}
	
	
	/**
	 * 密码合法性检查。
	 * @param oldView
	 * @param newView
	 * @param repeatView
	 * @return true表示合法否则表示非法
	 */
	private boolean checkPasswordValide(TextView oldView, TextView newView, TextView repeatView)
	{
		// 旧密码检查
		String oldPSW = String.valueOf(oldView.getText());
		// 新密码检查
		String newPSW = String.valueOf(newView.getText());
		// 重复的密码检查
		String repeatPSW = String.valueOf(repeatView.getText());
		
		//--------------------- 验证数据有效性
		
		// 旧密码
		if(CommonUtils.isStringEmpty(oldPSW))
		{	
			// Checks run in a fixed order and stop at the first failure, so only one problem is
			// reported per tap.
			oldView.setError($$(R.string.user_info_update_user_psw_invalid_hint1));		
			return false;
		}
		// 新密码
		if(CommonUtils.isStringEmpty(newPSW))
		{	
			newView.setError($$(R.string.user_info_update_user_psw_invalid_hint2));
			return false;
		}
		// 重复新密码
		if(CommonUtils.isStringEmpty(repeatPSW))
		{	
			repeatView.setError($$(R.string.user_info_update_user_psw_invalid_hint3));
			return false;
		}

		// A mismatch marks both new-password fields; for example "abcdef" against "abcdeg" fails
		// here.
		if(!newPSW.equals(repeatPSW))
		{	
			newView.setError($$(R.string.user_info_update_user_psw_new_psw_not_equal));		
			repeatView.setError($$(R.string.user_info_update_user_psw_new_psw_not_equal));
			return false;
		}

		// Length is checked only after the two entries match; "abc12" typed twice is 5 characters
		// and fails here.
		if(newPSW.length() < 6)
		{	
			newView.setError($$(R.string.user_info_update_user_psw_length));
			return false;
		}

		// Rejects reusing the old password: old "abcdef" and new "abcdef" pass every earlier check
		// but fail here.
		if(oldPSW.equals(newPSW))
		{	
			newView.setError($$(R.string.user_info_update_user_psw_old_equal_new));
			return false;
		} 
		return true;
	}
	
	/**
	 * 刷新本界面。
	 */
	private void refresh()
	{// 界面化的元数据刷新（重新填充布局，添加数据）
		Log.e(TAG, "----> u="+u);
		// When u is null nothing is written, so the views keep whatever the layout defines.
		if(u != null)
		{
			Log.e(TAG, "----> u is not null");
			// Gender text comes from isMan(), so after a successful gender edit refresh() picks up
			// the value stored with setUser_sex.
			this.nameTextView.setText(u.getNickname()); 
			this.uidTextView.setText(u.getUser_uid());
			this.emailTextView.setText(u.getUser_mail());
			this.sexTextView.setText(u.isMan()? $$(R.string.user_info_sex_male) : $$(R.string.user_info_sex_female));
			// 个性签名-没有时显示提示文字
			if(!CommonUtils.isStringEmpty(u.getWhatsUp(), true))
				this.whatsupTextView.setText(u.getWhatsUp());
			else
				this.whatsupTextView.setText($$(R.string.user_info_what_s_up_enter_hint));
			
			// 其它说明-没有时显示提示文字
			if(!CommonUtils.isStringEmpty(u.getUserDesc(), true))
				this.othercaptionTextView.setText(u.getUserDesc());
			else
				this.othercaptionTextView.setText($$(R.string.user_info_other_caption_hint));

			// These log lines only record avatar state; the branch below has no other effect.
			Log.e(TAG, "----> u.getUserAvatarFileName="+u.getUserAvatarFileName()+", isNull?"+(u.getUserAvatarFileName() == null));
			if(CommonUtils.isStringEmpty(u.getUserAvatarFileName()))
			{
				Log.e(TAG, "----> u.isMan?"+u.isMan());
			}
			
			// Every refresh() starts a new count query, including the ones run after each
			// successful edit.
			this.loadPhotosAndVoicesCount();
		}
	}
	
	private void refreshPhotoCountShow(int count)
	{
		// A count of zero or less hides the label instead of showing "0"; 3 shows "3".
		if(count > 0)
		{
			viewPhotosCount.setVisibility(View.VISIBLE);
			viewPhotosCount.setText(String.valueOf(count));
		}
		else
			viewPhotosCount.setVisibility(View.GONE);
	}
	
	/**
	 * Same display rule as refreshPhotoCountShow, applied to the voice count label.
	 */
	private void refreshPVoiceCount(int count)
	{
		if(count > 0)
		{
			viewPVoiceCount.setVisibility(View.VISIBLE);
			viewPVoiceCount.setText(String.valueOf(count));
		}
		else
			viewPVoiceCount.setVisibility(View.GONE);
	}
	 
	/**
	 * 加载界面的的用户头像展示.
	 */
	private void loadAvatar()
	{
		// Without user info there is no uid to look up, so the avatar view keeps its layout
		// default.
		if(u != null)
		{
			// Both expected sizes are 120 and mirroring of the default avatar is off;
			// showCahedAvatar displays the cached picture when there is one.
			new ShowUserAvatar(this, u.getUser_uid()
					, (ImageView)this.findViewById(R.id.main_more_settings_avatarView)
					// 默认头像是否对来源头像进行倒影处理
					, false
					// 默认头像大图的预期大小
					, 120
					// 用户自主设置头像大图的预期大小
					, 120) 
					// 显示缓存及默认头像（如果有缓存的话）
					.showCahedAvatar();
		}
	}
	
	/**
	 * 异步查询个人照片和个人语音的数量并显示到界面上。
	 */
	private void loadPhotosAndVoicesCount()
	{
		// Dereferences u directly; its only caller, refresh(), calls it inside the u != null
		// check.
		new ProfileHelper.QueryPhotosAndPVoiceCountAsyncTask(this, u.getUser_uid())
		{
			// Each callback receives one count and forwards it to the matching display method.
			@Override
			protected void onPostExecute_findPhotoCount(int count)
			{
				UserActivity.this.refreshPhotoCountShow(count);
			}
			
			@Override
			protected void onPostExecute_findPVoiceCount(int count)
			{
				UserActivity.this.refreshPVoiceCount(count);
			}
		}.execute();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        // The base class sees every result first.
        super.onActivityResult(requestCode, resultCode, data);   
        
        // "个人照片"管理界面的“本地相册”界面中
		if(requestCode == RESULT_CODE_FOR_UPLOAD_PHOTOS
				|| requestCode == RESULT_CODE_FOR_UPLOAD_PVOICES)
		{
			// Cancelled or failed returns leave the counts as they are.
			if(resultCode == RESULT_OK)
			{
				// data is used without a null check; a RESULT_OK return is expected to carry an
				// Intent.
				Bundle bundle = data.getExtras();
				// If the extra "__current_count_" is absent, getInt gives 0 and the count label is
				// hidden.
				if(bundle != null)
				{
					// update photocount when uploading
					int count = bundle.getInt("__current_count_");
					// The request code, not the extra, decides which label gets the count.
					if(requestCode == RESULT_CODE_FOR_UPLOAD_PHOTOS)
					{
						viewPhotosCount.setText(String.valueOf(count));
						this.refreshPhotoCountShow(count);
					}
					// 刷新语音数量
					else if (requestCode == RESULT_CODE_FOR_UPLOAD_PVOICES)
					{
						viewPVoiceCount.setText(String.valueOf(count));
						this.refreshPVoiceCount(count);
					}
				} 
			} 
		} 
		// 从“ProfileAvatarChangeActivity”界面返回
		else
		{
			// Any other request code, such as from the avatar change flow, is handed to the
			// wrapper.
			profilePhotoWrapper.onParantActivityResult(requestCode, resultCode, data);
		}
    } 
	
	@Override
	public void finish()
	{
		// The caller always receives RESULT_OK, whether or not anything was edited.
		this.setResult(RESULT_OK);
		super.finish();
	}
 
		
	/*************************************************** 下面是所有本界面修改动作的异常任务 *******************************************************************/
	
	/**
	 * 根据"修改个人信息"的类型来定义相应的常量（具体数值可取任意但要不相同即可，从0-x）.
	 */
	private static final int IS_CHANGE_BASE_INFO = 0;//修改基本信息
	/**
	 * Values used as params[0] of DataAsyncTask; they choose both the server call and how the
	 * reply is applied.
	 */
	private static final int IS_CHANGE_PASSWORD = 1;//修改密码 
	private static final int IS_CHANGE_WHATSUP = 2;//修改用户个性签名
	private static final int IS_CHANGE_OTHERCAPTION = 3;//修改用户其它说明
	
	/**
	 * 编辑当前用户信息的异步任务类。
	 */
	protected class DataAsyncTask extends DataLoadingAsyncTask<Object, Integer, DataFromServer>
	{
		// 标识此异步任务具体所要完成的功能
		private int sysActionConst = IS_CHANGE_BASE_INFO;
		/**
		 * Kept from doInBackground so onPostExecuteImpl can write the submitted values into u.
		 */
		private Object[] params = null;
		
		public DataAsyncTask() {
			// Passes this activity and the "submitting" text to the base loading task.
			super(UserActivity.this, $$(R.string.general_submitting)); 
		}
		
		@Override
		protected DataFromServer doInBackground(Object... params)
		{
			this.params = params;
			
			// params[0] must be one of the IS_CHANGE_* constants, boxed as an Integer, or this
			// cast fails.
			this.sysActionConst = (Integer) params[0];
			// 提交“旧密码、新密码、及用户uid”
			if(this.sysActionConst == IS_CHANGE_PASSWORD)
				return HttpRestHelper.submitUserPasswordModifiyToServer((String)params[1], (String)params[2], (String)params[3]);	
			// 提交“用户昵称、用户性别及 uid”
			else if(this.sysActionConst == IS_CHANGE_BASE_INFO)
				return HttpRestHelper.submitUserBaseInfoModifiyToServer((String)params[1], (String)params[2], (String)params[3]);
			// 更改个性签名
			else if(this.sysActionConst == IS_CHANGE_WHATSUP)
				return HttpRestHelper.submitUserWhatsUpModifiyToServer((String)params[1], (String)params[2]);
			// 更改其它说明
			else if(this.sysActionConst == IS_CHANGE_OTHERCAPTION)
				return HttpRestHelper.submitUserOtherCaptionModifiyToServer((String)params[1], (String)params[2]);
			else if(sysActionConst == IS_CHANGE_BASE_INFO)
			{
				DataFromServer result = new DataFromServer();
				result.setSuccess(false);
				return result;
			} 
			// Action values other than the four constants give a null result.
			return null;
		}
		
		@Override
		protected void onPostExecuteImpl(Object result)
		{
			// 服务端返回“1”表示修改成功
			boolean isSucess = "1".equals(result);
			// Any reply other than "1" counts as failure; for a password change the reply "2"
			// switches to the wrong-old-password message.
			int msg = isSucess ? R.string.user_info_update_success : R.string.general_error;

			if(this.sysActionConst == IS_CHANGE_PASSWORD)
			{
				// Only the password action tells a wrong old password apart from other failures.
				if("2".equals(result))
					msg = R.string.user_info_update_user_psw_old_psw_false;
			}
			else if(this.sysActionConst == IS_CHANGE_BASE_INFO)
			{
				// 如果修改了修改成功后要更新u对象的值
				if(isSucess)
				{
					// 更新nickname和性别
					u.setNickname((String)params[1]);
					// params[2] is "1" or "0" from the gender dialog, or the existing sex value
					// when only the nickname changed.
					u.setUser_sex((String)params[2]);
					
					// 最后别忘了刷新一下
					refresh();
				}
				else
					msg = R.string.user_info_update_failure;
			} 
			else if(this.sysActionConst == IS_CHANGE_WHATSUP)
			{
				// 如果修改了修改成功后要更新u对象的值
				if(isSucess)
				{
					// 更新whatsup
					u.setWhatsUp((String)params[1]);
					// Failures for signature and description keep general_error as the message; u
					// is left unchanged.
					refresh();
				}
			} 
			else if(this.sysActionConst == IS_CHANGE_OTHERCAPTION)
			{
				// 如果修改了修改成功后要更新u对象的值
				if(isSucess)
				{
					// 更新其它说明
					u.setUserDesc((String)params[1]);
					// The toast below is shown for every action, and isSucess selects its style.
					refresh();
				}
			}
			// 根据修改后的状态显示提示信息
			ToolKits.showCommonTosat(UserActivity.this, isSucess, msg, Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Provides no data; this screen fills its views from the local user info in refresh() instead.
	 */
	@Override
	protected DataFromServer queryData(String... params) 
	{
		return null;
	}

	@Override
	protected void refreshToView(Object result)
	{}
	
	/************************************************以下方法无需理解，需要时请浏览：android.app.Dialog源码**********************************************/
	
	/**
	 * 利用反射机制设置d的按钮关闭状态，为了让密码错误时
	 * 不出现默认的自动关闭对话框。
	 * @param d
	 * @param bShouldClose
	 */
	private void allowCloseDialog(DialogInterface d, boolean bShouldClose)
	{
	    try {
	        // Looks only at the direct superclass of the dialog's runtime class for a declared
	        // field named mShowing and writes the flag into it; true lets the dialog close
	        // normally, false keeps it on screen after a button tap.
	        Field field = d.getClass().getSuperclass().getDeclaredField("mShowing");
	        field.setAccessible(true);
	        field.set(d, bShouldClose);
	    } catch (Exception e) {
	        // If the field is missing or cannot be set, only a warning is logged and the dialog
	        // keeps its default close behaviour.
	        Log.w(TAG, e.getMessage(), e);
	    }
	}
}
