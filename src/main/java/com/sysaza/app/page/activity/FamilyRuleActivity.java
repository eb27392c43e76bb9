/*
 * Shows a family's rule pages in two tabs, each a FamilyRuleFragment under a tab indicator, and
 * lets admins open the editor for the visible tab. getIntentData reports false when the user has
 * no home id; otherwise loadData asks the presenter for the family info. The success callback
 * decides admin rights, creates both fragments with that flag, attaches them to the pager and
 * builds the indicator. The tabs and the fragments the edit action reads exist only after that
 * callback.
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
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.databinding.FamilyRuleActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.FamilyRuleFragment;
import com.sysaza.app.page.fragment.iview.IFamilyRuleView;
import com.sysaza.app.page.presenter.FamilyRulePresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyRuleActivity extends BaseActivity<FamilyRuleActivityBinding, FamilyRulePresenter> implements IFamilyRuleView {

    /**************************生命周期***************************/

    @Override
    protected boolean getIntentData(Intent intent) {
        // False when the current user's home id is 0; the result goes back to BaseActivity.
        return UserUtils.getInstance().getUserinfo().getHomeId() != 0;
    }

    @Override
    protected void initView() {
        binding.back.setOnClickListener(onClick);
        // Both buttons share one listener keyed on the view id.
        binding.edit.setOnClickListener(onClick);
    }

    @Override
    protected FamilyRulePresenter getPresenter() {
        return new FamilyRulePresenter(this);
    }

    @Override
    protected void loadData() {
        // The pages are not built until this request succeeds.
        mPresenter.selectFamilyInfo();
    }

    /**************************处理回调***************************/

    private FamilyRuleFragment familyRule;
    /**
     * Kept so the edit button can read each page's current FamilyMoment; set only in
     * onGetFamilyInfoSuccess.
     */
    private FamilyRuleFragment familyLaw;

    @Override
    public void onGetFamilyInfoSuccess(FamilyInfo familyInfo) {
        // Edit is shown only when info is present and isAdmin equals 1; null info counts as
        // non-admin.
        if (familyInfo != null && familyInfo.getIsAdmin() == 1) {
            binding.edit.setVisibility(View.VISIBLE);
        } else {
            binding.edit.setVisibility(View.GONE);
        }
        List<Fragment> fragmentList = new ArrayList<>();
        // Type 1 goes at position 0 and type 2 at position 1; this order must match titleList and
        // the edit switch below.
        fragmentList.add(familyRule = FamilyRuleFragment.getInstance(1, familyInfo != null && familyInfo.getIsAdmin() == 1));
        fragmentList.add(familyLaw = FamilyRuleFragment.getInstance(2, familyInfo != null && familyInfo.getIsAdmin() == 1));
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither page is dropped while the other is
        // shown.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        initMagicIndicator();
    }

    /**************************界面控件***************************/

    /**
     * 初始化磁力指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two titles, matching the two fragments built in onGetFamilyInfoSuccess.
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                titleView.setText(titleList[index]);
                titleView.setTextSize(16);
                titleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTypefaceMode(Typeface.BOLD);
                // Tapping a title moves the pager to the same index.
                titleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setYOffset(DisplayUtils.dp2px(7));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });

        binding.magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so page changes move the highlight.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    /**
     * Tab labels, indexed the same way as fragmentList.
     */
    private final String[] titleList = new String[]{"家规", "家法"};

    /**************************触发事件***************************/

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.edit:
                    // Page 0 opens the editor with type 1 and page 1 with type 2, each passing
                    // that fragment's current FamilyMoment.
                    switch (binding.viewPager.getCurrentItem()){
                        case 0:
                            FamilyRulePublishActivity.goIntent(mActivity, 1, familyRule.getFamilyMoment());
                            break;
                        case 1:
                            FamilyRulePublishActivity.goIntent(mActivity, 2, familyLaw.getFamilyMoment());
                            break;
                    }
                    break;
            }
        }
    };
}
