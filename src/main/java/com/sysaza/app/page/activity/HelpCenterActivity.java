/*
 * Mutual-help screen with a banner, a keyword search, and one HelpStationFragment page per
 * category, led by an extra "all" entry. loadData only requests banners. onGetClassifySuccess
 * builds classifyList and fragments in the same order, so index i means the same category for the
 * pager, the tab indicator and the publish button. A search pushes the keyword into every
 * fragment, then posts REFRESH_HELP_STATION once over EventBus. The publish button passes the
 * current category to HelpPublishActivity unless that category's id is 0.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.HelpCenterActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IHelpCenterView;
import com.sysaza.app.page.adapter.CommunityBannerAdapter;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.HelpStationFragment;
import com.sysaza.app.page.presenter.HelpCenterPresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description : 互助
 */
public class HelpCenterActivity extends BaseActivity<HelpCenterActivityBinding, HelpCenterPresenter> implements IHelpCenterView {

    /**
     * Both stay null until onGetClassifySuccess runs; the search handler checks fragments and the
     * publish handler checks classifyList before use.
     */
    private List<Fragment> fragments;
    private List<SystemDict> classifyList;

    @Override
    protected void initView() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.stationView.getLayoutParams();
        // Height is 150dp less the status bar height: if dp2px(150) gives 450px and the status bar
        // is 72px, the view is 378px tall.
        params.height = DisplayUtils.dp2px(150) - ImmersionBar.getStatusBarHeight(this);
        binding.stationView.setLayoutParams(params);
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The cast holds because onGetClassifySuccess fills fragments only with
                // HelpStationFragment instances. Every page gets the keyword before the single
                // refresh event below.
                if (ListUtils.isListNotEmpty(fragments)) {
                    for (int i = 0; i <fragments.size();i++){
                        ((HelpStationFragment)fragments.get(i)).setKeyword(binding.keyword.getText().toString());
                    }
                }
                EventBus.getDefault().post(EventName.REFRESH_HELP_STATION);
            }
            // Returns true for every editor action, including non-search ones, so all of them are
            // consumed here.
            return true;
        });
        // Binding the banner to the activity lifecycle lets it follow the screen's lifecycle
        // events.
        binding.bannerView.setAdapter(new CommunityBannerAdapter()).setLifecycleRegistry(getLifecycle());
        binding.stationView.setOnClickListener(onClick);
        binding.back.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this).statusBarView(binding.statusBar).init();
    }

    @Override
    protected HelpCenterPresenter getPresenter() {
        return new HelpCenterPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectCommunityBanner();
    }

    @Override
    public void onGetBannerSuccess(List<Advert> bannerList) {
        // Hiding stationView when there are no banners keeps its click handler, which indexes the
        // banner data, from running on an empty list.
        if (ListUtils.isListNotEmpty(bannerList)) {
            binding.bannerView.create(bannerList);
            binding.stationView.setVisibility(View.VISIBLE);
        }else {
            binding.stationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetClassifySuccess(List<SystemDict> classifyList) {
        this.classifyList = new ArrayList<>();
        // The "all" entry has only its name set; its id is never set here, and the publish handler
        // opens HelpPublishActivity without a category when the current page's id is 0.
        SystemDict systemDict = new SystemDict();
        systemDict.setName("全部");
        this.classifyList.add(systemDict);
        if (classifyList != null) {
            this.classifyList.addAll(classifyList);
        }

        fragments = new ArrayList<>();
        for (int i = 0; i < this.classifyList.size(); i++) {
            fragments.add(HelpStationFragment.getInstance(this.classifyList.get(i)));
        }
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragments);
        binding.viewPager.setAdapter(adapter);
        // The limit equals the page count, so every category page is kept alive as the user
        // swipes.
        binding.viewPager.setOffscreenPageLimit(this.classifyList.size());
        initMagicIndicator();
    }

    /**
     * Builds the tab strip; getCount and getTitleView read classifyList when called, so it must
     * already be filled, as it is when onGetClassifySuccess calls this.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return classifyList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                titleView.setText(classifyList.get(index).getName());
                titleView.setTextSize(14);
                titleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTypefaceMode(Typeface.BOLD);
                // Tapping a tab moves the pager to that index; ViewPagerHelper.bind below keeps
                // the indicator in step with swipes.
                titleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With a fixed 30dp width, a 3dp height and a 1.5dp radius (half the height), the
                // line is a rounded bar of the same size under every tab.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        binding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            int id = v.getId();
            if (id == R.id.back) {
                finish();
            } else if (id == R.id.publish) {
                // For example, on the "all" page at index 0 the id check fails and the plain start
                // runs; on a category page whose id is 5, that category is passed along.
                if (classifyList != null && classifyList.get(binding.viewPager.getCurrentItem()).getId() != 0) {
                    HelpPublishActivity.goIntent(mActivity, classifyList.get(binding.viewPager.getCurrentItem()));
                } else {
                    startActivity(HelpPublishActivity.class);
                }
            } else if (id == R.id.stationView) {
                // Opens whichever banner item is showing at the moment of the click, via
                // IntentUtils.advertClick.
                IntentUtils.advertClick(mActivity, binding.bannerView.getData().get(binding.bannerView.getCurrentItem()));
            }
        }
    };
}
