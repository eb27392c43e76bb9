/*
 * Shows the seller's orders as five swipeable tabs, each backed by its own order-list fragment and
 * labelled from titleList. initView builds the fragments and the pager, then initMagicIndicator
 * builds a tab strip from the same titleList and binds it to the pager. Tapping a title moves the
 * pager to that page, and swiping moves the indicator. The fragment list and titleList must stay
 * in the same order and have the same length, because a title's index is used directly as the
 * pager position.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MySaleActivityBinding;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MySaleFragment;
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
 * 我卖出的-订单页面
 */
public class MySaleActivity extends BaseActivity<MySaleActivityBinding, BasePresenter> {

    /**
     * Tab labels by pager position; getCount returns this length, so it must match the number of
     * fragments added in initView.
     */
    private final String[] titleList = {"全部", "待发货", "待收货", "已完成", "已退款"};

    @Override
    protected void initView() {
        // The order here must follow titleList: position 0 is the all-orders tab and needs no
        // argument. The others pass 0, 1, 3 and -1, the same codes MySaleDetailActivity reads as
        // pending shipment, pending receipt, completed and refunded.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MySaleFragment());
        fragmentList.add(MySaleFragment.getInstance(0));
        fragmentList.add(MySaleFragment.getInstance(1));
        fragmentList.add(MySaleFragment.getInstance(3));
        fragmentList.add(MySaleFragment.getInstance(-1));
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(MySaleActivity.this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter);
        // The limit equals the page count, so the pager keeps every tab's fragment alive instead
        // of rebuilding it when the user swipes away.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());

        // Runs after the adapter is set, so ViewPagerHelper.bind attaches the indicator to a pager
        // that already has its pages.
        initMagicIndicator();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("我卖出的").builder();
    }

    private void initMagicIndicator() {
        // Adjust mode is enabled and 9dp of padding is set on each side before the adapter is
        // attached.
        final CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);

                // The captured index is used as the pager position, which is why tab and fragment
                // order must agree.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In exactly mode the indicator line is drawn at the fixed 30dp width set below
                // rather than following the title's width; the 1.5dp radius is half the 3dp
                // height, giving fully rounded ends.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Links the pager and the indicator so that page scrolls and selection changes move the
        // underline and update the title colours.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
