/*
 * Shows one group's details and lets the user change them: the group name and notice (owner only),
 * their own nickname in the group, per-group mute, pin-to-top and show-nickname switches, plus
 * member management, invites, ownership transfer, leaving and dismissing. The GroupEntity parsed
 * from the launch intent is the single in-memory model that initViews and refreshToView render.
 * refreshButtonsVisible picks the owner or the member button area by checking that entity's owner
 * uid. Edits run through BaseDataEditAsyncTask, whose first argument is an operation code; on a
 * "1" result it writes the change into the entity, updates GroupsProvider and re-renders. Results
 * from the member, invite and transfer screens also patch the entity and re-render.
 */
package com.renvovan.rainbowchat.logic.sns_group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.more.avatar.ShowUserAvatar;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 群资料界面。
 */
public class GroupInfoActivity extends DataLoadableActivity
{
	/**
	 * Used only as the log tag for unexpected request codes in onActivityResult.
	 */
	private static String TAG = "GroupInfoActivity"; 
	
	// ------------------------------------------------------------------ 定义系统操作常量
	private final static int IS_CHANGE_GROUP_NAME = 0;
	/**
	 * These operation codes, together with IS_CHANGE_GROUP_NAME = 0, are passed as the first
	 * execute argument of BaseDataEditAsyncTask. They select both the HTTP request in
	 * doInBackground and the local follow-up in onPostExecuteImpl, so each value must stay
	 * distinct.
	 */
	private final static int IS_CHANGE_MY_NICKNAME_IN_GROUP = 1;
	private final static int IS_CHANGE_GROUP_NOTICE = 2;
	private final static int OPR_QUIT_GROUP = 3;
	private final static int OPR_DISMISS_GROUP = 4;
	// ------------------------------------------------------------------ 定义系统操作常量结束
	
	private GroupEntity groupInfoForInit = null;
	
	// ============================================================================ 布局控件s
    private Button btnClickGroupName;// 点击群名称(群主可编辑)
    private TextView viewGroupName;// 群名称
    
    private Button btnClickOwner;// 点击群主
    private TextView viewOwnerName;// 群主
    
    private Button btnClickNickNameInGroup;// 点击我的群昵称(自已可编辑)
    private TextView viewNickNameInGroup;// 在本群我的昵称
    
    /**
     * The row buttons paired with checkboxes only flip the box. Each box's change listener does
     * the actual saving, so a click and a direct tap on the box take the same path.
     */
    private Button btnClickMsgTone;
    /**
     * A checked box means the group's message tone is off, so it holds the inverse of the stored
     * tone preference.
     */
    private CheckBox msgToneChkBox;
    private Button btnClickAlwaysTop;// 点击就地置顶(置顶到聊天界面最上方)
    private CheckBox alwaysTopChkBox;
    private Button btnClickShowNick;
    private CheckBox showNickChkBox;
    private ViewGroup layoutNotice;// 群公告点击区域
    private TextView viewNotice;// 群公告内容控件

    private Button btnClickMembers;// 查看(或管理)群成员点击区域
    private TextView viewMembers;// 群成员数量控件
    private Button btnClickInviteToGroup;// 邀请好友加入本群

    /**
     * Exactly one of these two areas is visible at a time; refreshButtonsVisible switches them
     * whenever ownership may have changed.
     */
    private ViewGroup layoutOwnerBtns;// 群主的操作区域
    private ViewGroup layoutmemberBtns;// 普通群member(非群主)的操作区域
    private Button btnExitGroup;// 退出群按钮
    private Button btnDismissGroup;// 解散群按钮(群主专用)
    private Button btnTransferGroup;// 转让按钮(群主专用)
    // ============================================================================ 布局控件e
    
    @Override
	protected void initDataFromIntent()
    {
    	// Only the first parsed element is used, and the cast assumes it is a GroupEntity. Every
    	// later handler reads groupInfoForInit, so this must run before initViews and
    	// initListeners.
    	ArrayList<Object> paramsList = IntentFactory.parseGroupInfoIntent(this.getIntent());
    	this.groupInfoForInit = (GroupEntity)paramsList.get(0);
	}

    @Override
	protected void initViews(Bundle savedInstanceState)
    {
    	// Set before setContentView, like the layout itself, so it is already in place when the
    	// content view is built.
    	customeTitleBarResId = R.id.groupchat_groupinfo_title_bar;
    	
    	setContentView(R.layout.groupchat_groupinfo);

    	btnClickGroupName = (Button)findViewById(R.id.groupchat_groupinfo_groupNameBtn);
    	viewGroupName = (TextView)findViewById(R.id.groupchat_groupinfo_groupName_text);
    	btnClickOwner = (Button)findViewById(R.id.groupchat_groupinfo_ownerBtn);
    	viewOwnerName = (TextView)findViewById(R.id.groupchat_groupinfo_ownerName_text);
    	btnClickNickNameInGroup = (Button)findViewById(R.id.groupchat_groupinfo_nickNameInGroupBtn);
    	viewNickNameInGroup = (TextView)findViewById(R.id.groupchat_groupinfo_nickNameInGroup_text);
    	
    	btnClickMsgTone = (Button)findViewById(R.id.groupchat_groupinfo_msgNoPromtBtn);
    	msgToneChkBox = (CheckBox)findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch);
    	btnClickAlwaysTop = (Button)findViewById(R.id.groupchat_groupinfo_topBtn);
    	alwaysTopChkBox = (CheckBox)findViewById(R.id.groupchat_groupinfo_top_switch);
    	btnClickShowNick = (Button)findViewById(R.id.groupchat_groupinfo_showNickBtn);
    	showNickChkBox = (CheckBox)findViewById(R.id.groupchat_groupinfo_showNick_switch);

    	layoutNotice = (ViewGroup)findViewById(R.id.groupchat_groupinfo_notice_LL);
    	viewNotice = (TextView)findViewById(R.id.groupchat_groupinfo_noticeView);

    	btnClickMembers = (Button)findViewById(R.id.groupchat_groupinfo_membersBtn);
    	viewMembers = (TextView)findViewById(R.id.groupchat_groupinfo_members_count);
    	btnClickInviteToGroup = (Button)findViewById(R.id.groupchat_groupinfo_inviteBtn);

    	layoutOwnerBtns = (ViewGroup)findViewById(R.id.groupchat_groupinfo_ownerBtns_ll);
    	layoutmemberBtns = (ViewGroup)findViewById(R.id.groupchat_groupinfo_memberBtns_ll);
    	
    	btnTransferGroup = (Button)findViewById(R.id.groupchat_groupinfo_invite_transferBtn);
    	btnDismissGroup = (Button)findViewById(R.id.groupchat_groupinfo_invite_dismissBtn);
    	btnExitGroup = (Button)findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn);
    	
    	// 刷新授权操作区域
    	refreshButtonsVisible();
    	
    	// Group data comes from the intent entity rather than a server query, so automatic loading
    	// is turned off below and the view is filled directly.
    	setTitle("查看群信息");
    	
    	// 不在创建时自动加载数据
    	setLoadDataOnCreate(false);
    	
    	// Fills every control from the intent entity. The checkbox states are set here, before
    	// initListeners attaches the change listeners, so this first fill does not save any
    	// preferences.
    	refreshToView(groupInfoForInit);
    }
    
    /**
     * Shows the owner buttons (transfer, dismiss) or the member button (exit), depending on the
     * current entity's owner uid.
     */
    private void refreshButtonsVisible()
    {
    	// 当前用户是群主，显示群主所有功能
		if(localUserIsGroupOwner())
		{
			layoutOwnerBtns.setVisibility(View.VISIBLE);
			layoutmemberBtns.setVisibility(View.GONE);
		}
		// 当前登陆用户不是群主的话，只显示常规可操作项
		else
		{
			layoutOwnerBtns.setVisibility(View.GONE);
			layoutmemberBtns.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Recomputed from groupInfoForInit on every call, so after a transfer replaces the entity the
     * owner-only checks follow the new owner.
     */
    private boolean localUserIsGroupOwner()
    {
    	return GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid());
    }
    
    /**
     * localUserInfo is captured once for all handlers and may be null. The notice save and dismiss
     * paths check it, but the group-name save does not.
     */
    @Override
	protected void initListeners()
    {
		// 登陆用户本人信息
    	final RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
    	
    	// Looks up the owner's profile by uid. The first two arguments are passed as false and
    	// null.
    	btnClickOwner.setOnClickListener((v)->
    	{
    		new QueryFriendInfo(GroupInfoActivity.this).execute(false, null, groupInfoForInit.getG_owner_user_uid());
    	});
    	
    	btnClickMsgTone.setOnClickListener((v)->
		{
			msgToneChkBox.setChecked(!msgToneChkBox.isChecked());
		});
    	
		// The stored flag is the inverse of the box. For example, checking the box (isChecked
		// true) saves the tone as closed (false) for this group id.
		msgToneChkBox.setOnCheckedChangeListener((buttonView, isChecked)->
		{
			PreferencesToolkits.setGroupMsgToneOpen(GroupInfoActivity.this, !isChecked, groupInfoForInit.getG_id());
		});

    	btnClickAlwaysTop.setOnClickListener((v)->
		{
			alwaysTopChkBox.setChecked(!alwaysTopChkBox.isChecked());
		});

		alwaysTopChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				setAlwaysTopNow(isChecked);
			}
			
			// Pins or unpins the group's entry in the alarm list. It looks the alarm up by type 9
			// and the group id, and creates a local group-chat alarm first if none exists, so
			// pinning works even before any message has arrived.
			private void setAlwaysTopNow(boolean isAlwaysTop)
			{
				AlarmsProvider aProvider = MyApplication.getInstance().getIMClientManager().getAlarmsProvider();
				// With no alarms provider the toggle is not saved, although the checkbox keeps its
				// new state.
				if(aProvider == null)
				{
					return;
				}
				
				// 试图获得本地Alarm对象
				AlarmDto alarm = aProvider.getAlarmDto(9, groupInfoForInit.getG_id());
				// 本地alarm如果没有会自动为其创建一个
				if(alarm == null)
				{
					// The new alarm gets the current group name and a prompt text inviting the
					// user to start a group chat.
					alarm = AlarmsProvider.addAGroupChatMsgAlarmForLocal(0
							, groupInfoForInit.getG_id(),
							groupInfoForInit.getG_name(),
							"点此随时可开始群聊。");
				}

				aProvider.setAlwaysTop(GroupInfoActivity.this, isAlwaysTop , alarm);
			}
		});
		
		btnClickShowNick.setOnClickListener((v)->
		{
			showNickChkBox.setChecked(!showNickChkBox.isChecked());
		});
		
		showNickChkBox.setOnCheckedChangeListener((buttonView , isChecked)->
		{
			// The checkbox state is stored unchanged as this group's show-nickname preference.
			PreferencesToolkits.setGroupShowNick(GroupInfoActivity.this, isChecked, groupInfoForInit.getG_id());
		});
		
		btnClickGroupName.setOnClickListener((v)->
		{
			// The owner check runs on every click rather than relying on button visibility,
			// because this row is shown to every member.
			if(!GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()))
			{
				WidgetUtils.showToast(GroupInfoActivity.this, "只有群主可以修改群名称!", WidgetUtils.ToastType.WARN);
			}
			else
			{
				// 有群主权限，允许修改群名称

				View editGroupNameView = GroupInfoActivity.this.getLayoutInflater().inflate(
						R.layout.groupchat_groupinfo_edit_gname
						, (ViewGroup)findViewById(R.id.groupchat_groupinfo_edit_gname_LL));
				final EditText et = ((EditText)editGroupNameView.findViewById(R.id.groupchat_groupinfo_edit_gnameView));
				// The dialog starts with the current name so the user edits it in place.
				et.setText(groupInfoForInit.getG_name());
				
				new AlertDialog.Builder(GroupInfoActivity.this)
					.setTitle("群名称")
					.setView(editGroupNameView)
					.setPositiveButton($$(R.string.general_save), (dialogInterface, w)->
					{
						// The text is sent only when it is not empty and its trimmed form differs
						// from the current name. The untrimmed text is what gets sent, so " abc "
						// against "abc" sends nothing, while "abd " is submitted as "abd ".
						if (!CommonUtils.isStringEmpty(et.getText().toString()))
						{
							// 群名称更改了才提交保存
							if (!groupInfoForInit.getG_name().equals(et.getText().toString().trim()))
							{
								// Argument order must match doInBackground: params[1] new name,
								// [2] group id, [3] user uid, [4] my nickname in the group.
								new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NAME
										, et.getText().toString()
										, groupInfoForInit.getG_id()
										, localUserInfo.getUser_uid()
										, GroupsProvider.getMyNickNameInGroupEx(GroupInfoActivity.this, groupInfoForInit.getG_id()));
							}
						}
						else
						{
							Toast.makeText(GroupInfoActivity.this, "群名称不能为空!", Toast.LENGTH_LONG).show();
						}
					})
					.setNegativeButton($$(R.string.general_cancel), null)
					.show();
			}
		});
		
		btnClickNickNameInGroup.setOnClickListener((v)->
		{
			// Any member may edit their own group nickname, so there is no owner check here.
			View editLayoutView = GroupInfoActivity.this.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_nickname_in_group
					, (ViewGroup)findViewById(R.id.groupchat_groupinfo_edit_nickname_in_group_LL));
			final EditText et = ((EditText)editLayoutView.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_groupView));
			et.setText(groupInfoForInit.getNickname_ingroup());
			
			new AlertDialog.Builder(GroupInfoActivity.this)
				.setTitle("\"我\"的群昵称")
				.setView(editLayoutView)
				.setPositiveButton($$(R.string.general_save), (dialogInterface, w)->
				{
					// The local user is fetched again at save time rather than using the captured
					// localUserInfo. When it is null the save is skipped silently.
					RosterElementEntity localUserInfo_ = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
					if(localUserInfo_ != null)
					{
						// A null current nickname counts as empty, so a first nickname is sent too.
						// An unchanged trimmed value sends nothing.
						if(!(groupInfoForInit.getNickname_ingroup() == null ? "" : groupInfoForInit.getNickname_ingroup())
							.equals(et.getText().toString().trim()))
						{
							// Maps to params[1] new nickname, [2] group id, [3] user uid for
							// submitGroupNickNameModifiyToServer.
							new BaseDataEditAsyncTask().execute(IS_CHANGE_MY_NICKNAME_IN_GROUP
									, et.getText().toString(), groupInfoForInit.getG_id()
									, localUserInfo_.getUser_uid());
						}
					}
				})
				.setNegativeButton($$(R.string.general_cancel), null)
				.show();
		});
		
		layoutNotice.setOnClickListener((v)->
		{
			// Non-owners are turned away only when there is no notice to read. If a notice exists
			// they still open the dialog, but in read-only form.
			if (!GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid())
					&& CommonUtils.isStringEmpty(groupInfoForInit.getG_notice()))
			{
				WidgetUtils.showToast(GroupInfoActivity.this, "只有群主可以编辑群公告!", WidgetUtils.ToastType.WARN);
			}
			else
			{
				View editNoticeView = GroupInfoActivity.this.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_notice
						, (ViewGroup) findViewById(R.id.groupchat_groupinfo_edit_notice_LL));
				ViewGroup updateUserInfo_LL = ((ViewGroup)editNoticeView.findViewById(R.id.groupchat_groupinfo_edit_notice_updateUserInfo_LL));
				ImageView avatarView = editNoticeView.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView);
				TextView nameView = editNoticeView.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditNameView);
				TextView timeView = editNoticeView.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditTimeView);
				final EditText et = ((EditText)editNoticeView.findViewById(R.id.groupchat_groupinfo_edit_noticeView));
				
				boolean is_ownerEdit = GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid());
				// With no recorded updater uid, the last-editor row (avatar, name, time) is hidden
				// entirely.
				if(CommonUtils.isStringEmpty(groupInfoForInit.getG_notice_updateuid())) {
					updateUserInfo_LL.setVisibility(View.GONE);
				}
				else {
					// Shows the last editor's cached avatar at 90 by 90.
					new ShowUserAvatar(GroupInfoActivity.this, groupInfoForInit.getG_notice_updateuid()
						, avatarView, true, 90, 90)
					.showCahedAvatar();
					nameView.setText(groupInfoForInit.getG_notice_updatenick());
					timeView.setText(groupInfoForInit.getG_notice_updatetime());
				}
				// Non-owners see the notice text but cannot edit it.
				et.setEnabled(is_ownerEdit);
				et.setText(groupInfoForInit.getG_notice());
				
				if(is_ownerEdit) {
					AlertDialog.Builder builder = new AlertDialog.Builder(GroupInfoActivity.this)
						.setTitle("群公告").setView(editNoticeView)
						.setPositiveButton($$(R.string.general_save), (dialogInterface, w)->
							{
								if (localUserInfo != null) {
									// As with the nickname, a null current notice counts as empty, so
									// a first notice is saved too. Note the argument order here: text,
									// user uid, group id, which differs from the name and nickname requests.
									if (!(groupInfoForInit.getG_notice() == null ? "" : groupInfoForInit.getG_notice())
											.equals(et.getText().toString().trim())) {
										new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NOTICE
												, et.getText().toString(), localUserInfo.getUser_uid(), groupInfoForInit.getG_id());
									}
								}
							})
						.setNegativeButton($$(R.string.general_cancel), null);
					builder.show();
				}
				else {
					// The read-only dialog has no save button, only cancel.
					AlertDialog.Builder builder = new AlertDialog.Builder(GroupInfoActivity.this)
							.setTitle("群公告").setView(editNoticeView)
							.setPositiveButton(null, null)
							.setNegativeButton($$(R.string.general_cancel), null);
					builder.show();
				}
			}
		});
		
		btnClickMembers.setOnClickListener((v)->
		{
			// Mode 1 opens the member list for viewing or managing. Its result comes back as
			// request 1008 and carries the updated member count.
			startActivityForResult(IntentFactory.createGroupMemberActivityIntent(
					GroupInfoActivity.this
					, 1
					, groupInfoForInit.getG_id()
					, GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()))
				, 1008);
		});
		
		btnClickInviteToGroup.setOnClickListener((v)->
		{
			// Mode 2 opens the invite screen, which returns a member count as request 1009.
			startActivityForResult(IntentFactory.createGroupMemberActivityIntent(
					GroupInfoActivity.this
					, 2
					, groupInfoForInit.getG_id()
					, GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()))
				, 1009);
		});
		
		// Owners never see this button, but ownership is checked again when the user confirms.
		// That check also sends the quit request with only its operation code, because
		// doInBackground builds the rest from the current entity.
		btnExitGroup.setOnClickListener((v)->
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(GroupInfoActivity.this)
				.setTitle($$(R.string.general_prompt))
				.setMessage("一旦退群，与此群有关的聊天记录都会被删除，确认退群吗？")
				.setPositiveButton($$(R.string.general_ok), (dialogInterface, w)->
				{
					// 如果不是群主身份操作，就可以执行退群
					if (!localUserIsGroupOwner())
					{
						// 执行退群请求的异步任务
						new BaseDataEditAsyncTask() .execute(OPR_QUIT_GROUP);
					}
					// 群主不允许退群，提示用户使用“解散本群”功能
					else
					{
						// Owners must dismiss the group instead of quitting it.
						WidgetUtils.showToast(GroupInfoActivity.this, 
								"您是本群群主，请使用\"解散本群\"!", WidgetUtils.ToastType.WARN);
					}
				})
				.setNegativeButton($$(R.string.general_cancel), null);
			builder.show();
		});
		
		// The owner is checked before any dialog is shown. If localUserInfo is null, an owner's
		// click does nothing.
		btnDismissGroup.setOnClickListener((v)->
		{
			// 确保此按钮只有群主身份才有，否则提醒非群主者无法进行解散群操作
			if(!localUserIsGroupOwner())
			{
				WidgetUtils.showToast(GroupInfoActivity.this, "只有群主才能解散群!", WidgetUtils.ToastType.WARN);
			}
			// 当前登陆用户信息取到时才弹出解散群确认并提交请求
			else if(localUserInfo != null)
			{
				// The dismiss request maps to params[1] owner uid, [2] owner nickname, [3] group
				// id. doInBackground checks ownership once more before sending.
				AlertDialog.Builder builder = new AlertDialog.Builder(GroupInfoActivity.this)
						.setTitle($$(R.string.general_prompt))
						.setMessage("一旦解散群，所有与此群有关的记录都会被删除，确认解散吗？")
						.setPositiveButton($$(R.string.general_ok), (dialogInterface, w)->
				{
					// 执行“解散群”请求
					new BaseDataEditAsyncTask().execute(OPR_DISMISS_GROUP, localUserInfo.getUser_uid(),
							GroupsProvider.getMyNickNameInGroup(groupInfoForInit.getNickname_ingroup()),
							groupInfoForInit.getG_id());
				})
						.setNegativeButton($$(R.string.general_cancel), null);
				builder.show();
			}
		});
		
		btnTransferGroup.setOnClickListener((v)->
		{
			// Mode 3 opens member selection for transferring ownership. Its result, request 1010,
			// returns the whole updated GroupEntity.
			startActivityForResult(IntentFactory.createGroupMemberActivityIntent(
					GroupInfoActivity.this
					, 3
					, groupInfoForInit.getG_id()
					, GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()))
				, 1010);
		});
	}
	
	/**
	 * Anything other than a GroupEntity, null included, leaves the controls as they are and shows
	 * an error alert instead.
	 */
	@Override
	protected void refreshToView(Object data)
	{
		if(data instanceof GroupEntity)
		{
			GroupEntity gData = (GroupEntity)data;
			
			// refresh 群名称
			viewGroupName.setText(gData.getG_name());
			// refresh 群主
			viewOwnerName.setText(gData.getG_owner_name());
			// refresh 群昵称
			viewNickNameInGroup.setText(GroupsProvider.getMyNickNameInGroup(gData.getNickname_ingroup()));
			
			// refresh 消息提示
			msgToneChkBox.setChecked(!PreferencesToolkits.isGroupMsgToneOpen(GroupInfoActivity.this, gData.getG_id()));
			// refresh 消息置顶
			alwaysTopChkBox.setChecked(
					MyApplication.getInstance().getIMClientManager().getAlarmsProvider().isGroupChatMessageAlwaysTop(gData.getG_id()));
			// refresh 显示昵称
			showNickChkBox.setChecked(PreferencesToolkits.isGroupShowNick(GroupInfoActivity.this, gData.getG_id()));
			
			// refresh 群公告
			boolean isNoticeEmpty = CommonUtils.isStringEmpty(gData.getG_notice(), true);
			// An empty notice (per the two-argument isStringEmpty) shows a gray placeholder;
			// otherwise the notice is shown in blue.
			viewNotice.setText(isNoticeEmpty? "还没有设置公告，群主可点击进行设置!" : gData.getG_notice());
			viewNotice.setTextColor(isNoticeEmpty?getResources().getColor(R.color.medium_gray2):getResources().getColor(R.color.text_bluesky1));
			
			// refresh 群成员
            viewMembers.setText(gData.getG_member_count()+"人");
            // refresh 群成员操作按钮的文字内容
            if(this.localUserIsGroupOwner())
        		btnClickMembers.setText("管理群员");
            else
            	btnClickMembers.setText("查看群员");
		}
		else
		{
			// 参数异常时弹窗提醒
			AlertDialog.Builder builder = new AlertDialog.Builder(GroupInfoActivity.this)
			.setTitle("提示")
			.setMessage("参数异常，请退出后再试！")
			.setPositiveButton($$(R.string.general_ok), null);
			builder.show();
		}
	}
	
	/**
	 * 刷新授权区域及UI。
	 */
	private void refreshDatas()
	{
		// 刷新授权区域
        refreshButtonsVisible();
        // 刷新UI
    	refreshToView(groupInfoForInit);
	}
	
	/**
	 * No server query is used; all data comes from the intent entity and the child screens'
	 * results.
	 */
	@Override
	protected DataFromServer queryData(String... extra)
	{
		return null;
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are told apart by the request codes used when the member, invite and transfer
		// screens were started.
		switch (requestCode)
		{
			// 从群成员管理页面中返回
			case 1008:
			// 从群成员邀请页面返回
			case 1009:
			{
				if (resultCode == RESULT_OK)
				{
					// The count arrives as a string and is stored as is. Only the count changes,
					// so the rest of the entity stays current.
					String currentGroupMemberCount = data.getStringExtra("__currentGroupMemberCount__");
					groupInfoForInit.setG_member_count(currentGroupMemberCount);
					refreshDatas();
				}
				
				break;
			}
			// 从群主转让页面返回
			case 1010:
			{
				if (resultCode == RESULT_OK)
				{
					// A transfer can change the owner, so the whole entity is replaced.
					// refreshDatas then recomputes button visibility and the members button label.
					// A null extra leaves the entity untouched.
					GroupEntity ge = (GroupEntity)data.getSerializableExtra("__updatedGroupInfo__");
					if(ge != null)
					{
						this.groupInfoForInit = ge;
						refreshDatas();
					}
				}
				
				break;
			}
			default :
			{
				// Unknown request codes are only logged.
				Log.d(TAG, "!!! onActivityResult-> requestCode="+requestCode);
				break;
			}
		}
	}
	
	/**
	 * 用来处理“群修改操作”相关的HTTP请求封装。
	 * 不仅仅是群名修改，还有本人在群昵称的修改、群公告的更改、退群、解散群！
	 * @see #BaseDataEditAsyncTask()
	 */
	protected class BaseDataEditAsyncTask extends DataLoadingAsyncTask<Object, Integer, DataFromServer>
	{
		/** 存放各操作逻辑所需要的参数信息 */
		private Object[] params = null;
		// 操作type
		private int sysActionConst = 0;
		// 登陆用户本人信息实体
		private RosterElementEntity localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		
		/**
		 * Passes this activity and the submitting text to DataLoadingAsyncTask. The localUser
		 * field is read when the task is constructed, not when it runs.
		 */
		@SuppressWarnings("unused")
		// 无参构造器，内部调用父类的构造器
		public BaseDataEditAsyncTask()
		{
			super(GroupInfoActivity.this ,$$(R.string.general_submitting));
		}
		
		/**
		 * Keeps params for onPostExecuteImpl, which reads params[1] as the new value. Each branch
		 * casts the remaining positions as strings in the order its caller passed them. A quit by
		 * the owner or with no local user, a dismiss by a non-owner, or any unknown code falls
		 * through to the unsuccessful result at the end.
		 */
		@Override
		protected DataFromServer doInBackground(Object... params)
		{
			this.params = params;
			sysActionConst = (Integer)params[0];
			
		    // 根据不同的操作类型，提交不同的HTTP请求到服务器端
			if(sysActionConst ==  IS_CHANGE_GROUP_NAME)
				return HttpRestHelper.submitGroupNameModifiyToServer((String)params[1]
						, (String)params[2]
						, (String)params[3]
						, (String)params[4]);
			else if(sysActionConst == IS_CHANGE_MY_NICKNAME_IN_GROUP)
				return HttpRestHelper.submitGroupNickNameModifiyToServer((String)params[1]
						, (String)params[2]
						, (String)params[3]);
			else if(sysActionConst == IS_CHANGE_GROUP_NOTICE)
				return HttpRestHelper.submitGroupNoticeModifiyToServer((String)params[1]
						, (String)params[2]
						, (String)params[3]);
			else if(sysActionConst == OPR_QUIT_GROUP)
			{
				if(!localUserIsGroupOwner())
				{
					if(localUser != null)
					{
						// The quit request takes a list of rows. Here it has one row: group id,
						// the quitting user's uid, and their display name in the group.
						ArrayList<ArrayList> al = new ArrayList<ArrayList>();
						ArrayList item = new ArrayList();

						// 第一个位置：g_id
						item.add(groupInfoForInit.getG_id());
						// 第二个位置：删除人的uid
						item.add(localUser.getUser_uid());
						// 第三个位置：群显示名称
						item.add(GroupsProvider.getMyNickNameInGroupEx(context ,groupInfoForInit.getG_id()));
						
						al.add(item);

						// The user's uid and display name are also passed as the sender of the
						// request.
						return HttpRestHelper.submitDeleteOrQuitGroupToServer(localUser.getUser_uid()
								, GroupsProvider.getMyNickNameInGroupEx(context ,groupInfoForInit.getG_id())
								, groupInfoForInit.getG_id(), al);
					}
				}
			}
			else if(sysActionConst == OPR_DISMISS_GROUP && localUserIsGroupOwner())
			{
				// 参数中的第二个是群主的user_uid，第三个是群主的名称，第四个是g_id
				return HttpRestHelper.submitDismissGroupToServer((String)params[1]
						, (String)params[2], (String)params[3]);
			}
			
			// 走到这里说明出现逻辑异常，返回一个失败的结果，以免上层代码发生NPE
			DataFromServer dfs = new DataFromServer();
			// This result carries no "1" string, so onPostExecuteImpl takes the failure path.
			dfs.setSuccess(false);
			return dfs;
		}
		
		/**
		 * Success means the result equals the string "1". On failure, a "2" for a notice edit or a
		 * dismiss means the user is no longer the owner; any other failure shows the generic
		 * failure text.
		 */
		@Override
		protected void onPostExecuteImpl(Object result)
		{
			String toastText = null;
			boolean isSubmittingOK = "1".equals(result);
			
			if(isSubmittingOK)
			{
				toastText = $$(R.string.user_info_update_success);
			}
			else
			{
				toastText = $$(R.string.general_faild);
			}

			// 本次修改数据在服务器端成功
			if (isSubmittingOK)
			{
				// 更新内存model中的字段
				if (sysActionConst == IS_CHANGE_GROUP_NAME)
				{
					// 本次修改成功后在最新群名称写到内存model中
					groupInfoForInit.setG_name((String) params[1]);

					// 在群内本地（规范）写入一条“群名称变更”的群系统消息格式
					GChatDataHelper.addSystemInfo_groupNameChangedForLocalUser(GroupInfoActivity.this, groupInfoForInit.getG_id(), groupInfoForInit.getG_name());
				}
				else if (sysActionConst == IS_CHANGE_MY_NICKNAME_IN_GROUP)
				{
					// Stores the untrimmed text that was submitted.
					groupInfoForInit.setNickname_ingroup((String) params[1]);
				}
				else if (sysActionConst == IS_CHANGE_GROUP_NOTICE)
				{
					groupInfoForInit.setG_notice((String) params[1]);
					// The entity records the local user as the notice's last editor, so the next
					// notice dialog shows them without reloading.
					groupInfoForInit.setG_notice_updateuid(localUser.getUser_uid());
					groupInfoForInit.setG_notice_updatenick(GroupsProvider.getMyNickNameInGroupEx(context ,groupInfoForInit.getG_id()));
					// The local time is formatted like "2024-05-01 09:30", minute precision, for
					// the notice dialog's last-edit time.
					groupInfoForInit.setG_notice_updatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				}
				else if (sysActionConst == OPR_DISMISS_GROUP || sysActionConst == OPR_QUIT_GROUP)
				{
					// 群解散或退群成功：删除此群记录的alarm（群聊天消息通知中心）
					IMClientManager im = MyApplication.getInstance().getIMClientManager();
					// After a quit or dismiss, the group's alarm is removed and the group is
					// dropped from the provider's list.
					im.getAlarmsProvider().removeGroupChatMessageAlarm(groupInfoForInit.getG_id());
					// 群解散或退群成功：从群列表中删除此群
					im.getGroupsProvider().remove(im.getGroupsProvider().getIndex(groupInfoForInit.getG_id()), true);
				}

				// This runs for every successful operation, including quit and dismiss right after
				// the group was removed.
				MyApplication.getInstance().getIMClientManager().getGroupsProvider().updateGroup(groupInfoForInit);
				
				// 刷新授权区域及UI
		        refreshDatas();
		        
		        if(sysActionConst == OPR_DISMISS_GROUP)
		        {
		        	toastText = "此群已被您成功解散！";
		        	// 2001 means dismissed and 2002 means quit. The caller can tell them apart
		        	// after the activity finishes.
		        	GroupInfoActivity.this.setResult(2001);
		        	activityFinish();
		        }
		        // if operation quit group
		        else if(sysActionConst == OPR_QUIT_GROUP)
		        {
		        	toastText = "您已退出此群！";
		        	GroupInfoActivity.this.setResult(2002);
		        	activityFinish();
		        }
		        else if(sysActionConst ==  IS_CHANGE_GROUP_NOTICE)
		        {
		        	// A non-empty new notice leads to an offer to announce it to the whole group.
		        	// An empty one just shows the success toast.
		        	String nc = (String) params[1];
		        	// 如果系统公告是有效的
			        if(!CommonUtils.isStringEmpty(nc, true))
			        {
						// Choosing to notify sends one group text of an @-all prefix, a notice tag
						// and up to 450 characters of the notice. The activity finishes in the
						// send callback; choosing no keeps the activity open.
						new AlertDialog.Builder(GroupInfoActivity.this)
								.setTitle("通知确认")
								.setMessage("该公告已修改成功，是否通知全部群成员？")
								.setPositiveButton("通知", (dialogInterface, w) -> {
                                    /**
                                     * 群主可选择发布公告通知成员。
                                     * 1，如果选择通知成员，则以IM群消息的形式发出，前面拼接公告标识，@所有人，公告正文，
                                     */
                                    String toastTextForSent = "@所有人\n【群公告】" + CommonUtils.truncString(nc, 450);
									GMessageHelper.sendPlainTextMessageAsync(GroupInfoActivity.this
											, groupInfoForInit.getG_id()
											, toastTextForSent, (o, arg) -> activityFinish());
								})
								.setNegativeButton($$(R.string.general_no), null).show();
                        // The prompt dialog replaces the success toast.
                        toastText = null;
                    }
                }
            }
            // 本次提交没有被服务器成功接收
            else
            {
            	// Only notice edits and dismissals map code "2" to a lost-ownership message; other
            	// failures keep the generic text.
            	if(sysActionConst == IS_CHANGE_GROUP_NOTICE)
            	{
            		if("2".equals(result))
            		{
            			toastText = "您已不是群主，本次修改失败！";
            		}
            	}
            	else if(sysActionConst == OPR_DISMISS_GROUP)
            	{
            		if("2".equals(result))
            		{
            			toastText = "您已不是群主，本次解散群失败！";
            		}
            	}
            }
        
            // Successful results use the OK toast style and failures the warning style. A null
            // text, as after the notice prompt, shows no toast.
            if(toastText != null)
            {
            	if(isSubmittingOK)
					WidgetUtils.showToast(GroupInfoActivity.this, toastText, WidgetUtils.ToastType.OK);
				else
					WidgetUtils.showToast(GroupInfoActivity.this, toastText, WidgetUtils.ToastType.WARN);
			}
		}

        /** 关闭当前activity */
        private void activityFinish()
        {
            // Closes the screen after a dismiss, after a quit, or once a notice announcement has
            // been sent.
            GroupInfoActivity.this.finish();
        }
    }
}
