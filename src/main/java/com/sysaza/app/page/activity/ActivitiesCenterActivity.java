/*
 * Activity-center screen with two tabs, "in progress" and "ended", each an
 * ActivitiesCenterFragment in a pager that a tab strip follows. A search action on the keyword box
 * pushes the text into every fragment and then posts a refresh event on the default EventBus, so
 * the fragments hold the keyword before any refresh runs. The publish button opens an anchored
 * popup that leads to the publish and my-activities screens.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.ActivitiesCenterActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.ActivitiesCenterFragment;
import com.sysaza.app.page.popup.ActivitiesOperatePopup;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesCenterActivity extends BaseActivity<ActivitiesCenterActivityBinding, BasePresenter> {

    private List<Fragment> fragments;
    /**
     * Tab titles by pager position. They must keep the same order and count as fragments, since
     * getCount uses this array's length.
     */
    private final String[] titleList = new String[]{
            "进行中",
            "已结束"
    };

    @Override
    protected void initView() {
        // Only the search IME action runs a search, but returning true consumes every editor
        // action.
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Guards against fragments being null or empty; the cast below assumes the list
                // holds only ActivitiesCenterFragment.
                if (ListUtils.isListNotEmpty(fragments)) {
                    for (int i = 0; i < fragments.size(); i++) {
                        ActivitiesCenterFragment fragment = (ActivitiesCenterFragment) fragments.get(i);
                        fragment.setKeyword(binding.keyword.getText().toString());
                    }
                }
                // Posted after the loop, so each fragment already has the new keyword when it
                // handles the event.
                EventBus.getDefault().post(EventName.REFRESH_ACTIVITIES_CENTER);
            }
            return true;
        });
        fragments = new ArrayList<>();
        // Position 0 gets argument 1 and position 1 gets argument 2, matching the title order.
        fragments.add(ActivitiesCenterFragment.getInstance(1));
        fragments.add(ActivitiesCenterFragment.getInstance(2));
        FragmentStateAdapter2 adapter2 = new FragmentStateAdapter2(this, fragments);
        binding.viewPager.setAdapter(adapter2);
        // The limit equals the page count, two here, so the pager keeps the other tab's fragment
        // instead of dropping it.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
        binding.back.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the two titles across the strip width.
        commonNavigator.setAdjustMode(true);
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
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind below syncs
                // the other way.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws a fixed 30dp line, and the 1.5dp radius is half the 3dp height,
                // giving fully rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Bound after setNavigator, so the indicator follows pager scrolls and page changes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.publish:
                    // The popup is anchored at the tapped button, shifted 10dp left, with no
                    // dimmed background. It is destroyed on dismiss, so each tap builds a fresh
                    // one.
                    new XPopup.Builder(mActivity)
                            .isDestroyOnDismiss(true)
                            .atView(v)
                            .offsetX(-DisplayUtils.dp2px(10))
                            .hasShadowBg(false)
                            .asCustom(new ActivitiesOperatePopup(mActivity, new ActivitiesOperatePopup.OnActivitiesPopupOperateListener() {
                                @Override
                                public void onPublishClick() {
                                    startActivity(ActivitiesPublishSetInfoActivity.class);
                                }

                                @Override
                                public void onMyActivitiesClick() {
                                    startActivity(MyActivitiesActivity.class);
                                }
                            })).show();
                    break;
            }
        }
    };
}
