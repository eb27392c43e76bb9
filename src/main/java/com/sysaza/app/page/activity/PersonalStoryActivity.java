/*
 * Shows two PersonalStoryFragment pages, created with arguments 1 and 2, in a view pager under a
 * two-tab title strip, plus back and publish buttons. The activity issues no requests itself, so
 * it uses BasePresenter. The strip and the pager are linked both ways: ViewPagerHelper.bind makes
 * the indicator follow the pager, and each title's click handler sets the pager's current item.
 * Swiping and tapping therefore keep the two in step.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.PersonalStoryActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.PersonalStoryFragment;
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

public class PersonalStoryActivity extends BaseActivity<PersonalStoryActivityBinding, BasePresenter> {
    /**
     * The order must match fragmentList. Title index 0 pairs with getInstance(1) and index 1 with
     * getInstance(2), because a title's index is used as the pager item to select.
     */
    private final String[] titleList = new String[]{"我发布的", "与我相关"};

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.publish:
                    startActivity(StoryPublishActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(PersonalStoryFragment.getInstance(1));
        fragmentList.add(PersonalStoryFragment.getInstance(2));
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, 2 here, so both fragments stay alive while
        // switching tabs.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());

        initMagicIndicator();

        binding.back.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
    }

    /**
     * Builds the tab strip from titleList, with one styled title per entry and a rounded line
     * indicator 30dp wide and 3dp high.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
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
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6f), 0, DisplayUtils.dp2px(6f), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // The captured index ties each title to one pager item, so tapping the second
                // title selects item 1.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3f));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30f));
                linePagerIndicator.setYOffset(DisplayUtils.dp2px(7f));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets the strip's selection and indicator follow page scrolls
        // and changes in the pager.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
