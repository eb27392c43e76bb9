/*
 * Builds a four-tab pager for the group buys the user has joined. initView creates one
 * MyGroupBuyJoinedListFragment for each status index 0 to 3 and hands them to a
 * FragmentStateAdapter2 on the ViewPager2. It then calls initMagicIndicator, which builds a
 * CommonNavigator with one title per titleList entry and a line indicator, and binds it to the
 * same pager so that swipes and tab taps move together. The tab order in titleList must match the
 * status order of the child fragments, because a tap on tab i selects pager page i.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MyGroupBuyJoinedFragmentBinding;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupBuyJoinedFragment extends BaseFragment<MyGroupBuyJoinedFragmentBinding, BasePresenter> {
    /**
     * Tab labels by position: entry i labels the page built with status i, and the array length
     * sets how many tabs the navigator draws.
     */
    private final String[] titleList = {"全部", "拼团中", "拼团成功", "拼团失败"};

    @Override
    protected void initView() {
        // ViewPager2
        List<Fragment> fragmentList = new ArrayList<>();
        // Status 0 makes the child leave the status key out of its query, which matches the first
        // tab; 1 to 3 are sent as they are.
        fragmentList.add(MyGroupBuyJoinedListFragment.getInstance(0));
        fragmentList.add(MyGroupBuyJoinedListFragment.getInstance(1));
        fragmentList.add(MyGroupBuyJoinedListFragment.getInstance(2));
        fragmentList.add(MyGroupBuyJoinedListFragment.getInstance(3));
        // The list order is the page order, so the page at index i is the one a tap on title i
        // selects.
        FragmentStateAdapter2 fragmentStateAdapter2 = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter2);

        // ViewPager2预加载页面个数
        binding.viewPager.setOffscreenPageLimit(fragmentList.size()); // 设置ViewPager最大缓存的页面个数

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        // Adds 9 dp on each side, converted to pixels by dp2px, around the row of titles.
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titleList is final and set at construction, so the null branch never runs here
                // and the count is 4.
                return titleList == null ? 0 : titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6),0,DisplayUtils.dp2px(6),0);
                // The navigator asks only for indexes 0 to getCount() - 1, so titleList[index]
                // stays in bounds.
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14.0f);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity,R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // index is captured as final, so a tap on title 2 calls setCurrentItem(2), and the
                // bound indicator follows the page change.
                simplePagerTitleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30 dp width set below instead of the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                // A radius of 1.5 dp is half the 3 dp line height, which gives the line fully
                // rounded ends.
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator so it tracks
        // swipes as well as taps.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
