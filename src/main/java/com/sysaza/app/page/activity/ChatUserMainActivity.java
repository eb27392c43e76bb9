/*
 * Shows another user's profile page, reached by numeric user id or by string id; a request for the
 * signed-in user's own id opens PersonalHomePageActivity instead. getIntentData keeps whichever id
 * arrived, loadData asks the presenter for the profile, and onGetFriendUserinfoSuccess stores the
 * returned SearchFriend and overwrites both ids with its values, so later remark, delete, report
 * and call actions use the ids the server returned. The add, call and send buttons read friend,
 * which stays null until that callback runs. Report categories are cached after the first fetch,
 * and remark changes arrive on the main thread through EventBus.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.SearchFriend;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.ChatUserMainActivityBinding;
import com.sysaza.app.databinding.ChatUserMainRealTimeCallTypeDialogBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IChatUserMainView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.ChooseClassifyDialog;
import com.sysaza.app.page.dialog.FriendRemarkInputDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.ChatUserMainPresenter;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.MoreUIWrapperX;
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatUserMainActivity extends BaseActivity<ChatUserMainActivityBinding, ChatUserMainPresenter> implements IChatUserMainView {

    /** 用户id */
    private static final String EXTRA_USERID = "extra_userid";

    /** 虹宝号 */
    public static final String EXTRA_RAINBOW_ID = "extra_rainbow_id";

    /** 实时通话类型选择对话框 */
    private ApplicationDialog mRealTimeCallDialog;

    /**
     * Zero means no numeric id was passed; it is replaced by the loaded user's id once the profile
     * arrives.
     */
    private int userId;
    private String rainbowId;
    /**
     * Null until the presenter delivers the profile; the add-friend and video-call buttons treat
     * null the same as a closed chat status.
     */
    private SearchFriend friend;
    /**
     * Report categories, empty until the first fetch; once filled, later report taps open the
     * dialog without asking the presenter again.
     */
    private List<SystemDict> classifyList = new ArrayList<>();

    /**
     * Compares against the signed-in user's id, so viewing yourself routes to your own home page;
     * any other id is passed as the numeric extra only.
     */
    public static void goIntent(Context context, int userId) {
        if (userId == UserUtils.getInstance().getUserId()) {
            PersonalHomePageActivity.goIntent(context, userId);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ChatUserMainActivity.class);
            intent.putExtra(EXTRA_USERID, userId);
            context.startActivity(intent);
        }
    }

    /**
     * Same routing for the string id, compared with TextUtils.equals against the signed-in user's
     * stored id; any other value is passed as the string extra only.
     */
    public static void goIntent(Context context, String rainbowId) {
        if (TextUtils.equals(rainbowId, UserUtils.getInstance().getUserinfo().getRainbowId())) {
            PersonalHomePageActivity.goIntent(context, UserUtils.getInstance().getUserId());
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ChatUserMainActivity.class);
            intent.putExtra(EXTRA_RAINBOW_ID, rainbowId);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // 0 is the default when the numeric extra is absent, the same sentinel the rest of this
        // class tests for.
        userId = intent.getIntExtra(EXTRA_USERID, 0);
        rainbowId = intent.getStringExtra(EXTRA_RAINBOW_ID);
        // Returns false only when neither id is usable, that is userId is 0 and rainbowId is null
        // or empty.
        return !(userId == 0 && TextUtils.isEmpty(rainbowId));
    }

    @Override
    protected void initView() {
        binding.userinfo.setOnClickListener(onClick);
        binding.remark.setOnClickListener(onClick);
        binding.deleteFriend.setOnClickListener(onClick);
        binding.report.setOnClickListener(onClick);
        binding.addFriend.setOnClickListener(onClick);
        binding.sendMessage.setOnClickListener(onClick);
        binding.videoCall.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar
                .Builder(this)
                .setTitle("用户")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected ChatUserMainPresenter getPresenter() {
        return new ChatUserMainPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        // The numeric id wins when both extras are present; the string id is used only when userId
        // is 0.
        if (userId != 0) {
            mPresenter.selectFriendUserinfo(userId);
        } else if (!TextUtils.isEmpty(rainbowId)) {
            mPresenter.selectFriendUserinfo(rainbowId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.FRIEND_REMARK_CHANGE && friend != null) {
            // Ignored while the profile is still loading; the loaded profile reads the current
            // remark when it arrives.
            binding.nickname.setText(UserUtils.getInstance().getFriendRemark(userId, friend.getUser().getNickName()));
        }
    }

    /**
     * One listener serves all seven buttons and dispatches each tap by view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.remark:
                    // The dialog starts from the name currently shown, and the entered remark goes
                    // to the presenter together with userId.
                    FriendRemarkInputDialog.build(mActivity, binding.nickname.getText().toString(), remark -> mPresenter.setFriendRemark(userId, remark));
                    break;
                case R.id.deleteFriend:
                    OperateConfirmDialog.build(mActivity, R.mipmap.ic_delete_friend_poster,
                            "确定删除该好友？",
                            "删除后不可聊天", "取消", "确定",
                            confirm -> {
                                if (confirm) {
                                    // Both ids are passed; after a profile load both hold the
                                    // server's values.
                                    mPresenter.deleteFriend(userId, rainbowId);
                                }
                            });
                    break;
                case R.id.report:
                    // Categories are fetched only while the cache is empty; onGetClassifySuccess
                    // then opens the dialog itself.
                    if (ListUtils.isListNotEmpty(classifyList)) {
                        buildChooseClassifyDialog();
                    } else {
                        mPresenter.selectReportClassify();
                    }
                    break;
                case R.id.addFriend:
                    // A chat status of 2 shows the notice instead of sending a request, and so
                    // does a profile that has not loaded yet.
                    if (friend != null && friend.getUser().getChatStatus() != 2) {
                        mPresenter.addFriend(userId);
                    } else {
                        OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster,
                                "对方当前状态为闭门谢客",
                                "不可给对方发消息", null, "确定", null);
                    }
                    break;
                case R.id.sendMessage:
                    // Reads friend directly; onGetFriendUserinfoSuccess sets this button visible
                    // when isFriend is 1 and gone otherwise.
                    IntentUtils.goSingleChatting(mActivity, friend.getUser().getRainbowId(), friend.getUser().getChatStatus());
                    break;
                case R.id.videoCall:
                    // As with adding: a chat status of 2 (the friend's chat closes its "+" panel
                    // then) or a profile not loaded yet shows the notice instead of the call sheet.
                    if (friend != null && friend.getUser().getChatStatus() != 2) {
                        buildChooseRealTimeCallDialog();
                    } else {
                        OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster,
                                "对方当前状态为闭门谢客",
                                "不可给对方发消息", null, "确定", null);
                    }
                    break;
                case R.id.userinfo:
                    // Uses the current userId, which is still 0 if the page was opened by string
                    // id and the profile has not arrived.
                    PersonalHomePageActivity.goIntent(mActivity, userId);
                    break;
            }
        }
    };

    @Override
    public void onGetFriendUserinfoSuccess(SearchFriend result) {
        // A null result shows a toast and closes the page before any field or view is touched.
        if (result == null) {
            showToast("获取用户信息失败");
            finish();
            return;
        }
        friend = result;
        // A page opened by string id gains its numeric id here, and remark, report, delete and
        // remark events use it from now on.
        userId = friend.getUser().getId();
        rainbowId = friend.getUser().getRainbowId();
        // 头像
        Glide.with(this)
                .load(result.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // 名称
        binding.nickname.setText(UserUtils.getInstance().getFriendRemark(userId, result.getUser().getNickName()));
        // 签名
        binding.signature.setText(TextUtils.isEmpty(result.getUser().getSignature()) ? "" : result.getUser().getSignature());
        // 是否是好友关系
        if (result.getIsFriend() == 1) {
            binding.friendView.setVisibility(View.VISIBLE);
            binding.addFriend.setVisibility(View.GONE);
            binding.addFriendLine.setVisibility(View.GONE);
            binding.sendMessage.setVisibility(View.VISIBLE);
            binding.sendMessageLine.setVisibility(View.VISIBLE);
        } else {
            binding.friendView.setVisibility(View.GONE);
            binding.addFriend.setVisibility(View.VISIBLE);
            binding.addFriendLine.setVisibility(View.VISIBLE);
            binding.sendMessage.setVisibility(View.GONE);
            binding.sendMessageLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetClassifySuccess(List<SystemDict> classifyList) {
        // A fresh list replaces the cache instead of being appended to, so a repeated fetch never
        // duplicates categories; a null result leaves it empty.
        this.classifyList = new ArrayList<>();
        if (classifyList != null) {
            this.classifyList.addAll(classifyList);
        }
        // With an empty result the builder returns without showing anything, and the next report
        // tap asks the presenter again.
        buildChooseClassifyDialog();
    }

    /**
     * 创建举报分类选择对话框
     */
    public void buildChooseClassifyDialog() {
        if (!ListUtils.isListNotEmpty(classifyList)) {
            return;
        }
        // The chosen category's id is reported together with the current userId.
        ChooseClassifyDialog.build(this, null, classifyList, classify -> mPresenter.reportUser(userId, classify.getId()));
    }

    /**
     * 创建实时通话类型选择对话框
     */
    private void buildChooseRealTimeCallDialog() {
        // The sheet is built anew on each tap; mRealTimeCallDialog is assigned at the end of this
        // method, before any of its buttons can be tapped, so the handlers below can dismiss it.
        ChatUserMainRealTimeCallTypeDialogBinding viewBinding = ChatUserMainRealTimeCallTypeDialogBinding.inflate(getLayoutInflater());
        viewBinding.videoCall.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                mRealTimeCallDialog.dismiss();
                // Dismisses first, then asks for camera and audio permission; the call starts only
                // when the request succeeds, otherwise a toast reports the denial. The voice
                // button asks for the same pair.
                PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(ChatUserMainActivity.this, (o, arg) -> doRealtimeVideoChat(), (o, arg) -> showToast("权限被拒了"));
            }
        });
        viewBinding.voiceCall.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                mRealTimeCallDialog.dismiss();
                PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(ChatUserMainActivity.this, (o, arg) -> doRealtimeVoiceChat(), (o, arg) -> showToast("权限被拒了"));
            }
        });
        viewBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                mRealTimeCallDialog.dismiss();
            }
        });
        // Shown as a sheet from the bottom, holding the three call choices inflated above.
        mRealTimeCallDialog = new ApplicationDialog
                .Builder(this)
                .setWidthAndHeight(-1, -2)
                .setContentView(viewBinding.getRoot())
                .fromBottom(true)
                .show();
    }

    /** 视频通话 */
    private void doRealtimeVideoChat() {
        // Opens the chat with rainbowId and puts the video action id into EXTRA_CALL_OUT; the
        // voice variant differs only in the action id.
        startActivity(IntentFactory.createChatIntent(this, rainbowId).putExtra(FriendChattingActivity.EXTRA_CALL_OUT, MoreUIWrapperX.MORE_ACTION_ID_REALTIME_VIDEO_CHAT));
    }

    /** 音频通话 */
    private void doRealtimeVoiceChat() {
        startActivity(IntentFactory.createChatIntent(this, rainbowId).putExtra(FriendChattingActivity.EXTRA_CALL_OUT, MoreUIWrapperX.MORE_ACTION_ID_REALTIME_VOICE_CHAT));
    }
}
