/*
 * Hosts two VoteListFragment pages in a pager under a tab strip, plus a publish button that opens
 * the create screen. Tabs and pages are matched by index: the first title goes with the page built
 * from 1, the second with the page built from 2. initMagicIndicator builds the strip from
 * titleList, and ViewPagerHelper.bind connects it to the pager. Tapping a title selects its page
 * directly.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.VoteFragmentBinding;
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

/**
 * 投票
 */
public class VoteFragment extends BaseFragment<VoteFragmentBinding, BasePresenter> {

    /**
     * Tab labels. Their order must match the pages added in initView, and their length drives
     * getCount.
     */
    private final String[] titleList = {"进行中", "已结束"};

    @Override
    protected void initView() {
        // 设置ViewPager
        List<Fragment> list = new ArrayList<>();
        list.add(VoteListFragment.getInstance(1));
        list.add(VoteListFragment.getInstance(2));
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, list);
        binding.viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so both lists stay alive while switching
        // tabs.
        binding.viewPager.setOffscreenPageLimit(list.size());

        initMagicIndicator();

        binding.publish.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Opens the create screen with the same fixed argument on every tap.
                QuestionnaireVoteCreateActivity.goIntent(mActivity, 2);
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // 9dp padding at both ends of the tab strip.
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
                // Each title gets 6dp of horizontal padding. The index captured here lets a tap on
                // the title select the page at that position.
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6f), 0, DisplayUtils.dp2px(6f), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14f);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                simplePagerTitleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed-width line in the primary colour, 30dp wide and 3dp tall, with 1.5dp
                // rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30f));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // This links the tab strip and the pager.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
