/*
 * Shows a chat screen with one user who is not in the roster, and sends text, image, voice, file,
 * short-video, contact-card and location messages to that user. initDataFromIntent reads the
 * peer's uid, name and avatar. initViews needs that uid to build the avatar wrapper, the list
 * adapter and the image-send wrapper, and it then calls initToGuest, which binds the provider's
 * observable message list to the adapter. That list's observer refreshes the list, scrolls to the
 * newest row, or raises the unread balloon. onResume and onPause register and clear the foreground
 * peer uid, the file-upload observer and a wake lock, and onDestroy removes the list observer.
 * Every send action first runs checkIsMyFriend, which sends the user to the normal friend chat
 * once the peer is in the roster. A presenter fetch of the peer's profile calls back
 * onGetUserinfoSuccess to turn the input area on or off.
 */
package com.renvovan.rainbowchat.logic.chat_guest;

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
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.utils.ToastUtils;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.floatmenu.FloatMenu;
import com.selsatec.android.widget.floatmenu.MenuItem;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_guest.presenter.TempChattingPresenter;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TReSendHelper;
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
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observer;

/**
 * 陌生人聊天页面。
 */
public class TempChattingActivity extends DataLoadableActivity
{
    /**
     * Log tag used by the short-video and location branches of onActivityResult.
     */
    private static final String TAG = TempChattingActivity.class.getSimpleName();

    private EditText txtMsg;
    private ImageView btnSendImage;
    private ImageView btnSendVoice;
    private ImageView btnOpenPlusFunctions;
    private TextView viewNickName;
    private TextView viewTitleHint;
    private Button btnSend;
    private ListView listView;
    private TempChattingListAdapter listAdapter;          // 陌生人聊天列表的Adapter

    /**
     * Created in initViews. onResume acquires it with a ten-minute timeout, and onPause releases
     * it only while it is still held.
     */
    private PowerManager.WakeLock wakeLock = null;  // 点亮屏幕用
    private ImageView btnBack = null;
    private ImageView btnSeeGuestInfo = null;
    /**
     * Counts incoming messages that arrive while the last row is off screen. The adapter's
     * onScrollToBottom resets the count.
     */
    private UnreadMessageBallonWrapper unreadMessageBallonWrapper = null;
    /**
     * Owns the album/camera choice popup. Its request codes are routed back to it from
     * onActivityResult.
     */
    private SendImageWrapper menuWindowForSendPic = null;
    /**
     * Created lazily on the first granted record-audio request, so it stays null if voice was
     * never used; this is why onPause and onDestroy check for null.
     */
    private SendVoiceDialog sendVoiceDialog = null;
    private FrameLayout layoutbottomContent = null; // 底部显示"更多功能"界面的容器框
    private TMoreUIWrapperX tempMoreUIWrapper = null; // “更多（如发送图片、视频等功能）”界面Wrapper

    // 弹出式menu
    private final int CONTEXT_MENU_ID_COPY = 1;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN. dispatchTouchEvent writes them, and the
     * long-press copy menu is positioned there.
     */
    private final Point floatMenuShowPoint = new Point();

    // 保存陌生人会话界面的文本数据，每个用户都将单独保存自已的数据
    private ArrayListObservable<Message> chattingDatas = null;
    /**
     * The same instance that initToGuest adds to chattingDatas must be passed to removeObserver in
     * deInitToGuest, or the list keeps a reference to this activity.
     */
    private Observer chattingDatasObserver = null;  // 本界面上使用的内容数据观察者

    /**
     * Peer uid parsed from the Intent. It is the key for the message list, the roster check, the
     * avatar wrapper, the alarm reset and every outgoing message.
     */
    private String tempChatUIDForInit = null;
    private String tempChatFriendName = null;
    private String tempChatFriendAvatar = null;
    private AvatarGetWrapper avatarGetWrapper = null;

    /**
     * Final and built once, so the same observer object is set in onResume and cleared in onPause.
     */
    private final Observer fileStatusChangedObserver;


    /**
     * Building the observer here only creates a lambda. It reads listAdapter when it fires, so it
     * must not be triggered before initViews has created the adapter; it is first registered in
     * onResume.
     */
    public TempChattingActivity() {
        super();
        fileStatusChangedObserver = createFileStatusChangedObserver();
    }

    /**
     * Marks this uid as the foreground temp-chat peer and attaches the file-status observer. It
     * relies on initViews having created wakeLock. Finally it resets the type-8 unread counter for
     * this uid to 0, so opening the screen clears the reminder.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ///////////////////////////////////////////////////////////////////////////////////////////////
        //
        // 1) 告诉IM框架：用户已进入该（陌生人）聊天页面
        MyApplication.getInstance().getIMClientManager().setCurrentFrontTempChattingUserUID(tempChatUIDForInit);
        // 2) 告诉IM框架文件消息发送方状态变动的观察者
        MyApplication.getInstance().getBigFileUploadManager().setFileStatusChangedObserver(this.fileStatusChangedObserver);
        // 3) 点亮屏幕（最长10分钟）
        wakeLock.acquire(10 * 60 * 1000L);
        ///////////////////////////////////////////////////////////////////////////////////////////////

        // 更新消息提醒框的未读数据（8：陌生人聊天消息提醒）
        MyApplication.getInstance().getIMClientManager().getAlarmsProvider().resetFlagNum(8, tempChatUIDForInit, 0, true);
    }

    /**
     * Reverses onResume. The isHeld check matters because the ten-minute timeout may already have
     * released the lock, and releasing an unheld lock would throw. Only the voice bubble is
     * hidden, so a recording in progress is not stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //
        ///////////////////////////////////////////////////////////////////////////////////////////////
        // 1) 告诉IM框架：用户已退出该（陌生人）聊天页面
        MyApplication.getInstance().getIMClientManager().setCurrentFrontTempChattingUserUID(null);
        // 2) 告诉IM框架文件消息发送方状态变动的观察者
        MyApplication.getInstance().getBigFileUploadManager().setFileStatusChangedObserver(null);
        // 3) 释放屏幕（超时后锁已自动释放，此时不能再次释放）
        if (wakeLock.isHeld())
            wakeLock.release();
        ///////////////////////////////////////////////////////////////////////////////////////////////

        // 一定要确保：离开该聊天页面的时候隐藏右下方的录音气泡dialog
        // 仅恢复掉当前的显示气泡UI，不能stop当前正在录
        if(this.sendVoiceDialog != null)
            this.sendVoiceDialog.hide();
    }

    /**
     * Frees the avatar bitmap, the voice dialog and the adapter's images, and detaches the list
     * observer, all before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        avatarGetWrapper.releaseAvatarBitmap();
        if(this.sendVoiceDialog != null){
            this.sendVoiceDialog.dismiss();
        }
        // Adapter中的图片资源在退出页面时一并回收
        if(this.listAdapter != null){
            this.listAdapter.forParentDestraoy();
        }

        // 释放或恢复必要的引用
        deInitToGuest(tempChatUIDForInit);

        super.onDestroy();
    }

    /**
     * parseTempChatIntent must return at least three entries in the order uid, name, avatar. With
     * fewer entries, the get calls throw IndexOutOfBoundsException.
     */
    @Override
    protected void initDataFromIntent() {
        // 从Intent中解析必要的信息
        ArrayList<String> dataArray = IntentFactory.parseTempChatIntent(getIntent());
        tempChatUIDForInit = dataArray.get(0);
        tempChatFriendName = dataArray.get(1);
        tempChatFriendAvatar = dataArray.get(2);
    }

    /**
     * The order of these steps matters. The avatar wrapper, the adapter and SendImageWrapper all
     * read tempChatUIDForInit. initToGuest uses listAdapter and viewNickName, so it must come
     * after them. initListeners later relies on every view found here.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        /* 初始化界面及数据 */
        setContentView(R.layout.temp_chatting_list_view);
        // 输入框
        txtMsg = (EditText) findViewById(R.id.temp_chatting_list_view_msgEdit);
        // 发送图片按钮
        btnSendImage = (ImageView) findViewById(R.id.temp_chatting_list_view_sendImgBtn);
        // 发送语音按钮
        btnSendVoice = (ImageView) findViewById(R.id.temp_chatting_list_view_sendVoiceBtn);
        // 发送按钮
        btnSend = (Button) findViewById(R.id.temp_chatting_list_view_sendBtn);
        // 加号（触发“更多...”功能界面的按钮）
        btnOpenPlusFunctions = (ImageView) findViewById(R.id.temp_chatting_list_view_plusBtn);

        // 当前会话过程中的好友昵称显示
        viewNickName = (TextView) findViewById(R.id.chatting_list_view_nickNameView);
        btnBack = (ImageView) findViewById(R.id.back);
        btnSeeGuestInfo = (ImageView) findViewById(R.id.menu);   // 查看好友信息
        viewTitleHint = (TextView) findViewById(R.id.temp_chatting_list_view_titleHintView);  // 页面顶部的提示框

        ///////////////////////////////////////////////////////////////////////////////////////////////
        // 一下for聊天中好友头像显示
        {
            avatarGetWrapper = new AvatarGetWrapper(this, tempChatUIDForInit);
            avatarGetWrapper.refreshAvatar(true);
        }
        ///////////////////////////////////////////////////////////////////////////////////////////////

        // 初始化（准备）好聊天信息显示列表
        listView = (ListView) findViewById(R.id.temp_chatting_list_view_listView);
        // 初始化数据：消息列表数据显示
        initListViewAndAdapter();

        // 主输入框所在的层（它作为发送图片功能的弹出位置的根部局）
        LinearLayout rootLL = findViewById(R.id.chatting_list_view_rootLL);
        // Must be assigned before initChatFunctionsUI hands it to TMoreUIWrapperX as the panel
        // container.
        layoutbottomContent = findViewById(R.id.temp_chatting_list_view_bottomContentFL);
        // 发图片功能弹出菜单的Wrapper初始化
        menuWindowForSendPic = new SendImageWrapper(this, rootLL
                , tempChatUIDForInit, Const.CHAT_TYPE_GUEST$CHAT);
        // 初始化聊天功能数据界面
        initChatFunctionsUI();

        // 陌生人聊天相关的初始化
        initToGuest();

        //
        wakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.FULL_WAKE_LOCK, "RainbowChat:MyLockTempchat");

        // 本界面无需在创建时加载数据
        this.setLoadDataOnCreate(false);
    }

    @Override
    protected void initListeners() {
        // One shared listener opens the peer's profile page. It is attached to the nickname, the
        // title hint, the menu icon and the add-friend button.
        View.OnClickListener goChatUserMainActivityOnClickListenr = (v) -> {
            ChatUserMainActivity.goIntent(this, tempChatUIDForInit);
        };

        // 昵称、提示等点击事件：去查看对方信息
        viewNickName.setOnClickListener(goChatUserMainActivityOnClickListenr);
        viewTitleHint.setOnClickListener(goChatUserMainActivityOnClickListenr);
        btnSeeGuestInfo.setOnClickListener(goChatUserMainActivityOnClickListenr);

        findViewById(R.id.temp_chatting_list_view_hint_addFriendBtn).setOnClickListener(goChatUserMainActivityOnClickListenr);

        // 功能按钮（侦听器初始化）
        ///////////////////////////////////////////////////////////////////////////////////////////////
        //
        // 发送图片按钮（触发发图片功能的Wrapper的侦听器初始化）
        this.btnSendImage.setOnClickListener((v) -> {
            // checkIsMyFriend returns true after showing the redirect dialog, and the image action
            // is then dropped.
            if(checkIsMyFriend()) return;

            // 显示聊天信息的listView滚到最后一行
            listAdapter.showLastItem();

            // 弹出发图片选择菜单
            menuWindowForSendPic.showChoice();
        });
        // 发送语音按钮点击事件侦听器
        this.btnSendVoice.setOnClickListener((v) -> {
            if(checkIsMyFriend()) return;

            // 语音侦听器需要录音权限
            PermissionManager.requestPermission_RECORD_AUDIO(this,
                    (o1, o2) -> {
                        // 显示聊天信息的listView滚到最后一行
                        listAdapter.showLastItem();

                        // 显示录音对话框
                        if(sendVoiceDialog == null) {
                            // Created on the first grant and reused afterwards, so every later tap
                            // shows the same dialog bound to this peer.
                            sendVoiceDialog = new SendVoiceDialog(TempChattingActivity.this
                                    , tempChatUIDForInit, Const.CHAT_TYPE_GUEST$CHAT);
                        }

                        sendVoiceDialog.show();
                    }
                    , (o1, o2) -> {
                        ToastUtils.showToast(this, "您拒绝了麦克风权限");
                    });
        });
        // “发送”按钮的点击事件侦听器
        this.btnSend.setOnClickListener((v) ->{
            if (checkIsMyFriend()) return;

            // The callback clears the input box when the send helper invokes it, so the typed text
            // is not wiped before sending starts.
            sendPlainTextMessage((o1, o2) -> {
                txtMsg.setText("");
            });
        });
        // 返回按钮被按下
        btnBack.setOnClickListener((v) -> { finish(); });

        // “更多”按钮点击事件侦听器
        initChatFunctionsLisnter();

        // 聊天记录列表被长按时的事件处理
        listView.setOnItemLongClickListener((p, v, pos, id)->{
            // Only positions that the adapter reports as valid are looked up. The handler returns
            // true in every case, which consumes the long press.
            if(listAdapter.checkIndexValid(pos)){
                Message itemMessage = listAdapter.getListData().get(pos);
                if(itemMessage != null){
                    final ArrayList<MenuItem> menuItems = new ArrayList<>();
                    // 纯文本消息才可复制
                    if (itemMessage.getMsgType() == 0) {
                        // Only type-0 messages get the copy entry. For any other type the
                        // FloatMenu is still shown, with an empty item list.
                        menuItems.add(new MenuItem().setItem("复制内容").setItemActionId(CONTEXT_MENU_ID_COPY));
                    }
                    FloatMenu menu = new FloatMenu(TempChattingActivity.this);
                    menu.items(menuItems);
                    menu.setOnItemClickListener((menuP, menuIndex)->{
                        // menuIndex indexes the same menuItems list that was given to menu.items,
                        // so the action id maps back to the tapped entry.
                        MenuItem menuItem = menuItems.get(menuIndex);
                        if (menuItem == null) return;
                        if(menuItem.getItemActionId() == CONTEXT_MENU_ID_COPY) {
                            ToolKits.copyTextToClipborad(TempChattingActivity.this, itemMessage.getText());
                            WidgetUtils.showToast(TempChattingActivity.this, "复制成功", WidgetUtils.ToastType.OK);
                        }
                    });
                    // Uses the point saved by dispatchTouchEvent at the press's ACTION_DOWN, so
                    // the menu appears where the finger went down.
                    menu.show(this.floatMenuShowPoint);
                }
            }
            return true;
        });
    }

    /** 初始化列表数据显示 */
    private void initListViewAndAdapter(){
        // Creates a placeholder list only if none exists yet. initToGuest later replaces it with
        // the provider's list for this uid.
        if (chattingDatas == null) {
            chattingDatas = new ArrayListObservable<Message>();
        }

        // 未阅读消息提醒气泡
        this.unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(this, R.id.temp_chatting_list_view_unreadBallonBtn) {
            @Override
            protected void fireOnClickBallon() {
                // Tapping the balloon jumps to the newest message. The adapter's onScrollToBottom
                // then resets the count.
                if(listAdapter != null)
                    listAdapter.showLastItem();
            }
        };
        // The adapter gets its rows through getChattingDatas and through the list passed to
        // setListData in initToGuest.
        listAdapter = new TempChattingListAdapter(this, listView, tempChatUIDForInit);
        // 设置列表适配器
        listView.setAdapter(listAdapter);
    }

    /** 初始化“更多”功能界面 */
    private void initChatFunctionsUI() {
        // “更多（图片、文件等功能）”界面的初始化
        tempMoreUIWrapper = new TMoreUIWrapperX(this, layoutbottomContent) {
            @Override
            protected void fireChatFunctionsAction(int functionId) {
                // Every "more" action is blocked once the peer is a friend. Each case starts its
                // action and then hides the panel.
                if(TempChattingActivity.this.checkIsMyFriend()) return;

                switch (functionId){
                    // 相册
                    case 1:
                        TempChattingActivity.this.menuWindowForSendPic.doChoosePhoto();
                        hide();
                        break;
                    // 拍照
                    case 2:
                        TempChattingActivity.this.menuWindowForSendPic.doTakePhoto();
                        hide();
                        break;
                    // 文件
                    case 3:
                        SendFileHelper.openFileChooser(TempChattingActivity.this);
                        hide();
                        break;
                    // 短视频（需要相机和录音权限）
                    case 4:
                        // Short video needs camera and audio permission. On grant it starts the
                        // recorder with request code 1006, which onActivityResult handles. The
                        // panel is hidden at once, without waiting for the permission result.
                        PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(TempChattingActivity.this,
                                (o1, o2) -> {
                                    TempChattingActivity.this.startActivityForResult(IntentFactory.createShortVideoRecordActivityIntent(TempChattingActivity.this),
                                            1006);
                                }, (o1, o2) -> {
                                    ToastUtils.showToast(TempChattingActivity.this, "已拒绝相机权限");
                                });

                        hide();
                        break;
                    // 名片
                    case 5:
                        // Request code 1011 returns the chosen Friend under extra_choosed_friend
                        // to onActivityResult.
                        ChooseFriendActivity.goIntent(TempChattingActivity.this, null, true, 1011);
                        hide();
                        break;
                    // 位置
                    case 6:
                        Intent intent = IntentFactory.createGetLocationActivityIntent(TempChattingActivity.this);
                        // Request code 1013 brings back a LocationMeta under selected_location.
                        TempChattingActivity.this.startActivityForResult(intent, 1013);
                        hide();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /** “更多”按钮点击事件侦听器 */
    private void initChatFunctionsLisnter() {
        // “加号”按钮事件侦听器：点击展开“更多（图片、文件等功能）”界面
        btnOpenPlusFunctions.setOnClickListener((v) -> {
            // The keyboard is hidden before the panel is switched, so the two are not laid out
            // together.
            ToolKits.hideInputMethod(TempChattingActivity.this, txtMsg);

            tempMoreUIWrapper.auto();

            // 显示聊天信息的listView滚到最后一行
            listAdapter.showLastItem();
        });

        // 输入框：单击侦听器
        txtMsg.setOnClickListener((v) -> {
            // 显示聊天信息的listView滚到最后一行
            listAdapter.showLastItem();

            // 隐藏“更多”界面
            tempMoreUIWrapper.hide();
        });

        // 输入框：焦点事件侦听器
        txtMsg.setOnFocusChangeListener((v, hasFocus) -> {
            // 点击输入框获得焦点时：要首先隐藏“更多”界面
            if (hasFocus)
                tempMoreUIWrapper.hide();
        });

        // 输入框：监听文本变化以动态显示“发送”
        txtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three TextWatcher callbacks recompute the same state. beforeTextChanged sees
                // the old text, and the later calls correct it, so the buttons end up matching the
                // final text.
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

            /**
             * 输入框文本变化后通知
             */
            private void autoSwitchSendAndPlusBtn() {
                // An empty box shows the plus button and hides Send. Any text at all, even spaces,
                // shows Send instead, because TextUtils.isEmpty only checks for null or zero
                // length.
                String inputText = txtMsg.getText().toString();
                // 输入框中无文字的情况下右侧显示加号按钮
                if (TextUtils.isEmpty(inputText)) {
                    btnSend.setVisibility(View.GONE);
                    btnOpenPlusFunctions.setVisibility(View.VISIBLE);
                }
                // 输入框有文字的情况下右侧显示“发送按钮”
                else {
                    btnSend.setVisibility(View.VISIBLE);
                    btnOpenPlusFunctions.setVisibility(View.GONE);
                }
            }
        });

        // 聊天消息列表：界面触摸事件侦听器
        listView.setOnTouchListener((v, event) -> {
            // 当点击空白界面时，自动隐藏输入法和收缩“更多”界面
            switch (event.getAction()) {
                // Down, up and move all hide the keyboard and the panel. Any other action, such as
                // cancel, does nothing here.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    ToolKits.hideInputMethod(TempChattingActivity.this, txtMsg);
                    tempMoreUIWrapper.hide();
                    break;
            }
            // 返回false，让ListView自己的触摸处理（如滚动）继续生效
            return false;
        });
    }

    /**
     * 陌生人聊天功能相关的数据设置、准备等工作。
     */
    private void initToGuest() {
        // 页面最上方显示正在聊天的陌生人昵称
        this.viewNickName.setText(this.tempChatFriendName);

        // 【用于同步内存中UI数据内容数据和当前UI】chattingDatas数据观察者初始化
        chattingDatasObserver = ((o, arg) ->{
            // 刷新消息列表
            listAdapter.notifyDataSetChanged();

            // When arg is null, only the list refresh above happens, with no scrolling and no
            // balloon update.
            if(arg != null) {
                // The cast assumes that a non-null arg is always an UpdateDataToObserver. Any
                // other type would throw ClassCastException.
                ArrayListObservable.UpdateDataToObserver ue = ((ArrayListObservable.UpdateDataToObserver) arg);
                // 自己发出的消息：滚动列表让其可见
                if(ue.getExtraData() != null && ((Message) ue.getExtraData()).isOutgoing())
                {
                    if (listAdapter != null)
                        listAdapter.showLastItem();
                }
                // 如果有新消息，且“聊天记录列表”正没显示最后一行，则认为是没在看最新消息
                else if(!listAdapter.isLastItemVisible())
                {
                    // 新进消息时要显示新的未读消息提醒
                    if(ue.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) {
                        // Only add updates raise the balloon, by 1 each. For example, two incoming
                        // messages while the user reads older rows make the count 2, until
                        // scrolling to the bottom resets it.
                        if (unreadMessageBallonWrapper != null)
                            unreadMessageBallonWrapper.addUnreadCount(1);
                    }
                }
                // 如果有新消息（且“聊天记录列表”正好显示最后一行），则认为是正在看最新消息
                else
                {
                    // 滚动列表让最新消息可见
                    if(listAdapter != null)
                        listAdapter.showLastItem();
                }
            }
        });
        // Replaces the placeholder from initListViewAndAdapter with the provider's list for this
        // uid. The observer is attached to this same instance, and the adapter reads it through
        // getChattingDatas.
        chattingDatas = MyApplication.getInstance().getIMClientManager().getMessagesProvider().getMessages(this, tempChatUIDForInit);
        chattingDatas.addObserver(this.chattingDatasObserver);

        // 【绑定数据到当前UI】
        listAdapter.setListData(chattingDatas.getDataList());
        listAdapter.notifyDataSetChanged();
        // 显示出最后一行
        listAdapter.showLastItem();

        // 拿到最新用户资料数据，以便按对方的聊天状态设置输入区域的可用性
        (new TempChattingPresenter(this)).selectUserinfo(tempChatUIDForInit);
    }

    /**
     * “拿到最新用户资料”返回后被界面调动到的通知机制。
     *
     * @param user 用户新资料数据
     */
    public void onGetUserinfoSuccess(UserSimpleVo user) {
        // 对方闭门谢客的情况
        if(user != null && user.getChatStatus() == 2){
            // 禁用输入框的输入功能
            txtMsg.setEnabled(false);
            // 把输入框的提示文字改为“对方谢客”
            txtMsg.setHint("对方闭门谢客中");
            // 把功能按钮统统整灰且不可点击
            btnOpenPlusFunctions.setEnabled(false);
            // Disabled buttons are tinted color_999999, and the else branch restores color_c7391f,
            // so a new button must be added to both branches. A null user falls into the else
            // branch, so the input stays enabled when no profile comes back.
            btnOpenPlusFunctions.setColorFilter(ContextCompat.getColor(TempChattingActivity.this, com.sysaza.app.R.color.color_999999));
            btnSendImage.setEnabled(false);
            btnSendImage.setColorFilter(ContextCompat.getColor(TempChattingActivity.this, com.sysaza.app.R.color.color_999999));
            btnSendVoice.setEnabled(false);
            btnSendVoice.setColorFilter(ContextCompat.getColor(TempChattingActivity.this, com.sysaza.app.R.color.color_999999));
        }
        // 可正常聊天的情况
        else{
            // 恢复输入框的输入功能（到可用状态）
            txtMsg.setEnabled(true);
            // 把输入框的提示文字改为默认值
            txtMsg.setHint(R.string.chat_message_input_hint);
            // 把功能按钮统统恢复到可点击的状态
            btnOpenPlusFunctions.setEnabled(true);
            btnOpenPlusFunctions.setColorFilter(ContextCompat.getColor(TempChattingActivity.this, com.sysaza.app.R.color.color_c7391f));
            btnSendImage.setEnabled(true);
            btnSendImage.setColorFilter(ContextCompat.getColor(TempChattingActivity.this, com.sysaza.app.R.color.color_c7391f));
            btnSendVoice.setEnabled(true);
            btnSendVoice.setColorFilter(ContextCompat.getColor(TempChattingActivity.this, com.sysaza.app.R.color.color_c7391f));
        }
    }

    /**
     * 文件消息发送状态变动的观察者：状态变化时刷新聊天列表。
     */
    private Observer createFileStatusChangedObserver() {
        // Any file-status change simply redraws the whole list. The lambda reads listAdapter at
        // call time, which is why it is only registered from onResume.
        return (o, arg) -> {
            listAdapter.notifyDataSetChanged();
        };
    }

    /**
     * 释放陌生人聊天相关的数据观察者。
     */
    private void deInitToGuest(String uid) {
        // Looks the list up again by uid instead of using the field. The observer is only detached
        // if getMessages returns the same instance that initToGuest subscribed to.
        ArrayListObservable<Message> messages = MyApplication.getInstance().getIMClientManager().getMessagesProvider().getMessages(this, uid);
        chattingDatas = messages;
        if (messages != null) {
            if (this.chattingDatasObserver != null)
                messages.removeObserver(this.chattingDatasObserver);
        }
    }


    /**
     * 发送输入框中的文本消息。
     */
    protected void sendPlainTextMessage(Observer downloadAndFireObserver) {
        // Sends the box content exactly as typed. The Send button is hidden by the text watcher
        // whenever the box is empty.
        String text = txtMsg.getText().toString();
        sendPlainTextMessage(text, downloadAndFireObserver);
    }

    /**
     * Sends the given text to the current peer under tempChatFriendName and passes the observer
     * through to TMessageHelper unchanged.
     */
    public void sendPlainTextMessage(String text, Observer downloadAndFireObserver)
    {
        // 真正发送普通文本消息
        TMessageHelper.sendPlainTextMessageAsync(this, tempChatUIDForInit, tempChatFriendName, text, downloadAndFireObserver);
    }

    /**
     * 当前登录用户 与 会话用户 是否已经是好友（是的话提示跳转到好友聊天界面）。
     */
    private boolean checkIsMyFriend()
    {
        // When the peer is in the roster, it hides the keyboard and asks for confirmation, with
        // the peer's name formatted into the message. On OK it opens the friend chat and finishes
        // this screen. It returns true even if the user cancels, so the caller's action is always
        // dropped.
        if(isMyFriend()) {
            // 收起键盘
            ToolKits.hideInputMethod(this, txtMsg);

            WidgetUtils.areYouSure(this
                    , MessageFormat.format($$(R.string.temp_chat_has_already_be_friend_confirm)
                            , tempChatFriendName)
                    , $$(R.string.temp_chat_has_already_be_friend_confirm_title)
                    , (o)->{
                        gotoFriendChatting();
                        // 关闭本陌生人对话界面
                        finish();
                    }
                    , null);

            return true;
        }
        return false;
    }

    /**
     * 当前登录用户 与 会话用户 是否已经是好友。
     */
    private boolean isMyFriend()
    {
        // Queried on each action instead of cached, so a friendship made after this screen opened
        // takes effect on the next tap.
        return MyApplication.getInstance().getIMClientManager().getFriendsListProvider().isUserInRoster(tempChatUIDForInit);
    }

    /**
     * 跳转到正常的好友聊天界面（当陌生人用户本来就已经是我的好友时，就不能只以陌生人聊天方式进行了）。
     */
    private void gotoFriendChatting() {
        startActivity(IntentFactory.createChatIntent(TempChattingActivity.this, tempChatUIDForInit));
    }

    /**
     * Dispatches by request code: image codes go back to SendImageWrapper, 1004 to SendFileHelper,
     * and 1006, 1011 and 1013 are handled here. Those last three do not check resultCode; they
     * only proceed when data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 相册或拍照选图后的回调
        if (requestCode == SendImageWrapper.REQUEST_CODE_CHOOSE_PHOTO || requestCode == SendImageWrapper.REQUEST_CODE_TAKE_PHOTO) {
            menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, data);
        }
        // 发送文件选择后的回调
        else if(requestCode == 1004){
            SendFileHelper.onParantActivityResult(this, resultCode, data
                    , Const.CHAT_TYPE_GUEST$CHAT, tempChatUIDForInit, tempChatFriendName);
        }
        // 短视频录制后的回调
        else if(requestCode == 1006){
            if(data != null)
            {
                String videoPath = data.getStringExtra("path");
                // Missing extras default to a duration of 0 and reachedMaxRecordTime false. A null
                // path is passed through to SendShortVideoProcessor as is.
                long videoMills = data.getLongExtra("duration", 0);
                boolean reachedMaxRecordTime = data.getBooleanExtra("reachedMaxRecordTime", false);
                Log.i(TAG, "【短视频录制完成回调】录制完成(时长："+videoMills+"ms)，存放路径为："+videoPath);

                new SendShortVideoProcessor(this, Const.CHAT_TYPE_GUEST$CHAT
                        , tempChatUIDForInit, tempChatFriendName, videoPath, videoMills, reachedMaxRecordTime).doSend();
            }
            else{
                Log.w(TAG, "无效的回调数据，发送短视频没有继续！");
            }
        }
        // 选择名片后的回调
        else if(requestCode == 1011)
        {
            if(data != null)
            {
                Friend contactFriend = (Friend) data.getSerializableExtra("extra_choosed_friend");
                // The card is built from the chosen friend's id, nickname and avatar. A null
                // Friend extra would throw here.
                final ContactMeta selectedContactUser = new ContactMeta(contactFriend.getFriend().getRainbowId()
                        , contactFriend.getFriend().getNickName(), contactFriend.getFriend().getAvatar());

                // 弹出窗口提示用户是否真的要发送刚刚选中的这个联系人名片
                new UserChooseResultConfirm(this, tempChatFriendName, tempChatUIDForInit, selectedContactUser) {
                    @Override
                    protected void loadHeadIcon(ImageView iv) {
                        // 显示用户头像
                        Glide.with(TempChattingActivity.this)
                                .load(TempChattingActivity.this.tempChatFriendAvatar)
                                .placeholder(R.drawable.default_avatar_yuan_50_3x)
                                .into(iv);
                    }

                    @Override
                    protected void doClickOK(String confirmString) {
                        // 名片发送后，若填写了附言则再发一条文本消息
                        Observer observer = (o, arg)->{
                            // The note is sent as a separate text message only after the card send
                            // fires this observer, so it always follows the card. A note that
                            // isStringEmpty rejects sends nothing.
                            if(!CommonUtils.isStringEmpty(confirmString, true))
                                TMessageHelper.sendPlainTextMessageAsync(TempChattingActivity.this, TempChattingActivity.this.tempChatUIDForInit, TempChattingActivity.this.tempChatFriendName, confirmString, null);
                        };
                        TMessageHelper.sendContactMessageAsync(TempChattingActivity.this, TempChattingActivity.this.tempChatUIDForInit, TempChattingActivity.this.tempChatFriendName, selectedContactUser, observer);
                    }

                    @Override
                    protected void afterClickOK(EditText editText) {
                        // The keyboard is hidden and the list scrolled so the new card is visible
                        // after confirming.
                        ToolKits.hideInputMethod(TempChattingActivity.this, editText);

                        TempChattingActivity.this.listAdapter.showLastItem();
                    }

                    @Override
                    protected void doClickCancel(EditText editText) {
                        ToolKits.hideInputMethod(TempChattingActivity.this, editText);
                    }
                };
            }
        }
        // 选择位置后的回调
        else if(requestCode == 1013){
            if(data != null)
            {
                LocationMeta locationMeta = (LocationMeta) data.getSerializableExtra("selected_location");
                // A null LocationMeta shows an error dialog instead of sending. The message itself
                // is sent with no observer.
                if(locationMeta != null) {
                    Log.d(TAG, "【陌生人聊天】马上发出位置消息指令：-> "+locationMeta.getLocationTitle()+" ,"+locationMeta.getLocationContent()+" ," +
                            "经度："+locationMeta.getLongitude()+"，纬度："+locationMeta.getLatitude()+", 图片："+locationMeta.getPrewviewImgFileName());
                    TMessageHelper.sendLocationMessageAsync(TempChattingActivity.this, tempChatUIDForInit, tempChatFriendName, locationMeta, null);
                }
                // 位置数据无效
                else{
                    WidgetUtils.showWithDialog(this, $$(R.string.general_prompt), $$(R.string.get_location_is_null));
                }
            }
        }
    }

    /**
     * 为让弹出的“复制内容”菜单显示在点击位置，本方法负责保持住最后一次手指按下的位置。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates the point, so later move and up events of the same gesture keep
        // the press origin. Every event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 保持住最后一次点击的位置
            floatMenuShowPoint.x = (int) ev.getRawX();
            floatMenuShowPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 聊天消息列表的适配器。
     */
    private class TempChattingListAdapter extends AbstractChattingListAdapter {

        public TempChattingListAdapter(Activity context, ListView lv, String talkingWithUid) {
            super(context, lv, talkingWithUid, true);
        }

        /** 获取当前会话的聊天数据，被用于getView方法中作为adapter的元数据使用。 */
        @Override
        protected ArrayListObservable<Message> getChattingDatas(){
            // Returns the field each time, so once initToGuest swaps in the provider's list, the
            // adapter sees it.
            return TempChattingActivity.this.chattingDatas;
        }

        @Override
        protected String getLocalAvatarBitmap() {
            // The local avatar comes from the logged-in user's info. Each incoming message gets
            // the single peer avatar from the Intent, and the message argument is ignored.
            return UserUtils.getInstance().getUserinfo().getAvatar();
        }

        @Override
        protected String getFriendAvatarBitmap(Message cdpUserInfo)
        {
            return TempChattingActivity.this.tempChatFriendAvatar;
        }

        @Override
        protected void sendImageOrVoiceMessageAsyncImpl(int msgType, String fpForFileMeta, String fpForLocalFile) {
            // 1：图片消息
            if (msgType == 1) {
                // Type 1 sends an image and type 2 a voice message. Any other type is silently
                // ignored, and both sends use a null observer.
                TMessageHelper.sendImageMessageAsync(context, TempChattingActivity.this.tempChatUIDForInit, TempChattingActivity.this.tempChatFriendName, fpForFileMeta, fpForLocalFile, null);
            }
            // 2：语音消息
            else if (msgType == 2) {
                TMessageHelper.sendVoiceMessageAsync(context, TempChattingActivity.this.tempChatUIDForInit, TempChattingActivity.this.tempChatFriendName, fpForFileMeta, fpForLocalFile, null);
            }
        }

        // 当将要滚到聊天列表底部的时刻
        @Override
        protected void onScrollToBottom()
        {
            // 滚到最底部时，未阅读消息数清0
            if(TempChattingActivity.this.unreadMessageBallonWrapper != null)
                TempChattingActivity.this.unreadMessageBallonWrapper.resetUnreadCount();
        }

        @Override
        protected void reSendImpl(Message m) {
            // Resending is delegated together with the current peer uid and name, so the message
            // goes back to this conversation.
            TReSendHelper.reSend(this.context, m, TempChattingActivity.this.tempChatUIDForInit, TempChattingActivity.this.tempChatFriendName);
        }
    }


    @Override
    protected DataFromServer queryData(String... params) {
        // No server query is made. Together with setLoadDataOnCreate(false) in initViews, the rows
        // come only from the messages provider.
        return null;
    }

    @Override
    protected void refreshToView(Object oj) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means no options menu is shown for this screen.
        return false;
    }
}
