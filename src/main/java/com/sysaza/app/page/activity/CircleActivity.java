/*
 * Hosts the circle screen: a pager of moment, business and story fragments under a tab strip, plus
 * a publish button that opens the publish screen matching the current tab. A recommend tab comes
 * first only when UserUtils reports personal support. Titles and fragments are built in the same
 * order, so index i in one matches page i in the other. The screen registers on EventBus in
 * loadData. On a personal-support change it runs initView again to rebuild tabs, pages and
 * indicator.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.CircleActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.BusinessFragment;
import com.sysaza.app.page.fragment.MomentFragment;
import com.sysaza.app.page.fragment.StoryFragment;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.UIUtil;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleActivity extends BaseActivity<CircleActivityBinding, BasePresenter> {

    /**
     * Tab titles in page order; the navigator adapter reads this list for its count and labels.
     */
    private List<String> titles;
    /**
     * Kept so the publish button can read the business tab's current classify.
     */
    private BusinessFragment businessFragment;

    @Override
    protected void initView() {
        titles = new ArrayList<>();
        if (UserUtils.getInstance().isPersonalSupport()) {
            titles.add("推荐");
        }
        titles.add("好友");
        titles.add("商务");
        titles.add("故事墙");
        List<Fragment> fragmentList = new ArrayList<>();
        if (UserUtils.getInstance().isPersonalSupport()) {
            // Recommend page, a MomentFragment built with 4; the friends page below is built with
            // 1.
            fragmentList.add(MomentFragment.getInstance(4));
        }
        fragmentList.add(MomentFragment.getInstance(1));
        fragmentList.add(businessFragment = new BusinessFragment());
        fragmentList.add(new StoryFragment());
        FragmentStateAdapter2 fragmentStateAdapter2 = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter2);
        // The limit equals the page count, so pages stay built when the user swipes away from
        // them.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        initMagicIndicator();
        binding.publish.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // The publish target is chosen by position as if the recommend tab were there
                // (recommend, friends, business, story): without it every page sits one lower.
                int position = binding.viewPager.getCurrentItem() + (UserUtils.getInstance().isPersonalSupport() ? 0 : 1);
                // E.g. without personal support the business tab is page 1, which becomes position
                // 2 here.
                switch (position) {
                    case 0:
                    case 1:
                        startActivity(MomentPublishActivity.class);
                        break;
                    case 2:
                        // The current classify is passed on only when it exists and has a non-zero
                        // id; otherwise the publish screen receives null.
                        BusinessPublishActivity.goIntent(mActivity, businessFragment.getCurrentClassify() != null && businessFragment.getCurrentClassify().getId() != 0 ? businessFragment.getCurrentClassify() : null);
                        break;
                    case 3:
                        startActivity(StoryPublishActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
//添加 导航栏标题
        builder.setTitle("阡客圈");
//添加 导航栏背景颜色
        builder.setToolbarBack(R.color.transparent);
        builder.builder();
    }

    @Override
    protected void loadData() {
        // Subscribing here lets onEvent rebuild the tabs whenever personal support changes.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, which initView needs because it touches views; other event
     * names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName type) {
        switch (type) {
            case EVENT_PERSONAL_SUPPORT_STATUS_CHANGE:
                // Rebuilds from scratch: new titles, fragments, pager adapter, navigator and
                // publish listener replace the old ones.
                initView();
                break;
        }
    }

    /**
     * Builds the tab strip from titles. Each title view switches the pager to its own index when
     * tapped, and ViewPagerHelper.bind links the strip to the pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
//        设置indicator的滚动位置
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Title views use color_333333 when idle and color_111111 when selected, at text
                // size 16.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypefaceMode(1);
                simplePagerTitleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline indicator 14dp wide and 3dp tall with 2dp rounded corners, using an
                // accelerate interpolator for its start edge and a decelerate one for its end
                // edge.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 14));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
