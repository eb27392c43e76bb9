package com.renvovan.rainbowchat.logic.chat_friend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.android.widget.floatmenu.FloatMenu;
import com.selsatec.android.widget.floatmenu.MenuItem;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.gift.GiftsToolsPopupWindow;
import com.renvovan.rainbowchat.logic.chat_friend.impl.FriendsListProvider;
import com.renvovan.rainbowchat.logic.chat_friend.impl.ObserverProvider;
import com.renvovan.rainbowchat.logic.more.UserActivity;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 好友列表界面（UI + 逻辑整合版）。
 * 
 *  @see QueryFriendInfo
 */
public class FriendsListActivity extends DataLoadableActivity {
	private final static String TAG = "FriendsListActivity";

	private final int FLOAT_MENU_ID_INVITE_FRIEND = 1;
	private final int FLOAT_MENU_ID_ADD_USER = 2;
	
	private FloatMenu floatMenu = null;

	private ListView rosterListView;
	private ViewGroup contentMainFL = null;
	private ViewGroup addFriendLL;
	private TextView viewLoversCount = null;
	
	private Button btnMore = null;
	private Button btnPackage = null;
	private ImageView headIcon = null;
	
	private RosterListAdapter rosterListAdapter;
	
	// toolbar弹出窗口
	private GiftsToolsPopupWindow giftsToolsPopupWindow = null;
	// 礼物消息通知的监听Observer
	private Observer receivedGiftObserverForCommonUI = null;
	
	// 数据收到后在即时通讯工具层自动保存到本地，UI只需监听即可实时干更新
	private ArrayListObservable<RosterElementEntity> staticListData = null;

    public FriendsListActivity() {
    	// 礼物消息通知的监听Observer
		receivedGiftObserverForCommonUI = new ObserverProvider.ReceivedGiftObserverForCommonUI(this);
    	
		// Stays null until initViews() or refreshToView() assigns a list.
		this.staticListData = null;
	}

	private Observer addMessagesObserver = new Observer() {
		@Override
		public void update(Observable o, Object arg) {
			rosterListAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * 本地实时监听“好友上/下线事件”的处理Observer。
	 * <p>
	 * 在onResume()中通过RosterElementEntity.setLiveStatusChangeObs()绑定。
	 */
	private Observer friendsLiveStatusChangeObs = new ObserverProvider.FriendLiveStatusChangeObs() {
		@Override
		protected void fireOnline(String friendUid, String friendNickName) {
			updateForLiveStatusChanged();
		}

		@Override
		protected void fireOffline(String friendUid, String friendNickName) {
			updateForLiveStatusChanged();
		}

		/**
		 * 更新好友信息及其状态，比如上/下线情况等。
		 */
		private void updateForLiveStatusChanged() {
			rosterListAdapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * 本地实时监听“数据刷新”事件的处理Observer。
	 */
	private Observer listDatasObserver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The gift Observer stays bound for the whole create-to-destroy lifetime, not just while
		// visible. onDestroy() clears it.
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setReceivedGiftObserverForCommonUI(receivedGiftObserverForCommonUI);
		
		if(giftsToolsPopupWindow != null)
			giftsToolsPopupWindow.forParentResume();
		
		// true表示本Activity退出时直接到桌面
		this.goHomeOnBackPressed =  true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The list may have changed while another screen was on top, e.g. unread counts, so it is
		// redrawn on each return.
		rosterListAdapter.notifyDataSetChanged();
		btnMore.setBackgroundResource(R.drawable.roster_list_view_more_btn_nomal);
		
		// The new-message Observer is bound only while this screen is visible. onPause() clears
		// it, so no updates reach a hidden list.
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setAddMessagesObserver(addMessagesObserver);
		
		// 界面被弹出，显示在最顶层时立即绑定UI刷新监听事件
		RosterElementEntity.setLiveStatusChangeObs(friendsLiveStatusChangeObs);
		
		initMyInfoToUI();
		
		RosterElementEntity locUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(locUserInfo != null)
		{
			// The local user's avatar is loaded at 120x120 from cache and drawn round.
			ShowUserAvatar showUserAvatar = new ShowUserAvatar(this, locUserInfo.getUser_uid(), headIcon, true, 120, 120) {
				@Override
				protected void avatarUpdate(Bitmap b) {
					if(viewAvatar != null) {
						viewAvatar.setImageBitmap(ToolKits.toRound(FriendsListActivity.this, b));
					}
				}
			};
			// Only the cached copy is shown here.
			showUserAvatar.showCahedAvatar();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setAddMessagesObserver(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// 解除数据改变监听事件的绑定
		if(listDatasObserver != null)
		{
			staticListData.removeObserver(listDatasObserver);
		}
		
		MyApplication.getInstance().getIMClientManager().getTransDataListener().setReceivedGiftObserverForCommonUI(null);
			
		if(giftsToolsPopupWindow != null)
			giftsToolsPopupWindow.forParentPause();
 	}

	@Override
	protected void initViews(Bundle savedInstanceState) {	
        // 自定义标题栏资源IT
        this.customeTitleBarResId = R.id.roster_list_view_titleBar;
		
		// 使用xml布局文件方式
		setContentView(R.layout.friends_list_view);
		
		// 自定义标题栏处理逻辑
		getCustomeTitleBar().setLeftBackButtonVisible(false);

    	// 标题栏右侧按钮（邀请好友与查找用户）
    	getCustomeTitleBar().getRightGeneralButton().setVisibility(View.VISIBLE);
    	getCustomeTitleBar().getRightGeneralButton().setText("");
    	getCustomeTitleBar().getRightGeneralButton().setBackgroundResource(R.drawable.roster_list_view_more_btn_nomal);

    	// 标题栏左侧按钮（礼物）
    	getCustomeTitleBar().getLeftGeneralButton().setVisibility(View.VISIBLE);
    	getCustomeTitleBar().getLeftGeneralButton().setText("");
    	getCustomeTitleBar().getLeftGeneralButton().setBackgroundResource(R.drawable.roster_list_view_package_btn);

    	// 本地变量的引用，这些views都是由逻辑代码动态更新状态的
    	btnMore = getCustomeTitleBar().getRightGeneralButton();
    	btnPackage = getCustomeTitleBar().getLeftGeneralButton();
		addFriendLL = (ViewGroup)findViewById(R.id.roster_list_view_addFriendLL);
		headIcon = (ImageView)findViewById(R.id.roster_list_view_myInfoLL_headIconView);
		contentMainFL = (ViewGroup)findViewById(R.id.roster_list_listView_contentMainFL);
        viewLoversCount = (TextView)findViewById(R.id.roster_list_localinfo_loversCountView);
        rosterListView = (ListView)findViewById(R.id.roster_list_listView);
        
        // 绑定为好友列表数据的显示Listener（列表将决定好友上/下线时、最新消息时间等每条情况下如何显示）
        if(staticListData == null)
        	this.staticListData = new ArrayListObservable<RosterElementEntity>();
		
        rosterListAdapter = new RosterListAdapter(this);
        rosterListView.setAdapter(rosterListAdapter);
        
        this.initFloatMenu();
        
        setTitle(R.string.portal_activity_partner);
    }
	
	
	private void initMyInfoToUI()
	{
		// The signature line falls back to the mail address when whatsUp is empty.
		RosterElementEntity locUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		if(locUserInfo != null)
		{
			TextView myNickNameView = (TextView)this.findViewById(R.id.chatting_list_myinfo_myNickNameView);
			myNickNameView.setText(locUserInfo.getNickname());
			
			TextView myMailView = (TextView)this.findViewById(R.id.chatting_list_myinfo_myMailView);
			myMailView.setText(
					CommonUtils.isStringEmpty(locUserInfo.getWhatsUp()) ? locUserInfo.getUser_mail() : locUserInfo.getWhatsUp());
		}
	}
	
	private void initFloatMenu()
	{
		final List<MenuItem> items = new ArrayList<MenuItem>();
        items.add(new MenuItem().setItem($$(R.string.roster_list_view_invite))
           		 				.setItemResId(R.drawable.roster_more_ivnvite_ico)
           		 				.setItemActionId(FLOAT_MENU_ID_INVITE_FRIEND));
        items.add(new MenuItem().setItem($$(R.string.roster_list_view_search))
				 				.setItemResId(R.drawable.roster_more_adduser_ico)
				 				.setItemActionId(FLOAT_MENU_ID_ADD_USER));
        
        floatMenu = new FloatMenu(this, btnMore);
        floatMenu.items(items);
        // Items are matched by action id, not by position, so reordering the list above does not
        // change what each entry does.
        floatMenu.setOnItemClickListener((v, position) -> {
			MenuItem item = items.get(position);
			if(item != null) {
				switch (item.getItemActionId())
				{
					case FLOAT_MENU_ID_INVITE_FRIEND:
						// 跳到邀请好友界面
		        		startActivity(IntentFactory.createInviteFriendIntent(FriendsListActivity.this));
						break;
					case FLOAT_MENU_ID_ADD_USER:
						// 跳到用户查找界面
		        		startActivity(IntentFactory.createFindFriendIntent(FriendsListActivity.this));
						break;
				}
			}
		});
	}
	
	@Override
	protected void initListeners()
	{
		btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatMenu.show();
			}
		});

		btnPackage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGiftsToolsPopupWindow();
			}
		});
		
		findViewById(R.id.roster_list_view_addFriendLL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到用户查找界面
        		startActivity(IntentFactory.createFindFriendIntent(FriendsListActivity.this));
			}
		});
		
		headIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FriendsListActivity.this, UserActivity.class));
			}
		});
	}

	@Override
	protected DataFromServer queryData(String... extra) {
		// The roster comes from the local provider, so this result is always marked successful.
		// Failures never surface through this path.
		DataFromServer returnInfo = new DataFromServer();
		returnInfo.setSuccess(true);
		returnInfo.setReturnValue(MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getRosterData(this, false));

		return returnInfo;
	}

	@Override
	protected void refreshToView(Object data) {
		// Each successful load swaps in the list returned by queryData(), so the adapter and the
		// change Observer below are tied to that instance. The Observer must sit on the same list
		// that onDestroy() later detaches it from.
		this.staticListData = (ArrayListObservable<RosterElementEntity>)data;
		// 绑定为数据刷新事件的处理Observer
		this.listDatasObserver = new Observer() {
    		@Override
    		public void update(Observable observable, Object data) {
    			// 通知adapter刷新数据从而达到UI自动刷新的目的
    			rosterListAdapter.notifyDataSetChanged();
    		}
    	};
    	
    	// Register before handing the list to the adapter, so changes made by the IM layer after
    	// this point repaint the rows without another query.
    	this.staticListData.addObserver(this.listDatasObserver);
    	rosterListAdapter.setListData(this.staticListData.getDataList());
		rosterListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 显示“礼物弹出选择框”。
	 */
	public void showGiftsToolsPopupWindow()
	{
		////////////////////////////////////////////////////////////////////////
		// 此部分代码属于“礼物自定义消息”功能控制代码，如果您不需要此功能，可直接移除即可
		////////////////////////////////////////////////////////////////////////
		if(this.giftsToolsPopupWindow == null)
		{
			// 最终生成的GiftsToolsPopupWindow在onResume()后不再销毁的，因为本界面
			// 属于App的主要Activity，因此不需要在onPause()为GiftsToolsPopupWindow的做内存释放
			// 处理，只要onDestroy()时正确释放就可以啦
			this.giftsToolsPopupWindow = new GiftsToolsPopupWindow((Boolean)true, this, null);
			this.giftsToolsPopupWindow.forParentResume();
		}
		
		// Gift data is reloaded on every show, not only when the popup is first built.
		this.giftsToolsPopupWindow.loadGiftsData();
        this.giftsToolsPopupWindow.showAtLocation(contentMainFL, 
        					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        					, 0, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1003 is forwarded to the popup, and only once the popup exists.
		if (requestCode == 1003)
		{
			if(giftsToolsPopupWindow != null)
				giftsToolsPopupWindow.forParentAvtivityResult();
		}
	}
	
	/** No option menu. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
	
	private class ContentOnClickListener implements View.OnClickListener 
	{
		private RosterElementEntity contentData = null;
		
		public void setContentData(RosterElementEntity entity)
		{
			this.contentData = entity;
		}
		@Override
		public void onClick(View v)
		{
			if(contentData != null)
			{
				startActivity(
						IntentFactory.createChatIntent(FriendsListActivity.this, contentData.getUser_uid())
						);
			}
		}
	}
	
	private class DeleteOnClickListener implements View.OnClickListener 
	{
		private RosterElementEntity contentData = null;
		
		public void setContentData(RosterElementEntity entity)
		{
			this.contentData = entity;
		}
		@Override
		public void onClick(View v)
		{
			if(contentData != null)
			{
				new AlertDialog.Builder(FriendsListActivity.this)
				.setTitle(R.string.roster_list_delete_title)
				.setMessage(MessageFormat.format($$(R.string.roster_list_delete_confirm_message), contentData.getNickname()))
				.setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The server call runs off the UI thread. The local roster changes only
						// after the server reports success.
						new DeleteFriendAsync(FriendsListActivity.this).execute(new RosterElementEntity[]{contentData});
					}
				})
				.setNegativeButton(R.string.general_no, null)
				.show();
			}
		}
	}
	
	private class HeadIconOnClickListener implements View.OnClickListener 
	{
		private RosterElementEntity contentData = null;
		
		public void setContentData(RosterElementEntity entity)
		{
			this.contentData = entity;
		}
		@Override
		public void onClick(View v)
		{
			// Without a uid there is nothing to look up, so the tap is ignored.
			if(contentData != null)
				if(contentData.getUser_uid() != null)
					new QueryFriendInfo(rosterListAdapter.context).execute(false, null, contentData.getUser_uid());
		}
	}
	
	private class RosterListAdapter extends AListAdapter2<RosterElementEntity> 
	{
		private AsyncBitmapLoader asyncLoader = null;
		
		public RosterListAdapter(Activity context) 
		{
			super(context, R.layout.friends_list_item);
			
			// The trailing slash is there so that avatar file names can be appended directly to
			// the directory path.
			asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context) + "/");
		}
		
		@Override
		protected ArrayList<RosterElementEntity> createListData()
		{
			// This reads staticListData, so initViews() must create the empty list before it
			// builds the adapter. Otherwise this cast would hit a null field.
			return staticListData.getDataList();
		}
		
		@Override
		public View getView(int position, View view, ViewGroup parent) 
		{
			boolean newView = view == null;

			RosterElementEntity contentData = this.listData.get(position);
			
    		if (newView) {
    			view = layoutInflater.inflate(this.itemResId, null);
    		}
    		
    		ViewGroup gotoChatLayout = (ViewGroup) view.findViewById(R.id.roster_list_gotochatFL);
    		ViewGroup deleteLayout = (ViewGroup) view.findViewById(R.id.roster_list_deleteLL);
    		
    		TextView nicknameView = (TextView) view.findViewById(R.id.roster_list_nicknameView);
    		ImageView avatarView = (ImageView) view.findViewById(R.id.roster_list_avatarView);
    		TextView mailView = (TextView) view.findViewById(R.id.roster_list_mailView);
    		TextView flagNumView = (TextView) view.findViewById(R.id.roster_list_flagNumView);
    		TextView onlineFlagView = (TextView) view.findViewById(R.id.roster_list_statusOnlineFlagView);
    		TextView offlineFlagView = (TextView) view.findViewById(R.id.roster_list_statusOfflineFlagView);
    		
    		
    		// Click listeners are created once for each inflated row and stored as view tags.
    		// Recycled rows reuse them, and the setContentData() calls at the end of getView()
    		// rebind them, so a click always acts on the friend the row shows now.
    		if(newView) {
    			ContentOnClickListener coc = new ContentOnClickListener();
    			gotoChatLayout.setOnClickListener(coc);
    			gotoChatLayout.setTag(coc);
    			
    			DeleteOnClickListener doc = new DeleteOnClickListener();
    			deleteLayout.setOnClickListener(doc);
    			deleteLayout.setTag(doc);

    			HeadIconOnClickListener haic = new HeadIconOnClickListener();
    			avatarView.setOnClickListener(haic);
    			avatarView.setTag(haic);
    		}

    		nicknameView.setText(contentData.getNickname());
    		// When whatsUp is empty, the second line falls back to the uid, e.g. "Chat ID:
    		// 400070".
    		mailView.setText(CommonUtils.isStringEmpty(contentData.getWhatsUp(), true) ? "Chat ID: " + contentData.getUser_uid() : contentData.getWhatsUp());
    		
    		// Only 0 (offline) and 1 (online) change the flags. Any other status leaves whatever
    		// visibility the recycled view last had.
    		if(contentData.getLiveStatus() == 0) {
    			onlineFlagView.setVisibility(View.GONE);
    			offlineFlagView.setVisibility(View.VISIBLE);
    		} else if(1 == contentData.getLiveStatus()) {
    			onlineFlagView.setVisibility(View.VISIBLE);
    			offlineFlagView.setVisibility(View.GONE);
    		}

    		// The badge shows the unread flag count and is hidden for 0 or any negative value.
    		int n = MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getChatMessageFlagNum(contentData.getUser_uid());
    		if(n > 0) {
    			flagNumView.setVisibility(View.VISIBLE);
    			flagNumView.setText(n+"");
    		} else {
    			flagNumView.setVisibility(View.GONE);
    		}
    		
    		//加载用户头像
    		avatarView.setImageResource(R.drawable.default_avatar_yuan_50_3x);
    		if(!CommonUtils.isStringEmpty(contentData.getUserAvatarFileName(), true)){
    			Bitmap bitmap = asyncLoader.loadBitmap(avatarView, AvatarHelper.getUserAvatarDownloadURL(context, contentData.getUser_uid()), contentData.getUserAvatarFileName(),
    								new AsyncBitmapLoader.ImageCallBack() {
		    							@Override
		    							public void imageLoad(ImageView imageView, Bitmap bitmap) {
		    								// call back to process bitmap
		    								imageView.setImageBitmap(bitmap);
		    								// The bitmap arrives later, on the loader's callback.
		    								// A full refresh lets the rows show it.
		    								notifyDataSetChanged();
		    							}
    								}, 197, 197);	
	    		  		
	    		// 本次异步调用得到了缓存图片，马上显示
	            if(bitmap != null) {
	            	avatarView.setImageBitmap(bitmap);
	            }
    		}            			
    		
    		((ContentOnClickListener)gotoChatLayout.getTag()).setContentData(contentData);
    		((DeleteOnClickListener)deleteLayout.getTag()).setContentData(contentData);
    		((HeadIconOnClickListener)avatarView.getTag()).setContentData(contentData);
    	
    		return view;
		}
		
		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
			
			// An empty roster shows the add-friend prompt in place of the list. The count reads
			// "online/total", e.g. 3 of 10 friends online gives "3/10".
			if(this.getListData().size() > 0)
			{
				addFriendLL.setVisibility(View.GONE);
				rosterListView.setVisibility(View.VISIBLE);
			}
			else
			{
				addFriendLL.setVisibility(View.VISIBLE);
				rosterListView.setVisibility(View.GONE);
			}
			
			// When there is no provider, the count falls back to "0/0" instead of querying it.
			if(MyApplication.getInstance().getIMClientManager().getFriendsListProvider() != null)
			{
				viewLoversCount.setText(
						MessageFormat.format($$(R.string.roster_list_view_myfriend_count), 
								MyApplication.getInstance().getIMClientManager().getFriendsListProvider().onlineCount()+"/"+this.getListData().size()));
			}
			else
			{
				viewLoversCount.setText(
						MessageFormat.format($$(R.string.roster_list_view_myfriend_count), "0/0"));
			}
		}
	}
	
	private class DeleteFriendAsync extends AsyncTask<RosterElementEntity, Integer, DataFromServer>
	{
		private RosterElementEntity selectedFriend = null;
		private Context context = null;
		
		public DeleteFriendAsync(Context context)
		{
			this.context = context;
		}
		@Override
		protected DataFromServer doInBackground(RosterElementEntity... params)
		{
			// An empty or absent argument returns null, which onPostExecute() treats as a failed
			// deletion.
			if(params == null || params.length <= 0)
				return null;
			
			this.selectedFriend = params[0];
			
			return deleteSelectedFriend(selectedFriend);
		}
		@Override
		protected void onPostExecute(DataFromServer result)
		{
			if(result != null && result.isSuccess())
			{
				// 将删除好友的提示清除
				int index = MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getAlarmIndex(
						4
						, selectedFriend.getUser_uid()
							);
				MyApplication.getInstance().getIMClientManager().getAlarmsProvider()
						.removeAlarm(FriendsListActivity.this, index, true, true, true);
				
				FriendsListProvider flp = MyApplication.getInstance().getIMClientManager().getFriendsListProvider();
				if(flp != null)
				{
					// -1 means the friend is not in the local list. Nothing is removed, and only a
					// warning is logged.
					int delRetIndex = flp.getIndex(selectedFriend.getUser_uid());
					if(delRetIndex != -1)
					{
						boolean reuslt = flp.remove(delRetIndex);
						// The success toast appears only when the provider actually removed the
						// entry.
						if(reuslt)
						{
							WidgetUtils.showToast(
									FriendsListActivity.this
									, MessageFormat.format($$(R.string.roster_list_delete_return_success), selectedFriend.getNickname())
									, WidgetUtils.ToastType.OK
								);
						}
					}
					else
					{
						Log.w(TAG, "删除好友没有继续，原因是要删除的好友在列表的index=-1!");
					}
				}
			}
			else
			{
				WidgetUtils.showToast(
						FriendsListActivity.this
						, MessageFormat.format($$(R.string.roster_list_delete_return_failure)
								, selectedFriend.getNickname(), result.getReturnValue()), WidgetUtils.ToastType.WARN);
			}
		}
		
		private DataFromServer deleteSelectedFriend(RosterElementEntity selectedChat)
		{
			// A null entity returns null instead of calling the server.
			if(selectedChat != null)
			{
				return HttpRestHelper.submitDeleteFriendToServer(
						MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()
						, selectedChat.getUser_uid());
			}
			
			return null;
		}
	}
}
