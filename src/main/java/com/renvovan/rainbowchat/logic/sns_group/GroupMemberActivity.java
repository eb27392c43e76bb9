/*
 * Shows one list of people and lets the user act on a selection from it, with the mode read from
 * the Intent: pick friends to create a group, view members or (as owner) remove them, invite
 * friends who are not yet members, or pick a single new owner. initDataFromIntent stores the mode,
 * group id and owner flag, and initViews uses them to set the title, the submit button and whether
 * rows show checkboxes. queryData fetches either the local friend roster or the server member
 * list, and refreshToView turns that into staticListData for the adapter. Row clicks flip the
 * selected flag on each GroupMemberEntity, which is the only selection state; the getters rescan
 * it. The submit button starts an async task that posts the selection, updates the cached group,
 * writes a system chat record, sets the result and finishes.
 */
package com.renvovan.rainbowchat.logic.sns_group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.more.avatar.AvatarHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 群成员管理页面。
 * 
 * 此类页面用于查看群成员或管理群成员（如：删除群成员、创建群时选择参与创建人、邀请好友时选择被邀请人、选择群主转让的目标人等），具体作用由参数决定。
 */
public class GroupMemberActivity extends DataLoadableActivity
{
	private static final String TAG = GroupMemberActivity.class.getSimpleName();
	
	
	/**
	 * "创建群聊"时，本Activity使用到的常量.
	 */
	public final static int USED_FOR_CREATE_GROUP = 0;
	/**
	 * "查看或管理群成员"时，本Activity使用到的常量.
	 */
	public final static int USED_FOR_VIEW_OR_MANAGER_MEMBERS = 1;
	/**
	 * "邀请啊群成员"时，本Activity使用到的常量.
	 */
	public final static int USED_FOR_INVITE_MEMBERS = 2;
	/**
	 * "群主转让"时，本Activity使用到的常量.
	 */
	public final static int USED_FOR_TRANSFER = 3;
	
	
	/**
	 * Container that notifyDataSetChanged shows in place of the list whenever the adapter holds no
	 * rows.
	 */
	private ViewGroup addGroupLL = null;
	/**
	 * Not a layout button of its own: it is the title bar's right button, and its label, style and
	 * enabled state follow the current selection count.
	 */
	private Button btnOK = null;
	private ListView groupListView;
	/**
	 * Reads its rows from staticListData through createListData, and its notifyDataSetChanged also
	 * refreshes the empty view and the submit button.
	 */
	private GroupMemberListAdapter groupListAdapter;
	/**
	 * ListView数据源的一个副本.
	 */
	private ArrayList<GroupMemberEntity> staticListData = null;
	/**
	 * 本Activity是用于进行"创建群聊"时候的群联系人列表，还是"查看（管理）群成员"时的群成员查看界面等，具体用法在上面常量中定义.
	 * 
	 * <li>值为0时表示本界面用于创建群时的群成员选择时使用；</li>
	 * <li>值为1时表示本界面用于在已存在的群中进行群成员查看或管理（删除）；</li>
	 * <li>值为2时表示本界面用于在已存在的群中居进行群成员邀请；</li>
	 * <li>值为3时表示本界面用于在已存在的群中居进行群成员选择（特别的，它用来选择一个群主转让的目标人）；</li>
	 */
	private int usedForForInit = -1;
	/** Intent传进来的群id */
	private String gidForInit = null;
	/** Intent传进来的参数：标识当前用户是否本群的群主 */
	private boolean isGroupOwnerForInit = false;
	/** 记录：是否显示复选框。true表示显示复选框（显示时通常是群主对群内成员的管理操作或"创建群"时的成员选择操作），否则通常只是查看群成员 */
	private boolean showCheckBox = true;
	/** 记录：只允许对一个用户进行选择操作（群主转让时用到）。type为3时本变量有效且值为true */
	private boolean singleSelection = false;
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initDataFromIntent()
	{
		//### 1，处理通过Intent传过来的参数
		ArrayList<Object> _intentData = IntentFactory.parseGroupMemberActivityIntent(this.getIntent());
		//3个参数：
		usedForForInit = (Integer)_intentData.get(0);
		// The Intent list has a fixed order: index 0 is the mode, 1 the group id, 2 the owner
		// flag; the casts unbox, so a missing Integer or Boolean would throw NullPointerException.
		gidForInit = (String)_intentData.get(1);
		isGroupOwnerForInit = (Boolean)_intentData.get(2);
		
		Log.w(TAG, "【群成员查看】Intent传进来的参数：usedForForInit="+usedForForInit+", gidForInit="+gidForInit+", isGroupOwnerForInit="+isGroupOwnerForInit);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Re-runs the adapter refresh, which also re-evaluates empty-view visibility and the
		// submit button label; it relies on initViews having already created groupListAdapter.
		groupListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.groupchat_groupmember_list_view_titleBar;
		setContentView(R.layout.groupchat_groupmember_list);
		
		getCustomeTitleBar().getRightGeneralButton().setVisibility(View.VISIBLE);
		getCustomeTitleBar().getRightGeneralButton().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		WidgetUtils.setMargins(getCustomeTitleBar().getRightGeneralButton(), 0, 0
					, ToolKits.dip2px(this, 15), 0);
		WidgetUtils.setHeight(getCustomeTitleBar().getRightGeneralButton(), ToolKits.dip2px(this, 32));
		
		addGroupLL = (ViewGroup)this.findViewById(R.id.groupchat_groupmember_list_view_addGroupLL);
		
		btnOK = getCustomeTitleBar().getRightGeneralButton();
		// Starts disabled with the dimmed style; the label is "删除" only for an owner managing
		// members, otherwise "确定".
		_setOkButtonEnable(false);
		
		//获得listView对象的引用
		groupListView = (ListView)this.findViewById(R.id.groupchat_groupmember_list_listView);
		
		// Keeps the data list non-null so the adapter sees an empty list, not null, before any
		// data has loaded.
		if(staticListData == null)
			staticListData = new ArrayList<GroupMemberEntity>();
		// createListData hands the adapter this same staticListData list.
		groupListAdapter = new GroupMemberListAdapter(this);
		groupListView.setAdapter(groupListAdapter);
		
		//设定或预设标题栏文字
		if(this.usedForForInit == GroupMemberActivity.USED_FOR_CREATE_GROUP)
		{
			// Create mode always shows checkboxes and the submit button.
			setTitle("创建群聊");
			
			btnOK.setVisibility(View.VISIBLE);
			
			this.showCheckBox = true;
		}
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_VIEW_OR_MANAGER_MEMBERS)
		{
			//如果当前用户是群主，就允许对群成员进行删除操作
			if(!this.isGroupOwnerForInit)
			{
				setTitle("查看群员");
				
				// A non-owner only browses: no submit button, no checkboxes, and row taps open the
				// friend's info instead of toggling selection.
				btnOK.setVisibility(View.GONE);
				this.showCheckBox = false;
			}
			else
			{
				setTitle("管理群员");
				
				btnOK.setVisibility(View.VISIBLE);
				
				this.showCheckBox = true;
			}
		}
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_INVITE_MEMBERS)
		{
			// Invite mode keeps the default showCheckBox of true and leaves the button visibility
			// unchanged.
			setTitle("邀请入群");
		}
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_TRANSFER)
		{
			setTitle("选择新群主");
			// Makes row taps clear every other selection first, so at most one member is selected
			// for the transfer.
			singleSelection = true;
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initListeners()
	{
		// The submit action depends on the mode; action codes 1, 2 and 3 passed to
		// OperationsAsyncTask mean delete, invite and transfer.
		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				//***** 创建群组 业务逻辑
				if(usedForForInit == GroupMemberActivity.USED_FOR_CREATE_GROUP)
				{
					ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();
					// At least one friend must be picked before a group is created; otherwise only
					// a warning toast is shown.
					if (selectedItems.size() > 0)
					{
						// 提交创建群到服务器
						SubmitCreateGroupAsyncTask submitAsyncTask = new SubmitCreateGroupAsyncTask();
						submitAsyncTask.execute();
					}
					else
						WidgetUtils.showToast(GroupMemberActivity.this, "请选择要加入群聊的好友！"
								, WidgetUtils.ToastType.WARN);
				}
				//***** 查看群成员及群管理（由群主踢人）操作 业务逻辑
				else if(usedForForInit == GroupMemberActivity.USED_FOR_VIEW_OR_MANAGER_MEMBERS)
				{
					// Only the owner may remove members; for anyone else the click does nothing.
					if(isGroupOwnerForInit)
					{
						// Each selected member is sent as a [group id, user uid, nickname] triple.
						ArrayList<ArrayList> selectedItemsSimple = getSelectedItemsSimple();
						if(selectedItemsSimple != null && selectedItemsSimple.size() > 0)
						{
							// 提交到服务器
							//noinspection unchecked
							(new GroupMemberActivity.OperationsAsyncTask()).execute(1, selectedItemsSimple);
						}
					}
				}
				//***** 群成员邀请业务逻辑
				else if(usedForForInit == GroupMemberActivity.USED_FOR_INVITE_MEMBERS)
				{
					// No empty check here: setOkButtonForSelected only enables the button when at
					// least one row is selected.
					ArrayList<ArrayList> selectedItemsSimple = getSelectedItemsSimple();
					
					//提交到服务器
					//noinspection unchecked
					(new GroupMemberActivity.OperationsAsyncTask()).execute(2, selectedItemsSimple);
				}
				//***** 群主转让业务逻辑
				else if(usedForForInit == GroupMemberActivity.USED_FOR_TRANSFER)
				{
					//noinspection unchecked
					(new GroupMemberActivity.OperationsAsyncTask()).execute(3);
				}
			}
		});
	}
	
	/**
	 * 取得向服务器提交的"群主转让"的目标群员对象.
	 * @return
	 */
	private GroupMemberEntity getSingleSelectedUser()
	{
		// Returns the first selected entity in list order, or null if none is selected; in
		// transfer mode single selection keeps this to at most one.
		ArrayList<GroupMemberEntity> dataSourceList = groupListAdapter.getListData();
		GroupMemberEntity retEntity = null;
		
		for(GroupMemberEntity ge : dataSourceList)
		{
			if(ge.isSelected())
			{
				retEntity = ge;
				break;
			}
		}
		
		return retEntity;
	}
	
	/**
	 * 取得选中的群成员的简明信息（不含头像路径等其它信息）.
	 * @return 按约定的模式组合在一个<code>ArrayList</code>中返回，其中第一项放群id，第二项放群成员的主键id，第三项放群成员昵称；每个成员的数组形式只含3个成员
	 */
	private ArrayList<ArrayList> getSelectedItemsSimple()
	{
		// Example: with members A and B selected, the result is [[gid, uidA, nickA], [gid, uidB,
		// nickB]]; with nothing selected it is an empty list, never null.
		ArrayList<ArrayList> retArray = new ArrayList<ArrayList>();
		ArrayList<GroupMemberEntity> dataSourceList = groupListAdapter.getListData();
		
		for(GroupMemberEntity ge : dataSourceList)
		{
			if(ge.isSelected())
			{
				ArrayList<String> g = new ArrayList<String>();
				g.add(ge.getG_id());
				g.add(ge.getUser_uid());
				g.add(ge.getNickname());
				retArray.add(g);
			}
		}
		return retArray;
	}
	
	/**
	 * 取得选中的群成员.
	 * @return
	 */
	private ArrayList<GroupMemberEntity> getSelectedItems()
	{
		// A new list on each call, but it holds the adapter's own entity objects, so changes to an
		// entity show in the list.
		ArrayList<GroupMemberEntity> retArray = new ArrayList<GroupMemberEntity>();
		ArrayList<GroupMemberEntity> dataSourceList = groupListAdapter.getListData();
		
		for(GroupMemberEntity ge : dataSourceList)
		{
			if(ge.isSelected())
				retArray.add(ge);
		}
		return retArray;
	}

	/**
	 * 统计当前选中的元素数量.
	 * 
	 * @return
	 */
	public int getSelectedCount()
	{
		// Example: 3 selected rows out of 10 give 3; notifyDataSetChanged uses this to label and
		// enable the submit button.
		int count = 0;
		
		ArrayList<GroupMemberEntity> dataSourceList = groupListAdapter.getListData();
		for(GroupMemberEntity ge : dataSourceList)
		{
			if(ge.isSelected())
				count ++;
		}
			
		return count;
	}
	
	private void _resetOkButton()
	{
		btnOK.setBackgroundResource(R.drawable.common_btn_red_2018_transparent);
		btnOK.setTextColor(getResources().getColor(R.color.white_50transparent));
		btnOK.setEnabled(false);
		
		// The owner's manage mode is a delete action, so its idle label differs from the other
		// modes.
		if(usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS && isGroupOwnerForInit)
		{
			btnOK.setText("删除");
		}
		else
			btnOK.setText("确定");
	}
	
	/**
	 * When enabling, only the style and enabled state change; the caller sets the label
	 * afterwards.
	 */
	private void _setOkButtonEnable(boolean realEnable)
	{
		if(realEnable)
		{
			btnOK.setBackgroundResource(R.drawable.common_btn_red_2018);
			btnOK.setTextColor(getResources().getColor(R.color.white));
			btnOK.setEnabled(true);
		}
		else
		{
			_resetOkButton();
		}
	}

	/**
	 * Examples: owner managing with 2 selected shows "删除(2)"; transfer shows "确定" with no count
	 * since only one can be chosen; other modes with 3 selected show "确定(3)"; 0 selected returns
	 * to the disabled idle state.
	 */
	private void setOkButtonForSelected(int selectedCount)
	{
		if(selectedCount > 0)
		{
			_setOkButtonEnable(true);
			
			if(usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS && isGroupOwnerForInit)
				btnOK.setText("删除("+selectedCount+")");
			else if(usedForForInit == USED_FOR_TRANSFER)
				btnOK.setText("确定");
			else
				btnOK.setText("确定("+selectedCount+")");
		}
		else
		{
			_setOkButtonEnable(false);
		}
	}
	
	/**
	 * Create mode builds the result locally, with its return value an ArrayList of
	 * GroupMemberEntity; the other three modes return the server response, whose return value
	 * refreshToView parses as a String; an unknown mode gets a default DataFromServer.
	 */
	@Override
	protected DataFromServer queryData(String... params)
	{
		//### 1，获取数据源
		DataFromServer dfs;
		
		//创建群聊时用的所有当前的本地好友记录本身就在当前手机上的IM缓存中
		if(this.usedForForInit == GroupMemberActivity.USED_FOR_CREATE_GROUP)
		{
			dfs = new DataFromServer();
			dfs.setSuccess(true); // 本地数据，直接视为成功
			
			// 构造好友列表（群成员列表）数据
			ArrayList<GroupMemberEntity> ds = new ArrayList<GroupMemberEntity>();
			// Friends come from the IM client's cached roster; a null roster leaves the list empty
			// but still marked successful.
			ArrayListObservable<RosterElementEntity> rosterData = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getRosterData(this, false);
			if (rosterData != null)
			{
				if(rosterData.getDataList().size() > 0)
				{
					for(RosterElementEntity r: rosterData.getDataList())
					{
						GroupMemberEntity g = constructFromRosterElement(r);
						// constructFromRosterElement yields null only for a null roster entry,
						// which is then skipped.
						if(g != null)
							ds.add(g);
					}
				}
			}
			dfs.setReturnValue(ds);
		}
		//查看群成员和群成员管理时需要从服务器查询出该群的群成员
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_VIEW_OR_MANAGER_MEMBERS)
		{
			dfs = HttpRestHelper.submitGetGroupMembersListFromServer(this.gidForInit);
		}
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_INVITE_MEMBERS)
		{
			dfs = HttpRestHelper.submitGetGroupMembersListFromServer(this.gidForInit);
		}
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_TRANSFER)
		{
			dfs = HttpRestHelper.submitGetGroupMembersListFromServer(this.gidForInit);
		}
		else
			dfs =  new DataFromServer();
		
		return dfs;
	}
	
	/**
	 * 数据加载成功后，刷新UI时需要此方法.
	 * 
	 * 本方法会在UI主线程中被调用哦。
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void refreshToView(Object dataObject)
	{
		//创建群服务
		if(this.usedForForInit == GroupMemberActivity.USED_FOR_CREATE_GROUP)
			this.staticListData = (ArrayList<GroupMemberEntity>)dataObject;
		//群成员管理
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_VIEW_OR_MANAGER_MEMBERS)
		{
			// A null response keeps the previous staticListData unchanged.
			if(dataObject != null)
				this.staticListData = HttpRestHelper.parseGetGroupMembersListFromServer((String)dataObject);
		}
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_INVITE_MEMBERS)
		{
			// Invite mode lists only friends who are not already members.
			ArrayList<GroupMemberEntity> data = new ArrayList<GroupMemberEntity>();
			if(dataObject != null)
			{
				// 取得当前群成员列表
				ArrayList<GroupMemberEntity> serverGMList = HttpRestHelper.parseGetGroupMembersListFromServer((String)dataObject);

				// 取得好友列表
				ArrayListObservable<RosterElementEntity> rosterData = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getRosterData(this, false);
				// A null roster (not yet loaded) leaves the invite list empty.
				if (rosterData != null)
				for (RosterElementEntity friend : rosterData.getDataList())
				{
					// 循环当前群成员列表
					for (int i = 0; i < serverGMList.size(); i++)
					{
						// For each friend the member list is scanned; a uid match stops the scan
						// and the friend is skipped.
						GroupMemberEntity gme = serverGMList.get(i);
						
						boolean r = friend.getUser_uid().equals(gme.getUser_uid());
						if (r)
						{
							Log.i(TAG, "[i="+i+"]A正在匹配friend.getUser_uid()="+friend.getUser_uid()+"，member.getUser_uid()="+gme.getUser_uid()+"， 匹配了吗？"+r);
							break;
						}
						else
						{
							Log.i(TAG, "[i="+i+"]B正在匹配friend.getUser_uid()="+friend.getUser_uid()+"，member.getUser_uid()="+gme.getUser_uid()+"， 匹配了吗？"+r);
						}
						
						// A friend is added only when the last member has been compared without a
						// match; for example with members [u1, u2], friend u3 reaches i=1
						// unmatched and is added, while friend u2 matches at i=1 and is not.
						if (i == serverGMList.size() - 1)
						{
							if (!r)
							{
								GroupMemberEntity g = constructFromRosterElement(friend);
								if(g != null)
									data.add(g);
							}
						}
					}
				}
			}

			// Replaces the list even when the response was null, which leaves an empty invite
			// list.
			this.staticListData = data;
		}
		// 群主转让时的新群主选择
		else if(this.usedForForInit == GroupMemberActivity.USED_FOR_TRANSFER)
		{
			
			// Without the local user record the list cannot be filtered, so staticListData stays
			// unchanged.
			RosterElementEntity myself = MyApplication.getInstance()
					.getIMClientManager().getLocalUserInfo();
			
			if(myself != null)
			{
				// 得到服务器端的最新群成员记录列表
				ArrayList<GroupMemberEntity> serverGMList = HttpRestHelper.parseGetGroupMembersListFromServer((String)dataObject);
				
				//如果已经有了群成员记录，则在这记录中剔除掉自已（因为转让群主时不可能选自己）
				if(serverGMList.size() > 0)
				{
					//当前自已的user_uid在服务器端最新群成员记录列表中的index索引
					int indexDeleteCurrentUser = -1;
					// Locates the current user so they can be removed: an owner cannot transfer
					// ownership to themselves.
					for(int i = 0; i < serverGMList.size() ; i++)
					{
						GroupMemberEntity _m = serverGMList.get(i);
						if(myself.getUser_uid().equals(_m.getUser_uid()))
						{
							indexDeleteCurrentUser = i;
							break;
						}
					}
					if(indexDeleteCurrentUser != -1)
						serverGMList.remove(indexDeleteCurrentUser);
					
					// Only assigned when the server list was non-empty; otherwise the previous
					// data stays.
					staticListData = serverGMList;
				}
			}
		}
		
		//本次获取数据就绪后，重新设置adapter的数据源，重刷之
		groupListAdapter.setListData(this.staticListData);
		// setListData before the refresh so the empty view and submit button are computed from the
		// new rows.
		groupListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 由好友列表提供的数据组装而成.
	 * 
	 * @param r 好友列表中取出的好友信息
	 * @return 返回符合群成员数据模型的数据，r为null时返回null
	 */
	private GroupMemberEntity constructFromRosterElement(RosterElementEntity r)
	{
		// The entity takes the group id passed in by the Intent and starts unselected, so new rows
		// begin unchecked.
		if(r != null)
		{
			GroupMemberEntity g = new GroupMemberEntity();
			
			g.setG_id(this.gidForInit);
			
			g.setUser_uid(r.getUser_uid());
			g.setNickname(r.getNickname());
			g.setSelected(false);
			
			g.setUserAvatarFileName(r.getUserAvatarFileName());
			
			return g;
		}
		else
			return null;
	}
	
	/**
	 * 创建群时提交数据到服务器，并对服务器返回的已创建好的群进行处理的异步类.
	 * 
	 * 本任务提交的是创建群要加入的初始群员（含自己），返回的是创建好的群信息.
	 * @see DataLoadingAsyncTask
	 */
	private class SubmitCreateGroupAsyncTask
			extends DataLoadingAsyncTask<String, Integer, DataFromServer>
	{
		/**
		 * Read once on the UI thread at construction and reused by doInBackground and
		 * constructMembersForCreateGroup.
		 */
		private RosterElementEntity localUser = null;

		public SubmitCreateGroupAsyncTask()
		{
			super(GroupMemberActivity.this, $$(R.string.general_submitting));
			localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		}

		@Override
		protected DataFromServer doInBackground(String... params)
		{
			// Sends the creator's uid, the creator's in-group nickname and the selected friends
			// plus the creator as initial members.
			return HttpRestHelper.submitCreateGroupToServer(localUser.getUser_uid()
							, GroupsProvider.getMyNickNameInGroupEx(context, gidForInit)
							, constructMembersForCreateGroup(true));
		}

		@Override
		protected void onPostExecuteImpl(Object result)
		{
			// The result is treated as the server's String payload; a null result shows nothing.
			if (result != null)
			{
				// A null parse result means the server did not create the group, so an error
				// dialog is shown and the activity stays open.
				GroupEntity ge = HttpRestHelper.parseCreateGroupFromServer((String) result);
				// 群的创建在服务端有可能出现失败
				if (ge == null)
				{
					new AlertDialog.Builder(GroupMemberActivity.this).setTitle(R.string.general_error)
							.setMessage("建群失败，请稍后再试！")
							.setPositiveButton(R.string.general_ok, null) 
							.setNegativeButton(R.string.general_cancel, null) 
							.show();
				}
				else
				{
					// 把刚创建的群对象加入Provider缓存中
					MyApplication.getInstance().getIMClientManager().getGroupsProvider().putGroup(ge);

					WidgetUtils.showToast(GroupMemberActivity.this, "建群成功了！"
							, WidgetUtils.ToastType.OK);

					// 在群里面写一条邀请入群的系统记录
					GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(GroupMemberActivity.this
							, constructMembersForCreateGroup(false)
							, ge.getG_id(), ge.getG_name());
					
					//创建群成功后，直接启动群聊天窗口 
					Intent i = IntentFactory.createGroupChatIntent(GroupMemberActivity.this, ge.getG_id(), ge.getG_name());
					// After the chat window opens, this selection screen returns RESULT_OK and
					// closes.
					startActivity(i);
					
					//中间的群成员界面可以关闭了
					setResult(Activity.RESULT_OK);//设置返回码
					finish();
				}
			}
		}
		
		/**
		 * getSelectedItems returns a fresh list, so adding the creator here does not add a row to
		 * the adapter.
		 */
		private ArrayList<GroupMemberEntity> constructMembersForCreateGroup(boolean includeMe)
		{
			ArrayList<GroupMemberEntity> groupMembers = getSelectedItems();
			
			//——把用户自己加入到群成员中时（直接把用户自己在群内的显示昵称设置到对象中哦）
			if(includeMe)
			{
				// The creator is appended only when a local user exists and at least one friend
				// was selected; the creator entity gets no group id.
				if(localUser != null && groupMembers.size() > 0)
				{
					GroupMemberEntity g = new GroupMemberEntity();
					g.setNickname(GroupsProvider.getMyNickNameInGroupEx(context, gidForInit));
					g.setUser_uid(localUser.getUser_uid());
					g.setUserAvatarFileName(localUser.getUserAvatarFileName());
					
					groupMembers.add(g);
				}
			}
			
			return groupMembers;
		}
	}
	
	/**
	 * 群主删除群成员、邀请好友进群及群主转让时提交到服务器的异步类.
	 */
	protected class OperationsAsyncTask extends DataLoadingAsyncTask<Object, Integer, DataFromServer>
	{
		/**
		 * Set in doInBackground and read in onPostExecuteImpl: 1 delete, 2 invite, 3 transfer.
		 */
		private int sysActionConst = 0;
		private Object[] params = null;
		private RosterElementEntity localUser = null;

		public OperationsAsyncTask()
		{
			super(GroupMemberActivity.this, $$(R.string.general_submitting));
			
			localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		}

		@Override
		protected DataFromServer doInBackground(Object... params)
		{
			// params[0] is the action code; for codes 1 and 2, params[1] is the list of [gid, uid,
			// nickname] triples.
			this.params = params;
			this.sysActionConst = (Integer)params[0];
			
			//删除群成员
			if(sysActionConst == 1)
			{
				// Without a local user no request is made and a failed result is returned.
				if(localUser == null)
				{
					DataFromServer dfs = new DataFromServer();
					dfs.setSuccess(false);
					return dfs;
				}
				
				//删除群成员提交到服务器
				return HttpRestHelper.submitDeleteOrQuitGroupToServer(this.localUser.getUser_uid()
						, GroupsProvider.getMyNickNameInGroupEx(context, gidForInit)
						, gidForInit, (ArrayList<ArrayList>)params[1]);
			}
			//邀请入群服务
			else if(sysActionConst == 2)
			{
				if(localUser == null)
				{
					DataFromServer dfs = new DataFromServer();
					dfs.setSuccess(false);
					return dfs;
				}
				
				//邀请成员进群提交到服务器
				return HttpRestHelper.submitInviteToGroupToServer(this.localUser.getUser_uid()
						, GroupsProvider.getMyNickNameInGroupEx(context, gidForInit)
						, gidForInit, (ArrayList<ArrayList>)params[1]);
			}
			//群主转让服务
			else if(sysActionConst == 3)
			{
				// Transfer needs both a selected member and the group in the local cache; if
				// either is missing it falls through to the failed result below.
				GroupMemberEntity gme = getSingleSelectedUser();
				GroupEntity ge = MyApplication.getInstance().getIMClientManager()
						.getGroupsProvider().getGroupInfoByGid(gidForInit);
				
				Log.i(TAG, "【转让群主-DEBUG-A】gme="+gme+", ge="+ge+", GroupsProvider.sie="+MyApplication.getInstance().getIMClientManager().getGroupsProvider().size());
				if(gme != null && ge != null)
				{
					Log.e(TAG, "【转让群主-DEBUG-B】HTTP请求已经提交了！！！");
					return HttpRestHelper.submitTransferGroupToServer(localUser.getUser_uid()
						, gme.getUser_uid()
						, GroupsProvider.getMickNameInGroup(gme.getNickname()
								, gme.getNickname_ingroup())
						, gidForInit);
				}
			}

			// Failed result for unknown codes and for a transfer that lacked data.
			DataFromServer dfs = new DataFromServer();
			dfs.setSuccess(false);
			return dfs;
		}

		@Override
		protected void onPostExecuteImpl(Object result)
		{
			// Only the string "1" counts as success; for transfer, "2" and "3" carry specific
			// failure reasons handled below.
			boolean updateSucess = "1".equals((String) result);
			
			// 弹出显示用户的出错或成功信息
			String afterUpdateNewValue = updateSucess ? $$(R.string.user_info_update_success): $$(R.string.general_faild);
			
			Log.e(TAG, "【转让群主-DEBUG-C】进onPostExecuteImpl里了，updateSucess="+updateSucess+"， result="+result);
			
			if(updateSucess)
			{
				//群成员删除成功
				if(this.sysActionConst == 1)
				{
					//取出选中记录哦
					ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();
					
					//修正前端界面的群成员总人数
					updateCurrentGroupMemberGroupAfterSubmit(gidForInit, (0-selectedItems.size()));
					
					//(在群内写一条：“某人被群管踢出群”的聊天记记录)
					GroupEntity ge = MyApplication.getInstance().getIMClientManager()
							.getGroupsProvider().getGroupInfoByGid(gidForInit);
					if(ge != null)
					{
						//将当前选择的N个删除的动作作为1条记录加入到记录中去
						GChatDataHelper.addSystenInfo_removeMembersSucessForLocalUser(GroupMemberActivity.this
								, selectedItems
								, gidForInit, ge.getG_name());
						
						// Membership changed, so a broadcast resets the cached group avatar for
						// this group id.
						BroadcastToolKits.resetGroupAvatarCache_SEND(GroupMemberActivity.this, gidForInit);
					}
				}
				// 群主转让成功
				else if(this.sysActionConst == 3)
				{
					GroupMemberEntity gme = getSingleSelectedUser();
					Log.e(TAG, "【转让群主-DEBUG-D】transferTo="+gme);
					if(gme != null)
					{
						GroupEntity ge = MyApplication.getInstance().getIMClientManager()
								.getGroupsProvider().getGroupInfoByGid(gidForInit);
						
						Log.e(TAG, "【转让群主-DEBUG-E】ge="+ge);
						if(ge != null)
						{
							// 更新本地的群信息
							ge.setG_owner_user_uid(gme.getUser_uid());
							// The owner name stored is the member's in-group nickname as chosen by
							// getMickNameInGroup from the two nickname fields.
							ge.setG_owner_name(GroupsProvider.getMickNameInGroup(gme.getNickname(), gme.getNickname_ingroup()));
							// The current user is no longer owner, so owner-only behavior on this
							// screen stops.
							GroupMemberActivity.this.isGroupOwnerForInit = false;
							
							//(在群内写一条：“某人成为群主”的聊天记记录)
							GChatDataHelper.addSystenInfo_transferSucessForLocalUser(GroupMemberActivity.this
									, ge.getG_owner_name()
									, gidForInit, ge.getG_name());
							
							//本界面被关闭前，把更新后的群信息返回给前端
							Intent it=new Intent();
							// The caller receives the updated GroupEntity under the
							// "__updatedGroupInfo__" key.
							it.putExtra("__updatedGroupInfo__", ge);//把返回值传到intent中
					    	setResult(Activity.RESULT_OK, it);//设置返回码和返回数据
					    	activityFinish();
							
							Log.e(TAG, "【转让群主-DEBUG-F】activityFinish了！");
						}
					}
				}
				// 邀请成员进群成功
				else if(this.sysActionConst == 2)
				{
					//取出选中记录哦
					ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();
					
					//修正前端界面的群成员总人数
					updateCurrentGroupMemberGroupAfterSubmit(gidForInit, selectedItems.size());
					
					//(在群内写一条：“某人已邀请某人进群”的聊天记记录)
					GroupEntity ge = MyApplication.getInstance().getIMClientManager()
							.getGroupsProvider().getGroupInfoByGid(gidForInit);
					if(ge != null)
					{
						//将当前选择的N个邀请的动作作为1条记录加入到记录中去
						GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(GroupMemberActivity.this
								, selectedItems
								, gidForInit, ge.getG_name());
						
						BroadcastToolKits.resetGroupAvatarCache_SEND(GroupMemberActivity.this, gidForInit);
					}
					
					// Replaces the generic success text for invites.
					afterUpdateNewValue = "邀请成功！";
				}

			}
			else
			{
				// 群主转让失败时，提示原因特殊处理
				if(this.sysActionConst == 3)
				{
					// 返回码为2时，表示服务端认为本用户已不是群主
					if("2".equals(result))
						afterUpdateNewValue = "您已不是群主，本次转让失败！";
					// 返回码为3时，表示服务端认为新群主已不在本群
					else if("3".equals(result))
					{
						// Example: if the chosen member's shown name is X, the toast reads
						// "X不在群内，本次转让失败！".
						GroupMemberEntity gme = getSingleSelectedUser();
						if(gme != null)
							afterUpdateNewValue = GroupsProvider.getMickNameInGroup(
									gme.getNickname(), gme.getNickname_ingroup())
									+ "不在群内，本次转让失败！";
					}

				}
			}
			
			// Any success ends with an OK toast and closing the screen; a failure leaves it open
			// with a warning toast.
			if (updateSucess) 
			{
				WidgetUtils.showToast(GroupMemberActivity.this, afterUpdateNewValue
						, WidgetUtils.ToastType.OK);
				
				activityFinish();
			}
			else
			{
				WidgetUtils.showToast(GroupMemberActivity.this, afterUpdateNewValue
						, WidgetUtils.ToastType.WARN);
			}
		}
		
		/**
		 * 修改本地群聊天界面的群信息中的群成员总人数.
		 * 
		 * @param _g_id
		 * @param _g_member_count 群成员人数的变化量
		 */
		private void updateCurrentGroupMemberGroupAfterSubmit(String _g_id, int _g_member_count)
		{
			// Adjusts the cached member count by a signed change and reports the new value back
			// through the activity result.
			GroupEntity ge = MyApplication.getInstance().getIMClientManager()
					.getGroupsProvider().getGroupInfoByGid(_g_id);
			
			if(ge != null)
			{
				// A count that cannot be read as an int defaults to 1 before the change is
				// applied.
				int countLoaclValue = CommonUtils.getIntValue(ge.getG_member_count(), 1);
				countLoaclValue += _g_member_count;
				// Clamped to at least 1: for example "2" with a change of -5 gives -3, stored as
				// 1.
				if(countLoaclValue < 1) countLoaclValue = 1;

				String countLoaclValueStr = ""+countLoaclValue;
				ge.setG_member_count(countLoaclValueStr);
				
				//本界面被关闭前，把最新的数据返回给前端（通知前端更新显示）；
				Intent it=new Intent();
				// The caller receives the new count as a String under
				// "__currentGroupMemberCount__".
				it.putExtra("__currentGroupMemberCount__", countLoaclValueStr);//把返回值传到intent中
				setResult(Activity.RESULT_OK, it);//设置返回码和返回数据
			}
		}
		
		/** 关闭本界面的方法 */
		private void activityFinish()
		{
	    	finish();
		}
	}

	private class GroupMemberListAdapter extends AListAdapter2<GroupMemberEntity>
	{
		private AsyncBitmapLoader asyncLoader = null;

		public GroupMemberListAdapter(Activity context)
		{
			super(context, R.layout.groupchat_groupmember_list_item);
			
			asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context)+"/");
		}

		@Override
		protected ArrayList<GroupMemberEntity> createListData()
		{
			// Shares the activity's list, so the adapter rows and staticListData are the same
			// object until setListData replaces them.
			return staticListData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Rows are recycled: listeners are created only for a new view and kept in the view
			// tags, then rebound to the current entity on each call.
			boolean createNew = convertView == null;
			GroupMemberEntity ge = listData.get(position);

			if (createNew)
				convertView = layoutInflater.inflate(itemResId, null);

			ViewGroup contentLL = (ViewGroup) convertView.findViewById(R.id.groupchat_groupmember_list_item_contentLL);// contentLL
			TextView nameView = (TextView) convertView.findViewById(R.id.groupchat_groupmember_list_item_nameView);// nameView
			TextView idView = (TextView) convertView.findViewById(R.id.groupchat_groupmember_list_item_idView);// idView
			CheckBox checkView = (CheckBox) convertView.findViewById(R.id.groupchat_groupmember_list_item_selectCb);// selectCb
			ImageView headIconIv = (ImageView) convertView.findViewById(R.id.groupchat_groupmember_list_item_imageView);// headIconIv
			
			TextView tvOwnerFlag = (TextView) convertView.findViewById(R.id.groupchat_groupmember_list_item_ownerFlagView); // 群主徽标
			TextView tvMyself = (TextView) convertView.findViewById(R.id.groupchat_groupmember_list_item_myselfFlagView); // 我自已的徽标

			// The owner's own row hides its checkbox in manage mode so the owner cannot select
			// themselves for removal.
			if(GroupMemberActivity.this.showCheckBox)
			{
				// 群主使用自已创建的群进行"群员管理"时，自已是不可以删除自已的
				if(isGroupOwnerCanNotDeleteHimself(ge))
					checkView.setVisibility(View.GONE);
				else
					checkView.setVisibility(View.VISIBLE);
			}
			else
				checkView.setVisibility(View.GONE);
				
			// The owner badge compares the row's uid with the owner stored in the cached group, so
			// it follows a local owner change.
			GroupEntity groupInfoByGid = MyApplication.getInstance()
					.getIMClientManager().getGroupsProvider().
							getGroupInfoByGid(gidForInit); // 查看本地缓存中的群
			// 群主徽标要显示的话
			if (groupInfoByGid != null && ge.getUser_uid().equals(groupInfoByGid.getG_owner_user_uid()))
				tvOwnerFlag.setVisibility(View.VISIBLE);
			else
				tvOwnerFlag.setVisibility(View.GONE);
			// 自己
			tvMyself.setVisibility((isMyself(ge) ? View.VISIBLE : View.GONE));
			

			// 只在新建item时设置监听器，避免不必要的重复设置
			if (createNew)
			{ 
				if(GroupMemberActivity.this.showCheckBox)
				{
					ContentOnClickListener contentOnClickListener = new ContentOnClickListener();
					contentLL.setOnClickListener(contentOnClickListener);
					contentLL.setTag(contentOnClickListener);
				}
				else
				{
					HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();
					contentLL.setOnClickListener(headIconOnClickListener);
					contentLL.setTag(headIconOnClickListener);
				}

				HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();
				headIconIv.setOnClickListener(headIconOnClickListener);
				headIconIv.setTag(headIconOnClickListener);
			}

			nameView.setText(GroupsProvider.getMickNameInGroup(ge.getNickname(), ge.getNickname_ingroup()));
			idView.setText("ID：" + ge.getUser_uid());
			checkView.setChecked(ge.isSelected());

			// Glide loads the avatar from the entity's avatar file name and shows the default
			// avatar until it is ready.
			Glide.with(GroupMemberActivity.this).load(ge.getUserAvatarFileName()).placeholder(R.drawable.default_avatar_50_3x).into(headIconIv);

			// The tag's listener type matches the one created for the current showCheckBox, which
			// is assigned only in initViews, so this cast holds for recycled rows.
			if(GroupMemberActivity.this.showCheckBox)
				((ContentOnClickListener) contentLL.getTag()).setContentData(ge);
			else
				((HeadIconOnClickListener) contentLL.getTag()).setContentData(ge);
			
			((HeadIconOnClickListener) headIconIv.getTag()).setContentData(ge);
			
			return convertView;
		}
		
		/**
		 * 判断：是否是群主在"群员管理"时对自己进行操作（群主不能删除自己）.
		 * 
		 * @param ge
		 * @return
		 */
		private boolean isGroupOwnerCanNotDeleteHimself(GroupMemberEntity ge)
		{
			// True only in manage mode, when the current user is the owner and the row is the
			// current user.
			return (GroupMemberActivity.this.usedForForInit == GroupMemberActivity.USED_FOR_VIEW_OR_MANAGER_MEMBERS
			&& GroupMemberActivity.this.isGroupOwnerForInit && isMyself(ge));
		}
		
		/**
		 * 判断：是否是当前用户自己.
		 * @param ge
		 * @return
		 */
		private boolean isMyself(GroupMemberEntity ge)
		{
			RosterElementEntity localUserInfo = MyApplication.getInstance()
					.getIMClientManager().getLocalUserInfo();
			
			// Returns false when either the local user or the entity is null.
			return localUserInfo != null && ge != null && ge.getUser_uid().equals(localUserInfo.getUser_uid());
		}

		@Override
		public void notifyDataSetChanged()
		{
			// Every refresh also toggles between the list and the empty container and recomputes
			// the submit button from the selection count.
			super.notifyDataSetChanged();
			
			if(getListData().size() > 0)
			{
				addGroupLL.setVisibility(View.GONE);
				groupListView.setVisibility(View.VISIBLE);
			}
			else
			{
				addGroupLL.setVisibility(View.VISIBLE);
				groupListView.setVisibility(View.GONE);
			}
			
			int selectedCount = GroupMemberActivity.this.getSelectedCount();
			GroupMemberActivity.this.setOkButtonForSelected(selectedCount);
		}
		
		/**
		 * 取消选中所有的选择。
		 */
		private void deSelectedAll()
		{
			// Used before a single-selection tap so the previously chosen member is cleared.
			ArrayList<GroupMemberEntity> dataSourceList = this.getListData();
			for (Iterator it = dataSourceList.iterator(); it.hasNext();)
			{
				GroupMemberEntity gie = (GroupMemberEntity) it.next();
				gie.setSelected(false);
			}
		}
		
		private class ContentOnClickListener implements View.OnClickListener
		{
			private GroupMemberEntity contentData = null;

			public void setContentData(GroupMemberEntity contentData)
			{
				this.contentData = contentData;
			}

			@Override
			public void onClick(View v)
			{
				// Ignores taps on a row not yet bound, and taps on the owner's own row in manage
				// mode.
				if(this.contentData == null)
					return;
				if(GroupMemberListAdapter.this.isGroupOwnerCanNotDeleteHimself(this.contentData))
					return;
				
				//多选
				if(!GroupMemberActivity.this.singleSelection)
					this.contentData.setSelected(!this.contentData.isSelected()); // 原值取反
				else
				{
					//先取消之前选中的
					GroupMemberListAdapter.this.deSelectedAll();
					//再选中当前
					this.contentData.setSelected(true);
				}
				
				// The refresh redraws checkboxes and updates the submit button label and count.
				notifyDataSetChanged(); // 通知数据集更新以刷新UI
			}
		}

		private class HeadIconOnClickListener implements View.OnClickListener
		{
			private GroupMemberEntity contentData = null;

			public void setContentData(GroupMemberEntity contentData)
			{
				this.contentData = contentData;
			}

			@Override
			public void onClick(View v)
			{
				// Opens the tapped user's info through QueryFriendInfo, only when the row has a
				// user uid.
				if(this.contentData != null && this.contentData.getUser_uid() != null)
				{
					new QueryFriendInfo(context).execute(false, null, this.contentData.getUser_uid());
				}
			}
		}
	}

}
