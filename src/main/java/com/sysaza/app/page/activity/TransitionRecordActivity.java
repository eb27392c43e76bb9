/*
 * Shows transaction records in five tabs. Each tab holds a TransitionRecordFragment created with
 * its own record type code, shown in a view pager with a tab strip above it. titleList and the
 * fragment list are parallel: tab index i shows titleList[i] and selects pager page i, so both
 * must keep the same order and length. initView builds the pages and then calls
 * initMagicIndicator, which builds the strip, routes title taps to the pager, and binds the strip
 * to the pager through ViewPagerHelper. The screen uses the plain BasePresenter type and has no
 * presenter logic of its own.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.TransitionRecordActivityBinding;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.TransitionRecordFragment;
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
 * 交易记录
 */
public class TransitionRecordActivity extends BaseActivity<TransitionRecordActivityBinding, BasePresenter> {

    /**
     * Tab labels. getCount returns this array's length, so a label added here needs a matching
     * fragment in initView.
     */
    private final String[] titleList = new String[]{"充值", "消费", "收入", "退款", "提现"};

    @Override
    protected void initView() {
        // The fragment order must match titleList, because each tab index selects the page at the
        // same index.
        List<Fragment> list = new ArrayList<>();
        // 充值
        list.add(TransitionRecordFragment.getInstance(1));
        // 消费
        list.add(TransitionRecordFragment.getInstance(11));
        // 收入
        list.add(TransitionRecordFragment.getInstance(2));
        // 退款
        list.add(TransitionRecordFragment.getInstance(4));
        // 提现
        list.add(TransitionRecordFragment.getInstance(13));
        // The pager gets its pages here, before initMagicIndicator binds the tab strip to it.
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, list);
        binding.viewPager.setAdapter(adapter);

        initMagicIndicator();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("交易记录")
                .showBottomShadow(0)
                .builder();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the five titles across the strip width, with 9dp of padding at each
        // end.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6),0, DisplayUtils.dp2px(6),0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);

                // The lambda captures index, so a tap moves the pager to the page at that same
                // position.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below, 3dp high
                // with a 1.5dp corner radius, rather than sizing it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the strip in step with pager scrolling and page changes, while the title click
        // listeners handle taps on the strip.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

}
