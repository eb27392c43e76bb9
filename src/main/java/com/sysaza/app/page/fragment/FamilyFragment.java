/*
 * Builds the family tab: a header with the family avatar, name and member count, a two-page pager
 * (family space and personal space) with a line indicator, and a circle entry that fades in.
 * onCreateView fills fragmentList and sets the adapter before initMagicIndicator binds the
 * indicator to that pager. loadData registers for EventBus and calls onRefresh, which asks the
 * presenter for family info. The presenter answers through onGetFamilyInfoSuccess, where
 * isRedirect selects between opening the property page and redrawing the header. Click handling is
 * shared through one OnNoFastClickListener that dispatches on view id.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.databinding.FamilyFragmentBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.BusinessActivity;
import com.sysaza.app.page.activity.CircleActivity;
import com.sysaza.app.page.activity.FamilyPropertyActivity;
import com.sysaza.app.page.activity.FamilySettingActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.PersonalMomentActivity;
import com.sysaza.app.page.activity.PersonalStoryActivity;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.IFamilyView;
import com.sysaza.app.page.presenter.FamilyPresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyFragment extends BaseFragment<FamilyFragmentBinding, FamilyPresenter> implements IFamilyView {

    /**
     * Tab titles; their order must match fragmentList, because a title's index is the pager page
     * it selects.
     */
    private final String[] titleList = {"家庭空间", "个人空间"};

    /**
     * Pages of the pager; cleared and rebuilt in onCreateView.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Root view returned by the base onCreateView, also used to look up the circle entry.
     */
    protected View view;
    protected TabLayout tabLayout;
    private ViewPager viewPager;
    private AlphaAnimation alphaAnimation;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call comes first because binding.viewPager and binding.tabLayout are used right
        // after it.
        view = super.onCreateView(inflater, container, savedInstanceState);

        // Rebuilt on every onCreateView so the list stays in step with titleList when the
        // view is recreated.
        fragmentList.clear();
        fragmentList.add(new FamilySpaceFragment());
        fragmentList.add(new PersonalSpaceFragment());

        // The adapter receives this fragment as host together with the freshly rebuilt page list.
        FragmentStateAdapter2 stateAdapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(stateAdapter);
        // Runs after the adapter is set because initMagicIndicator ends by binding the indicator
        // to this pager.
        initMagicIndicator();
        if (!Objects.isNull(view)) {
            View circleView = view.findViewById(R.id.circleViewFamily);
            // The view's own alpha ends at 1, so the visible fade comes entirely from the
            // AlphaAnimation: 0 to 1 over 3000 ms, with fillAfter keeping it fully opaque
            // afterwards.
            circleView.setAlpha(0);
            alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(3 * 1000);
            alphaAnimation.setFillAfter(true);
            circleView.setAlpha(1);
            circleView.setAnimation(alphaAnimation);
            alphaAnimation.start();
            return view;
        }
        return view;
    }

    @Override
    protected void initView() {
        // The refresh spinner starts at the action bar height and ends 64dp lower, converted with
        // the screen density; at density 3 that is 192px below the start.
        binding.refreshLayout.setProgressViewOffset(false, ImmersionBar.getActionBarHeight(this),
                ImmersionBar.getActionBarHeight(this) +
                        (int) (64 * DisplayUtils.getDisplayMetrics().density));
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.setting.setOnClickListener(onClick);
        binding.familySetting.setOnClickListener(onClick);
        binding.circleViewFamily.setOnClickListener(onClick);

    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // Maps the clicked view id to a destination; paired ids such as circle and circle1
            // open the same screen.
            switch (v.getId()) {
                case R.id.circle:
                case R.id.circle1:
                    startActivity(PersonalMomentActivity.class);
                    break;
                case R.id.story1:
                    startActivity(PersonalStoryActivity.class);
                    break;
                case R.id.business1:
                    startActivity(BusinessActivity.class);
                    break;
                case R.id.personalPage:
                case R.id.personalPage1:
                    PersonalHomePageActivity.goIntent(mActivity, UserUtils.getInstance().getUserId());
                    break;
                case R.id.familySetting:
                case R.id.setting:
                    // A homeId of 0 means the user has no family yet, so the settings screen is
                    // not opened and a toast asks them to create one.
                    if (UserUtils.getInstance().getUserinfo().getHomeId() == 0) {
                        showToast("请先创建家");
                        return;
                    }
                    startActivity(FamilySettingActivity.class);
                    break;
                case R.id.circleViewFamily:
                    // Last case in the switch, so falling out needs no break.
                    startActivity(CircleActivity.class);
            }
        }
    };

    @Override
    protected void initTitle() {
        // Sizes the status-bar placeholder view so the content sits below the system status bar.
        ImmersionBar.setStatusBarView(this, binding.statusBar2);
    }

    @Override
    protected FamilyPresenter getPresenter() {
        return new FamilyPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registered before the first load; the subscription is not sticky, so only events posted
        // after this point trigger a refresh.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * 接收EventBus传递事件(数据刷新)
     *
     * @param eventName eventName
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Changes to either family info or the member list reload the same family info.
        switch (eventName) {
            case REFRESH_FAMILY_INFO:
            case REFRESH_FAMILY_MEMBER:
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetFamilyInfoSuccess(boolean isRedirect, FamilyInfo familyInfo) {
        // Redirect mode opens the property page instead of updating the header, after checking the
        // user's permission.
        if (isRedirect) {
            if (familyInfo == null) {
                showToast("获取家庭信息失败");
                return;
            }
            // Opening the property page needs an admin flag or an asset flag equal to 1; otherwise
            // a dialog with only a confirm button explains the lack of permission.
            if (familyInfo.getIsAdmin() != 1 && familyInfo.getIsAsset() != 1) {
                OperateConfirmDialog.build(mActivity, 0, "您没有权限查看资产哦！",
                        "可以联系家庭创建者开通权限", null,
                        "确定", null);
                return;
            }
            startActivity(FamilyPropertyActivity.class);

        } else {
            // A null result or an id of 0 is treated as "no family" and handled in the else
            // branch.
            if (familyInfo != null && familyInfo.getId() != 0) {
                binding.viewPageLayout.setVisibility(View.VISIBLE);
                binding.family.setVisibility(View.VISIBLE);
                Glide.with(this).load(familyInfo.getAvatar()).placeholder(R.mipmap.ic_family_person_main_page_square).into(binding.familyAvatar);
                if (!TextUtils.isEmpty(familyInfo.getName())) {
                    // Shows the family name with the head count, for example a name plus "(3人)";
                    // without a name it falls back to the person's name followed by "的家".
                    binding.familyName.setText(familyInfo.getName() + "(" + familyInfo.getPeopleCount() + "人)");
                } else {
                    binding.familyName.setText(familyInfo.getPeopleName() + "的家(" + familyInfo.getPeopleCount() + "人)");
                }
                Glide.with(this).load(familyInfo.getPeopleAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
                binding.nickname.setText(familyInfo.getPeopleName());

            } else {
                //跳转至首页
                {
                    // With no family, this opens the main screen and hides the family header.
                    startActivity(MainActivity.class);
                    binding.family.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onRefresh() {
        // Every refresh path (swipe, loadData and the two events) goes through here with the flag
        // false.
        mPresenter.selectFamilyInfo(false);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The page count follows titleList, so a new title needs a matching fragment in
                // fragmentList.
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // Tapping a title moves the pager to the page at the same index.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                // The indicator bar is 3dp high and 30dp wide with 1.5dp rounded corners, drawn in
                // the primary color.
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.tabLayout.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes move the highlighted title and the line
        // indicator.
        ViewPagerHelper.bind(binding.tabLayout, binding.viewPager);
    }

}
