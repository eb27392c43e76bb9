/*
 * Builds a three-tab screen of joined activities: three MyActivitiesJoinedListFragment pages,
 * created with status 0, 1 and 2, sit in a pager under a title strip. initView builds the pages
 * and their adapter, then initMagicIndicator builds the strip from titleList and binds it to the
 * same pager, so tab taps and swipes stay in step. Position i in titleList, position i in the
 * fragment list and status i all refer to the same tab, so reordering one means reordering the
 * others.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MyActivitiesJoinedFragmentBinding;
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

public class MyActivitiesJoinedFragment extends BaseFragment<MyActivitiesJoinedFragmentBinding, BasePresenter> {

    /**
     * One title per page. getCount returns this array's length, so it must hold as many entries as
     * the fragment list built in initView, three here.
     */
    private final String[] titleList = {"全部", "进行中", "已结束"};

    @Override
    protected void initView() {
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(MyActivitiesJoinedListFragment.getInstance(0));
        mFragmentList.add(MyActivitiesJoinedListFragment.getInstance(1));
        mFragmentList.add(MyActivitiesJoinedListFragment.getInstance(2));
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this, mFragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter);
        // The limit equals the page count, 3, so the pages that are not visible are kept alive
        // instead of being torn down and rebuilt when the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(mFragmentList.size());
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the titles across the strip's width. The 9dp side paddings inset the
        // first and last titles from the edges.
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
                // The title index is also the page index, so a tap jumps straight to the matching
                // list.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30dp width set below, whatever the
                // title's width. The 1.5dp radius is half the 3dp height, which gives the line
                // rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(mCommonNavigator);
        // This call comes after setNavigator, so the strip is already set up when page changes
        // begin to move the indicator.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
