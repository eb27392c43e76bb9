/*
 * Shows the contact screen: a header with entries for groups, community contacts, friend
 * applications and the community chat room, then the friend list and a blank footer. initView
 * wires the views and adapter; loadData then subscribes to user-info preference changes and
 * EventBus events and asks the presenter for the application count and the friend list. The
 * presenter answers through the IAddressBookView callbacks, which refill the adapter or update the
 * header badge. Popups on the add button and on each row's operate control send actions to other
 * screens or back to the presenter. The online-status label is redrawn whenever the stored user
 * info changes.
 */
package com.sysaza.app.page.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.databinding.AddressBookFragmentBinding;
import com.sysaza.app.databinding.AddressBookHeaderViewBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.AddFriendActivity;
import com.sysaza.app.page.activity.ChatGroupActivity;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.page.activity.CommunityAddressBookActivity;
import com.sysaza.app.page.activity.CommunityChatRoomActivity;
import com.sysaza.app.page.activity.ContactsGroupSearchActivity;
import com.sysaza.app.page.activity.FriendApplyActivity;
import com.sysaza.app.page.activity.ScanActivity;
import com.sysaza.app.page.adapter.AddressBookAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.ChangeLineStatusDialog;
import com.sysaza.app.page.fragment.iview.IAddressBookView;
import com.sysaza.app.page.popup.AddressBookAddOperatePopup;
import com.sysaza.app.page.popup.AddressBookFriendOperatePopup;
import com.sysaza.app.page.presenter.AddressBookPresenter;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookFragment extends BaseFragment<AddressBookFragmentBinding, AddressBookPresenter> implements IAddressBookView {
    /**
     * Request code shared by the group-creation launch and onActivityResult; both must use this
     * same value or the chosen friends are never turned into a group.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIEND = 1;
    private AddressBookAdapter addressBookAdapter;
    private AddressBookHeaderViewBinding headerViewBinding;
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;
    /**
     * One listener serves the header entries and the top bar controls, dispatching on the clicked
     * view's id; ids not listed do nothing.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    // Opens the add menu anchored at the tapped button, shifted 10dp left, with no
                    // dimmed background, and discarded once dismissed.
                    new XPopup.Builder(mActivity)
                            .isDestroyOnDismiss(true)
                            .atView(v)
                            .offsetX(-DisplayUtils.dp2px(10))
                            .hasShadowBg(false)
                            .asCustom(new AddressBookAddOperatePopup(mActivity).setOnOperateClickListener(new AddressBookAddOperatePopup.OnOperateClickListener() {
                                @Override
                                public void onAddFriendClick() {
                                    startActivity(AddFriendActivity.class);
                                }

                                @Override
                                public void onCreateGroupClick() {
                                    // Launched for a result so onActivityResult can receive the
                                    // chosen friends.
                                    startActivity(ChooseFriendActivity.class, REQUEST_CODE_CHOOSE_FRIEND);
                                }

                                @Override
                                public void onSweepClick() {
                                    startActivity(ScanActivity.class);
                                }
                            }))
                            .show();
                    break;
                case R.id.chatGroup:
                    startActivity(ChatGroupActivity.class);
                    break;
                case R.id.communityAddressBook:
                    startActivity(CommunityAddressBookActivity.class);
                    break;
                case R.id.communityChatRoom:
                    startActivity(CommunityChatRoomActivity.class);
                    break;
                case R.id.friendApply:
                    startActivity(FriendApplyActivity.class);
                    break;
                case R.id.lineStatusView:
                    // Shows the status picker preset to the current chat status; the code of the
                    // picked status goes to the presenter to be saved.
                    ChangeLineStatusDialog.build(mActivity, UserUtils.getInstance().getUserinfo().getChatStatus(), status -> mPresenter.saveUserinfo(status.getCode()));
                    break;
                case R.id.searchFriend:
                    startActivity(ContactsGroupSearchActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        binding.chatStatusTv.getPaint().setFakeBoldText(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        //列表布局
        binding.addressBookRv.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置列表适配器
        addressBookAdapter = new AddressBookAdapter();
        // Rows dispatch on which child was tapped: the row body opens the friend's profile page,
        // and the operate control opens the per-friend menu.
        addressBookAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Friend friend = addressBookAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.itemView:
                    // Entries without a nested friend object are skipped, so tapping them does
                    // nothing.
                    if (friend.getFriend() != null) {
                        ChatUserMainActivity.goIntent(mActivity, friend.getFriend().getId());
                    }
                    break;
                case R.id.operate:
                    // The menu title is the friend's remark, looked up by id with the nickname
                    // passed along, or an empty string when the entry has no nested friend; send,
                    // remark and delete each act on that friend's id or rainbow id.
                    new XPopup.Builder(mActivity)
                            .isDestroyOnDismiss(true)
                            .atView(view)
                            .offsetX(-DisplayUtils.dp2px(10))
                            .hasShadowBg(false)
                            .asCustom(new AddressBookFriendOperatePopup(mActivity, friend.getFriend() == null ? "" : UserUtils.getInstance().getFriendRemark(friend.getFriend().getId(), friend.getFriend().getNickName()), new AddressBookFriendOperatePopup.OnFriendOperateListener() {
                                @Override
                                public void onSendMessage() {
                                    IntentUtils.goSingleChatting(mActivity, friend.getFriend().getRainbowId(), friend.getFriend().getChatStatus());
                                }

                                @Override
                                public void onSetRemark(String remark) {
                                    mPresenter.setFriendRemark(friend.getFriend().getId(), remark);
                                }

                                @Override
                                public void onDelete() {
                                    mPresenter.deleteFriend(friend.getFriend().getId(), friend.getFriend().getRainbowId());
                                }
                            }))
                            .show();
                    break;
                default:
                    break;
            }
        });
        //头部布局
        headerViewBinding = AddressBookHeaderViewBinding.inflate(getLayoutInflater(), binding.addressBookRv, false);
        headerViewBinding.communityAddressBook.setOnClickListener(onClick);
        headerViewBinding.chatGroup.setOnClickListener(onClick);
        headerViewBinding.friendApply.setOnClickListener(onClick);
        headerViewBinding.communityChatRoom.setOnClickListener(onClick);
        addressBookAdapter.setHeaderView(headerViewBinding.getRoot());
        //尾巴布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(30));
        View footerView = new View(mActivity);
        footerView.setLayoutParams(layoutParams);
        addressBookAdapter.setFooterView(footerView);
        binding.addressBookRv.setAdapter(addressBookAdapter);
        //点击事件
        binding.add.setOnClickListener(onClick);
        binding.lineStatusView.setOnClickListener(onClick);
        binding.searchFriend.setOnClickListener(onClick);
        // Draws the current status once at start; later changes arrive through the preference
        // listener set up in loadData.
        setOnlineStatus();
    }

    @Override
    protected void initTitle() {
        ImmersionBar.setStatusBarView(this, binding.statusBar);
    }

    @Override
    protected AddressBookPresenter getPresenter() {
        return new AddressBookPresenter(this);
    }

    @Override
    protected void loadData() {
        // Redraws the status only when the changed key is userinfo; the listener is kept in a
        // field so onDestroy can unregister the same instance.
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            if (TextUtils.equals(key, "userinfo")) {
                setOnlineStatus();
            }
        };
        UserUtils.getInstance().getSp().registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        EventBus.getDefault().register(this);
        // The count and the list load independently, and each result comes back through its own
        // view callback.
        mPresenter.selectFriendApplyCount();
        mPresenter.selectMyFriendList();
    }

    @Override
    public void onDestroy() {
        // The listener is still null if loadData never ran, in which case there is nothing to
        // unregister.
        if (sharedPreferenceChangeListener != null) {
            UserUtils.getInstance().getSp().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The chooser returns the selected users as a serializable list under this
                    // key, and the presenter creates the group from it; a cancelled result or a
                    // missing intent does nothing.
                    List<com.sysaza.app.bean.UserSimpleVo> list = (List<com.sysaza.app.bean.UserSimpleVo>) data.getSerializableExtra("extra_choosed_friend");
                    mPresenter.createGroup(list);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Also stops the pull-to-refresh spinner, so a refresh started in onRefresh ends here.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Delivered on the main thread, since the remark branch touches the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            // A deletion and an explicit refresh both reload the whole list.
            case FRIEND_DELETE:
            case REFRESH_FRIEND:
                mPresenter.selectMyFriendList();
                break;
            case REFRESH_FRIEND_APPLY_NUMBER:
                mPresenter.selectFriendApplyCount();
                break;
            case FRIEND_REMARK_CHANGE:
                // A remark change needs no reload; rebinding the rows redraws them from the
                // current data without asking the presenter.
                addressBookAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onGetFriendApplyCountSuccess(int count) {
        // Example: 5 shows 5, 99 shows 99, 100 or more shows 99+, and 0 or a negative count hides
        // the badge; INVISIBLE keeps the badge's space in the header layout.
        if (count > 0) {
            headerViewBinding.applyNumber.setVisibility(View.VISIBLE);
            if (count < 100) {
                headerViewBinding.applyNumber.setText(String.valueOf(count));
            } else {
                headerViewBinding.applyNumber.setText("99+");
            }
        } else {
            headerViewBinding.applyNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGetFriendListSuccess(List<Friend> data) {
        // Replaces the list rather than appending to it; a null result leaves the list empty.
        addressBookAdapter.getData().clear();
        if (data != null) {
            addressBookAdapter.addData(data);
        }
        addressBookAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        // The count is refreshed through EventBus, so this fragment's own onEvent handler and any
        // other subscriber reload it; the list is reloaded directly.
        EventBus.getDefault().post(EventName.REFRESH_FRIEND_APPLY_NUMBER);
        mPresenter.selectMyFriendList();
    }

    private void setOnlineStatus() {
        // Does nothing when the user info or its status is missing, and statuses other than ONLINE
        // and OFFLINE leave the icon and label as they were.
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
}
