/*
 * Shows the user's saved group buys, second-hand items and activities as three swipeable pages
 * with a tab strip above them. initView creates the three fragments in a fixed order, installs
 * them in the pager, and then calls initMagicIndicator, which builds one tab per titleList entry
 * and binds the tab strip to the pager. Tab index and page index have to match, because a tab tap
 * calls setCurrentItem with the tab's own index.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MyCollectionActivityBinding;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CollectionActivitiesFragment;
import com.sysaza.app.page.fragment.CollectionFleaMarketFragment;
import com.sysaza.app.page.fragment.CollectionGroupBuyFragment;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyCollectionActivity extends BaseActivity<MyCollectionActivityBinding, BasePresenter> {

    /**
     * The order must match the fragments added in initView, and the length sets the tab count.
     * With three titles and three fragments, tab 1 opens the second-hand page at index 1.
     */
    private final String[] titleList = new String[]{"收藏的拼团", "收藏的二手", "收藏的活动"};

    @Override
    protected void initView() {

        List<Fragment> list = new ArrayList<>();
        list.add(new CollectionGroupBuyFragment());
        list.add(new CollectionFleaMarketFragment());
        list.add(new CollectionActivitiesFragment());
        // Pages are built from this fixed list; adding a page also needs a title in titleList.
        FragmentStateAdapter2 fragmentAdapter = new FragmentStateAdapter2(this, list);
        binding.viewPager.setAdapter(fragmentAdapter);

        // Runs after the pager has its adapter, so ViewPagerHelper.bind links the tabs to a pager
        // that already has its pages.
        initMagicIndicator();
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        // The toolbar back color is set so the title bar matches this page's background color
        // resource.
        new NavigationBar.Builder(this)
                .setToolbarBack(R.color.color_edf4f3)
                .setTitle("我的收藏")
                .builder();
    }

    // MagicIndicator
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode lets the three titles share the navigator width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // A tap moves the pager to the page at the same index as the tab.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 30dp line under the selected title; the 1.5dp radius
                // is half of the 3dp height, which gives round ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));

                return indicator;
            }
        });

        binding.magicIndicator.setNavigator(commonNavigator);
        // Links swipes and tab taps in both directions, so the indicator follows the current page.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
