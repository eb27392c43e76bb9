/*
 * Builds the tabbed screen for activities the user published: three
 * MyActivitiesPublishListFragment pages with status 0, 1 and 2 go into a pager, and a title strip
 * sits above it. initView sets up the pages first, then initMagicIndicator creates the strip from
 * titleList and links it to that pager, so a tap on a title and a swipe between pages stay in
 * step. Tab position, fragment position and status value must keep lining up one for one.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MyActivitiesPublishFragmentBinding;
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

public class MyActivitiesPublishFragment extends BaseFragment<MyActivitiesPublishFragmentBinding, BasePresenter> {

    /**
     * getCount reads the length of this array, so it must match the three fragments added in
     * initView. Entry i labels the page built with status i.
     */
    private final String[] titleList = {"全部", "进行中", "已结束"};

    @Override
    protected void initView() {
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(MyActivitiesPublishListFragment.getInstance(0));
        mFragmentList.add(MyActivitiesPublishListFragment.getInstance(1));
        mFragmentList.add(MyActivitiesPublishListFragment.getInstance(2));
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this, mFragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter);
        // With the limit at 3, equal to the number of pages, hidden tabs stay alive rather than
        // being recreated when the user comes back to them.
        binding.viewPager.setOffscreenPageLimit(mFragmentList.size());
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles across the strip's width, and the 9dp left and right
        // paddings keep the outer titles off the edges.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        mCommonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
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
                // The index captured here is the page position, so a tap selects the matching
                // list.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 30dp width set below, whatever the
                // title's width. A 1.5dp radius on a 3dp-high line rounds both ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(mCommonNavigator);
        // ViewPagerHelper.bind links the strip to the pager so the indicator follows page changes.
        // It runs after the navigator has been attached.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
