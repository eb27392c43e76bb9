/*
 * Shows flea-market listings split into category tabs. loadData asks the presenter for categories,
 * and onGetClassifySuccess puts an "all" entry first, builds one FleaMarketFragment per category
 * inside a ViewPager and binds a tab strip to it. The fields classifyList and fragments are set
 * only by that callback, and the search box, tab titles, publish button and sort popup all read
 * them. Search and sort copy the new keyword or sort type into every fragment, then post
 * REFRESH_FLEA_MARKET_GOOD on EventBus.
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
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.FleaMarketActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFleaMarketView;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.FleaMarketFragment;
import com.sysaza.app.page.popup.FleaMarketSortPopup;
import com.sysaza.app.page.presenter.FleaMarketPresenter;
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

/**
 * @description: 跳蚤市场，二手交易
 */
public class FleaMarketActivity extends BaseActivity<FleaMarketActivityBinding, FleaMarketPresenter> implements IFleaMarketView {

    /**
     * Holds one fragment per entry of classifyList, in the same order, so ViewPager position i
     * matches classifyList.get(i); it is null until categories arrive.
     */
    private List<Fragment> fragments;
    private List<SystemDict> classifyList;


    @Override
    protected void initView() {
        // On the keyboard search action, the current text goes into every fragment before the
        // refresh event, so all tabs share one keyword whichever tab is showing. Returning true
        // consumes every editor action, not just search.
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Before categories load, fragments is null: the loop is skipped but the refresh
                // event is still posted.
                if (ListUtils.isListNotEmpty(fragments)){
                    for (int i = 0; i < fragments.size(); i++) {
                        ((FleaMarketFragment)fragments.get(i)).setKeyword(binding.keyword.getText().toString());
                    }
                }
                EventBus.getDefault().post(EventName.REFRESH_FLEA_MARKET_GOOD);
            }
            return true;
        });
        binding.back.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
        binding.sort.setOnClickListener(onClick);
    }


    @Override
    protected FleaMarketPresenter getPresenter() {
        return new FleaMarketPresenter(this);
    }

    @Override
    protected void loadData() {
        // Only requests categories; the pager and tabs are built later in onGetClassifySuccess.
        mPresenter.selectFleaMarketClassify();
    }

    @Override
    public void onGetClassifySuccess(List<SystemDict> result) {
        // Both lists are rebuilt from scratch, so a repeated success replaces the adapter and tab
        // strip. Entry 0 is a local "全部" item whose id is never set here; for example, three
        // categories from the server give four tabs.
        classifyList = new ArrayList<>();
        SystemDict systemDictModel = new SystemDict();
        systemDictModel.setName("全部");
        classifyList.add(systemDictModel);
        // A null result still gives one tab, the "all" entry.
        if (result != null) {
            classifyList.addAll(result);
        }
        fragments = new ArrayList<>();
        for (int i = 0; i < classifyList.size(); i++) {
            fragments.add(FleaMarketFragment.getInstance(classifyList.get(i)));
        }
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragments);
        binding.viewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    /**
     * Must run after classifyList is assigned, because getCount and getTitleView read it on every
     * rebuild of the strip.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Equals fragments.size(), since both lists are built from the same classifyList.
                return classifyList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView v = new SimplePagerTitleView(context);
                v.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                v.setText(classifyList.get(index).getName());
                v.setTextSize(14);
                v.setNormalColor(ContextCompat.getColor(mActivity,R.color.color_333333));
                v.setSelectedColor(Color.BLACK);
                v.setTypefaceMode(Typeface.BOLD);
                // Tapping a title moves the pager; the reverse direction, swipes updating the
                // strip, comes from ViewPagerHelper.bind below.
                v.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return v;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mActivity,R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Without this binding, the indicator would not follow page swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    /**
     * One listener for back, publish and sort, dispatching on view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            // For publish, the current tab's category is passed only when its getId() is nonzero;
            // otherwise null is passed.
            int id = view.getId();
            if (id == R.id.back) {
                finish();
            } else if (id == R.id.publish) {
                // classifyList is null until onGetClassifySuccess runs, so tapping publish before
                // the categories load publishes with no category.
                FleaMarketPublishActivity.goIntent(mActivity, classifyList != null && classifyList.get(binding.viewPager.getCurrentItem()).getId() != 0 ? classifyList.get(binding.viewPager.getCurrentItem()) : null);
            } else if (id == R.id.sort) {
                // The popup is anchored to the sort button, shifted 10dp left, and destroyed on
                // dismiss, so each tap builds a new one.
                new XPopup.Builder(mActivity)
                        .isDestroyOnDismiss(true)
                        .atView(view)
                        .offsetX(-DisplayUtils.dp2px(10))
                        .hasShadowBg(false)
                        .asCustom(new FleaMarketSortPopup(mActivity, candidate -> {
                            // Same pattern as search: every fragment gets the chosen sort type,
                            // then one event is posted, even if fragments is still null.
                            if (ListUtils.isListNotEmpty(fragments)) {
                                for (int i = 0; i < fragments.size(); i++) {
                                    ((FleaMarketFragment) fragments.get(i)).setSortType(candidate);
                                }
                            }
                            EventBus.getDefault().post(EventName.REFRESH_FLEA_MARKET_GOOD);
                        }))
                        .show();
            }
        }
    };

}
