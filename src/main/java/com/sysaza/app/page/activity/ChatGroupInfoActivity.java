/*
 * Shows a chat group's member grid with a footer holding the group's name, avatar and a
 * quit-or-dismiss button, and sends group edits, invitations, quitting and dismissal to the
 * server. getIntentData reads the group into groupInfoForInit, which every later step reads and
 * which BaseDataEditAsyncTask updates after a successful edit. loadData asks the presenter for the
 * members, and onGetGroupMemberSuccess rebuilds the grid with trailing marker tiles after the
 * members. Friends picked in the chooser come back through onActivityResult into
 * OperationsAsyncTask. Footer clicks go through a confirm or input dialog into
 * BaseDataEditAsyncTask, whose first argument picks the action.
 */
package com.sysaza.app.page.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.ContactGroupMember;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.databinding.ChatGroupInfoFooterViewBinding;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IChatGroupInfoView;
import com.sysaza.app.page.adapter.ChatGroupInfoMemberAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.NicknameInputDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.ChatGroupInfoPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.ListUtils;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Owner rights are checked against groupInfoForInit's owner uid at each decision point: footer
 * labels, the click handler, the background task and the grid's marker tiles.
 */
public class ChatGroupInfoActivity extends BaseActivity<RecyclerViewPageBinding, ChatGroupInfoPresenter> implements IChatGroupInfoView {
    //用于客户端本地界定进行的是哪一类系统操作
    private final static int IS_CHANGE_GROUP_NAME = 0;//群名称修改
    private final static int IS_CHANGE_MY_NICKNAME_IN_GROUP = 1;//群聊昵称修改
    private final static int IS_CHANGE_GROUP_NOTICE = 2;//群公告修改
    private final static int OPR_QUIT_GROUP = 3;//退群
    /**
     * These codes travel as the first argument of BaseDataEditAsyncTask.execute and pick both the
     * server call in doInBackground and the local cache update in onPostExecuteImpl.
     */
    private final static int OPR_DISMISS_GROUP = 4;//解散群组

    /**
     * Request code for the friend chooser; the member screen opened from the delete tile uses the
     * separate literal 1008, and onActivityResult tells the two apart.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIEND = 0x0001;

    private ChatGroupInfoMemberAdapter memberManageAdapter;
    private ChatGroupInfoFooterViewBinding footerViewBinding;

    /**
     * Set in getIntentData from the parsed intent; initView, loadData and both tasks dereference
     * it, so getIntentData has to run before any of them.
     */
    private GroupEntity groupInfoForInit = null;

    @Override
    protected boolean getIntentData(Intent intent) {
        // Takes element 0 of the parsed list and casts it to GroupEntity; it parses getIntent()
        // rather than the intent parameter.
        groupInfoForInit = (GroupEntity) IntentFactory.parseGroupInfoIntent(getIntent()).get(0);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        // Four tiles per row, with members and marker tiles sharing the same grid.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        memberManageAdapter = new ChatGroupInfoMemberAdapter();

        // Inflated against the RecyclerView for layout params but not attached, because the
        // adapter adds it as its footer below.
        footerViewBinding = ChatGroupInfoFooterViewBinding.inflate(getLayoutInflater(), binding.recyclerView, false);

        footerViewBinding.groupName.setText(groupInfoForInit.getG_name());
        // The URL is built from the local user's uid and the group id plus ".jpg"; with no local
        // user it is null and only the placeholder can show.
        String avatarFullURL = MyApplication.getInstance().getIMClientManager().getLocalUserInfo() != null ?
                "http://203.0.113.10:8080/RainbowChatServer" + "/BinaryDownloader?action=" + "gavartar" + "_d&user_uid=" + (MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid()) + "&file_name=" + groupInfoForInit.getG_id() + ".jpg" : null;
        Glide.with(this).load(avatarFullURL)
                .placeholder(R.mipmap.ic_default_avatar)
                .into(footerViewBinding.avatar);

        // 如果是群的拥有者则有解散权
        if (GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()))
        {
            // Only the owner gets the dismiss label and a clickable group-name row with its arrow
            // shown.
            footerViewBinding.operateView.setText("解散群聊");
            footerViewBinding.groupNameView.setEnabled(true);
            footerViewBinding.groupNameToRight.setVisibility(View.VISIBLE);

        }
        else
        {
            footerViewBinding.operateView.setText("退出群聊");
            footerViewBinding.groupNameView.setEnabled(false);// 非群主不能改群名
            footerViewBinding.groupNameToRight.setVisibility(View.GONE);
        }

        memberManageAdapter.setFooterView(footerViewBinding.getRoot());
        // One listener serves all tiles and tells them apart by the clicked child view's id.
        memberManageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.add)
            {
                // Marker tiles carry no member, so the null check keeps only real members' uids,
                // which the chooser gets as already selected.
                List<String> selectedIds = new ArrayList<>();// 传入已选中的id
                for (int i = 0; i < memberManageAdapter.getData().size(); i++)
                {
                    if (memberManageAdapter.getData().get(i).getMember() != null)
                        selectedIds.add(memberManageAdapter.getData().get(i).getMember().getUser_uid());
                }
                GroupChooseFriendActivity.goIntent(mActivity, selectedIds, REQUEST_CODE_CHOOSE_FRIEND);
            }
            else if (id == R.id.delete)
            {
                // Opens the member screen in mode 1 with the owner flag; a RESULT_OK for request
                // 1008 reloads the member list.
                startActivityForResult(IntentFactory.createGroupMemberActivityIntent(this, 1,
                        groupInfoForInit.getG_id(), GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid())),
                        1008);
            }
            else if (id == R.id.avatar)
            {
                // Reads the member at the clicked adapter position and opens that user's page by
                // uid.
                ChatUserMainActivity.goIntent(mActivity, memberManageAdapter.getData().get(position).getMember().getUser_uid());
            }
        });

        binding.recyclerView.setAdapter(memberManageAdapter);

        // Both footer rows share one OnNoFastClickListener, which dispatches on view id in
        // onMyClick.
        footerViewBinding.groupNameView.setOnClickListener(onClick);
        footerViewBinding.operateView.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Starts with the bare title; the member count is added once members load.
        initTitle(0);
    }

    private void initTitle(int count) {
        // A positive count is appended in brackets, so 12 members gives "群信息(12)" while 0 gives
        // just "群信息".
        new NavigationBar.Builder(this).setTitle("群信息" + (count > 0 ? "(" + count + ")" : "")).showBottomShadow(0).builder();
    }

    @Override
    protected ChatGroupInfoPresenter getPresenter() {
        return new ChatGroupInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        // Asks the presenter for this group's members; onGetGroupMemberSuccess is the view
        // callback that fills the grid.
        mPresenter.selectGroupMember(groupInfoForInit.getG_id());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser's result must carry a list under "extra_choosed_friend"; it is cast
        // unchecked and handed to the invite task.
        if (requestCode ==  REQUEST_CODE_CHOOSE_FRIEND && resultCode == RESULT_OK && data != null)
        {
            List<UserSimpleVo> people = (List<UserSimpleVo>)data.getSerializableExtra("extra_choosed_friend");
            new OperationsAsyncTask(people).execute();
        }
        else if (requestCode == 1008 && resultCode == RESULT_OK)
        {
            loadData();
        }
    }

    @Override
    public void onGetGroupMemberSuccess(ArrayList<GroupMemberEntity> members) {
        // Clearing first keeps a reload after request 1008 from duplicating tiles.
        memberManageAdapter.getData().clear();

        // For a null or empty list the title is not touched and keeps whatever count it showed
        // before.
        if (ListUtils.isListNotEmpty(members)) {
            initTitle(members.size());
            for (int i = 0; i < members.size(); i++) {
                memberManageAdapter.addData(new ContactGroupMember(members.get(i)));
            }
        }

        // This marker tile is always appended after the members, so even an empty list leaves one
        // tile in the grid.
        memberManageAdapter.addData(new ContactGroupMember(1));

        // A second marker tile is added only when the local user owns the group.
        if(localUserIsGroupOwner()) {
            memberManageAdapter.addData(new ContactGroupMember(2));
        }

        // Items are added one by one and the grid is redrawn once at the end.
        memberManageAdapter.notifyDataSetChanged();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener(){
        @Override
        public void onMyClick(View v) {
            int id = v.getId();
            if (id == R.id.groupNameView) {
                // The dialog is prefilled with the current name; on confirm the footer text is set
                // before submitting, so it shows the new name even if the server then refuses.
                NicknameInputDialog.build(mActivity, "群聊名称", "请设置群聊名称", footerViewBinding.groupName.getText().toString(), name -> {
                    footerViewBinding.groupName.setText(name);
                    // Arguments are code, new name, group id, local uid and the local user's
                    // nickname in the group, matching params[1] to params[4] in doInBackground.
                    new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NAME, footerViewBinding.groupName.getText().toString(),groupInfoForInit.getG_id(), MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(), GroupsProvider.getMyNickNameInGroupEx(ChatGroupInfoActivity.this, groupInfoForInit.getG_id()));
                });
            }
            else if (id == R.id.operateView) {
                // The owner gets the dismiss flow and everyone else the quit flow; the background
                // task checks ownership again.
                if (GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()))
                {
                    OperateConfirmDialog.build(mActivity, 0,"确定解散群聊？", null, "取消", "确定", isConfirm -> {
                        if (isConfirm)
                        {
                            // Dismiss arguments are code, local uid, group nickname and group id,
                            // read back as params[1] to params[3].
                            new BaseDataEditAsyncTask().execute(OPR_DISMISS_GROUP,
                                    MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid(),
                                    GroupsProvider.getMyNickNameInGroup(groupInfoForInit.getNickname_ingroup()),
                                    groupInfoForInit.getG_id());
                        }
                    });
                }

                else {
                    OperateConfirmDialog.build(mActivity, 0,"确定退出群聊？", null, "取消", "确定", isConfirm -> {
                        if (isConfirm)
                        {
                            // Quit passes only the code; doInBackground builds the uid, nickname
                            // and group id itself.
                            new BaseDataEditAsyncTask().execute(OPR_QUIT_GROUP);
                        }
                    });
                }
            }
        }
    };

    /**
     * Sends the chosen friends to the server as invitees, then on success records a local system
     * notice and asks for the group avatar cache to be reset.
     */
    protected class OperationsAsyncTask extends DataLoadingAsyncTask<Object, Integer, DataFromServer> {
        //要被执行的群成员操作
        private List<UserSimpleVo> data;
        //群主的用户(总是当前登录用户)
        private RosterElementEntity localUser;

        public OperationsAsyncTask(List<UserSimpleVo> data) {
            // Shows the submitting message while the task runs.
            super(ChatGroupInfoActivity.this, mActivity.getString(R.string.general_submitting));

            this.data = data;

            // The local user is read when the task is created; if it is null, doInBackground skips
            // the server and reports failure.
            this.localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        }

        /**
         * Each chosen user becomes one row of group id, user id and nickname, the row shape the
         * invite call takes.
         */
        private ArrayList<ArrayList> getSelectedItemsSimple(List<UserSimpleVo> datas)
        {
            ArrayList<ArrayList> rst = new ArrayList<>();
            for(UserSimpleVo userSimpleVo : datas)
            {
                ArrayList<String> g = new ArrayList<>();
                g.add(groupInfoForInit.getG_id());
                g.add(userSimpleVo.getRainbowId());
                g.add(userSimpleVo.getNickName());
                rst.add(g);
            }
            return rst;
        }

        @Override
        protected DataFromServer doInBackground(Object... params) {
            DataFromServer dataFromServer = null;

            // With a local user the invite goes out with the user's uid and group nickname;
            // otherwise a failed DataFromServer is made locally.
            if (localUser != null) {

                // 上报成员添加的服务器端
                dataFromServer = HttpRestHelper.submitInviteToGroupToServer(
                        localUser.getUser_uid(),
                        GroupsProvider.getMyNickNameInGroupEx(context, groupInfoForInit.getG_id()),
                        groupInfoForInit.getG_id(),
                        getSelectedItemsSimple(data));
            } else {
                dataFromServer = new DataFromServer();
                dataFromServer.setSuccess(false);
            }

            return dataFromServer;
        }

        /**
         * 将被邀请的用户转换为群成员实体列表，用于本地生成邀请成功的系统通知.
         */
        private ArrayList<GroupMemberEntity> getSelectedItems()
        {
            // Builds member entities only from the chosen users' nicknames and avatar names plus
            // the group id, for the local notice.
            ArrayList<GroupMemberEntity> members = new ArrayList<>();
            for(UserSimpleVo user : data)
            {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setG_id(groupInfoForInit.getG_id());
                groupMemberEntity.setNickname_ingroup(user.getNickName());
                groupMemberEntity.setNickname(user.getNickName());
                groupMemberEntity.setUserAvatarFileName(user.getAvatar());
                members.add(groupMemberEntity);
            }
            return members;
        }

        @Override
        protected void onPostExecuteImpl(Object result) {
            // The result is compared as a string, and only "1" counts as success; anything else
            // shows the general failure toast.
            if ("1".equals((String) result)) {
                WidgetUtils.showToast(ChatGroupInfoActivity.this, "邀请成功！", WidgetUtils.ToastType.OK);

                final ArrayList<GroupMemberEntity> tempDataItems = getSelectedItems();
                // 通过引入此通告，将邀请的成员信息添加到主界面上
                GroupEntity ge = MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(groupInfoForInit.getG_id());
                // The notice and avatar-cache broadcast happen only if the group is still found in
                // the groups provider; otherwise only the success toast shows.
                if (ge != null) {
                    GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(ChatGroupInfoActivity.this, tempDataItems, groupInfoForInit.getG_id(), ge.getG_name());

                    // 通知本地重置该群的群头像缓存
                    BroadcastToolKits.resetGroupAvatarCache_SEND(ChatGroupInfoActivity.this, groupInfoForInit.getG_id());
                }
            } else {
                WidgetUtils.showToast(ChatGroupInfoActivity.this, getString(R.string.general_faild), WidgetUtils.ToastType.WARN);
            }
        }
    }

    /**
     * Runs one group edit picked by params[0] in the background, then on success updates the
     * cached group, cleans up local data or leaves the screen, and shows the outcome.
     */
    protected class BaseDataEditAsyncTask extends DataLoadingAsyncTask<Object, Integer, DataFromServer>{
        //内部表明 本次是执行的哪类系统操作：
        private int sysActionConst = 0;

        //参数备份
        private Object[] params = null;

        // 登陆认证过的本地用户信息
        private RosterElementEntity localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        /**
         * Each instance runs one action, since params and sysActionConst are overwritten in
         * doInBackground.
         */
        public BaseDataEditAsyncTask(){
            super(ChatGroupInfoActivity.this, getString(R.string.general_submitting));
        }

        @Override
        protected DataFromServer doInBackground(Object... params) {
            // Kept so onPostExecuteImpl can read values such as the new name from params[1].
            this.params = params;
            // params[0] has to be an Integer, or this cast and unboxing throw.
            this.sysActionConst = (Integer)params[0];// 第一个参数必为标识操作类型的ID
            if(sysActionConst == IS_CHANGE_GROUP_NAME) {
                // Name, group id, uid and nickname, in the order the group-name click passes them.
                return HttpRestHelper.submitGroupNameModifiyToServer((String)params[1], (String)params[2], (String)params[3], (String)params[4]);
            }
            else if(sysActionConst == IS_CHANGE_MY_NICKNAME_IN_GROUP) {
                return HttpRestHelper.submitGroupNickNameModifiyToServer((String)params[1], (String)params[2], (String)params[3]);
            }
            else if(sysActionConst == IS_CHANGE_GROUP_NOTICE) {
                return HttpRestHelper.submitGroupNoticeModifiyToServer((String)params[1], (String)params[2], (String)params[3]);
            }
            else if(sysActionConst == OPR_QUIT_GROUP) {
                // 群主不能退群，只有非群主才可退出
                if (!localUserIsGroupOwner())
                {
                    if(localUser != null) {
                        // A single row of group id, own uid and group nickname, the same shape as
                        // the invite rows.
                        ArrayList<ArrayList> memberListParam = new ArrayList<>();
                        ArrayList<String> g = new ArrayList<>();
                        g.add(groupInfoForInit.getG_id());
                        g.add(localUser.getUser_uid());
                        g.add(GroupsProvider.getMyNickNameInGroupEx(context, groupInfoForInit.getG_id()));
                        memberListParam.add(g);

                        return HttpRestHelper.submitDeleteOrQuitGroupToServer(localUser.getUser_uid(), GroupsProvider.getMyNickNameInGroupEx(context, groupInfoForInit.getG_id()), groupInfoForInit.getG_id(), memberListParam);
                    }
                }
            }
            else if(sysActionConst == OPR_DISMISS_GROUP) {
                // A non-owner asking to dismiss also falls through to the failure result below.
                if (localUserIsGroupOwner())
                {
                    return HttpRestHelper.submitDismissGroupToServer((String)params[1], (String)params[2], (String)params[3]);
                }
            }

            // Reached for an unknown code and for each refused case above, so onPostExecuteImpl
            // always gets a result.
            DataFromServer dataFromServer = new DataFromServer();
            dataFromServer.setSuccess(false);
            return dataFromServer;
        }

        @Override
        protected void onPostExecuteImpl(Object result) {
            // The result is treated as a string code: "1" is success and "2" means the user is no
            // longer owner.
            String resultStr = (String)result;
            // 操作成功（返回值"1"表示成功，其它表示失败）
            boolean isSuccess = "1".equals(resultStr);
            // 提示信息
            String alertMessage = isSuccess?getString(R.string.user_info_update_success):getString(R.string.general_faild);
            if(isSuccess) {
                //更新本地缓存
                if(sysActionConst == IS_CHANGE_GROUP_NAME) {
                    // Updates the cached name and adds a local system notice with the new name.
                    groupInfoForInit.setG_name((String)params[1]);
                    //** 群名称变更时的群信息变化通告-开始
                    GChatDataHelper.addSystemInfo_groupNameChangedForLocalUser(ChatGroupInfoActivity.this, groupInfoForInit.getG_id(), groupInfoForInit.getG_name());
                    //** 群名称变更时的群信息变化通告-结束
                }
                else if(sysActionConst == IS_CHANGE_MY_NICKNAME_IN_GROUP) {
                    groupInfoForInit.setNickname_ingroup((String)params[1]);
                }

                else if(sysActionConst == IS_CHANGE_GROUP_NOTICE) {
                    groupInfoForInit.setG_notice((String)params[1]);
                    groupInfoForInit.setG_notice_updateuid(localUser.getUser_uid());
                    groupInfoForInit.setG_notice_updatenick(GroupsProvider.getMyNickNameInGroupEx(context, groupInfoForInit.getG_id()));
                    // The update time is recorded locally to the minute, as "yyyy-MM-dd HH:mm".
                    groupInfoForInit.setG_notice_updatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                }

                else if(sysActionConst == OPR_DISMISS_GROUP || sysActionConst == OPR_QUIT_GROUP) {
                    // Quitting and dismissing both drop the group's message alarm and then the
                    // group itself, found by its index in the provider.
                    IMClientManager imClientManager = MyApplication.getInstance().getIMClientManager();

                    //清除群聊天整个离线数据库数据
                    imClientManager.getAlarmsProvider().removeGroupChatMessageAlarm(groupInfoForInit.getG_id());

                    //清除组数据
                    GroupsProvider groupsProvider = imClientManager.getGroupsProvider();
                    groupsProvider.remove(groupsProvider.getIndex(groupInfoForInit.getG_id()), true);
                }

                //更新组信息到内存数据库
                MyApplication.getInstance().getIMClientManager().getGroupsProvider().updateGroup(groupInfoForInit);

                // Dismissal posts a refresh event, returns result code 2001 to the caller,
                // finishes the screen and replaces the toast text.
                if (sysActionConst == OPR_DISMISS_GROUP)
                {
                    // 通知ChatGroupListFragment刷新
                    EventBus.getDefault().post(EventName.REFRESH_CHAT_GROUP);
                    ChatGroupInfoActivity.this.setResult(2001);
                    activityFinish();

                    alertMessage = "此群已被您成功解散！";
                }
                else if (sysActionConst == OPR_QUIT_GROUP)
                {
                    // 通知ChatGroupListFragment刷新
                    EventBus.getDefault().post(EventName.REFRESH_CHAT_GROUP);
                    // Quitting does the same with result code 2002.
                    ChatGroupInfoActivity.this.setResult(2002);
                    activityFinish();

                    alertMessage = "您已退出此群！";
                }
                else if(sysActionConst == IS_CHANGE_GROUP_NOTICE) {
                    // Only a notice with non-blank content offers to broadcast; an empty notice
                    // keeps the normal success toast.
                    final String fullNoticeContent = (String)params[1];
                    // 群公告成功修改后，如果是非空内容，则提示用户是否通知之
                    if(!CommonUtils.isStringEmpty(fullNoticeContent, true)) {
                        // A null message suppresses the toast, since the dialog takes its place.
                        alertMessage = null;

                        new AlertDialog.Builder(ChatGroupInfoActivity.this).setTitle("通知确认").setMessage("该公告已修改成功，是否通知全部群成员？")
                                .setPositiveButton("通知", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // 以群聊文本消息的形式将群公告发送给全部群成员
                                        String contentMessage = "@所有人\n【群公告】"+ CommonUtils.truncString(fullNoticeContent, 450);
                                        GMessageHelper.sendPlainTextMessageAsync(ChatGroupInfoActivity.this, groupInfoForInit.getG_id(),
                                                contentMessage, new Observer() {
                                                    @Override
                                                    public void update(Observable observable, Object o) {
                                                        // 退出界面
                                                        activityFinish();
                                                    }
                                                });
                                    }
                                }).setNegativeButton(getString(R.string.general_no), null)
                                .show();
                    }
                }
            }
            else {
                // 返回值"2"表示当前用户已不是群主
                if (sysActionConst == IS_CHANGE_GROUP_NOTICE && "2".equals(resultStr))
                {
                    // For the notice and dismiss actions, code "2" gets a specific no-longer-owner
                    // message instead of the general failure text.
                    alertMessage = "您已不是群主，本次修改失败！";
                }
                else if (sysActionConst == OPR_DISMISS_GROUP && "2".equals(resultStr))
                {
                    alertMessage = "您已不是群主，本次解散群失败！";
                }
            }

            // 有要显示的提示就显示提示
            if(alertMessage != null) {
                // Success shows an OK toast and failure a warning toast with the chosen text.
                if (isSuccess) {
                    WidgetUtils.showToast(ChatGroupInfoActivity.this, alertMessage, WidgetUtils.ToastType.OK);
                }
                else {
                    WidgetUtils.showToast(ChatGroupInfoActivity.this, alertMessage, WidgetUtils.ToastType.WARN);
                }
            }
        }

        /**
         * Used by the dismiss, quit and notice branches to close this activity.
         */
        private void activityFinish() {
            ChatGroupInfoActivity.this.finish();
        }
    }

    // 当前登录用户是否为群主
    private boolean localUserIsGroupOwner(){
	    // Compares the group's owner uid through GroupsProvider.isGroupOwner, the same check the
	    // footer and click handler use.
	    return GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid());
    }
}
