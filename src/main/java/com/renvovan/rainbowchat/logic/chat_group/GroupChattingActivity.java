/*
 * Shows the message list of one chat group, or of the world channel, and lets the user send text,
 * images, voice, files, short videos, contact cards and locations to it. The group id read from
 * the intent is the key for everything else: the shared observable message list from the groups
 * message provider, the speech-limit checker, per-group preferences, and the topic features of
 * community groups. initViews finds the views, builds the list, the more-functions panel and the
 * observers, and initListeners then wires the buttons to those views. onResume and onPause mark
 * this group as the front chat, hold the screen awake and watch file uploads, and onDestroy
 * detaches every observer. Screens opened from the panel report back through onActivityResult by
 * request code, and the nested adapter reads the activity's message list, member avatar map and
 * nickname flag.
 */
package com.renvovan.rainbowchat.logic.chat_group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.Topic;
import com.sysaza.app.event.EventTopic;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.page.activity.TopicActivity;
import com.sysaza.app.page.activity.TopicDetailActivity;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ToastUtils;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.TopicEditTextView;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.floatmenu.FloatMenu;
import com.selsatec.android.widget.floatmenu.MenuItem;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_group.adapter.ChatTopicAdapter;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupChattingMoreUIWrapperX;
import com.renvovan.rainbowchat.logic.chat_group.impl.ProhibitSpeechCheckerProvider;
import com.renvovan.rainbowchat.logic.chat_group.presenter.GroupChattingPresenter;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GReSendHelper;
import com.renvovan.rainbowchat.logic.chat_root.AbstractChattingListAdapter;
import com.renvovan.rainbowchat.logic.chat_root.UserChooseResultConfirm;
import com.renvovan.rainbowchat.logic.chat_root.impl.UnreadMessageBallonWrapper;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.SendFileHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendimg.SendImageWrapper;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.renvovan.rainbowchat.logic.chat_root.sendvoice.SendVoiceDialog;
import com.renvovan.rainbowchat.logic.chat_root.utils.AvatarGetWrapperJustLocal;
import com.renvovan.rainbowchat.logic.sns_group.GroupsActivity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.QueryGroupInfo;
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊聊天界面实现类。
 */
public class GroupChattingActivity
		extends DataLoadableActivity   {

	/**
	 * Log tag for the short-video and location messages written in onActivityResult.
	 */
	private static final String TAG = "GroupChattingActivity";

	/**
	 * Action id given to the copy item of the long-press menu and matched again in that menu's
	 * click handler.
	 */
	private final int CONTEXT_MENU_ID_COPY = 0x0001;

	/** 悬浮菜单将要显示的位置 */
	private final Point floatMenuShowPoint = new Point();

	/**
	 * Topic strip views: the horizontal list shows this group's topics and the tip text takes its
	 * place when there are none.
	 */
	TextView createTipTv;
	RecyclerView topicRv;
	private ChatTopicAdapter topicAdapter;

	/**
	 * Created in initToGroup and used to load topics (selectTopic) and to save a topic when a
	 * message containing topics is sent.
	 */
	private GroupChattingPresenter mPresenter;

	/**
	 * Group id parsed in initDataFromIntent; every provider, preference and send call below is
	 * keyed by it.
	 */
	private String gidFromIntent = null;
	private String gNameFromIntent = null;
	/**
	 * Cached copy of the per-group show-nickname preference; onResume redraws the list only when
	 * the stored value differs from this one.
	 */
	private boolean isShowUserNick = true;
	
	/**
	 * Built in initViews, acquired with a timeout in onResume and released in onPause if still
	 * held.
	 */
	private PowerManager.WakeLock wakeLock = null;
	
	private View btnBack = null;
	private CheckBox btnSilence = null;
	private ImageView layoutViewGroupInfo = null;
	private TextView viewTitle;
	private ImageView viewSilentIco;
	
	private TopicEditTextView txtMsg;
	private Button btnSend, btnOpenPlusFunctions;
	private Button btnSendImage;
	private Button btnSendVoice;
	private TextView viewProhibit;

	/**
	 * Balloon that counts messages arriving while the list is scrolled away from the bottom; a
	 * click on it scrolls back down.
	 */
	private UnreadMessageBallonWrapper unreadMessageBallonWrapper = null;
	
	private SendImageWrapper menuWindowForSendPic = null;
	private SendVoiceDialog sendVoiceDialog = null;

	private FrameLayout layoutbottomContent = null;
	/**
	 * Bottom panel with the more-functions buttons, whose action ids are handled in
	 * initChatFunctionsUI.
	 */
	private GroupChattingMoreUIWrapperX bbsMoreUIWrapper = null;
	
	private ListView listView;
	private GroupChattingListAdapter listAdapter;

	/** 保存当前群聊天所有聊天数据 */
	private ArrayListObservable<Message> chattingDatas = null;
	/**
	 * Added to chattingDatas in initToGroup and removed in deInitToGroup during onDestroy.
	 */
	private Observer chattingDatasObserver = null;
	
	/** 头像管理 */
	private AvatarGetWrapperJustLocal avatarGetWrapper = null;
	
	/**
	 * Built during field initialization, before listAdapter exists; this works because the lambda
	 * reads listAdapter only when a file status change arrives.
	 */
	private final Observer fileStatusChangedObserver = createFileStatusChangedObserver();

	/**
	 * Maps a member's user uid to the avatar file name; filled by the background thread in
	 * initToGroup and read by the adapter's getFriendAvatarBitmap.
	 */
	private final Map<String, String> memberAvatar = new HashMap<>();

	/**
	 * The parsed list holds the group id at index 0 and the group name at index 1; the name is
	 * used as the title when no group info is cached.
	 */
	@Override
	protected void initDataFromIntent() {
		ArrayList<Object> l = IntentFactory.parseBBSChatIntent(getIntent());
		this.gidFromIntent = (String)l.get(0);
		this.gNameFromIntent = (String)l.get(1);
	}

	/**
	 * Messages come from the groups message provider in initToGroup, not from this loader, so no
	 * server data is returned here.
	 */
	@Override
	protected DataFromServer queryData(String... params) {
		return null;
	}

	@Override
	protected void refreshToView(Object o) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reads the preference on every resume, so a change made on another screen (for example
		// group settings) shows as soon as the user comes back.
		boolean isShowNick = PreferencesToolkits.isGroupShowNick(this, gidFromIntent);
		if(this.isShowUserNick != isShowNick ) {
			this.isShowUserNick = isShowNick;
			// The adapter reads isShowUserNick through isShowNickName, so the flag must be updated
			// before the list is redrawn.
			listAdapter.notifyDataSetChanged();
		}
		
		// 显示或隐藏是否开启静音图标
		viewSilentIco.setVisibility(PreferencesToolkits.isGroupMsgToneOpen(this, gidFromIntent) ? View.GONE : View.VISIBLE);

		// 标记当前处于前台的群聊ID
		MyApplication.getInstance().getIMClientManager().setCurrentFrontGroupChattingGroupID(this.gidFromIntent);
		
		// 刷新并监听文件上传进度的改变
		MyApplication.getInstance().getBigFileUploadManager().setFileStatusChangedObserver(fileStatusChangedObserver);

		// 申请屏幕的唤醒，保持常亮状态
		wakeLock.acquire(10*60*1000L /*10 minutes*/);
		
		// 进入群聊聊天页面时，重置新消息通知
		if(isWorldChat())
			MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getBBSAlarmData().resetFlagNum();
		// 保持与MainActivity界面（气泡红点显示）的实时性同步
		else
		{
			// Alarm counters for ordinary groups are reset per group id, while the world channel
			// uses its own BBS alarm data above.
			MyApplication.getInstance().getIMClientManager().getAlarmsProvider()
					.resetFlagNum(9, gidFromIntent, 0, true);

			// Refreshed on each resume so the member count in the title follows changes made while
			// the screen was hidden.
			refreshTitle();
		}
	}

	/**
	 * Undoes the steps of onResume: clears the front-group mark, stops watching uploads for
	 * ordinary groups and lets the screen sleep.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		// 清除前台群聊ID标记
		MyApplication.getInstance().getIMClientManager().setCurrentFrontGroupChattingGroupID(null);
		
		// 关闭文件上传进度的改变监听
		if(!isWorldChat())
			MyApplication.getInstance().getBigFileUploadManager().setFileStatusChangedObserver(null);
		
		// 释放屏幕的唤醒（超时后唤醒锁已自动释放）
		if(wakeLock.isHeld())
			wakeLock.release();

		// The voice dialog is created lazily on the first voice click, so it may still be null
		// here.
		if(sendVoiceDialog != null)
		{
			sendVoiceDialog.hide();
		}
	}
	
	/**
	 * Releases avatars, dialogs and observers before calling super, while the fields they need are
	 * still set.
	 */
	@Override
	protected void onDestroy() {

		avatarGetWrapper.releaseAvatarBitmap();

		if(sendVoiceDialog != null)
		{
			sendVoiceDialog.dismiss();
		}

		// Null check covers a destroy that happens before initViews has built the adapter.
		if(listAdapter != null)
			listAdapter.forParentDestraoy();

		// 移除监听器
		deInitToGroup(gidFromIntent);
		ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).setProhibitObserver(null); // 发言限制检测器中去掉监听器

		// Registration happened in initViews; the check avoids an EventBus error when the activity
		// is destroyed before that point.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		super.onDestroy();
	}

	/**
	 * Order matters here: the list adapter is built before initToGroup, whose observer and
	 * background thread use it, and the bottom layout and image wrapper are set before
	 * initChatFunctionsUI, whose actions use them.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.groupchat_chatting_list_view);

		// Needed for onGetTopicEvent, which EventBus delivers on the main thread.
		EventBus.getDefault().register(this);

		viewTitle = (TextView)this.findViewById(R.id.multi_chatting_list_view_titileView);
		viewSilentIco = (ImageView)this.findViewById(R.id.multi_chatting_list_view_silentIconView);
		txtMsg = (TopicEditTextView)findViewById(R.id.multi_chatting_list_view_msgEdit);
		txtMsg.setTopicTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

		btnSendImage = (Button)findViewById(R.id.multi_chatting_list_view_sendImgBtn);
		btnSendVoice = (Button)findViewById(R.id.multi_chatting_list_view_sendVoiceBtn);
		btnSend = (Button)findViewById(R.id.multi_chatting_list_view_sendBtn);
		btnOpenPlusFunctions = (Button)findViewById(R.id.multi_chatting_list_view_plusBtn);
		btnBack = findViewById(com.sysaza.app.R.id.widget_title_leftBtnLayout);
		viewProhibit=(TextView)findViewById(R.id.multi_chatting_list_view_prohibitText);

		final ViewGroup userHintForBBSLayout = (ViewGroup)this.findViewById(R.id.multi_chatting_list_view_userHintForBBS);
		final ViewGroup silentLayout = (ViewGroup)this.findViewById(R.id.multi_chatting_list_view_silenceLayout);
		btnSilence = (CheckBox)this.findViewById(R.id.multi_chatting_list_view_silenceBtn);
		layoutViewGroupInfo = (ImageView)this.findViewById(R.id.widget_title_viewGroupInfoLayout);

		final View topicView = findViewById(R.id.topicView);
		topicRv = findViewById(R.id.topicRv);
		createTipTv = findViewById(R.id.createTip);
		topicRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//设置布局管理器
		topicAdapter = new ChatTopicAdapter();
		// Tapping a topic chip inserts that topic's name into the message input at the cursor
		// handling of TopicEditTextView.
		topicAdapter.setOnItemClickListener((adapter, view, position) -> {
			txtMsg.insertTopic(topicAdapter.getData().get(position).getName());
		});
		topicRv.setAdapter(topicAdapter);

		// Topic recognition in the input is turned on only for community groups, never for the
		// world channel.
		txtMsg.setCanDiscern(!isWorldChat() && UserUtils.getInstance().isCommunityChatGroup(gidFromIntent));

		// The world channel shows the user hint and the silence switch and hides the group-info
		// button; ordinary groups hide the first two.
		if(isWorldChat()) {
			userHintForBBSLayout.setVisibility(View.VISIBLE);
			silentLayout.setVisibility(View.VISIBLE);
			layoutViewGroupInfo.setVisibility(View.GONE);
		} else {
			// 仅群聊才显示状态栏上的群昵称信息，以为只有群聊的时候才会显示群群成员数量等信息，而世界频道悲剧不需要
			refreshTitle();

			userHintForBBSLayout.setVisibility(View.GONE);
			silentLayout.setVisibility(View.GONE);

			// Community groups replace the group-info button with the topic strip, whose header
			// opens the topic list for this group.
			if (UserUtils.getInstance().isCommunityChatGroup(gidFromIntent)) {
				layoutViewGroupInfo.setVisibility(View.GONE);
				topicView.setVisibility(View.VISIBLE);

				findViewById(R.id.topic).setOnClickListener(new OnNoFastClickListener() {
					@Override
					public void onMyClick(View v) {
						TopicActivity.goIntent(GroupChattingActivity.this, gidFromIntent);
					}
				});
			} else {
				layoutViewGroupInfo.setVisibility(View.VISIBLE);
				topicView.setVisibility(View.GONE);
			}
		}

		// 为界面的所有头像初始化
		avatarGetWrapper = new AvatarGetWrapperJustLocal(this);
		// Avatars are refreshed before the list is built so the first rows can use them.
		avatarGetWrapper.refreshAvatar(true);
		
		// 列表加载
		this.listView = (ListView)this.findViewById(R.id.multi_chatting_list_view_listView);
		// 初始化列表view
		initListViewAndAdapter();

		// 初始化图片发送组件
		LinearLayout rootLayout = (LinearLayout)findViewById(R.id.multi_chatting_list_view_rootLL);
		layoutbottomContent = (FrameLayout)findViewById(R.id.multi_chatting_list_view_bottomContentFL);
		// One image wrapper serves both the image button and panel actions 1 and 2; its results
		// return through onActivityResult.
		menuWindowForSendPic = new SendImageWrapper(this, rootLayout, gidFromIntent, Const.CHAT_TYPE_GROUP$CHAT);
		
		initChatFunctionsUI();
				
		initToGroup();
		
		// 申请实例化电源管理者成员

		// 努力保持屏幕在可看效果期间一直处于唤醒状态，不然用户就错过正在聊天的内容啦
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on; only created here, while acquire and release happen
		// in onResume and onPause.
		this.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,	"RainbowChat:My Lock GroupChattingAc");

		// Pairs with queryData returning null: this screen does not use the base class's
		// create-time data load.
		setLoadDataOnCreate(false);

		// 初始化发言限制检测器
		initProhibitSpeechChecker();
	}

	/**
	 * Image, voice and text sending all ask the same per-group speech-limit checker first and show
	 * the prohibit hint instead of sending while it reports a limit.
	 */
	@Override
	protected void initListeners() {
		// 发送图片按钮被点击后的处理逻辑
		btnSendImage.setOnClickListener(v -> {
			if(!ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).isProhibit())
			{
				// 确保消息列表滚动到最底部
				listAdapter.showLastItem();

				menuWindowForSendPic.showChoice();
			}
			else
			{
				hintForProhibit();
			}
		});

		btnSendVoice.setOnClickListener(v -> {
			if(!ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).isProhibit()) {
				// The record-audio permission is requested each time; on grant the voice dialog is
				// created once and reused, on refusal a toast is shown.
				PermissionManager.requestPermission_RECORD_AUDIO(GroupChattingActivity.this,
						(o, arg) -> {
							// 确保消息列表滚动到最底部
							listAdapter.showLastItem();

							if (sendVoiceDialog == null) {
								sendVoiceDialog = new SendVoiceDialog(GroupChattingActivity.this, gidFromIntent, Const.CHAT_TYPE_GROUP$CHAT);
							}
							sendVoiceDialog.show();
						},
						(o, arg) -> ToastUtils.showToast(GroupChattingActivity.this, "您拒绝了麦克风权限")
				);
			}
			else
			{
				hintForProhibit();
			}
		});

		btnSend.setOnClickListener(v -> {
			if(!ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).isProhibit())
			{
				// The observer is handed to the send helper; it clears the input and tells the
				// checker about this send so the speech limit can count it.
				sendPlainTextMessage((o, arg) -> {
					txtMsg.setText("");//重置编辑输入框文本

					ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).updateForSend();
				});
			}
			else
			{
				hintForProhibit();
			}
		});

		// 禁言按钮或剩余禁言时间
		viewProhibit.setOnClickListener(v -> hintForProhibit());
		
		// 返回按钮被点击后的处理逻辑
		btnBack.setOnClickListener(v -> finish());

		if(isWorldChat()){
			// "-1" is the preference key used for the world channel; checked means the message
			// tone is off. Because setChecked below only fires the listener on a real change, an
			// unchecked box with tone on stays untouched, while tone off checks it and runs the
			// "on" branch, toast included.
			btnSilence.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if(isChecked){
					PreferencesToolkits.setGroupMsgToneOpen(GroupChattingActivity.this, false, "-1");
					btnSilence.setBackgroundDrawable(ContextCompat.getDrawable(GroupChattingActivity.this, R.drawable.multi_chatting_list_view_silence_on));
					btnSilence.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
					WidgetUtils.showToast(GroupChattingActivity.this, "世界频道静音模式已开启！", WidgetUtils.ToastType.OK);
				}
				else{
					PreferencesToolkits.setGroupMsgToneOpen(GroupChattingActivity.this, true, "-1");
					btnSilence.setBackgroundDrawable(ContextCompat.getDrawable(GroupChattingActivity.this, R.drawable.multi_chatting_list_view_silence_off));
					btnSilence.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
					WidgetUtils.showToast(GroupChattingActivity.this, "世界频道静音模式已关闭！", WidgetUtils.ToastType.OK);
				}
			});

			// 注意：这个调用请放在设置 OnCheckedChangeListener 之后哦（不然白加了，呵呵）
			btnSilence.setChecked(!PreferencesToolkits.isGroupMsgToneOpen(GroupChattingActivity.this, "-1"));
		}
		else{
			// Queries the group info asynchronously with the group id and the local user uid;
			// nothing happens while no local user info is available.
			layoutViewGroupInfo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
					if (localUserInfo!=null)
					{
						new QueryGroupInfo(GroupChattingActivity.this).execute(gidFromIntent, localUserInfo.getUser_uid());
					}
				}
			});
		}

		// 初始化聊天功能（更多功能的按钮、具体功能被触发后的处理逻辑等）
		initChatFunctionsLisnter();
		
		// Long press on a valid row of a non-red-packet message opens a one-item copy menu at the
		// last touch-down point; true is returned in every case, so the long press is always
		// consumed.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 确保用户触发的本次长按合法性
				if(listAdapter.checkIndexValid(position))
				{
					Message entity = listAdapter.getListData().get(position);
					if(entity != null)
					{
						final List<MenuItem> list = new ArrayList<MenuItem>();

						// 非红包消息
						if(entity.getMsgType() != 90) {
							// The item is tagged with CONTEXT_MENU_ID_COPY so the click handler
							// below can tell which action was picked.
							list.add(new MenuItem().setItem("复制内容").setItemActionId(CONTEXT_MENU_ID_COPY));

							FloatMenu vw = new FloatMenu(GroupChattingActivity.this);
							vw.items(list);
							vw.setOnItemClickListener((v1, position1) -> {
								MenuItem childItem = list.get(position1);
								if (childItem != null) {
									// 点击菜单的处理逻辑
									int id1 = childItem.getItemActionId();
									if (id1 == CONTEXT_MENU_ID_COPY) {
										ToolKits.copyTextToClipborad(GroupChattingActivity.this,
												entity.getText());
										WidgetUtils.showToast(GroupChattingActivity.this, "复制成功", WidgetUtils.ToastType.OK);
									}
								}
							});
							// floatMenuShowPoint holds the raw screen coordinates saved by
							// dispatchTouchEvent at the last ACTION_DOWN, so the menu appears
							// where the finger pressed.
							vw.show(floatMenuShowPoint);

						}
					}
				}
				
				return true;
			}
		});
	}

	/**
	 * Creates an empty message list if none exists yet, so the adapter has a list before
	 * initToGroup replaces it with the provider's list.
	 */
	private void initListViewAndAdapter()
	{
		if(this.chattingDatas == null)
			this.chattingDatas = new ArrayListObservable<Message>();
		
		this.unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(this, R.id.multi_chatting_list_view_unreadBallonBtn)
		{
			@Override
			protected void fireOnClickBallon() {
				//* 定位到列表最底部
				if(listAdapter != null)
					listAdapter.showLastItem();
			}
		};
		
		this.listAdapter = new GroupChattingListAdapter(this, this.listView);
		// Topic links inside messages open the topic detail screen only in community groups;
		// elsewhere the tap does nothing.
		listAdapter.setOnTopicClickListener(topic -> {
			if (UserUtils.getInstance().isCommunityChatGroup(gidFromIntent)) {
				TopicDetailActivity.goIntent(GroupChattingActivity.this, gidFromIntent, topic);
			}
		});
		
		listView.setAdapter(this.listAdapter);
	}

	/**
	 * Maps panel action ids to features: 1 pick photo, 2 take photo, 3 choose file, 4 record short
	 * video (result 1006), 5 choose a friend card (result 1011), 6 pick a location (result 1013),
	 * 7 open topics. Every case except 7 hides the panel afterwards.
	 */
	private void initChatFunctionsUI()
	{
		this.bbsMoreUIWrapper = new GroupChattingMoreUIWrapperX(this, UserUtils.getInstance().isCommunityChatGroup(gidFromIntent), layoutbottomContent) {
			@Override
			protected void fireChatFunctionsAction(int action_id) {
				switch (action_id) {
					case 1:
						menuWindowForSendPic.doChoosePhoto();
						this.hide();
						break;
					case 2:
						menuWindowForSendPic.doTakePhoto();
						this.hide();
						break;
					case 3:
						SendFileHelper.openFileChooser(GroupChattingActivity.this);
						this.hide();
						break;
					case 4:
						// The panel is hidden right after the permission request, whatever its
						// outcome; the video itself comes back in onActivityResult under 1006.
						PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(GroupChattingActivity.this,
								(o, arg) ->
										startActivityForResult(IntentFactory.createShortVideoRecordActivityIntent(GroupChattingActivity.this)
												, 1006)
								,
								(o, arg) -> WidgetUtils.showToast(GroupChattingActivity.this, "相机和麦克风权限被拒，无法正常使用", WidgetUtils.ToastType.ERROR)
						);
						this.hide();
						break;
					case 5:
						// 进入通讯录
						ChooseFriendActivity.goIntent(GroupChattingActivity.this, null, true, 1011);
						// 隐藏功能界面
						this.hide();
						break;
					case 6:
						// 进入地图获得要发送的地址
						Intent intent = IntentFactory.createGetLocationActivityIntent(GroupChattingActivity.this);
						GroupChattingActivity.this.startActivityForResult(intent, 1013);
						// 隐藏功能界面
						this.hide();
						break;
					case 7:
						TopicActivity.goIntent(GroupChattingActivity.this, gidFromIntent);
						break;
				}
			}

			// Tells the panel whether it serves the world channel so it can adjust its content.
			@Override
			protected boolean isForBBS() {
				// 是否为世界频道
				return isWorldChat();
			}
		};
	}
	
	private void initChatFunctionsLisnter()
	{
		// Hides the keyboard before toggling the panel so both are never shown at once, then keeps
		// the newest message in view.
		btnOpenPlusFunctions.setOnClickListener(v -> {
			//* 软键盘消失
			ToolKits.hideInputMethod(GroupChattingActivity.this, txtMsg);
			//* 自动切换好更多功能界面/表情面板的显示/隐藏状态
			bbsMoreUIWrapper.auto();
			listAdapter.showLastItem();
		});
		txtMsg.setOnClickListener(v -> {
			listAdapter.showLastItem();
			bbsMoreUIWrapper.hide();
		});
		//* 输入框获得焦点时，更多功能界面隐藏
		final View.OnFocusChangeListener gFocusListener = (v, hasFocus) -> {
			if(hasFocus) {
				bbsMoreUIWrapper.hide();
			}
		} ;
		txtMsg.setOnFocusChangeListener(gFocusListener);

		//* 让发送按钮/更多功能键的显示/隐藏状态切换起来,提高用户体验
		this.txtMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				autoSwitchSendAndPlusBtn();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				autoSwitchSendAndPlusBtn();
			}
			@Override
			public void afterTextChanged(Editable s) {
				autoSwitchSendAndPlusBtn();
			}
			private void autoSwitchSendAndPlusBtn()
			{
				if(!TextUtils.isEmpty(txtMsg.getText().toString()))
				{
			        //* 显示发送按钮
					btnSend.setVisibility(View.VISIBLE);
			        //* 隐藏更多功能键
					btnOpenPlusFunctions.setVisibility(View.GONE);
				}
				else
				{
			        //* 隐藏发送按钮
					btnSend.setVisibility(View.GONE);
			        //* 显示更多功能键
					btnOpenPlusFunctions.setVisibility(View.VISIBLE);
				}
			}
		});
		// 聊天页面，如果系统输入法已显示，则列表滚动事件发生时要自动隐藏输入法
		listView.setOnTouchListener((v, event) -> {
			int action = event.getAction();
			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_MOVE:
					ToolKits.hideInputMethod(GroupChattingActivity.this, txtMsg);// 隐藏输入法
					bbsMoreUIWrapper.hide();
					break;
			}
			return false;
		});
	}

	/**
	 * The checker sends an int pair {mode, value}; any other shape is ignored. Mode 0 shows the
	 * label with a fixed 30, mode 1 hides it with a toast, mode 2 shows the value, so {2, 12}
	 * displays "12".
	 */
	private void initProhibitSpeechChecker()
	{
		ProhibitSpeechCheckerProvider.getInstance().getChecker(gidFromIntent).setProhibitObserver((o, arg) -> {
			int[] info = (int[])arg;
			if(info != null && info.length == 2)
			{
				int mode = info[0];//mode：0=开始禁言模式，1=解除禁言模式，2=倒计时模式

				if(mode == 0)
				{
					viewProhibit.setVisibility(View.VISIBLE);
					viewProhibit.setText(String.valueOf(30));
				}
				else if(mode == 1)
				{
					viewProhibit.setVisibility(View.GONE);
					WidgetUtils.showToast(GroupChattingActivity.this, "发言限制已经解除，请勿继续刷屏哦！", WidgetUtils.ToastType.OK);
				}
				else if(mode == 2)
				{
					if(viewProhibit.getVisibility() != View.VISIBLE)
						viewProhibit.setVisibility(View.VISIBLE);
					viewProhibit.setText(String.valueOf(info[1]));
				}
			}
		});
	}

	/**
	 * 获取当前群组对应的消息数据集并监听其变化，同时加载群成员头像和话题。
	 */
	private void initToGroup()
	{
		// 初始化消息Obserable
		this.chattingDatasObserver = (o, arg) -> {
			//* 数据变动时刷新列表
			this.listAdapter.notifyDataSetChanged();

			// A null argument only redraws the list; scrolling and the balloon depend on the
			// update details.
			if(arg != null)
			{
				ArrayListObservable.UpdateDataToObserver updateData = (ArrayListObservable.UpdateDataToObserver)arg;
				Object extraData = updateData.getExtraData();
				// The extra data is the changed message; an outgoing one always scrolls to the
				// bottom regardless of the current position.
				if(extraData != null && ((Message)extraData).isOutgoing())
				{
					//* 如果是自己发出的消息，那无论当前列表滚动到何地，都要滚动到最后的
					//* 位置（不然怎么看到自己的消息呢？^_^）
					if(this.listAdapter != null)
						this.listAdapter.showLastItem();
				}
				else
				{
					//* 收到消息后检查当前是否在显示列表最底部，如果不是则应显示消息提醒ballon
					//* 否则不显示
					boolean isShowBallon = !this.listAdapter.isLastItemVisible();

					// Only add updates raise the count: if the user has scrolled up and three
					// messages arrive, the balloon shows 3, while other update types only redraw.
					if (isShowBallon) {
						ArrayListObservable.UpdateTypeToObserver updateType = updateData.getUpdateType();
						//* 如果本次数据更新类型是add时则未读数++
						if (updateType == ArrayListObservable.UpdateTypeToObserver.add) {
							//* 未读消息数增加
							if (this.unreadMessageBallonWrapper != null)
								this.unreadMessageBallonWrapper.addUnreadCount(1);
						}
					} else {
						//* 否则显示消息列表最底部
						if (this.listAdapter != null)
							this.listAdapter.showLastItem();
					}
				}
			}
		};
		// Replaces the placeholder list from initListViewAndAdapter; the adapter reads the field
		// through getChattingDatas, so it sees this list without being rebuilt.
		this.chattingDatas = MyApplication.getInstance().getIMClientManager().getGroupsMessagesProvider().getMessages(this, this.gidFromIntent);
		this.chattingDatas.addObserver(this.chattingDatasObserver);

		// 后台拉取群成员列表以获得成员头像，完成后刷新聊天列表
		new Thread(() -> {
			String result = (String) HttpRestHelper.submitGetGroupMembersListFromServer(gidFromIntent).getReturnValue();
			ArrayList<GroupMemberEntity> memberList = HttpRestHelper.parseGetGroupMembersListFromServer(result);
			for (int i = 0; i < memberList.size(); i++) {
				memberAvatar.put(memberList.get(i).getUser_uid(), memberList.get(i).getUserAvatarFileName());
			}
			runOnUiThread(() -> {
				listAdapter.setListData(chattingDatas.getDataList());
				listAdapter.notifyDataSetChanged();
				listAdapter.showLastItem();
			});
		}).start();

		// Topics are loaded only for community groups, matching the topic strip shown in
		// initViews.
		mPresenter = new GroupChattingPresenter(this);
		if (UserUtils.getInstance().isCommunityChatGroup(gidFromIntent)) {
			mPresenter.selectTopic(gidFromIntent);
		}
	}

	/**
	 * Inserts a topic posted through EventBus into the message input.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetTopicEvent(EventTopic data) {
		txtMsg.insertTopic(data.getTopic());
	}

	/**
	 * Replaces all topic chips with the new list; a null or empty list clears them and shows the
	 * create tip instead.
	 */
	public void onGetGroupTopicSuccess(List<Topic> data) {
		topicAdapter.getData().clear();
		if (data != null) {
			topicAdapter.addData(data);
		}
		topicAdapter.notifyDataSetChanged();

		if (topicAdapter.getData().size()>0) {
			topicRv.setVisibility(View.VISIBLE);
			createTipTv.setVisibility(View.GONE);
		} else {
			topicRv.setVisibility(View.GONE);
			createTipTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 释放指定群组对应的消息数据集监听器。
	 *
	 * @param gid
	 */
	private void deInitToGroup(String gid)
	{
		// Looks the list up again through the provider by group id, rather than using the field,
		// and then detaches the observer added in initToGroup.
		this.chattingDatas = MyApplication.getInstance().getIMClientManager().getGroupsMessagesProvider().getMessages(this, gid);
		if(this.chattingDatas != null)
		{
			if(this.chattingDatasObserver != null)
				this.chattingDatas.removeObserver(this.chattingDatasObserver);
		}
	}
	
	/**
	 * Any file status change redraws the whole list so upload progress on each row is current.
	 */
	private Observer createFileStatusChangedObserver()
	{
		return (o, arg) -> {
			listAdapter.notifyDataSetChanged();
		};
	}

	/**
	 * In community groups whose input contains topics, the trimmed text is saved as a topic first;
	 * the message itself is sent with the untrimmed text.
	 */
	protected void sendPlainTextMessage(Observer observer) {
		//保存并发送消息
		if (UserUtils.getInstance().isCommunityChatGroup(gidFromIntent)) {
			if (ListUtils.isListNotEmpty(txtMsg.getTopics())) {
				mPresenter.saveTopic(txtMsg.getText().toString().trim(), gidFromIntent);
			}
		}
		sendPlainTextMessage(txtMsg.getText().toString(), observer);
	}

	/**
	 * Sends the given text asynchronously to this group; the observer is passed on to
	 * GMessageHelper unchanged.
	 */
	public void sendPlainTextMessage(String txt, Observer observer) {
		GMessageHelper.sendPlainTextMessageAsync(this, gidFromIntent, txt, observer);
	}

	/**
	 * Saves the raw screen position of every ACTION_DOWN before normal dispatch, so the long-press
	 * menu can open at the finger; the event itself always passes through.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			floatMenuShowPoint.x = (int) ev.getRawX();
			floatMenuShowPoint.y = (int) ev.getRawY();
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 处理更多功能中各子功能返回后的逻辑。
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// These request codes belong to the image wrapper, which handles its own results.
		if(requestCode == SendImageWrapper.REQUEST_CODE_CHOOSE_PHOTO
				|| requestCode == SendImageWrapper.REQUEST_CODE_TAKE_PHOTO)
		{
			//* 封装到menuWindowForSendPic对象中，以方便重用本功能到其它地方
			menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, data);
		}
		//文件发送处理
		else if(requestCode == 1004)
		{
			SendFileHelper.onParantActivityResult(this, resultCode, data, Const.CHAT_TYPE_GROUP$CHAT, this.gidFromIntent, null);
		}
		else if(requestCode == 1007) {
			if(resultCode == 2001 || resultCode == 2002)
				finish();
		}
		else if(requestCode == 1006) {
			// Without result data no video is sent and only a warning is logged.
			if (data != null) {
				String path = data.getStringExtra("path");
				long recordTime = data.getLongExtra("duration", 0); // 单位：毫秒
				boolean reachedMaxRecordTime = data.getBooleanExtra("reachedMaxRecordTime", false);
				Log.i(TAG, "【短视频录制完成回调】录制完成(时长："+recordTime+"ms)，存放路径为："+path);

				new SendShortVideoProcessor(GroupChattingActivity.this
						, Const.CHAT_TYPE_GROUP$CHAT
						, this.gidFromIntent
						, null
						, path, recordTime, reachedMaxRecordTime)
						.doSend();
			}
			else {
				Log.w(TAG, "无效的回调数据，发送短视频没有继续！");
			}
		}
		//名片推送
		else if(requestCode == 1011)
		{
			if(data != null)
			{
				Friend friend= (Friend)data.getSerializableExtra("extra_choosed_friend");
				ContactMeta contactMeta = new ContactMeta(friend.getFriend().getRainbowId(),
						friend.getFriend().getNickName(), friend.getFriend().getAvatar());
				GroupEntity groupEntity = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(this.gidFromIntent);
				// The world channel has no id to show, so a fixed text replaces the group id in
				// the dialog.
				String gcode = isWorldChat()?"世界频道无ID":this.gidFromIntent;
				if(groupEntity==null)
					return;
				//确认对话框
				new UserChooseResultConfirm(this,groupEntity.getG_name(),gcode,contactMeta) {
					@Override
					protected void loadHeadIcon(ImageView imageView) {
						String avatorUrl=GroupsActivity.getGroupAvatarDownloadURL(gidFromIntent);
						Glide.with(GroupChattingActivity.this).load(avatorUrl).placeholder(R.drawable.groupchat_groups_icon_default
						).into(imageView);
					}

					@Override
					protected void doClickOK(final String additionalText) {
						// The card is sent first and the note is sent from the card's callback, so
						// the note follows the card; a note that CommonUtils reports as empty is
						// not sent.
						Observer o = (observable, arg) -> {
							//将附言作为普通文本消息发出
							if(!CommonUtils.isStringEmpty(additionalText, true))
							{
								GMessageHelper.sendPlainTextMessageAsync(GroupChattingActivity.this, gidFromIntent, additionalText, null);
							}
						};
						//发送普通联系人消息
						GMessageHelper.sendContactMessageAsync(GroupChattingActivity.this, gidFromIntent, contactMeta, o);
					}

					@Override
					protected void afterClickOK(EditText et) {
						//* 软键盘消失
						ToolKits.hideInputMethod(GroupChattingActivity.this, et);
						//* 滚动到列表最底部
						listAdapter.showLastItem();
					}

					@Override
					protected void doClickCancel(EditText et) {
						//* 软键盘消失
						ToolKits.hideInputMethod(GroupChattingActivity.this, et);
					}
				};
			}

		}
		//发送地址
		else if(requestCode == 1013)
		{
			if(data != null)
			{
				LocationMeta lm = (LocationMeta)data.getSerializableExtra("selected_location");

				if(lm != null)
				{
					Log.d(TAG, "【群组/BBS聊天】马上发出位置消息指令："
							+ "-> " +lm.getLocationTitle()+" ,"+lm.getLocationContent()
							+" ,经度："+lm.getLongitude()+"，纬度："+lm.getLatitude()
							+", 图片："+lm.getPrewviewImgFileName());
					GMessageHelper.sendLocationMessageAsync(
							GroupChattingActivity.this, this.gidFromIntent, lm, null);
				}
				else
				{
					WidgetUtils.showWithDialog(this, $$(R.string.general_prompt), $$(R.string.get_location_is_null));
				}
			}

		}
	}

	private boolean isWorldChat() {
		return GroupEntity.isWorldChat(gidFromIntent);
	}

	/**
	 * 刷新标题栏
	 */
	private void refreshTitle() {
		GroupEntity groupEntity = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidFromIntent);
		if (groupEntity != null){
			viewTitle.setText(groupEntity.getG_name()+"("+groupEntity.getG_member_count()+")");
		} else {
			viewTitle.setText(gNameFromIntent);
		}
	}

	/**
	 * 群聊消息列表适配器
	 */
	private class GroupChattingListAdapter extends AbstractChattingListAdapter 
	{
		public GroupChattingListAdapter(Activity context, ListView listView) {
			super(context, listView, gidFromIntent, false);
		}

		/**
		 * Out-of-range positions get type -1 instead of reaching the base class.
		 */
		@Override
		public int getItemViewType(int position) {
            if(positionValid(position))
            {
                return super.getItemViewType(position);
            }
            else
            {
                return -1;
            }
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(positionValid(position))
            {
                return super.getView(position, convertView, parent);
            }
            else
            {
                return null;
            }
		}

		/**
		 * Valid positions run from 0 to size - 1: with 5 messages, 0 to 4 pass and 5 fails; with
		 * an empty list the upper bound is -1, so none pass.
		 */
		private boolean positionValid(int position)
        {
            return (getChattingDatas() != null
                    && position >= 0
                    && position <= getChattingDatas().getDataList().size() - 1);
        }

		/**
		 * Type 1 sends an image and type 2 a voice message under the given fingerprint; any other
		 * type is ignored.
		 */
		@Override
		protected void sendImageOrVoiceMessageAsyncImpl(int type, String msgFingerPrint, String localFile)
		{
			if(type == 1)
           	{
				GMessageHelper.sendImageMessageAsync(this.context, gidFromIntent, msgFingerPrint, localFile, null);
            }
            else if(type == 2)
           	{
            	 GMessageHelper.sendVoiceMessageAsync(this.context, gidFromIntent, msgFingerPrint, localFile, null);
            }
		}

		@Override
		protected ArrayListObservable<Message> getChattingDatas() {
			return chattingDatas;
		}

		@Override
		protected String getLocalAvatarBitmap()
		{
			// The local user's avatar comes from the user info held by UserUtils.
			return UserUtils.getInstance().getUserinfo().getAvatar();
		}

		@Override
		protected String getFriendAvatarBitmap(Message cme)
		{
			// 头像来自后台拉取的群成员列表
			return memberAvatar.get(cme.getSenderId());
		}

		@Override
		protected void onScrollToBottom() {
	        // 列表滚动到最底部时也要同步重置未读消息提醒气泡
			if(unreadMessageBallonWrapper != null)
				unreadMessageBallonWrapper.resetUnreadCount();
		}
		
		@Override
		protected void reSendImpl(Message chatting) {
			// Resending goes through GReSendHelper with this group's id.
			GReSendHelper.reSend(context, chatting, gidFromIntent);
		}

		@Override
			protected boolean isShowNickName() {
			return isShowUserNick;
		}
	}

	/**
	 * Returning false means no options menu is shown for this screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
        return false;
	}

	/**
	 * Shared hint shown whenever a send is blocked by the speech limit or the prohibit label is
	 * tapped.
	 */
	private void hintForProhibit()
	{
		WidgetUtils.showToast(GroupChattingActivity.this, $$(R.string.bbs_send_message_prohibit_hint), WidgetUtils.ToastType.INFO);
	}

}
