package com.sysaza.app.page.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CMessage;
import com.sysaza.app.databinding.MessageFragmentBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.AddFriendActivity;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.page.activity.CircleActivity;
import com.sysaza.app.page.activity.ContactsGroupSearchActivity;
import com.sysaza.app.page.activity.FamilyLetterActivity;
import com.sysaza.app.page.activity.InteractMessageActivity;
import com.sysaza.app.page.activity.ScanActivity;
import com.sysaza.app.page.activity.SystemNoticeActivity;
import com.sysaza.app.page.adapter.MessageAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.ChangeLineStatusDialog;
import com.sysaza.app.page.fragment.iview.IMessageView;
import com.sysaza.app.page.popup.AddressBookAddOperatePopup;
import com.sysaza.app.page.presenter.MessagePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.selsatec.android.ArrayListObservable;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment<MessageFragmentBinding, MessagePresenter> implements IMessageView {
    protected View view;
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;
    private AlphaAnimation alphaAnimation;
    private ImageView imageView;
    private TransitionDrawable transitionDrawable;
    private static final int REQUEST_CODE_CHOOSE_FRIEND = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (Objects.isNull(view)) return view;
        View circleView = view.findViewById(R.id.circleView);
        circleView.setAlpha(0f);

        alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setFillAfter(true);
        circleView.setAlpha(1f);
        circleView.setAnimation(alphaAnimation);
        alphaAnimation.start();

        return view;
    }

    @Override
    protected void initView() {
        binding.chatStatusTv.getPaint().setFakeBoldText(true);
        binding.refreshLayout.setOnRefreshListener(() -> {
            EventBus.getDefault().post(EventName.REFRESH_INTERACT_MESSAGE);
            onRefreshData();
        });
        binding.messageRv.setLayoutManager(new LinearLayoutManager(mActivity));
        conversationAdapter = new MessageAdapter();
        conversationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.chatDelete:
                    AlarmDto alarmDto = conversationAdapter.getData().get(position).getAlarmDto();
                    int index = MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getAlarmIndex(alarmDto.getAlarmType(), alarmDto.getDataId());
                    MyApplication.getInstance().getIMClientManager().getAlarmsProvider().removeAlarm(mActivity, index, true);
                    break;
                case R.id.chatItemView:
                    AlarmDto mAlarmDto = conversationAdapter.getData().get(position).getAlarmDto();
                    // alarm types: 4 = chat, 8 = temporary chat, 9 = group chat
                    if (mAlarmDto.getAlarmType() == 4) {
                        startActivity(IntentFactory.createChatIntent(mActivity, mAlarmDto.getDataId()));
                    } else if (mAlarmDto.getAlarmType() == 8) {
                        startActivity(IntentFactory.createTempChatIntent(mActivity, mAlarmDto.getDataId(), UserUtils.getInstance().getFriendRemark(mAlarmDto.getDataId(), mAlarmDto.getTitle()), mAlarmDto.getExtraString1()));
                    } else if (mAlarmDto.getAlarmType() == 9) {
                        String gid = mAlarmDto.getDataId();
                        if (gid == null)
                            break;
                        String groupChatName = mAlarmDto.getTitle();
                        if (groupChatName == null)
                            break;
                        startActivity(IntentFactory.createGroupChatIntent(mActivity, gid, groupChatName));
                    }
                    break;
                case R.id.interact:
                    startActivity(InteractMessageActivity.class);
                    break;
                case R.id.familyLetter:
                    startActivity(FamilyLetterActivity.class);
                    break;
            }
        });
        binding.messageRv.setAdapter(conversationAdapter);
        binding.messageRv.addItemDecoration(new SpacesItemDecoration.Builder(this).color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.8f)).lastLineVisible(true).paddingStart(DisplayUtils.dp2px(79f)).build());
        binding.circleView.setOnClickListener(onClick);
        binding.add.setOnClickListener(onClick);
        binding.notice.setOnClickListener(onClick);
        binding.lineStatusView.setOnClickListener(onClick);
        binding.searchView.setOnClickListener(onClick);
        setOnlineStatus();
    }

    @Override
    protected void initTitle() {
        ImmersionBar.setStatusBarView(this, binding.statusBar);
    }

    @Override
    protected MessagePresenter getPresenter() {
        return new MessagePresenter(this);
    }

    /*********************************************************************************************
     * 会话消息相关代码
     ********************************************************************************************/
    private List<CMessage> messageList;
    private MessageAdapter conversationAdapter;
    private Observer listDataObserver = null;

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            if (TextUtils.equals(key, "userinfo")) {
                setOnlineStatus();
            }
        };
        UserUtils.getInstance().getSp().registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        onRefreshData();
        listDataObserver = (o, arg) -> mPresenter.selectConversationList();
        MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getAlarmsData().addObserver(listDataObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(EventName.REFRESH_CONVERSATION_UNREAD_NUMBER);
    }

    @Override
    public void onDestroy() {
        if (sharedPreferenceChangeListener != null) {
            UserUtils.getInstance().getSp().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        }
        if (MyApplication.getInstance().getIMClientManager() != null) {
            if (MyApplication.getInstance().getIMClientManager().getAlarmsProvider() != null) {
                ArrayListObservable<AlarmDto> historyMessagesData = MyApplication.getInstance().getIMClientManager().getAlarmsProvider().getAlarmsData();
                if (historyMessagesData != null && listDataObserver != null) {
                    historyMessagesData.removeObserver(listDataObserver);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_FRIEND:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List friendList = (List) data.getSerializableExtra("extra_choosed_friend");
                    mPresenter.createGroup(friendList);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            case READ_INTERACT_MESSAGE:
            case REFRESH_INTERACT_MESSAGE:
                onRefreshData();
                break;
            case READ_NOTICE_MESSAGE:
            case READ_MOMENT:
                mPresenter.selectUnreadNoticeCount();
                break;
            case FRIEND_REMARK_CHANGE:
                conversationAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }


    private void onRefreshData() {
        mPresenter.selectUnreadNoticeCount();
        mPresenter.selectMessageList();
    }

    private void setOnlineStatus() {
        if (UserUtils.getInstance().getUserinfo() != null && UserUtils.getInstance().getUserinfo().getChatStatus() != null) {
            switch (UserUtils.getInstance().getUserinfo().getChatStatus()) {
                case ONLINE:
                    binding.chatStatusIcon.setImageResource(R.mipmap.ic_message_online_status);
                    binding.chatStatusTv.setText("迎客");
                    break;
                case OFFLINE:
                    binding.chatStatusIcon.setImageResource(R.mipmap.ic_message_offline_status);
                    binding.chatStatusTv.setText("谢客");
                    break;
            }
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.lineStatusView:
                    ChangeLineStatusDialog.build(mActivity, UserUtils.getInstance().getUserinfo().getChatStatus(),
                            status -> mPresenter.saveUserinfo(status.getCode()));
                    break;
                case R.id.circleView:
                    startActivity(CircleActivity.class);
                    break;
                case R.id.add:
                    new XPopup.Builder(mActivity).isDestroyOnDismiss(true)
                            .atView(v)
                            .offsetX(-DisplayUtils.dp2px(10))
                            .hasShadowBg(false)
                            .asCustom(new AddressBookAddOperatePopup(mActivity)
                                    .setOnOperateClickListener(new AddressBookAddOperatePopup.OnOperateClickListener() {
                                        @Override
                                        public void onAddFriendClick() {
                                            startActivity(AddFriendActivity.class);
                                        }

                                        @Override
                                        public void onCreateGroupClick() {
                                            startActivity(ChooseFriendActivity.class, REQUEST_CODE_CHOOSE_FRIEND);
                                        }

                                        @Override
                                        public void onSweepClick() {
                                            startActivity(ScanActivity.class);
                                        }
                                    }))
                            .show();
                    break;
                case R.id.notice:
                    startActivity(SystemNoticeActivity.class);
                    break;
                case R.id.searchView:
                    startActivity(ContactsGroupSearchActivity.class);
                    break;
            }
        }
    };

    @Override
    public void onGetNoticeUnreadCountAndCircleUnreadCountSuccess(int noticeUnreadCount, int momentUnreadCount) {
        if (noticeUnreadCount > 0) {
            binding.noticeNumber.setVisibility(View.VISIBLE);
        } else {
            binding.noticeNumber.setVisibility(View.INVISIBLE);
        }
        if (momentUnreadCount > 0) {
            binding.momentNumber.setVisibility(View.VISIBLE);
        } else {
            binding.momentNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGetMessageList(List<CMessage> messageList) {
        this.messageList = messageList;
    }

    @Override
    public void onGetConversationListSuccess(List<CMessage> conversationList) {
        List<CMessage> list = new ArrayList<>();
        if (messageList != null) {
            list.addAll(messageList);
        }
        if (conversationList != null) {
            list.addAll(conversationList);
        }
        list.sort(new CMessage.CMessageComparator());
        conversationAdapter.getData().clear();
        conversationAdapter.addData(list);
        showEmptyView(conversationAdapter, R.mipmap.ic_message_empty_poster, "快去通讯录添加好友吧！", null, null, null);
        conversationAdapter.notifyDataSetChanged();
    }
}
