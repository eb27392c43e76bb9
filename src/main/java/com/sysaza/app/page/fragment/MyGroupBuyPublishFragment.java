/*
 * Builds a four-tab pager for the group buys the user has published. initView creates one
 * MyGroupBuyPublishListFragment for each status index 0 to 3 on a ViewPager2 through
 * FragmentStateAdapter2, then calls initMagicIndicator. That method builds a CommonNavigator with
 * one bold title per titleList entry and a fixed-width line indicator, attaches it to
 * magicIndicator, and binds it to the pager so that tabs and pages stay in step. Tab i always
 * selects the page created with status i, so titleList and the fragment list must keep the same
 * order.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MyGroupBuyPublishFragmentBinding;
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

public class MyGroupBuyPublishFragment extends BaseFragment<MyGroupBuyPublishFragmentBinding, BasePresenter> {
    /**
     * Label i names the page created with status i; the array length is the tab count the
     * navigator reports.
     */
    private final String[] titleList = {"全部", "拼团中", "拼团成功", "拼团失败"};

    @Override
    protected void initView() {
        // ViewPager2
        List<Fragment> fragmentList = new ArrayList<>();
        // Index 0 gives the unfiltered page because the child omits the status key when status is
        // 0.
        fragmentList.add(MyGroupBuyPublishListFragment.getInstance(0));
        fragmentList.add(MyGroupBuyPublishListFragment.getInstance(1));
        fragmentList.add(MyGroupBuyPublishListFragment.getInstance(2));
        fragmentList.add(MyGroupBuyPublishListFragment.getInstance(3));
        // List position equals page position, which is what the tab click handlers rely on.
        FragmentStateAdapter2 fragmentStateAdapter2 = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter2);

        // ViewPager2预加载页面个数
        binding.viewPager.setOffscreenPageLimit(fragmentList.size()); // 设置ViewPager最大缓存的页面个数

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Titles share the available width instead of forming a scrolling strip.
        commonNavigator.setAdjustMode(true);
        // Padding at each end of the title row is 9 dp, converted to pixels.
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titleList is a final, initialised array, so this always returns 4.
                return titleList == null ? 0 : titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6),0,DisplayUtils.dp2px(6),0);
                // index runs from 0 to getCount() - 1, so the array lookup cannot overflow.
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14.0f);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity,R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // Tapping title 3 calls setCurrentItem(3), and the indicator then moves through
                // the binding below.
                simplePagerTitleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the 30 dp set by setLineWidth regardless of the
                // title's text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                // 1.5 dp is half the 3 dp height, so the ends are semicircular.
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Pager scroll and selection events drive the indicator, so swipes move the tab highlight
        // too.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
