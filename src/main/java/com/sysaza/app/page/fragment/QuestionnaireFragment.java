/*
 * Builds a two-tab questionnaire screen, with a title indicator bound to a pager. Each tab is a
 * QuestionnaireListFragment: status 1 under the "进行中" title and status 2 under "已结束". Tab order
 * links the two, because index i of titleList labels page i of the fragment list.
 * initMagicIndicator builds the title strip from titleList and then binds it to the pager, so
 * swiping and tapping titles stay in step. A publish button opens the questionnaire and vote
 * creation screen.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.QuestionnaireFragmentBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.QuestionnaireVoteCreateActivity;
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

public class QuestionnaireFragment extends BaseFragment<QuestionnaireFragmentBinding, BasePresenter> {

    /**
     * Titles are read by index, so this order must match the order of the fragments added in
     * initView.
     */
    private final String[] titleList = new String[]{"进行中", "已结束"};

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(QuestionnaireListFragment.getInstance(1));
        fragments.add(QuestionnaireListFragment.getInstance(2));
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this, fragments);
        // The limit equals the page count, which is 2, so the page next to the current one stays
        // created and switching tabs keeps its list.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(fragmentStateAdapter);
        initMagicIndicator();
        binding.publish.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                QuestionnaireVoteCreateActivity.goIntent(mActivity, 1);
            }
        });
    }

    /**
     * Builds the tab strip from titleList, and only then binds it to the pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adds 9dp of padding at both ends of the tab strip.
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles, so it must stay equal to the number of
                // fragments.
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Each title gets 6dp of padding on the left and right.
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // Index is final and captured, so tapping a title moves the pager to that title's
                // page.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY, the line takes the fixed 30dp width set below instead of
                // following the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                // A radius of 1.5dp is half the 3dp line height, which gives the line fully
                // rounded ends.
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Bound after the navigator is set, so pager scrolls move the indicator and tab taps move
        // the pager.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
