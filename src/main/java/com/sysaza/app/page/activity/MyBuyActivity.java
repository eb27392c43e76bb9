/*
 * Shows the user's purchases as five MyBuyFragment pages in a swipe view, under a tab strip with a
 * fixed-width underline. The screen uses the plain BasePresenter and loads no data of its own.
 * initView builds the pages, then initMagicIndicator binds the titles to the pager. Title i
 * selects page i, so titleList and the order of fragmentList must line up.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MyBuyActivityBinding;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyBuyFragment;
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

public class MyBuyActivity extends BaseActivity<MyBuyActivityBinding, BasePresenter> {

    /**
     * Five labels paired by position with fragmentList. The first label goes with the no-argument
     * fragment, and the rest go with getInstance(0), (1), (2) and (-1) in that order.
     */
    private final String[] titleList = new String[]{"全部", "待发货", "待收货", "待评价", "已退款"};

    @Override
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The first page is built with the no-argument constructor, while the other four are built
        // with getInstance and an int.
        fragmentList.add(new MyBuyFragment());
        fragmentList.add(MyBuyFragment.getInstance(0));
        fragmentList.add(MyBuyFragment.getInstance(1));
        fragmentList.add(MyBuyFragment.getInstance(2));
        fragmentList.add(MyBuyFragment.getInstance(-1));
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter);
        // The limit equals the page count (5), so all five fragments stay alive while swiping.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        initMagicIndicator();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("我买到的").builder();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // In adjust mode the five titles share the strip's width, with 9dp of padding at each side
        // of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9f));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9f));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Adds 6dp of horizontal padding inside each title.
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6f), 0, DisplayUtils.dp2px(6f), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // Each title captures its own index, so tapping the third title opens page 2.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30dp width set below, not at the
                // title's width. The 1.5dp radius is half of the 3dp height, so the ends are fully
                // rounded.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3f));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30f));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the underline position and the selected title in step with pager
        // scrolling.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

}
