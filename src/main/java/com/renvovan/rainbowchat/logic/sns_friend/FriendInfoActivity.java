/*
 * Shows one user's profile, passed in through the intent, and lets the viewer send a friend
 * request or open a chat with that user. initDataFromIntent stores the entity in
 * friendInfoForInit, and initViews reads it, so it must already be set when initViews runs.
 * initViews binds the widgets, hides the add-friend controls when the user is already in the
 * roster, and fills the fields through refreshToView, which also starts a background count of
 * photos and voices. initViews then starts PreviewPhotosAsyncTask to fetch up to four photo
 * thumbnails. Adding a friend goes from the dialog wrapper to sendAddFriendRequest, which checks
 * self, roster and friend limit before sending on a background task.
 */
package com.renvovan.rainbowchat.logic.sns_friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.android.x.RoundedBitmapDrawableUtility;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.logic.profile.ProfileHelper;
import com.renvovan.rainbowchat.logic.profile.photo.UploadPhotoHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * 好友详情界面。
 * <p>
 * 本场景既用于查看用户详情，也可从此处发起添加好友或开始聊天。
 * 是否显示“添加好友”按钮，取决于对方是否已是自己的好友。
 */
public class FriendInfoActivity extends DataLoadableActivity {

	/** 用于日志输出的TAG */
	private static String TAG = "FriendInfoActivity";
	
    /**
     * Containers for the photo and profile-voice sections; they are made visible only when the
     * count query returns a positive number, and they also act as click targets that open the full
     * viewers.
     */
    private ViewGroup layoutOfPhotos = null;
    private ViewGroup layoutOfPVoices = null;
    /**
     * Labels for the numeric counts; each is hidden when its count is zero or less.
     */
    private TextView viewPhotosCount = null;
    private TextView viewPVoicesCount = null;

    
	/** UI界面布局上的控件 */
	private TextView viewNickname = null;
	private TextView viewUid = null;
	private TextView viewRegisterTime = null;
	private TextView viewStatus = null;
	private TextView viewLatestLoginTime = null;
	private TextView viewGuestFlag = null;/* 临时用户标识 */
	private TextView viewWhatsup = null;
	private TextView viewOtherCaption = null;/* 其它说明（简介）文本 */
	private ImageView viewAvadar = null;
	private Button btnAddFriend = null;
	private Button btnOpenChat = null;
	
	/** 本场景主要展示的信息（由上个界面通过intent传入的rosterElement对象） */
	private RosterElementEntity friendInfoForInit = null;
 
	@Override
	protected void initDataFromIntent() {
		// The intent parser returns a list, and only its first element is used, cast to
		// RosterElementEntity.
		friendInfoForInit = (RosterElementEntity) IntentFactory.parseFriendInfoIntent(getIntent()).get(0);
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState){
		customeTitleBarResId = R.id.sns_friend_info_form_titleBar;

		setContentView(R.layout.sns_friend_info);
		
		viewNickname = (TextView)findViewById(R.id.sns_friend_info_form_nickNameView);
		viewUid = (TextView)findViewById(R.id.sns_friend_info_form_uidView);
		viewRegisterTime = (TextView)findViewById(R.id.sns_friend_info_form_registerTimeView);
		viewLatestLoginTime = (TextView)findViewById(R.id.sns_friend_info_form_latestLoginTimeView);
		viewGuestFlag = (TextView)findViewById(R.id.sns_friend_info_form_guestFlagView);
		btnAddFriend = (Button)findViewById(R.id.sns_friend_info_form_addFriendBtn);
		btnOpenChat = (Button)findViewById(R.id.sns_friend_info_form_temporay_chat_ex_btn);
		viewAvadar = (ImageView)findViewById(R.id.sns_friend_info_form_friendAdavarImageView);
		
		// These ids carry the friend-list item prefix but are looked up in this activity's own
		// content view.
		viewStatus = (TextView)findViewById(R.id.sns_friend_list_form_item_status);
        viewWhatsup = (TextView)findViewById(R.id.sns_friend_list_form_item_whatsupView);
        viewOtherCaption = (TextView)findViewById(R.id.sns_friend_list_form_item_othercaptionView);
        layoutOfPhotos = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_photos_LL);
        layoutOfPVoices = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_profilevoices_LL);
        viewPhotosCount = (TextView)findViewById(R.id.sns_friend_list_form_item_photos_count);
        viewPVoicesCount = (TextView)findViewById(R.id.sns_friend_list_form_item_pvoices_count);
        
        // 对方已经是自己的好友时
        if(friendInfoForInit != null 
        		&& MyApplication.getInstance().getIMClientManager().getFriendsListProvider() != null
        		&& MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid()))
        {
            // 已是好友：不显示“添加好友”按钮
            btnAddFriend.setVisibility(View.GONE);
            // The separator between the two buttons is hidden along with the add button, so only
            // the chat button remains without a stray divider.
            findViewById(R.id.sns_friend_info_form_btns_seperator).setVisibility(View.GONE);
            
            // 已是好友：聊天按钮文字换成“进入聊天界面”
            btnOpenChat.setText("进入聊天界面");
            
            // 已是好友：不显示“临时用户”标识
            viewGuestFlag.setVisibility(View.GONE);
        }

		// 显示标题栏
		setTitle(R.string.sns_friend_info_form_title);
		
		// 本界面onCreate()方法中不会加载数据
		this.setLoadDataOnCreate(false);
		// 填充数据
		refreshToView(friendInfoForInit);
		
		// 显示头像
		ShowUserAvatar userAvatar = new ShowUserAvatar(this, friendInfoForInit.getUser_uid(), viewAvadar, true, 197, 197);
		// The avatar helper is bound to this user's uid and viewAvadar; only the cached copy is
		// displayed at this point.
		userAvatar.showCahedAvatar();

		// 提取照片预览信息
		new PreviewPhotosAsyncTask(this).execute();
	}

	// 注册一些UI被点击时的行为
	@Override
	protected void initListeners(){
		// maxFriends is read at click time from the local user, so a limit that changed after the
		// screen opened is still honoured.
		btnAddFriend.setOnClickListener((v) ->{

			RosterElementEntity uInfo = MyApplication.getInstance().
					getIMClientManager().getLocalUserInfo();
			// With no local user info the string "1" is parsed, giving a limit of 1; otherwise the
			// stored value is used, e.g. "500" becomes 500, and sendAddFriendRequest enforces it
			// only when it is above zero.
			int maxFriends = CommonUtils.getIntValue(uInfo == null ? "1" : uInfo.getMaxFriend());

			// 发起添加好友操作
			// 此方法将弹出一个发送好友申请框，在用户填写验证信息后将真正发送该好友申请
			FriendInfoActivity.sendAddFriendRequestWidthDialog(FriendInfoActivity.this,
					friendInfoForInit.getUser_uid()
					, friendInfoForInit.getNickname()
					, maxFriends);
		});
		
		// “开始新会话”按钮的点击事件
		btnOpenChat.setOnClickListener((v)->{

			// Only the self check is requested; the roster check is skipped because a roster
			// member is sent to the normal chat below instead of being rejected.
			if(!checkValidForTempChat(true, false))
				return;

			// 已是好友则打开正式聊天界面，否则打开临时聊天界面
			if(MyApplication.getInstance().getIMClientManager().getFriendsListProvider() != null
					&& MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid()))
			{
				// A roster member opens the normal chat by uid alone; anyone else gets a temporary
				// chat whose intent also carries the nickname and avatar file name.
				startActivity(IntentFactory.createChatIntent(FriendInfoActivity.this, friendInfoForInit.getUser_uid()));
			}
			else
			{
				startActivity(IntentFactory.createTempChatIntent(FriendInfoActivity.this
						, friendInfoForInit.getUser_uid()
						, friendInfoForInit.getNickname()
						, friendInfoForInit.getUserAvatarFileName()));
			}
		});

		// 头像点击后显示大图
		findViewById(R.id.sns_friend_info_form_friendAdavarImageView).setOnClickListener((v)->{
			// Opens the large avatar view for this uid; the third argument is passed as null.
			AvatarHelper.showAvatarImage(FriendInfoActivity.this, friendInfoForInit.getUser_uid(), null);
		});
		
		layoutOfPhotos.setOnClickListener((v)->
		{
			// The null guard keeps a missing intent payload from crashing the click.
			if(friendInfoForInit != null) {
				startActivity(IntentFactory.createPhotosViewActivityIntent(FriendInfoActivity.this, friendInfoForInit.getUser_uid(), false));
			}
		});
		
		layoutOfPVoices.setOnClickListener((v)->
		{
			if(friendInfoForInit != null) {
				startActivity(IntentFactory.createPVoiceViewActivityIntent(FriendInfoActivity.this, friendInfoForInit.getUser_uid(), false));
			}
		});

	}
	
	/**
	 * 合法性检查：是否可以发起临时会话。
	 * 
	 * @param checkSelf 是否检查被邀请人是不是自己
	 * @param removeBL 是否检查被邀请人已经是自己的好友
	 * @return false表示不合法，否则是合法的
	 */
	private boolean checkValidForTempChat(boolean checkSelf, boolean removeBL)
	{
		// Checks run in order, self first and then roster, each enabled by its flag; the first
		// that fails shows a warning toast and returns false.
		if(checkSelf && friendInfoForInit.getUser_uid().equals(
				MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()))
        {
        	// 弹出友好的提示
        	WidgetUtils.showToastLong(FriendInfoActivity.this, getString(R.string.sns_friend_info_form_tempchat_self_tip), WidgetUtils.ToastType.WARN);
        	return false;
        }
        // 验证被邀请人是不是自己的好友
        else if(removeBL && MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid()))
        {
        	// 提示：对方已经是你的好友，不能发起临时聊天
        	WidgetUtils.showToastLong(FriendInfoActivity.this, MessageFormat.format($$(R.string.sns_friend_info_form_tempchat_hasadd_tip), friendInfoForInit.getNickname()), WidgetUtils.ToastType.WARN);
        	// The roster warning formats the nickname into the string resource through
        	// MessageFormat.
        	return false;
        }

        // Reached when neither enabled check matched, including when both flags are false.
        return true;
	}
	
	/**
	 * 将传入的用户信息展现到界面上，并提取照片与个人语音的条数。
	 * 
	 * @param object 要展现的用户信息（RosterElementEntity对象）
	 */
	@Override  
	protected void refreshToView(Object object) {
		// 如果数据正常
		if(object != null && object instanceof RosterElementEntity)
		{
			// Fields are filled straight from the entity; the status label carries both the online
			// text and the gender icon.
			RosterElementEntity re = (RosterElementEntity)object;
			
			 viewNickname.setText(re.getNickname());

			 viewUid.setText(re.getUser_uid());
			 
			 viewRegisterTime.setText(re.getRegister_time());

			 // An empty latest-login value shows the fixed "never logged in" text; otherwise the
			 // timestamp is formatted as yyyy-MM-dd HH:mm.
			 viewLatestLoginTime.setText(CommonUtils.isStringEmpty(re.getLatest_login_time())?"从未登陆":getLatestLoginTimeStr(re.getLatest_login_time()));
			 
			// Text and colour are both chosen from isOnline, so they always agree.
			viewStatus.setText($$(re.isOnline()?R.string.sns_friend_list_form_item_status_online
					:R.string.sns_friend_list_form_item_status_offline));
			viewStatus.setTextColor(re.isOnline()
					?getResources().getColor(R.color.sns_friend_list_form_item_status_txt_color_online)
							:getResources().getColor(R.color.sns_friend_list_form_item_status_txt_color_offline));
			
			// 显示想说的话
			if(!CommonUtils.isStringEmpty(re.getWhatsUp(), true)) {
				// When the "what's up" text is empty, the layout's default text is left in place,
				// unlike the description below, which falls back to "-".
				viewWhatsup.setText(re.getWhatsUp());
			}
 
			// 显示用户简介
			if(!CommonUtils.isStringEmpty(re.getUserDesc(), true)) {
				viewOtherCaption.setText(re.getUserDesc());
			}
			else {
				viewOtherCaption.setText("-");
			}
			
			// 显示性别图标
			int img_id = re.isMan()?R.drawable.sns_friend_list_form_item_male_img:R.drawable.sns_friend_list_form_item_female_img;
			// setCompoundDrawables draws using the drawable's bounds, so the bounds must be set to
			// its minimum size first or the icon would not appear.
			Drawable img = getResources().getDrawable(img_id);
			// 用这几个参数来设置好图片大小（可以大于控件大小）
			img.setBounds(0,0, img.getMinimumWidth(), img.getMinimumHeight()); 
			// The gender icon goes on the right side of the status text.
			viewStatus.setCompoundDrawables(null, null,img, null);
		}
		else
		{
			// Unexpected input is logged and toasted, but execution continues to the
			// friendInfoForInit check below.
			Log.w(TAG, "dateToView="+object);
			WidgetUtils.showToast(FriendInfoActivity.this, "dateToView="+object, WidgetUtils.ToastType.WARN);
		}
		
		// 数据来自于上个activity，为空时提示用户
		if(friendInfoForInit == null)
		{
			// Without intent data an error dialog is shown and the method returns, so the count
			// task is never started.
			new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("APP出现了未知异常，请退出后再重新启动应用！")
				.setPositiveButton($$(R.string.general_ok), null)
				.show();
			return;
		}
		
		
		// 提取照片条数
        new ProfileHelper.QueryPhotosAndPVoiceCountAsyncTask(this, friendInfoForInit.getUser_uid()) 
        {
			// Called with the photo count; for example 3 shows the section with "3", while 0 hides
			// only the count label and leaves the section's visibility unchanged.
			@Override
			protected void onPostExecute_findPhotoCount(int result) {
				if(result > 0)
				{
		            layoutOfPhotos.setVisibility(View.VISIBLE);
			        viewPhotosCount.setVisibility(View.VISIBLE);
			        viewPhotosCount.setText(String.valueOf(result));
				}
				else {
	                viewPhotosCount.setVisibility(View.GONE);
				}
			}
			
			@Override
			protected void onPostExecute_findPVoiceCount(int result) {
				// Same rule for profile voices: a positive count reveals the section and its
				// number, otherwise only the label is hidden.
				if(result > 0)
				{
		            layoutOfPVoices.setVisibility(View.VISIBLE);
			        viewPVoicesCount.setVisibility(View.VISIBLE);
			        viewPVoicesCount.setText(String.valueOf(result));
				}
				else
					viewPVoicesCount.setVisibility(View.GONE);
			}
        }.execute();
	}    
 
	@Override
	protected DataFromServer queryData(String... fps) {
		// No server query is made here; loading on create is turned off and all data comes from
		// the intent.
		return null;
	}

	/**
	 * 将时间戳转换为当前时区下的显示格式。
	 * 
	 * @param timestamp 时间戳
	 * @return 格式为“yyyy-MM-dd HH:mm”的时间字符串
	 */
	private static String getLatestLoginTimeStr(String timestamp)
	{
		String pattern = "yyyy-MM-dd HH:mm";
		// The conversion to the default time zone and the formatting are both done by TimeToolKit
		// with the fixed pattern.
		return TimeToolKit.convertTimstampToDefaultTimeZone(timestamp, pattern);
	}
	
	/**
	 * 将弹出输入要发送的好友申请验证信息的对话框，并且将会在用户确认发送
	 * 后发送给好友，如果用户点取消则发送动作放弃。<br>
	 * <br>
	 * 本方法将调用{@link #sendAddFriendRequest(Activity, String, String, int, String)}方法真正执行好友请求发送动作。<br>
	 * 
	 * @param activity 当前调用activity
	 * @param friendUserUid 好友的uid
	 * @param friendUserNickName 好友的nickName
	 * @param maxFriend 登陆用户的最大好友数
	 */
	public static void sendAddFriendRequestWidthDialog(Activity activity, String friendUserUid, String friendUserNickName, int maxFriend)
	{
		// An anonymous subclass binds the dialog's submit action to sendAddFriendRequest with the
		// captured arguments, and the dialog is shown straight away.
		new SendLoverRequestUIWrapper(activity, friendUserNickName)
		{
			@Override
			protected void sendRequest(String saySomethingToHim) {
				// 发送添加好友的申请
				FriendInfoActivity.sendAddFriendRequest(activity, friendUserUid, friendUserNickName, maxFriend, saySomethingToHim);
			}
		}.show();
	}

	/**
	 * 真正执行发送添加好友申请的方法。<br>
	 * 用户在好友申请输入框中点“发送”按钮时调用（详见
	 * {@link #sendAddFriendRequestWidthDialog(Activity, String, String, int)}）。<br>
	 * 
	 * @param activity 当前调用activity
	 * @param friendUserUid 好友的uid
	 * @param friendUserNickName 好友的nickName
	 * @param maxFriend 登陆用户的最大好友数
	 * @param saySomethingToHim 想对TA说的验证文本
	 */
	public static void sendAddFriendRequest(Activity activity, String friendUserUid, String friendUserNickName, int maxFriend, String saySomethingToHim)
	{
		// A null uid exits silently; after that the checks run in order of self, existing friend,
		// then friend limit, and each failure shows a message and returns before anything is sent.
		if(friendUserUid == null)
			return;

		// 检查被邀请人是不是自己
        if(friendUserUid.equals(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()))
        {
        	// 弹出友好的提示
        	WidgetUtils.showToastLong(activity, activity.getString(R.string.sns_friend_info_form_add_self_tip), WidgetUtils.ToastType.WARN);
        	return; // when user select oneself,just return
        }
        // 验证被邀请人是不是自己的好友
        else if(MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(friendUserUid))
        {
        	// 友好的提示：“对方是您的好友，不能重复添加！”
        	WidgetUtils.showToastLong(activity, MessageFormat.format(activity.getString(R.string.sns_friend_info_form_has_friend_tip), friendUserNickName), WidgetUtils.ToastType.WARN);
        	return;
        }
        
        // 好友数量上限检查
        if(maxFriend > 0) {
        	// The limit applies only when maxFriend is positive; for example with a limit of 100
        	// and 100 roster entries a dialog appears and nothing is sent, while 0 or less means
        	// no limit.
        	if(MyApplication.getInstance().getIMClientManager().getFriendsListProvider().size() >= maxFriend) {
        		
        		new AlertDialog.Builder(activity).setTitle(MessageFormat.format(activity.getString(R.string.sns_friend_info_form_info_more_than_one_hint_title), maxFriend))
        		.setMessage(MessageFormat.format(activity.getString(R.string.sns_friend_info_form_info_more_than_one_hint_msg), maxFriend))
        		.setPositiveButton(R.string.general_ok, null).show();
        		
        		return;
        	}
        }
        
        // The send runs in doInBackground and returns an int code, which onPostExecute turns into
        // a toast on the UI thread.
        @SuppressLint("StaticFieldLeak") AsyncTask<Object, Integer, Integer> task = new AsyncTask<Object, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Object... params) {
				return MessageHelper.sendAddFriendRequestToServerMessage(activity, friendUserUid, saySomethingToHim);
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Code 0 means success; any other value shows the failure toast.
				if (result == 0) {
					// 提示：好友请求发送成功
					ToolKits.showCommonTosat(activity, true, R.string.sns_friend_info_form_request_success, Toast.LENGTH_SHORT);
				} else {
					// 提示：好友请求发送失败
					ToolKits.showCommonTosat(activity, false, R.string.sns_friend_info_form_request_fialure, Toast.LENGTH_SHORT);
				}
			}
			
		};

        task.execute();
	}
	
	/**
	 * 发送加好友请求时的验证弹窗封装。
	 */
	private static abstract class SendLoverRequestUIWrapper
	{
		/** 本弹出框界面布局内容 */
		private View layout = null;
		/** 想说的话输入框 */
		private TextView editSaySomething = null;
		/** 调用时的activity（将用于getLayoutInflater()生成布局） */
		private Activity activity = null;
		/** 将要添加为好友对方的昵称 */
		private String nickNameOfFriend = null;
		
		/**
		 * 对弹出框对象的封装。
		 * 
		 * @param activity 调用acitivity
		 * @param nickNameOfFriend 对方的昵称
		 */
		public SendLoverRequestUIWrapper(Activity activity, String nickNameOfFriend)
		{
			// Both fields are assigned before initViews, which needs the activity to inflate the
			// layout and the nickname to build the hint.
			this.activity = activity;
			this.nickNameOfFriend = nickNameOfFriend;
			initViews();
		}
		
		/**
		 * 初始化【添加好友】验证信息弹窗的布局。
		 */
		private void initViews()
		{
			// 布局文件加载
			layout = activity.getLayoutInflater().inflate(R.layout.sns_friend_request_send_form
				, (ViewGroup) activity.findViewById(R.id.sns_friend_request_send_form_LL)
				);
			// The input field is looked up in the inflated layout, not in the activity, because
			// the layout is not yet attached.
			editSaySomething = (TextView) layout.findViewById(R.id.sns_friend_request_send_form_editSaySomthing);
			// The hint is built by formatting the nickname into the string resource.
			editSaySomething.setHint(MessageFormat.format(activity.getString(R.string.sns_friend_request_send_form_request_saysomething_hint), nickNameOfFriend));
		}

		/**
		 * 对话框展现：点取“添加”按钮后触发{@link #sendRequest(String)}方法调用，{@link #sendRequest(String)}需由子类实现进行真正
		 * “添加对方为好友”的业务处理。
		 */
		public void show()
		{
			// The positive button passes the typed text to sendRequest, with String.valueOf
			// turning the CharSequence into a String; the negative button just dismisses, so
			// nothing is sent.
			new AlertDialog.Builder(activity).
				setTitle(activity.getString(R.string.sns_friend_request_send_form_title)).setView(layout).
				setPositiveButton(activity.getString(R.string.sns_friend_request_send_form_submit_btn_txt), (di, what) -> sendRequest(String.valueOf(editSaySomething.getText()))).
				setNegativeButton(activity.getString(R.string.general_cancel), (di,what)-> di.dismiss()).show();
		}
		
		/**
		 * 真正执行添加对方为好友的验证（信息文本）发送动作。
		 * @param saySomthing 用户在验证信息中输入的文本
		 */
		protected abstract void sendRequest(String saySomthing);
	}
	
	/**
	 * 提取对方照片预览。
	 */
	public class PreviewPhotosAsyncTask extends AsyncTask<Object, Integer, DataFromServer>
	{ 
		/**
		 * The loader is created with the photo save directory and 1024 as its arguments, and it
		 * serves every thumbnail in one run of the task.
		 */
		private AsyncBitmapLoader asyncLoader = null;
		private Context parentActivity = null;
		
		public PreviewPhotosAsyncTask(Context parentActivity)
		{
			this.parentActivity = parentActivity;
			this.asyncLoader = new AsyncBitmapLoader(UploadPhotoHelper.getSendPhotoSavedDirHasSlash(parentActivity), 1024);
		} 

		/**
		 * 从服务端查询对方的照片预览列表。
		 */
		@Override
		protected DataFromServer doInBackground(Object... params) {
			// Being an inner class, the task reads friendInfoForInit from the enclosing activity
			// to pick the uid to query.
			return HttpRestHelper.queryPhotosPreviewListFromServer(friendInfoForInit.getUser_uid());
		}

		@Override
		protected void onPostExecute(DataFromServer dfs)
		{
            // Only a successful response is processed; on failure or a null result the preview
            // area stays as it was.
            if(dfs != null && dfs.isSuccess())
            {
            	// 服务器返回的照片预览列表
            	Vector<Vector<String>> photosPreviewList = null;
            	
            	Gson gson = null;
            	try
            	{
            		gson = new Gson();
            		// The return value is a JSON string parsed into a list of lists; the first
            		// element of each inner list is a photo file name.
            		photosPreviewList = gson.fromJson((String)dfs.getReturnValue(), new TypeToken<Vector<Vector>>(){}.getType());

            		// 说明服务器返回了有效的value集合
            		if(photosPreviewList.size() > 0)
            		{
            			// The preview container is shown only when at least one photo came back.
            			ViewGroup layoutOfPhotosLL = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_photos_previewLL);
            			
                    	// 照片预览图控件
                    	ImageView previewImgViews[] = new ImageView[] {
                    			(ImageView)FriendInfoActivity.this.findViewById(R.id.sns_friend_list_form_item_photos_preview1View),
                    			(ImageView)FriendInfoActivity.this.findViewById(R.id.sns_friend_list_form_item_photos_preview2View),
                    			(ImageView)FriendInfoActivity.this.findViewById(R.id.sns_friend_list_form_item_photos_preview3View),
                    			(ImageView)FriendInfoActivity.this.findViewById(R.id.sns_friend_list_form_item_photos_preview4View)};
                    	layoutOfPhotosLL.setVisibility(View.VISIBLE);
                    	// index picks the next of the four preview views, in the order the server
                    	// listed the photos.
                    	int index = 0;
            			// 取出每一张照片
            			for(Vector<String> photo : photosPreviewList)
            			{
            				// 第一个元素为照片文件名
            				String photoFileName = photo.get(0);
            				
                    		// The view is made visible and then its thumbnail requested; both the
                    		// URL and the cache key use the file name with a "th_" prefix, e.g.
                    		// a.jpg becomes th_a.jpg, at 100 by 100.
                    		previewImgViews[index].setVisibility(View.VISIBLE);

	                    	// 异步加载缩略图，不在界面创建时同步加载
	                        Bitmap rs = this.asyncLoader.loadBitmap(previewImgViews[index], UploadPhotoHelper.getPhotoDownloadURL("th_"+photoFileName), "th_"+photoFileName, new AsyncBitmapLoader.ImageCallBack()
	                        {
	                            @Override
	                            public void imageLoad(ImageView imageView, Bitmap bitmap) {
	                            	// A loaded bitmap is drawn with corners rounded to a radius of
	                            	// 6 dp.
	                            	RoundedBitmapDrawableUtility.toRound(parentActivity, bitmap, imageView, ToolKits.dip2px( parentActivity ,6), 0, -1);
	        					}
	                            
	                            @Override
                                public void imageLoadFaild(ImageView imageView) {
	                            	// When loading fails, the default image is drawn with the same
	                            	// rounding.
	                            	RoundedBitmapDrawableUtility.toRound(parentActivity, R.drawable.common_default_img_no_border_50dp_3x, imageView, ToolKits.dip2px( parentActivity ,6), 0, -1);
	        					}
	                        }, 100, 100);

	                        // 如果bitmap有效，直接在此onPostExecute()方法中展现它，否则显示默认图
	                        if(rs == null)
	                        	RoundedBitmapDrawableUtility.toRound(parentActivity, R.drawable.common_default_img_no_border_50dp_3x, previewImgViews[index], ToolKits.dip2px( parentActivity ,6), 0, -1);
	                        else
	                        	RoundedBitmapDrawableUtility.toRound(parentActivity, rs, previewImgViews[index], ToolKits.dip2px( parentActivity ,6), 0, -1);
	                        
		                    // Before this point, a non-null result returned by loadBitmap is drawn
		                    // at once, and a null result gets the default image while the callback
		                    // handles the later outcome.
		                    index++;
            			}
            		}
            	}
            	catch (Exception e)
            	{
            		// Any exception from parsing or view setup is only logged, leaving whatever
            		// previews were already set.
            		Log.w(PreviewPhotosAsyncTask.class.getSimpleName(), e.getMessage(), e);
            	}
            }
		}
	}
}
