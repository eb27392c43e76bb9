/*
 * Shows one user's profile page. It has a collapsing header with a blurred avatar background, the
 * nickname, signature, per-category counts and an action button, above a six-page pager of that
 * user's content. The user id comes in as an int extra, and profile data is not fetched here: it
 * arrives as EventPersonalInfo events once loadData registers with EventBus. That data is cached
 * in info, which the action-button and avatar clicks read later. Tab clicks and
 * EventPersonalHomeCheck events move the pager, and every page change re-runs setTitleUI to sync
 * the tab indicators, the publish button and pull-to-refresh.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.app.R;
import com.sysaza.app.databinding.PersonalHomePageActivityBinding;
import com.sysaza.app.event.EventPersonalHomeCheck;
import com.sysaza.app.event.EventPersonalInfo;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.AvatarShowDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.ActivitiesCenterFragment;
import com.sysaza.app.page.fragment.BusinessListFragment;
import com.sysaza.app.page.fragment.FleaMarketFragment;
import com.sysaza.app.page.fragment.MomentFragment;
import com.sysaza.app.page.fragment.PersonalGroupBuyFragment;
import com.sysaza.app.page.fragment.PersonalHomeFragment;
import com.sysaza.app.page.presenter.PersonalHomePagePresenter;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.app.utils.glide.BlurTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalHomePageActivity extends BaseActivity<PersonalHomePageActivityBinding, PersonalHomePagePresenter> {
    /**
     * Intent key shared by goIntent, which writes the id, and getIntentData, which reads it back.
     */
    private final static String EXTRA_USER_ID = "extra_user_id";

    /**
     * Id of the profile owner. Comparing it with the logged-in user's id selects own-profile
     * behaviour for the title, the publish button and the action button.
     */
    private int userId;
    /**
     * Latest profile event, null until the first one arrives, so the click handlers check it
     * before use.
     */
    private EventPersonalInfo info;

    /**
     * Kept so the pull-to-refresh listener can delegate to the first page.
     */
    private PersonalHomeFragment homeFragment;

    /**
     * Entry point for opening a profile; an id of 0 would be rejected by getIntentData.
     */
    public static void goIntent(Context context, int userId) {
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // getIntExtra returns the default 0 when the extra is absent, so a missing id and an
        // explicit 0 both yield false.
        userId = intent.getIntExtra(EXTRA_USER_ID, 0);
        return userId != 0;
    }

    @Override
    protected void initView() {
        if (userId == UserUtils.getInstance().getUserId()) {
            binding.title.setText("我的主页");
        } else {
            binding.title.setText("TA的主页");
        }
        // The cast picks the OnOffsetChangedListener overload of addOnOffsetChangedListener for
        // the lambda.
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Pull-to-refresh is allowed only while the header is fully expanded (offset 0). This
            // fires on every offset change, so it overrides the per-page setting from setTitleUI.
            binding.refreshLayout.setEnabled(verticalOffset == 0);
            // Gives a 0..1 fade fraction; for example, a scroll range of 400 and an offset of -200
            // give 0.5, and a full collapse gives 1, making the toolbar fully opaque.
            float value = Math.abs(verticalOffset) / (float) binding.appBarLayout.getTotalScrollRange();
            binding.statusBar.setAlpha(value);
            binding.toolbarBack.setAlpha(value);
            binding.title.setAlpha(value);
        });

        // List order fixes the page indices 0..5 that the tab views, the publish switch and
        // setTitleUI all rely on; the first fragment is also stored in homeFragment.
        List<Fragment> list = new ArrayList<>();
        list.add(homeFragment = PersonalHomeFragment.getInstance(userId));
        list.add(MomentFragment.setUserId(userId));
        list.add(BusinessListFragment.getInstance(userId, 0));
        list.add(FleaMarketFragment.getInstance(userId));
        list.add(ActivitiesCenterFragment.setUserId(userId));
        list.add(PersonalGroupBuyFragment.getInstance(userId));
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, list);
        binding.viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all six fragments alive, so switching tabs does
        // not rebuild them.
        binding.viewPager.setOffscreenPageLimit(list.size());
        // Fires for swipes and for programmatic setCurrentItem calls alike, so the header always
        // follows the current page.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setTitleUI();
            }
        });

        // Refresh reloads only the home page; dismiss later clears the spinner.
        binding.refreshLayout.setOnRefreshListener(() -> homeFragment.onRefresh());
        binding.back.setOnClickListener(onClick);
        binding.publishMoment.setOnClickListener(onClick);
        binding.tabView0.setOnClickListener(onClick);
        binding.tabView1.setOnClickListener(onClick);
        binding.tabView2.setOnClickListener(onClick);
        binding.tabView3.setOnClickListener(onClick);
        binding.tabView4.setOnClickListener(onClick);
        binding.tabView5.setOnClickListener(onClick);
        binding.addFriend.setOnClickListener(onClick);
        binding.avatar.setOnClickListener(onClick);
        // Applies the header state for the starting page without waiting for a page-change
        // callback.
        setTitleUI();
    }

    /**
     * One handler for every clickable header view, dispatching on the view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.publishMoment:
                    // The publish target depends on the current page. Page 0 has no publish
                    // screen, which matches setTitleUI hiding the button there.
                    switch (binding.viewPager.getCurrentItem()) {
                        case 1:
                            startActivity(MomentPublishActivity.class);
                            break;
                        case 2:
                            startActivity(BusinessPublishActivity.class);
                            break;
                        case 3:
                            startActivity(FleaMarketPublishActivity.class);
                            break;
                        case 4:
                            startActivity(ActivitiesPublishSetInfoActivity.class);
                            break;
                        case 5:
                            startActivity(GroupBuyPublishActivity.class);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tabView0:
                    binding.viewPager.setCurrentItem(0);
                    break;
                case R.id.tabView1:
                    binding.viewPager.setCurrentItem(1);
                    break;
                case R.id.tabView2:
                    binding.viewPager.setCurrentItem(2);
                    break;
                case R.id.tabView3:
                    binding.viewPager.setCurrentItem(3);
                    break;
                case R.id.tabView4:
                    binding.viewPager.setCurrentItem(4);
                    break;
                case R.id.tabView5:
                    binding.viewPager.setCurrentItem(5);
                    break;
                case R.id.addFriend:
                    // On your own profile the button opens editing. For a friend it opens a chat.
                    // Otherwise it sends a friend request, unless chat status is 2, in which case
                    // only an info dialog appears. Nothing happens before info has arrived.
                    if (userId == UserUtils.getInstance().getUserId()) {
                        startActivity(UserinfoEditActivity.class);
                    } else if (info != null && info.getUser() != null) {
                        if (info.getIsFriend() == 1) {
                            // The chat is opened with the user's getRainbowId value and chat
                            // status, not with userId.
                            IntentUtils.goSingleChatting(mActivity, info.getUser().getRainbowId(), info.getUser().getChatStatus());
                        } else {
                            if (info.getUser().getChatStatus() == 2) {
                                OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster,
                                        "对方当前状态为闭门谢客", "不可给对方发消息",
                                        null, "确定", null);
                            } else {
                                mPresenter.addFriend(userId);
                            }
                        }
                    }
                    break;
                case R.id.avatar:
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    if (info == null || info.getUser() == null) return;
                    AvatarShowDialog.build(mActivity, info.getUser().getAvatar());
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void initTitle() {
        super.initTitle();
        // Passes binding.statusBar to ImmersionBar as the status-bar placeholder view; the offset
        // listener fades that same view.
        ImmersionBar.with(this).statusBarView(binding.statusBar).init();
    }

    @Override
    protected PersonalHomePagePresenter getPresenter() {
        return new PersonalHomePagePresenter(this);
    }

    @Override
    protected void loadData() {
        // Subscriptions are not sticky, so events posted before this registration are never
        // delivered here; handlers run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        // Besides the base behaviour, this stops the spinner started by pull-to-refresh.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPersonalInfoEvent(EventPersonalInfo eventPersonalInfo) {
        // Stored even when getUser() is null; the header is then left unchanged, while the click
        // handlers still guard on the user.
        info = eventPersonalInfo;
        if (info.getUser() != null) {
            // The same avatar URL is loaded twice: blurred into the header background here, and
            // unblurred into the avatar view below.
            Glide.with(this).load(info.getUser().getAvatar())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(21, 3)))
                    .apply(RequestOptions.placeholderOf(R.mipmap.ic_family_life_remind_background))
                    .into(binding.backgroundImage);
            Glide.with(this).load(info.getUser().getAvatar())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
            // The displayed name comes from getFriendRemark, given the user's id and nickname.
            binding.nickname.setText(info.getUser() == null ? ""
                    : UserUtils.getInstance().getFriendRemark(info.getUser().getId(), info.getUser().getNickName()));
            binding.signature.setText(info.getUser().getSignature());
            // These labels mirror the three branches of the addFriend click handler.
            if (info.getUser().getId() == UserUtils.getInstance().getUserId()) {
                binding.addFriend.setText("编辑资料");
            } else if (info.getIsFriend() == 1) {
                binding.addFriend.setText("发消息");
            } else {
                binding.addFriend.setText("添加好友");
            }
            // One count for each content page, pages 1 through 5, in pager order.
            binding.momentCount.setText(String.valueOf(info.getMomentCount()));
            binding.businessCount.setText(String.valueOf(info.getBusinessCount()));
            binding.fleaMarketCount.setText(String.valueOf(info.getFleaMarketCount()));
            binding.activitiesCount.setText(String.valueOf(info.getActivitiesCount()));
            binding.groupBuyCount.setText(String.valueOf(info.getGroupBuyCount()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckIndex(EventPersonalHomeCheck eventPersonalHomeCheck) {
        // Jumps without animation; the page callback still runs setTitleUI.
        binding.viewPager.setCurrentItem(eventPersonalHomeCheck.getIndex(), false);
    }

    /**
     * The publish button shows only on your own profile and off page 0. INVISIBLE keeps its layout
     * space, so the header does not shift. The switch leaves exactly one tab indicator visible for
     * indices 0..5; any other index changes nothing.
     */
    private void setTitleUI() {
        if (userId == UserUtils.getInstance().getUserId() && binding.viewPager.getCurrentItem() != 0) {
            binding.publishMoment.setVisibility(View.VISIBLE);
        } else {
            binding.publishMoment.setVisibility(View.INVISIBLE);
        }
        switch (binding.viewPager.getCurrentItem()) {
            case 0:
                // Page 0 is the only page with refresh enabled, because the refresh listener
                // reloads only homeFragment.
                binding.refreshLayout.setEnabled(true);
                binding.tab0.setVisibility(View.VISIBLE);
                binding.tab1.setVisibility(View.INVISIBLE);
                binding.tab2.setVisibility(View.INVISIBLE);
                binding.tab3.setVisibility(View.INVISIBLE);
                binding.tab4.setVisibility(View.INVISIBLE);
                binding.tab5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                binding.refreshLayout.setEnabled(false);
                binding.tab0.setVisibility(View.INVISIBLE);
                binding.tab1.setVisibility(View.VISIBLE);
                binding.tab2.setVisibility(View.INVISIBLE);
                binding.tab3.setVisibility(View.INVISIBLE);
                binding.tab4.setVisibility(View.INVISIBLE);
                binding.tab5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                binding.refreshLayout.setEnabled(false);
                binding.tab0.setVisibility(View.INVISIBLE);
                binding.tab1.setVisibility(View.INVISIBLE);
                binding.tab2.setVisibility(View.VISIBLE);
                binding.tab3.setVisibility(View.INVISIBLE);
                binding.tab4.setVisibility(View.INVISIBLE);
                binding.tab5.setVisibility(View.INVISIBLE);
                break;
            case 3:
                binding.refreshLayout.setEnabled(false);
                binding.tab0.setVisibility(View.INVISIBLE);
                binding.tab1.setVisibility(View.INVISIBLE);
                binding.tab2.setVisibility(View.INVISIBLE);
                binding.tab3.setVisibility(View.VISIBLE);
                binding.tab4.setVisibility(View.INVISIBLE);
                binding.tab5.setVisibility(View.INVISIBLE);
                break;
            case 4:
                binding.refreshLayout.setEnabled(false);
                binding.tab0.setVisibility(View.INVISIBLE);
                binding.tab1.setVisibility(View.INVISIBLE);
                binding.tab2.setVisibility(View.INVISIBLE);
                binding.tab3.setVisibility(View.INVISIBLE);
                binding.tab4.setVisibility(View.VISIBLE);
                binding.tab5.setVisibility(View.INVISIBLE);
                break;
            case 5:
                binding.refreshLayout.setEnabled(false);
                binding.tab0.setVisibility(View.INVISIBLE);
                binding.tab1.setVisibility(View.INVISIBLE);
                binding.tab2.setVisibility(View.INVISIBLE);
                binding.tab3.setVisibility(View.INVISIBLE);
                binding.tab4.setVisibility(View.INVISIBLE);
                binding.tab5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
