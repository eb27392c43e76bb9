/*
 * Shows the user's group buys: a banner of community adverts above two pages, one for group buys
 * the user published and one for those the user joined, switched by a pill-style tab strip.
 * initView sets up the banner, the pager, the tabs and the back button. loadData then asks the
 * presenter for banner adverts, and onGetBannerSuccess either fills the banner or hides it. The
 * status bar is handled by ImmersionBar with a placeholder view, in place of the base class's
 * title setup.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.databinding.MyGroupBuyActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyGroupBuyView;
import com.sysaza.app.page.adapter.CommunityBannerAdapter;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.MyGroupBuyJoinedFragment;
import com.sysaza.app.page.fragment.MyGroupBuyPublishFragment;
import com.sysaza.app.page.presenter.MyGroupBuyPresenter;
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

/**
 * 我的拼团页面
 */
public class MyGroupBuyActivity extends BaseActivity<MyGroupBuyActivityBinding, MyGroupBuyPresenter> implements IMyGroupBuyView {

    /**
     * Order must match the fragments added in initView: index 0 is published, index 1 is joined.
     */
    private final String[] mDataList = new String[]{"发布拼团", "参与拼团"};

    @Override
    protected void initView() {

        // A banner tap casts item i of the banner data to Advert and hands it to
        // IntentUtils.advertClick. The cast holds because onGetBannerSuccess only creates the
        // banner from an Advert list.
        binding.bannerView
                .setAdapter(new CommunityBannerAdapter())
                .setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((bannerView, i) -> {
                    Advert advert = (Advert) binding.bannerView.getData().get(i);
                    IntentUtils.advertClick(mActivity, advert);
                });

        List<Fragment> list = new ArrayList<>();
        list.add(new MyGroupBuyPublishFragment());
        list.add(new MyGroupBuyJoinedFragment());
        FragmentStateAdapter2 fragmentAdapter = new FragmentStateAdapter2(this, list);
        binding.viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count, 2, so both pages are kept in memory once created and
        // are not rebuilt on swipe.
        binding.viewPager.setOffscreenPageLimit(list.size());

        initMagicIndicator3();

        // The page draws its own back button, and a tap closes the activity.
        binding.back.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initTitle() {
        // Unlike the other pages, super.initTitle is not called. Instead ImmersionBar uses
        // binding.statusBar as the view that fills the status bar area.
        ImmersionBar.with(this)
                .statusBarView(binding.statusBar)
                .init();
    }

    @Override
    protected MyGroupBuyPresenter getPresenter() {
        return new MyGroupBuyPresenter(this);
    }

    @Override
    protected void loadData() {

        // 获取社区banner
        mPresenter.selectCommunityBanner();
    }

    @Override
    public void onGetBannerSuccess(List<Advert> advertList) {
        // A null or empty advert list hides the banner, and the pager moves up into its space.
        if (ListUtils.isListNotEmpty(advertList)) {
            binding.bannerView.create(advertList);
            binding.bannerView.setVisibility(View.VISIBLE);
        } else {
            binding.bannerView.setVisibility(View.GONE);
        }
    }

    // MagicIndicator
    private void initMagicIndicator3() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypefaceMode(2);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                // Selected titles turn white so they stand out over the colorPrimary indicator
                // drawn behind them.
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator is 38dp tall and its radius is half that, 19dp, which gives
                // semicircular ends and a pill shape.
                float navigatorHeight = DisplayUtils.dp2px(38);
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                return indicator;
            }
        });

        binding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the selected tab and the current page in step for both swipes and taps.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
