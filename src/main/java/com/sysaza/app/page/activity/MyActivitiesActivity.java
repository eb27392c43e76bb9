/*
 * Shows a clickable advert banner above a two-page swipe view of activity fragments, with a tab
 * strip kept in step with the pages. initView wires up four things: the banner, the pager holding
 * the two fragments, the tab navigator and the back button. loadData asks the presenter for banner
 * adverts, and the answer comes back through onGetBannerSuccess, which fills the banner or hides
 * it. Tab i selects page i, so the order of mDataList must match the order in which fragments are
 * added to fragmentList.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.databinding.MyActivitiesActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyActivitiesView;
import com.sysaza.app.page.adapter.CommunityBannerAdapter;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.MyActivitiesJoinedFragment;
import com.sysaza.app.page.fragment.MyActivitiesPublishFragment;
import com.sysaza.app.page.presenter.MyActivitiesPresenter;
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

public class MyActivitiesActivity extends BaseActivity<MyActivitiesActivityBinding, MyActivitiesPresenter> implements IMyActivitiesView {

    /**
     * Tab labels, where index i labels page i. getCount uses the length of this array, so it must
     * have as many entries as fragmentList.
     */
    private String[] mDataList = new String[]{"发布活动", "参与活动"};

    @Override
    protected void initView() {
        // The banner is tied to this activity's lifecycle. A page click looks up the advert at
        // that position in the banner's current data, which is the list passed to create in
        // onGetBannerSuccess.
        binding.bannerView.setAdapter(new CommunityBannerAdapter())
                .setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((banner, position) -> IntentUtils.advertClick(mActivity, binding.bannerView.getData().get(position)));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyActivitiesPublishFragment());
        fragmentList.add(new MyActivitiesJoinedFragment());
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter);
        // The limit equals the page count (2), so both fragments stay alive while the user swipes
        // between them.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        // Runs after the pager has its adapter, because the indicator is bound to this pager at
        // the end of the method.
        initMagicIndicator3();

        // OnNoFastClickListener delivers taps through onMyClick, and here the back control just
        // closes the screen.
        binding.back.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this).statusBarView(binding.statusBar).init();
    }

    @Override
    protected MyActivitiesPresenter getPresenter() {
        return new MyActivitiesPresenter(this);
    }

    @Override
    protected void loadData() {
        // Only banner data is requested here; the result arrives in onGetBannerSuccess.
        mPresenter.selectCommunityBanner();
    }

    @Override
    public void onGetBannerSuccess(List<Advert> banners) {
        // A null or empty list sets the banner to GONE so it takes no space. Otherwise the banner
        // pages are built from the list and the banner is shown.
        if (ListUtils.isListNotEmpty(banners)) {
            binding.bannerView.create(banners);
            binding.bannerView.setVisibility(View.VISIBLE);
        } else {
            binding.bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the tab strip from mDataList and binds it to the pager, so tapping a title and
     * swiping a page stay in sync.
     */
    private void initMagicIndicator3() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypefaceMode(2);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                // White is used for the selected title so it contrasts with the tall,
                // primary-coloured indicator drawn behind the selected tab.
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                // index is captured per title, so tapping title 1 moves the pager to page 1.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // dp2px returns pixels even though the variable name says dp. The radius is half
                // the height, which makes the ends fully round; for example, at density 3 the
                // height is 114px and the radius is 57px.
                float lineHeightDp = DisplayUtils.dp2px(38f);
                linePagerIndicator.setLineHeight(lineHeightDp);
                linePagerIndicator.setRoundRadius(lineHeightDp / 2);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding makes page scrolls move the indicator and update which title is selected.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

}
