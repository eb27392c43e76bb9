/*
 * Runs the one-to-one chat screen with a single friend, identified by the UID that
 * initDataFromIntent reads from the launching intent before initViews uses it everywhere.
 * initViews builds the input bar, the '+' function panel, the voice-call wrapper and the wake
 * lock, and binds the list adapter to the observable message list the messages provider keeps for
 * that friend. New and sent messages reach the screen only through that list's observer; every
 * send goes through MessageHelper or a helper class and is never added to the list here. Observers
 * for calls, presence and file transfers are registered in onResume and cleared in onPause, while
 * the gift observer, EventBus and the location broadcast receiver live from create to destroy.
 * Results from the photo, file, video, contact-card and location screens come back through
 * onActivityResult, keyed by request code.
 */
package com.renvovan.rainbowchat.logic.chat_friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.utils.ToastUtils;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.android.widget.floatmenu.FloatMenu;
import com.selsatec.android.widget.floatmenu.MenuItem;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.gift.GiftsToolsPopupWindow;
import com.renvovan.rainbowchat.logic.chat_friend.impl.MoreUIWrapperX;
import com.renvovan.rainbowchat.logic.chat_friend.impl.ObserverProvider;
import com.renvovan.rainbowchat.logic.chat_friend.presenter.FriendChattingPresenter;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ReSendHelper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.RealTimeVoiceWrapper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VoiceCallOutDialog;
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
import com.renvovan.rainbowchat.logic.chat_root.utils.AvatarGetWrapper;
import com.renvovan.rainbowchat.permission2.PermissionManager;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友聊天主界面。
 */
public class FriendChattingActivity extends DataLoadableActivity {

    private static final String TAG = FriendChattingActivity.class.getSimpleName();

    /** 一打开就发起的通话：MoreUIWrapperX 的语音或视频通话功能号（用户名片 ChatUserMainActivity 用） */
    public static final String EXTRA_CALL_OUT = "call_out";

    /**
     * Action id attached to the long-press menu's "copy" entry and matched again in that menu's
     * click handler.
     */
    private final int CONTEXT_MENU_ID_COPY = 1;
    /**
     * Holds the raw screen coordinates of the most recent touch-down, written by
     * dispatchTouchEvent and read when the long-press menu is shown. The same Point instance is
     * mutated rather than replaced.
     */
    private final Point floatMenuShowPoint = new Point();

    /**
     * Created in initViews. onResume and onPause call it without a null check, so initViews must
     * have run before either.
     */
    private PowerManager.WakeLock wakeLock = null;

    private EditText txtMsg;

    private ImageView btnSendImage, btnSendVoice;
    private Button btnSend;
    private ImageView btnOpenPlusFunctions;
    private TextView viewNickName;
    private TextView viewLiveStatus;

    private ListView listView;
    /**
     * Created in initListViewAndAdapter before initToFriend runs, because initToFriend hands the
     * message list to it and scrolls it.
     */
    private FriendChattingListAdapter listAdapter;
    /**
     * Counts incoming messages that arrive while the user is scrolled up. The adapter's
     * onScrollToBottom resets the count.
     */
    private UnreadMessageBallonWrapper unreadMessageBallonWrapper = null;

    /**
     * Opens the photo chooser and camera, and also receives their results through
     * onActivityResult.
     */
    private SendImageWrapper menuWindowForSendPic = null;
    /**
     * Created on the first granted microphone request and then reused. onPause hides it and
     * onDestroy dismisses it.
     */
    private SendVoiceDialog sendVoiceDialog = null;

    /**
     * The friend's UID. It keys the roster lookups, the message list, every send, the front-chat
     * marker and the alarm reset.
     */
    private String friendUIDForInit = null;
    /**
     * Set when the screen was opened from an incoming voice-call notification. Together with the
     * next field, initViews uses it to decide whether that call can still be answered.
     */
    private boolean startupRealTimeVoiceBeCallingForInit = false;
    private long startupRealTimeVoiceBeCallingTimeForInit = 0;

    /**
     * Starts as an empty placeholder list. initToFriend replaces it with the provider's shared
     * list for this friend, and the adapter reads this field through getChattingDatas.
     */
    private ArrayListObservable<Message> chattingDatas = null;
    /**
     * Stays null when the friend is missing from the roster. deInitToFriend then has nothing to
     * remove.
     */
    private Observer chattingDatasObserver = null;

    private AvatarGetWrapper avatarGetWrapper = null;

    /**
     * Built during field initialisation, before onCreate. The anonymous observer only touches
     * views when it fires. onResume installs it through a static setter on RosterElementEntity.
     */
    private final Observer friendsLiveStatusChangeObs = createFriendsLiveStatusChangeObs();

    private FrameLayout layoutbottomContent = null;
    private MoreUIWrapperX moreUIWrapper = null;
    /**
     * Created lazily by doShowGiftsToolsPopupWindow, so it is null until the user first opens the
     * gift panel.
     */
    private GiftsToolsPopupWindow giftsToolsPopupWindow = null;
    /**
     * Handed to the data listener in onCreate and cleared in onDestroy, so gift animations can
     * play for the whole life of the screen, not only while it is in front.
     */
    private final Observer receivedGiftObserverForCommonUI = new ObserverProvider.ReceivedGiftObserverForCommonUI(this);
    // 实时语音聊天
    private IRealTimeVoiceWrapper realTimeVoiceWrapper = null;
    /**
     * Built in initViews from the voice wrapper's layout. onResume passes it to the data listener,
     * which is why the wrapper must exist first.
     */
    private Observer realTimeVoiceChatRequestObserver = null;
    private final Observer videoChatRequestObserver = new ObserverProvider.ViodeoChatRequestObserver(this);
    /**
     * Refreshes the list whenever the upload manager reports progress. It is installed only
     * between onResume and onPause.
     */
    private final Observer fileStatusChangedObserver = createFileStatusChangedObserver();
    /**
     * Kept so that onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver locationMsgPreviewImgUploadedBR = null;
    /**
     * Filled asynchronously by onGetUserinfoSuccess after the presenter's lookup.
     */
    private UserSimpleVo userinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so that the base activity's setup is complete before this screen adds its own
        // gift observer.
        super.onCreate(savedInstanceState);
        // 供礼物弹出窗来发出礼物动画时用
        MyApplication.getInstance().getIMClientManager().getTransDataListener().setReceivedGiftObserverForCommonUI(receivedGiftObserverForCommonUI);
        // Has an effect only once doShowGiftsToolsPopupWindow has created the popup.
        if (this.giftsToolsPopupWindow != null)
            this.giftsToolsPopupWindow.forParentResume();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks this friend as the chat currently in front. onPause clears it again with null.
        MyApplication.getInstance().getIMClientManager().setCurrentFrontChattingUserUID(friendUIDForInit);

        // 注册一个观察者用于在有对方视频呼叫请求过来的时候能及时弹出提示框
        MyApplication.getInstance().getIMClientManager().getTransDataListener().setViodeoChatRequestObserver(videoChatRequestObserver);
        // Both call-request observers are cleared in onPause, so incoming call prompts are only
        // shown by this screen while it is visible.
        MyApplication.getInstance().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestObserver(realTimeVoiceChatRequestObserver);

        // 注册自己感兴趣的联系人在线状态变化观察者
        RosterElementEntity.setLiveStatusChangeObs(friendsLiveStatusChangeObs);

        // 注册一个观察者用于刷新文件传输进度、速度、状态变化展现
        MyApplication.getInstance().getBigFileUploadManager().setFileStatusChangedObserver(fileStatusChangedObserver);

        // The timed acquire releases itself after 10 × 60 × 1000 = 600,000 ms, which is why
        // onPause checks isHeld before releasing.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        // 重置该好友的消息提醒标识
        MyApplication.getInstance().getIMClientManager().getAlarmsProvider().resetFlagNum(4, friendUIDForInit, 0, true);

        // 进入前台应当立即更新下此界面上的在线状态
        refreshLiveStatusUIAuto();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the front-chat marker so that messages arriving while the screen is paused are no
        // longer treated as seen in front.
        MyApplication.getInstance().getIMClientManager().setCurrentFrontChattingUserUID(null);

        // 撤销
        MyApplication.getInstance().getIMClientManager().getTransDataListener().setViodeoChatRequestObserver(null);
        MyApplication.getInstance().getIMClientManager().getTransDataListener().setRealTimeVoiceChatRequestObserver(null);

        // 撤销
        MyApplication.getInstance().getBigFileUploadManager().setFileStatusChangedObserver(null);

        // 带超时的唤醒锁可能已自动释放
        if (wakeLock.isHeld())
            wakeLock.release();

        // Hides rather than dismisses, so the same dialog can be shown again after resume. The
        // final dismiss happens in onDestroy.
        if (sendVoiceDialog != null) {
            sendVoiceDialog.hide();
        }
    }

    /**
     * Tears down what initViews and onCreate set up. The voice call is stopped in blocking mode
     * before anything else is released, and super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        // collect the bitmap from memory
        avatarGetWrapper.releaseAvatarBitmap();

        // 结束实时语音通话（阻塞方式）
        realTimeVoiceWrapper.stopNoConfirm(true);

        // The voice dialog may never have been created, so it needs a null check, unlike the
        // avatar and voice wrappers, which initViews always builds.
        if (sendVoiceDialog != null)
            sendVoiceDialog.dismiss();

        // Lets the adapter release its own resources before the message observer is removed in the
        // next step.
        if (listAdapter != null) {
            listAdapter.forParentDestraoy();
        }

        // 移除聊天数据观察者
        deInitToFriend(this.friendUIDForInit);
        MyApplication.getInstance().getIMClientManager().getTransDataListener().setReceivedGiftObserverForCommonUI(null);
        if (this.giftsToolsPopupWindow != null)
            this.giftsToolsPopupWindow.forParentPause();
        // Unregisters the exact receiver instance stored by initBroadCastReceiver.
        BroadcastToolKits.locationMsgPreviewImgUploaded_UNREGISTER(this, locationMsgPreviewImgUploadedBR);

        // Unregisters from EventBus only if the registration made in initViews took place.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Intercepts every finish() call on this screen, including the back button and the dialog
     * initToFriend shows for a missing friend. While a voice call is active, the user must confirm
     * before the screen closes.
     */
    @Override
    public void finish() {
        // 正在聊天则先询问下用户是否结束之
        if (realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking()) {
            // "No" has a null listener, so it only closes the dialog and the screen stays open
            // with the call still running.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.general_prompt)
                    .setMessage(getString(R.string.real_time_chat_end_chatting))
                    .setPositiveButton(R.string.general_yes,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    realTimeVoiceWrapper.stopNoConfirm(true);
                                    // Calls the superclass finish directly so that the talking
                                    // check above is not run a second time.
                                    FriendChattingActivity.super.finish();
                                }
                            }).setNegativeButton(getString(R.string.general_no), null)
                    .show();
        } else
            super.finish();
    }

    @Override
    protected void initDataFromIntent() {
        // The result is read by position: index 0 is the UID, 1 is the from-notification flag and
        // 2 is the call time. The Boolean and Long casts unbox, so entries 1 and 2 must be
        // non-null.
        ArrayList<Object> chatInfo = IntentFactory.parseChatIntent(getIntent());

        this.friendUIDForInit = (String) chatInfo.get(0);
        this.startupRealTimeVoiceBeCallingForInit = (Boolean) chatInfo.get(1);
        this.startupRealTimeVoiceBeCallingTimeForInit = (Long) chatInfo.get(2);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be inflated before any of the findViewById calls below.
        this.setContentView(R.layout.chatting_list_view);
        // Registers for onEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        txtMsg = (EditText) this.findViewById(R.id.chatting_list_view_msgEdit);
        btnSendImage = (ImageView) this.findViewById(R.id.chatting_list_view_sendImgBtn);
        btnSendVoice = (ImageView) this.findViewById(R.id.chatting_list_view_voiceRecordBtn);
        btnSend = (Button) this.findViewById(R.id.chatting_list_view_sendBtn);
        btnOpenPlusFunctions = (ImageView) this.findViewById(R.id.chatting_list_view_plusBtn);
        viewNickName = (TextView) this.findViewById(R.id.chatting_list_view_nickNameView);
        viewLiveStatus = (TextView) this.findViewById(R.id.chatting_list_view_liveStatusView);
        LinearLayout layoutCR_ChattingRootLL = (LinearLayout) this.findViewById(R.id.chatting_list_view_rootLL);
        layoutbottomContent = (FrameLayout) this.findViewById(R.id.chatting_list_view_bottomContentFL);
        listView = (ListView) this.findViewById(R.id.chatting_list_view_listView);

        // The adapter must exist before initToFriend, which sets its data and scrolls it.
        initListViewAndAdapter();

        // 准备好对方的头像缓存
        avatarGetWrapper = new AvatarGetWrapper(this, friendUIDForInit);
        // Prepares the friend's avatar cache. onDestroy releases the bitmap again.
        avatarGetWrapper.refreshAvatar(true);
        // 初始化聊天对象的UI
        initToFriend();

        // Created before the request observer, because the observer is built from this wrapper's
        // layout and the wrapper itself.
        realTimeVoiceWrapper = new RealTimeVoiceWrapper(this);
        realTimeVoiceChatRequestObserver =
                new ObserverProvider.RealTimeVoiceChatRequestObserver(this, realTimeVoiceWrapper.getLayoutOfRealTimeVoiceOpr(), realTimeVoiceWrapper);
        // 从语音来电通知进入本界面时：已超时则提示，否则直接处理该来电请求
        if (startupRealTimeVoiceBeCallingForInit) {
            // Treats a call older than 26,000 ms as timed out. For example, a call stamped 30,000
            // ms ago gives 30000 > 26000, so the timeout dialog appears instead of the call
            // prompt. At 20,000 ms the call is handled directly.
            if (System.currentTimeMillis() - startupRealTimeVoiceBeCallingTimeForInit > 26 * 1000) {
                new AlertDialog.Builder(this)
                        .setTitle($$(R.string.general_prompt))
                        .setMessage($$(R.string.real_time_chat_be_request_from_notification_timeout_hint))
                        .setPositiveButton($$(R.string.real_time_chat_be_request_from_notification_timeout_hint_btn),
                                (dialog, which) -> {
                                    // Sends a fixed text reply to the friend instead of answering
                                    // the expired call.
                                    sendPlainTextMessageImpl($$(R.string.real_time_chat_be_request_from_notification_timeout_hint_message), null);
                                })
                        .setNegativeButton($$(R.string.general_cancel), null)
                        .show();
            } else {
                if (realTimeVoiceChatRequestObserver != null) {
                    // Calls the observer by hand with the friend's UID as the argument, as if the
                    // request had just arrived from the network.
                    realTimeVoiceChatRequestObserver.update(null, friendUIDForInit);
                }
            }
        }

        // Built only after layoutCR_ChattingRootLL was found, because the picture menu attaches to
        // that root layout.
        menuWindowForSendPic = new SendImageWrapper(this, layoutCR_ChattingRootLL, friendUIDForInit, Const.CHAT_TYPE_FREIDN$CHAT);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here, after the first onResume needs are known. onResume and onPause depend on
        // it being non-null.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "ChainCo:My Lock");

        // Builds moreUIWrapper. initChatFunctionsLisnter and the touch listeners later call it
        // without null checks.
        this.initChatFunctionsUI();
        // 从用户名片发起的通话：与「+」面板的语音、视频通话相同；只在界面首次创建时发起（旋转等重建时不再发起）
        int callOut = getIntent().getIntExtra(EXTRA_CALL_OUT, 0);
        // Checking savedInstanceState == null keeps a recreated activity (for example after
        // rotation) from placing the same call again.
        if (callOut != 0 && savedInstanceState == null) {
            // Logs the local user in to the P2P provider before calling, just as the '+' panel's
            // call actions do.
            VVP2PProvider.getInstance(MyApplication.getInstance())
                    .login(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());
            // Any non-zero value other than the voice action id starts a video call.
            if (callOut == MoreUIWrapperX.MORE_ACTION_ID_REALTIME_VOICE_CHAT)
                doRealtimeVoiceChat();
            else
                doRealtimeVideoChat();
        }

        initBroadCastReceiver();

        // Data loading by the base class is switched off, so the empty queryData and refreshToView
        // below are never relied on.
        this.setLoadDataOnCreate(false);
    }

    @Override
    protected void initListeners() {
        // 【消息发送区】——「昵称栏」的监听器代码块
        View.OnClickListener nickNameOnClickListener = (v) -> ChatUserMainActivity.goIntent(FriendChattingActivity.this, friendUIDForInit);
        viewNickName.setOnClickListener(nickNameOnClickListener);
        this.findViewById(R.id.menu).setOnClickListener(nickNameOnClickListener);

        // 【消息发送区】——「发送文本消息按钮」的监听器代码块
        btnSend.setOnClickListener((v) -> doSendTextMessage());

        // Goes through the overridden finish(), so an active voice call still asks for
        // confirmation.
        this.findViewById(R.id.back).setOnClickListener((v) -> {
            finish();
        });

        // 【消息发送区】——「发送图片消息按钮」的监听器代码块
        btnSendImage.setOnClickListener((v) -> {
            // Scrolls to the newest message first, so the list stays anchored when the picture
            // menu opens.
            listAdapter.showLastItem();
            menuWindowForSendPic.showChoice();
        });

        // 【消息发送区】——「发送语音消息按钮」的监听器代码块
        btnSendVoice.setOnClickListener((v) -> {
            // The dialog is created and shown only in the grant callback. A denial only shows a
            // toast.
            PermissionManager.requestPermission_RECORD_AUDIO(FriendChattingActivity.this,
                    (observer, data) -> {
                        listAdapter.showLastItem();
                        // Created once and reused on later taps.
                        if (sendVoiceDialog == null)
                            sendVoiceDialog = new SendVoiceDialog(this, friendUIDForInit, Const.CHAT_TYPE_FREIDN$CHAT);
                        sendVoiceDialog.show();
                    }, (observer, data) -> {
                        ToastUtils.showToast(FriendChattingActivity.this, "您拒绝了麦克风权限");
                    });
        });

        this.initChatFunctionsLisnter();

        // 聊天消息长按菜单
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Guards against positions outside the adapter's data, such as header or footer rows.
            if (listAdapter.checkIndexValid(position)) {
                final Message entity = listAdapter.getListData().get(position);
                if (entity != null) {
                    final ArrayList<MenuItem> items = new ArrayList<MenuItem>();
                    // 仅文本消息可复制
                    if (entity.getMsgType() == 0)
                        items.add(new MenuItem().setItem("复制内容").setItemActionId(CONTEXT_MENU_ID_COPY));

                    FloatMenu menu = new FloatMenu(FriendChattingActivity.this);
                    menu.items(items);
                    // The index refers to the local items list, so it matches the entries added
                    // above.
                    menu.setOnItemClickListener((v, index) -> {
                        MenuItem item = items.get(index);
                        if (item != null && item.getItemActionId() == CONTEXT_MENU_ID_COPY) {
                            // Copies the message's text field to the clipboard.
                            ToolKits.copyTextToClipborad(FriendChattingActivity.this, entity.getText());
                            WidgetUtils.showToast(FriendChattingActivity.this, "复制成功", WidgetUtils.ToastType.OK);
                            return;
                        }
                    });
                    // Uses the point recorded by dispatchTouchEvent, so the menu appears where the
                    // finger went down.
                    menu.show(floatMenuShowPoint);
                }
            }
            // Returning true consumes the long click for every position, including invalid ones.
            return true;
        });
    }

    private void initListViewAndAdapter() {
        // Creates an empty list only when none exists yet. initToFriend later swaps in the real
        // one.
        if (chattingDatas == null)
            chattingDatas = new ArrayListObservable<>();

        // Tapping the unread balloon jumps to the newest message. The adapter's onScrollToBottom
        // then resets the count.
        unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(this, R.id.chatting_list_view_unreadBallonBtn) {
            @Override
            protected void fireOnClickBallon() {
                if (listAdapter != null)
                    listAdapter.showLastItem();
            }
        };
        listAdapter = new FriendChattingListAdapter(this, listView, friendUIDForInit);
        listView.setAdapter(listAdapter);
    }

    private void initChatFunctionsUI() {
        // Maps the panel's action codes: 1 gallery, 2 camera, 3 voice call, 4 video call, 5 gifts,
        // 6 file, 7 short video, 8 contact card, 9 location. Every branch hides the panel straight
        // after starting its action.
        moreUIWrapper = new MoreUIWrapperX(this, layoutbottomContent) {
            @Override
            protected void fireChatFunctionsAction(int actionCode) {
                switch (actionCode) {
                    case 1: {
                        // [1] 从相册选择图片
                        menuWindowForSendPic.doChoosePhoto();
                        this.hide();
                        break;
                    }
                    case 2: {
                        // [2] 拍照
                        menuWindowForSendPic.doTakePhoto();
                        this.hide();
                        break;
                    }
                    case 3: {
                        // [3] 开始实时语音聊天
                        PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(FriendChattingActivity.this,
                                (observer, data) -> {
                                    //vv p2p
                                    VVP2PProvider.getInstance(MyApplication.getInstance())
                                            .login(MyApplication.getInstance()
                                                    .getIMClientManager().getLocalUserInfo().getUser_uid());
                                    doRealtimeVoiceChat();
                                }, null);
                        this.hide();
                        break;
                    }
                    case 4: {
                        // [4] 开始实时视频聊天
                        PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(FriendChattingActivity.this,
                                (observer, data) -> {
                                    //vv p2p
                                    VVP2PProvider.getInstance(MyApplication.getInstance())
                                            .login(MyApplication.getInstance()
                                                    .getIMClientManager().getLocalUserInfo().getUser_uid());
                                    // Video calls need the same two permissions and the same P2P
                                    // login as voice calls.
                                    doRealtimeVideoChat();
                                }, null);
                        this.hide();
                        break;
                    }
                    case 5: {
                        // [5] 礼物
                        doShowGiftsToolsPopupWindow();
                        this.hide();
                        break;
                    }
                    case 6: {
                        // [6] 发送文件
                        SendFileHelper.openFileChooser(FriendChattingActivity.this);
                        this.hide();
                        break;
                    }
                    case 7: {
                        // [7] 短视频录制功能
                        PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(FriendChattingActivity.this,
                                (observer, data) -> {
                                    // Request code 1006 is handled in onActivityResult, which
                                    // sends the recorded clip.
                                    startActivityForResult(IntentFactory.createShortVideoRecordActivityIntent(FriendChattingActivity.this), 1006);
                                }, (observer, data) -> {
                                    ToastUtils.showToast(FriendChattingActivity.this, "已拒绝相机权限");
                                });
                        this.hide();
                        break;
                    } case 8: {
                        // [8] 选择好友发送名片
                        ChooseFriendActivity.goIntent(FriendChattingActivity.this,null,true,1011);
                        this.hide();
                        break;
                    } case 9: {
                        // [9] 获取位置
                        Intent intent = IntentFactory.createGetLocationActivityIntent(FriendChattingActivity.this);
                        // Request code 1013 brings the picked location back to onActivityResult.
                        startActivityForResult(intent, 1013);
                        this.hide();
                        break;
                    }
                }
            }
        };
    }

    private void initChatFunctionsLisnter() {
        // Hides the keyboard before toggling the panel, so the two never share the bottom space,
        // then scrolls to the newest message.
        btnOpenPlusFunctions.setOnClickListener((view) -> {
            ToolKits.hideInputMethod(FriendChattingActivity.this, txtMsg);
            moreUIWrapper.auto();
            listAdapter.showLastItem();
        });

        txtMsg.setOnClickListener((view) -> {
            // 让listview快速滚动去消息列表最底端
            listAdapter.showLastItem();
            moreUIWrapper.hide();
        });
        // Gaining focus by any route, not only by a tap, collapses the panel so the keyboard can
        // take its place.
        txtMsg.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                moreUIWrapper.hide();
            }
        });
        // All three callbacks run the same check. beforeTextChanged still sees the old text, so
        // afterTextChanged decides the final state. For example, typing "a" into an empty box:
        // before sees length 0 and keeps the plus button, after sees length 1 and shows the send
        // button.
        txtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
                // UI界面自动冲顶发送与功能按钮切换的代码块
                autoSwitchSendAndPlusBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
                // UI界面自动冲顶发送与功能按钮切换的代码块
                autoSwitchSendAndPlusBtn();
            }

            @Override
            public void afterTextChanged(Editable paramEditable) {
                // UI界面自动冲顶发送与功能按钮切换的代码块
                autoSwitchSendAndPlusBtn();
            }

            // Exactly one of the send button and the plus button is visible at a time, chosen by
            // whether the box holds any text.
            private void autoSwitchSendAndPlusBtn() {
                if (txtMsg.getText().toString().length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                    btnOpenPlusFunctions.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.GONE);
                    btnOpenPlusFunctions.setVisibility(View.VISIBLE);
                }
            }
        });
        // 触摸聊天列表的时候也隐藏软键盘
        listView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 隐藏"更多面板"和软键盘
                    ToolKits.hideInputMethod(FriendChattingActivity.this, txtMsg);
                    moreUIWrapper.hide();
                    break;
                case MotionEvent.ACTION_MOVE:
                    ToolKits.hideInputMethod(FriendChattingActivity.this, txtMsg);
                    moreUIWrapper.hide();
                    break;
                case MotionEvent.ACTION_UP:
                    ToolKits.hideInputMethod(FriendChattingActivity.this, txtMsg);
                    moreUIWrapper.hide();
                    break;
            }
            return false;
        });
    }

    protected void initBroadCastReceiver() {
        // The receiver is stored in the field while it is registered, so onDestroy can unregister
        // the same instance.
        BroadcastToolKits.locationMsgPreviewImgUploaded_REGISTER(this, locationMsgPreviewImgUploadedBR = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String fname = intent.getStringExtra("fname");
                Log.i(TAG, "【好友聊天界面-收到位置消息地图预览图" + fname + "保存完成的通知！】");
                // Redraws the list so that location messages can show their map preview once it
                // has been saved.
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private Observer createFriendsLiveStatusChangeObs() {
        // Only the online and offline callbacks are overridden, and each sets the status text and
        // icon directly.
        return new ObserverProvider.FriendLiveStatusChangeObs() {
            @Override
            protected void fireOnline(String friendUID, String friendNewCurrentStatus) {
                refreshLiveStatusUI(true);
                Log.i(TAG, MessageFormat.format(FriendChattingActivity.this.$$(R.string.chat_friend_on_line), friendUID));
            }

            @Override
            protected void fireOffline(String friendUID, String friendNewCurrentStatus) {
                refreshLiveStatusUI(false);
                Log.d(TAG, MessageFormat.format(FriendChattingActivity.this.$$(R.string.chat_friend_off_line), friendUID));
            }
        };
    }

    private Observer createFileStatusChangedObserver() {
        // Dereferences listAdapter. It is safe to run only because the observer is installed in
        // onResume, after initViews.
        return (o, arg) -> {
            // 刷新文件传输进度、速度、状态变化展现
            listAdapter.notifyDataSetChanged();
        };
    }

    private void doRealtimeVoiceChat() {
        // 正在实时语音通话中则不能再发起
        if (realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking()) {
            new AlertDialog.Builder(this)
                    .setTitle($$(R.string.general_faild))
                    .setMessage($$(R.string.real_time_chat_request_at_real_time_voice_chating_for_source))
                    .setPositiveButton($$(R.string.general_got_it), null)
                    .show();
            return;
        }

        // 检测对方线否在线
        RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(this.friendUIDForInit);
        // A friend missing from the roster is treated as offline, and the toast uses the nickname
        // currently shown.
        if (friendInfo == null || !friendInfo.isOnline()) {
            // 提示对方不在线
            WidgetUtils.showToast(this,
                    MessageFormat.format(
                            $$(R.string.general_lover_offline),
                            String.valueOf(viewNickName.getText())), WidgetUtils.ToastType.WARN);
        } // 对方在线
        else {
            // The call-out dialog starts the voice wrapper only when the friend accepts.
            // fireEndExtra adds nothing here.
            VoiceCallOutDialog dialog = new VoiceCallOutDialog(this, friendUIDForInit) {
                @Override
                protected void fireWhenFriendAccept() {
                    realTimeVoiceWrapper.start(true, friendUIDForInit, -1);
                }

                @Override
                protected void fireEndExtra() {

                }
            };
            dialog.show();
        }
    }

    private void doRealtimeVideoChat() {
        // 正在实时语音通话中则不能再发起
        if (realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking()) {
            new AlertDialog.Builder(this)
                    .setTitle($$(R.string.general_faild))
                    .setMessage($$(R.string.real_time_chat_request_at_real_time_voice_chating_for_source))
                    .setPositiveButton($$(R.string.general_got_it), null)
                    .show();
            return;
        }

        // 检测对方线否在线
        RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager()
                .getFriendsListProvider().getFriendInfoByUid(this.friendUIDForInit);
        if (friendInfo == null || !friendInfo.isOnline()) {
            // 提示对方不在线
            WidgetUtils.showToast(this, MessageFormat.format($$(R.string.general_lover_offline), String.valueOf(viewNickName.getText())), WidgetUtils.ToastType.WARN);
        } else {
            // Video calls run in their own activity rather than in the wrapper on this screen.
            startActivity(IntentFactory.createVideoCallOutIntent(this, friendUIDForInit));
        }

    }

    /**
     * 点击"发送"按钮后要调用的方法
     */
    private void doSendTextMessage() {
        // The text is read from txtMsg when the send is issued. The box is cleared only when
        // MessageHelper calls back this observer.
        sendPlainTextMessageImpl(new Observer() {
            @Override
            public void update(Observable observable, Object obj) {
                txtMsg.setText("");
            }
        });
    }

    /**
     * 统一的弹出礼物界面的代码块。
     */
    public void doShowGiftsToolsPopupWindow() {
        // On first use the popup is created, resumed and loaded with gift data. Later calls reuse
        // it as it is.
        if (this.giftsToolsPopupWindow == null) {
            this.giftsToolsPopupWindow = new GiftsToolsPopupWindow(false, this, friendUIDForInit);
            // 首次创建时先恢复并加载礼物数据
            this.giftsToolsPopupWindow.forParentResume();
            this.giftsToolsPopupWindow.loadGiftsData();
        }
        // Anchored to the plus button and centred at the bottom of the screen, with no offset.
        this.giftsToolsPopupWindow.showAtLocation(this.btnOpenPlusFunctions, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 发送消息（只负责消息体发送，而不负责消息体的显示哦）。
     *
     * @param observer
     */
    protected void sendPlainTextMessageImpl(Observer observer) {
        // 发送消息
        sendPlainTextMessageImpl(txtMsg.getText().toString(), observer);
    }

    /**
     * 发送指定的文本消息。
     *
     * @param message  文本内容
     * @param observer 发送完成后的回调
     */
    public void sendPlainTextMessageImpl(String message, Observer observer) {
        // Both overloads end here. This is also the route for the fixed reply sent after an
        // expired call notification.
        MessageHelper.sendPlainTextMessageAsync(this, friendUIDForInit, message, observer);
    }

    /**
     * Delivered on the main thread, so the view can be updated directly. Event names other than
     * FRIEND_REMARK_CHANGE are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        switch (event) {
            case FRIEND_REMARK_CHANGE:
                // Re-reads the roster entry, so the label uses the newest remark, falling back to
                // the nickname through UserUtils.
                RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager()
                        .getFriendsListProvider().getFriendInfoByUid(this.friendUIDForInit);
                // 好友备注修改后，立即更新界面上显示的备注
                this.viewNickName.setText(UserUtils.getInstance().getFriendRemark(friendInfo.getUser_uid(), friendInfo.getNickname()));
                break;
        }
    }


    /**
     * 初始化并显示好友信息。
     */
    private void initToFriend() {
        // Looks up the friend in the local roster. The result decides whether the screen is
        // populated at all.
        RosterElementEntity frinedInfo = MyApplication.getInstance().getIMClientManager()
                .getFriendsListProvider().getFriendInfoByUid(this.friendUIDForInit);
        // When the friend is not in the roster, a non-cancellable dialog closes the screen.
        // chattingDatas stays the placeholder and no observer is attached.
        if (frinedInfo == null) {
            // 聊天对象已不在好友列表中，提示后关闭本界面
            new AlertDialog.Builder(this)
                    .setTitle($$(R.string.general_prompt))
                    .setMessage(MessageFormat.format($$(R.string.chat_has_been_not_lover_hint), friendUIDForInit))
                    .setPositiveButton($$(R.string.general_got_it),
                            (dialog, which) -> finish())
                    .setCancelable(false).show();
        } else {
            this.viewNickName.setText(UserUtils.getInstance().getFriendRemark(frinedInfo.getUser_uid(), frinedInfo.getNickname()));
            refreshLiveStatusUI(frinedInfo.isOnline());

            // 准备DataObserver以便在新消息来临时界面上能显示
            chattingDatasObserver = (observable, obj) -> {
                listAdapter.notifyDataSetChanged();

                // A null argument means the list only redraws, with no scrolling and no balloon
                // change.
                if (obj != null) {

                    ArrayListObservable.UpdateDataToObserver uptAction = (ArrayListObservable.UpdateDataToObserver) obj;
                    if (uptAction.getExtraData() != null && ((Message) uptAction.getExtraData()).isOutgoing()) {
                        if (listAdapter != null)
                            listAdapter.showLastItem();
                    } else {
                        // Update types other than add, such as a message's state changing, redraw
                        // the list without touching the balloon while the user is scrolled up.
                        if (!listAdapter.isLastItemVisible()) {
                            if (uptAction.getUpdateType() ==
                                    ArrayListObservable.UpdateTypeToObserver.add) {
                                if (unreadMessageBallonWrapper != null)
                                    unreadMessageBallonWrapper.addUnreadCount(1);
                            }
                        } else {
                            if (listAdapter != null)
                                listAdapter.showLastItem();
                        }
                    }
                }
            };

            // The provider's list for this friend is shared state. This screen only observes it,
            // and deInitToFriend removes the same observer again.
            chattingDatas = MyApplication.getInstance().getIMClientManager().getMessagesProvider().getMessages(this, frinedInfo.getUser_uid());
            // 注意：现在设置并持有聊天数据的Observer。
            chattingDatas.addObserver(chattingDatasObserver);
            // The adapter receives the list's backing data directly, so later changes become
            // visible after notifyDataSetChanged.
            listAdapter.setListData(chattingDatas.getDataList());
            listAdapter.notifyDataSetChanged();
            // 立即快速翻到底部
            listAdapter.showLastItem();
        }


        //获取userinfo
        new FriendChattingPresenter(this).selectUserinfo(this.friendUIDForInit);
    }

    public void onGetUserinfoSuccess(UserSimpleVo userinfo) {
        this.userinfo = userinfo;
        // 对方闭门谢客时禁用输入与各发送功能
        if (userinfo != null && userinfo.getChatStatus() == 2) {
            txtMsg.setEnabled(false);
            txtMsg.setHint("对方闭门谢客中");
            // Disabling the plus button also blocks the calls, gifts, files, short video, contact
            // card and location, since all of them are reached only through that panel. btnSend is
            // left unchanged.
            btnOpenPlusFunctions.setEnabled(false);
            btnOpenPlusFunctions.setColorFilter(ContextCompat.getColor(this, com.sysaza.app.R.color.color_999999));
            btnSendImage.setEnabled(false);
            btnSendImage.setColorFilter(ContextCompat.getColor(this, com.sysaza.app.R.color.color_999999));
            btnSendVoice.setEnabled(false);
            btnSendVoice.setColorFilter(ContextCompat.getColor(this, com.sysaza.app.R.color.color_999999));

        } else {
            // Restores the normal hint, the enabled state and the accent tint on every control the
            // other branch disabled.
            txtMsg.setEnabled(true);
            txtMsg.setHint(R.string.chat_message_input_hint);
            btnOpenPlusFunctions.setEnabled(true);
            btnOpenPlusFunctions.setColorFilter(ContextCompat.getColor(this, com.sysaza.app.R.color.color_c7391f));
            btnSendImage.setEnabled(true);
            btnSendImage.setColorFilter(ContextCompat.getColor(this, com.sysaza.app.R.color.color_c7391f));
            btnSendVoice.setEnabled(true);
            btnSendVoice.setColorFilter(ContextCompat.getColor(this, com.sysaza.app.R.color.color_c7391f));
        }
    }

    /**
     * 移除该好友聊天数据上的观察者。
     *
     * @param friendUID
     */
    private void deInitToFriend(String friendUID) {
        // Re-fetches the provider's list by UID instead of trusting the field, so the observer is
        // removed from the same list it was added to.
        this.chattingDatas = MyApplication.getInstance().getIMClientManager().getMessagesProvider().getMessages(this, friendUID);
        if (this.chattingDatas != null && this.chattingDatasObserver != null)
            this.chattingDatas.removeObserver(this.chattingDatasObserver);
    }

    /**
     * 根据好友列表中的在线状态刷新UI界面。
     */
    private void refreshLiveStatusUIAuto() {
        RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager()
                .getFriendsListProvider().getFriendInfoByUid(this.friendUIDForInit);
        // A friend missing from the roster is shown as offline.
        if (friendInfo != null)
            refreshLiveStatusUI(friendInfo.isOnline());
        else
            refreshLiveStatusUI(false);
    }

    /**
     * 更新当前好友的实时在线状态信息。
     *
     * @param online true表示当前好友在线，否则未在线
     */
    private void refreshLiveStatusUI(boolean online) {
        // Sets both the status text and its left-hand icon, so the two always agree.
        if (online) {
            viewLiveStatus.setText(R.string.chat_activity_livestatus_onlie_desc);
            // 设置左侧状态图标
            com.renvovan.rainbowchat.utils.ToolKits.setDrawLeft(this, R.drawable.sns_friend_list_form_item_status_online_ico2, this.viewLiveStatus);
        } else {
            viewLiveStatus.setText(R.string.chat_activity_livestatus_offline_desc);
            // 设置左侧状态图标
            com.renvovan.rainbowchat.utils.ToolKits.setDrawLeft(this, R.drawable.sns_friend_list_form_item_status_offline_ico2, this.viewLiveStatus);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both photo request codes are forwarded to the picture helper that started them.
        if (requestCode == SendImageWrapper.REQUEST_CODE_CHOOSE_PHOTO || requestCode == SendImageWrapper.REQUEST_CODE_TAKE_PHOTO) {
            menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, data);
        }
        // 【原生态界面的礼物道具面板回调处理】
        else if (requestCode == 1003) {
            // Forwarded only when the gift popup exists.
            if (this.giftsToolsPopupWindow != null)
                this.giftsToolsPopupWindow.forParentAvtivityResult();
        }
        //  文件发送回调
        else if (requestCode == 1004) {
            // The file result is handed to SendFileHelper, which sends it as a friend-chat message
            // to this UID.
            SendFileHelper.onParantActivityResult(this, resultCode, data, Const.CHAT_TYPE_FREIDN$CHAT, friendUIDForInit, null);
        }
        //  【短视频录制由本界面拉起打开的回调】
        else if (requestCode == 1006) {
            // 说明录制成功了，刷新并显示该录制结果
            if (data != null) {
                // Reads the clip's path, its duration in ms (0 if missing) and whether the maximum
                // recording time was reached, then passes all three to the sender.
                String savePath = data.getStringExtra("path");
                long duration = data.getLongExtra("duration", 0);
                boolean reachedMaxRecordTime = data.getBooleanExtra("reachedMaxRecordTime", false);

                Log.i(TAG, "【短视频录制完成回调】录制完成(时长：" + duration + "ms)，存放路径为：" + savePath);

                // 接下来开始发送这个短视频
                new SendShortVideoProcessor(this, Const.CHAT_TYPE_FREIDN$CHAT, friendUIDForInit, null, savePath, duration, reachedMaxRecordTime).doSend();
            }
            // 说明录制出没有正常结束，将不执行任何动作
            else {
                Log.w(TAG, "无效的回调数据，发送短视频没有继续！");
            }
        }
        //  选择好友后发送名片
        else if (requestCode == 1011){
            if (data != null) {
                // Stops if the chat partner has left the roster since the chooser was opened.
                RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(this.friendUIDForInit);
                if (friendInfo == null) return;
                Serializable myfriends = data.getSerializableExtra("extra_choosed_friend");

                // The extra must hold a Friend. Its inner friend record supplies the card's id,
                // nickname and avatar.
                Friend f = (Friend)myfriends;
                ContactMeta contactMeta = new ContactMeta(f.getFriend().getRainbowId(),f.getFriend().getNickName(),f.getFriend().getAvatar());
                String friendNickName = friendInfo.getNickname();
                String friendAvatarPara = friendInfo.getUser_uid();
                String toAvatar = friendInfo.getUserAvatarFileName();
                // The confirm dialog shows the recipient's nickname and UID, and loadHeadIcon
                // draws the recipient's avatar with a default placeholder.
                new UserChooseResultConfirm(this, friendNickName, friendAvatarPara, contactMeta) {
                    @Override
                    protected void loadHeadIcon(ImageView headImageIV) {
                        Glide.with(FriendChattingActivity.this).load(toAvatar).placeholder(R.drawable.default_avatar_yuan_50_3x).into(headImageIV);
                    }

                    @Override
                    protected void doClickOK(String inputedTextContent) {

                        // Once the card has been sent, the optional note typed in the dialog
                        // follows as a separate text message, unless CommonUtils reports it empty.
                        Observer observer = (observable, obj) -> {
                            if (!CommonUtils.isStringEmpty(inputedTextContent, true)) {
                                MessageHelper.sendPlainTextMessageAsync(FriendChattingActivity.this, friendUIDForInit, inputedTextContent, null);
                            }
                        };
                        // 发送名片消息给好友
                        MessageHelper.sendContactMessageAsync(FriendChattingActivity.this, friendUIDForInit, contactMeta, observer);
                    }

                    @Override
                    protected void afterClickOK(EditText edit) {
                        ToolKits.hideInputMethod(FriendChattingActivity.this, edit);
                        // 滚动到最底端
                        listAdapter.showLastItem();
                    }

                    @Override
                    protected void doClickCancel(EditText edit) {
                        ToolKits.hideInputMethod(FriendChattingActivity.this, edit);
                    }
                };
            }
        }
        //获取位置地图返回值
        else if (requestCode == 1013) {
            if (data != null) {
                RosterElementEntity friendInfo = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(this.friendUIDForInit);
                // As with the card, nothing is sent if the friend is no longer in the roster.
                if (friendInfo == null) return;

                LocationMeta selectedLocation = (LocationMeta) data.
                        getSerializableExtra("selected_location");
                // A null location brings up a prompt instead of sending anything.
                if (selectedLocation != null) {
                    Log.d(TAG, "【好友聊天】马上发出位置消息指令：-> " + selectedLocation.getLocationTitle()
                            + " ," + selectedLocation.getLocationContent()
                            + " ,经度：" + selectedLocation.getLongitude()
                            + "，纬度：" + selectedLocation.getLatitude()
                            + ", 图片：" + selectedLocation.getPrewviewImgFileName());

                    MessageHelper.sendLocationMessageAsync(this, this.friendUIDForInit, selectedLocation, null);
                } else {
                    WidgetUtils.showWithDialog(FriendChattingActivity.this,
                            $$(R.string.general_prompt),
                            $$(R.string.get_location_is_null));
                }
            }
        }
    }

    /**
     * 记录按下时的触屏坐标，作为floatMenu菜单的显示位置
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 行为：按下
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Records the point on every touch-down before dispatching, so the long-press menu
            // built later already has it.
            this.floatMenuShowPoint.x = (int) ev.getRawX();
            this.floatMenuShowPoint.y = (int) ev.getRawY();
        }

        // An exception thrown during dispatch is only logged, and the event is reported as not
        // handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return false;
    }

    @Override
    protected DataFromServer queryData(String... miscDatas) {
        // Never used, because initViews turns off loading on create.
        return null;
    }

    @Override
    protected void refreshToView(Object retData) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    /**
     * 好友聊天列表项目adapter类的实现。
     */
    private class FriendChattingListAdapter extends AbstractChattingListAdapter {

        /**
         * 构造方法。
         *
         * @param context         上下文对象（通常是Activity对象）
         * @param listView        显示聊天消息的ListView列表
         * @param defaultRenderID 聊天对象的uid
         */
        public FriendChattingListAdapter(Activity context, ListView listView, String defaultRenderID) {
            // Passes the friend's UID as the default render id. The flag is fixed to true for
            // friend chat.
            super(context, listView, defaultRenderID, true);
        }

        @Override
        protected ArrayListObservable<Message> getChattingDatas() {
            // Returns the outer field at call time, so the adapter follows the swap made in
            // initToFriend.
            return chattingDatas;
        }

        @Override
        protected String getLocalAvatarBitmap() {
            // The local user's avatar comes from the cached profile in UserUtils.
            return UserUtils.getInstance().getUserinfo().getAvatar();
        }

        @Override
        protected String getFriendAvatarBitmap(Message message) {
            // Looked up on every call, so a roster avatar change shows the next time a row is
            // drawn.
            RosterElementEntity fr = MyApplication.getInstance().getIMClientManager().getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
            return fr.getUserAvatarFileName();
        }

        /**
         * qs chooses the send type: 1 sends an image message, 2 a voice message, and any other
         * value sends nothing.
         */
        @Override
        protected void sendImageOrVoiceMessageAsyncImpl(int qs, String eptFName, String mpFName) {
            // 1：图片消息，2：语音消息
            if (qs == 1)
                MessageHelper.sendImageMessageAsync(context,
                        friendUIDForInit, eptFName, mpFName, null);
            else if (qs == 2)
                MessageHelper.sendVoiceMessageAsync(context,
                        friendUIDForInit, eptFName, mpFName, null);
        }

        @Override
        protected void onScrollToBottom() {
            // Reaching the bottom clears the unread balloon that the message observer raised.
            if (unreadMessageBallonWrapper != null) {
                unreadMessageBallonWrapper.resetUnreadCount();
            }
        }

        @Override
        protected void reSendImpl(Message msgBean) {
            // Resending is delegated to ReSendHelper with the message that failed.
            ReSendHelper.reSend(context, msgBean, friendUID);
        }
    }
}
