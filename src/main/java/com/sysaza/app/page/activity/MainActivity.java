/*
 * Hosts five tab fragments in one container and switches between them with hide and show, keeping
 * each fragment alive once it is created. The fragments array and TAGS are both indexed by tab
 * position, so positions, tags and createFragment's switch must stay in the same order. Badge
 * counts for friend requests, conversations and unread messages are fetched on every resume, on
 * EventBus events, and whenever the IM alarms data notifies its observer. Community events can
 * drop the community fragment, so the next showTab builds a fresh one.
 */
package com.sysaza.app.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.sysaza.app.R;
import com.sysaza.app.databinding.BottomNavigationBarBinding;
import com.sysaza.app.databinding.MainActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.iview.IMainView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.AddressBookFragment;
import com.sysaza.app.page.fragment.CommunityFragment;
import com.sysaza.app.page.fragment.FamilyFragment;
import com.sysaza.app.page.fragment.MessageFragment;
import com.sysaza.app.page.fragment.MyFragment;
import com.sysaza.app.page.presenter.MainPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Observer;

/**
 * 首页：底部导航的五个标签（社区、消息、通讯录、家庭、我的），对应的 Fragment 在 frameLayout 中显示/隐藏；
 * 导航上的角标显示好友申请数、会话未读数和消息未读提示。
 */
public class MainActivity extends BaseActivity<MainActivityBinding, MainPresenter> implements IMainView {

    private static final int TAB_COMMUNITY = 0;
    /**
     * The tags index the fragments array by tab position and let the fragments be found again
     * after recreation.
     */
    private static final String[] TAGS = {"community", "message", "addressBook", "family", "my"};

    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * Stays -1 until the first showTab. resetCommunityFragment reads it to decide whether to show
     * the new community fragment right away.
     */
    private int currentTab = -1;
    private Observer alarmsObserver;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // 界面重建时取回已添加的 Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores fragments by itself. Filling the array
        // from their tags keeps showTab from adding a second copy.
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(TAGS[i]);
        }
        BottomNavigationBarBinding navigationBinding = binding.navigationBar.getBinding();
        // All badges start hidden until the count requests answer.
        navigationBinding.friendCount.setVisibility(View.GONE);
        navigationBinding.friendPoint.setVisibility(View.GONE);
        navigationBinding.messageCount.setVisibility(View.GONE);
        navigationBinding.point.setVisibility(View.GONE);
        binding.navigationBar.setOnTabSelectedListener(this::showTab);
    }

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void loadData() {
        // “我的”页一开始就建好（随即隐藏）：全局的 REFRESH_USERINFO 由它应答，未打开过该标签时资料也会刷新
        showTab(4);
        binding.navigationBar.setCurrentItem(TAB_COMMUNITY);
        // 聊天提醒有变化时重新统计会话未读数
        IMClientManager imClientManager = MyApplication.getInstance().getIMClientManager();
        if (imClientManager != null && imClientManager.getAlarmsProvider() != null) {
            // runOnUiThread makes the count request on the main thread, whatever thread notifies.
            // The observer is kept so onDestroy can remove it.
            alarmsObserver = (o, arg) -> runOnUiThread(() -> mPresenter.selectConversationCount());
            imClientManager.getAlarmsProvider().getAlarmsData().addObserver(alarmsObserver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes all three badges each time the screen comes back, skipped while mPresenter is
        // null.
        if (mPresenter != null) {
            mPresenter.selectFriendApplyCount();
            mPresenter.selectConversationCount();
            mPresenter.selectMessageUnreadCount();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that first
        // started this activity.
        setIntent(intent);
        // 再次进入首页时回到社区标签
        binding.navigationBar.setCurrentItem(TAB_COMMUNITY);
    }

    @Override
    protected void onDestroy() {
        IMClientManager imClientManager = MyApplication.getInstance().getIMClientManager();
        // Removes the observer only if it was added, checking again the IM objects that may have
        // been missing at load.
        if (alarmsObserver != null && imClientManager != null && imClientManager.getAlarmsProvider() != null) {
            imClientManager.getAlarmsProvider().getAlarmsData().removeObserver(alarmsObserver);
        }
        super.onDestroy();
    }

    /**
     * 显示某个标签的 Fragment（首次显示时创建并添加），隐藏其余的
     */
    private void showTab(int position) {
        currentTab = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // 添加尚未执行的也要隐藏：事务按提交顺序执行
            if (i != position && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // The first display of a tab creates its fragment and adds it under its tag. Later
        // displays only show it, so its state and views survive tab switches.
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
            transaction.add(R.id.frameLayout, fragments[position], TAGS[position]);
        } else {
            transaction.show(fragments[position]);
        }
        // commitAllowingStateLoss lets a switch happen after state was saved; the change is then
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new MessageFragment();
            case 2:
                return new AddressBookFragment();
            case 3:
                return new FamilyFragment();
            case 4:
                return new MyFragment();
            default:
                // Position 0, and any position not listed above, gives the community fragment.
                return new CommunityFragment();
        }
    }

    /**
     * 丢弃社区 Fragment（已被移除的或仍在的），下次显示社区标签时新建；select 为 true 或当前就在社区标签时立即显示
     */
    private void resetCommunityFragment(boolean select) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs pending transactions first, so a community fragment from a just-committed showTab
        // is attached and can be removed.
        fragmentManager.executePendingTransactions();
        Fragment old = fragments[TAB_COMMUNITY];
        if (old != null && old.isAdded()) {
            // Removed at once so the following setCurrentItem cannot show the old instance.
            fragmentManager.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        // Clearing the slot makes the next showTab(0) create a new CommunityFragment.
        fragments[TAB_COMMUNITY] = null;
        // RELOAD_COMMUNITY_DATA passes false, so while another tab is shown, the new fragment is
        // built only when the user returns to community.
        if (select || currentTab == TAB_COMMUNITY) {
            binding.navigationBar.setCurrentItem(TAB_COMMUNITY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            case REFRESH_CONVERSATION_UNREAD_NUMBER:
                mPresenter.selectConversationCount();
                mPresenter.selectMessageUnreadCount();
                break;
            case RESELECT_COMMUNITY:
                resetCommunityFragment(true);
                break;
            case RELOAD_COMMUNITY_DATA:
                resetCommunityFragment(false);
                break;
            default:
                break;
        }
    }

    private void setCount(TextView countView, int count) {
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            // Counts above 99 show as 99+ (150 gives 99+). A count of zero or less hides the
            // badge.
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetFriendApplyCountSuccess(int data) {
        setCount(binding.navigationBar.getBinding().friendCount, data);
    }

    @Override
    public void onGetConversationCountSuccess(int data) {
        setCount(binding.navigationBar.getBinding().messageCount, data);
    }

    @Override
    public void onGetMessageUnreadCountSuccess(int data) {
        // Unread messages show only as a dot, never as a number.
        binding.navigationBar.getBinding().point.setVisibility(data > 0 ? View.VISIBLE : View.GONE);
    }
}
