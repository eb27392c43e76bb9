/*
 * Lists a user's business entries in category tabs. loadData asks the presenter for the
 * categories. The success callback puts an all entry first and builds one BusinessListFragment per
 * category for the user id. It loads these into the view pager and then builds the tab strip,
 * which is bound to the pager so that swipes and tab taps stay in step. getCurrentClassify maps
 * the current page back to its category through the shared classifyList.
 */
package com.sysaza.app.page.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.BusinessFragmentBinding;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IBusinessView;
import com.sysaza.app.page.presenter.BusinessPresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends BaseFragment<BusinessFragmentBinding, BusinessPresenter> implements IBusinessView {
    /**
     * Passed to every list page built in onGetBusinessClassifySuccess.
     */
    private int userId;
    private static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Tab titles, pages and getCurrentClassify all index this list, so its order must match the
     * pager's pages.
     */
    private final List<SystemDict> classifyList = new ArrayList<>();

    /**
     * The user id travels in the arguments bundle under the same key that getIntentData reads from
     * saved state.
     */
    public static BusinessFragment getInstance(int userId) {
        BusinessFragment businessListFragment = new BusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        businessListFragment.setArguments(bundle);
        return businessListFragment;
    }

    @Override
    protected boolean getIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt(EXTRA_USER_ID);
        }
        return super.getIntentData(savedInstanceState);
    }

    @Override
    protected BusinessPresenter getPresenter() {
        return new BusinessPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectBusinessClassify();
    }

    @Override
    public void onGetBusinessClassifySuccess(List<SystemDict> data) {
        classifyList.clear();
        // The all entry always comes first, so the list holds at least one item and the pager has
        // at least one page even when data is null; page 0 is the all tab.
        SystemDict all = new SystemDict("全部");
        classifyList.add(all);
        if (data != null) {
            classifyList.addAll(data);
        }
        if (ListUtils.isListNotEmpty(classifyList)) {
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < classifyList.size(); i++) {
                BusinessListFragment businessListFragment = BusinessListFragment.getInstance(userId, classifyList.get(i).getId());
                fragments.add(businessListFragment);
            }
            FragmentStateAdapter2 fragmentStateAdapter1 = new FragmentStateAdapter2(this, fragments);
            binding.viewPager.setAdapter(fragmentStateAdapter1);
            if (fragments.size() != 0) {
                // Keeps every page alive off screen: with 4 categories plus all, the limit is 5,
                // so switching tabs does not rebuild pages.
                binding.viewPager.setOffscreenPageLimit(fragments.size());
            }
            // The tab strip is built only after the list is filled, because its count and titles
            // read classifyList.
            initMagicIndicator();
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return classifyList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(classifyList.get(index).getName());
                clipPagerTitleView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                clipPagerTitleView.setClipColor(Color.WHITE);
                // Tapping a title moves the pager to that index.
                clipPagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A 39dp line with a 17dp radius draws an orange rounded block behind the selected
                // title, and the white clip color turns the covered text white.
                indicator.setLineHeight(DisplayUtils.dp2px(39));
                indicator.setRoundRadius(DisplayUtils.dp2px(17));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.color_ff9600));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding makes pager swipes move the indicator and the selected title.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    /**
     * Null until the categories have loaded.
     */
    public SystemDict getCurrentClassify() {
        // The page index equals the list index because the pages were built in list order.
        return ListUtils.isListNotEmpty(classifyList) ? classifyList.get(binding.viewPager.getCurrentItem()) : null;
    }
}
