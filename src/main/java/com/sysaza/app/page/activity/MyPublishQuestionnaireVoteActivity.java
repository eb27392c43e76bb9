/*
 * Hosts two tabs of the user's published items in a pager linked to a tab strip, with one fragment
 * per tab created with arguments 1 and 2. The launch intent may name the starting tab, which
 * initView applies only after the strip has been bound to the pager. Tab titles come from
 * titleList, whose order must match the fragment list so that tab 0 shows the fragment created
 * with 1.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MyPublishQuestionnaireVoteActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.MyPublishQuestionnaireVoteFragment;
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

public class MyPublishQuestionnaireVoteActivity extends BaseActivity<MyPublishQuestionnaireVoteActivityBinding, BasePresenter> {
    /**
     * Intent key for the starting tab position.
     */
    private static final String EXTRA_INDEX = "extra_index";

    /**
     * Index-aligned with the fragments added in initView; its length also sets the number of tabs
     * in the strip.
     */
    private final String[] titleList = {"我的问卷", "我的投票"};
    /**
     * Starting tab position, 0 or 1; stays 0 when the intent lacks the extra.
     */
    private int index = 0;

    /**
     * index is a tab position into titleList, so only 0 and 1 match a tab.
     */
    public static void goIntent(Context context, int index) {
        Intent intent = new Intent(context, MyPublishQuestionnaireVoteActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra keeps the current default of 0, and the decision on whether the intent
        // is usable is left to the base class.
        index = intent.getIntExtra(EXTRA_INDEX, index);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Arguments 1 and 2 tell the fragments which kind to list, and the order of the adds sets
        // their tab positions.
        fragmentList.add(MyPublishQuestionnaireVoteFragment.getInstance(1));
        fragmentList.add(MyPublishQuestionnaireVoteFragment.getInstance(2));
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive while switching tabs.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());

        initMagicIndicator();

        // Runs after the strip is bound so it follows the starting tab; false jumps there without
        // animation.
        binding.viewPager.setCurrentItem(index, false);

        binding.back.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
    }

    private void initMagicIndicator() {
        // 9dp padding on each side of the tab row.
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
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
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // Tapping a title moves the pager; the binding set up at the end of
                // initMagicIndicator moves the strip back in step.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at the 30dp set below rather than the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                linePagerIndicator.setYOffset(DisplayUtils.dp2px(7));
                // A 1.5dp radius is half of the 3dp line height, so both ends are fully rounded.
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection changes to the strip.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

}
