/*
 * Shows the community's residents in four pager tabs: all, awaiting verification, verified and
 * rejected. Each tab is a CommunityResidentFragment created with status -1, 0, 1 or 2. The search
 * key on the keyword field copies the text into every fragment, then posts a refresh event over
 * EventBus. Community info fetched by the presenter supplies the pending-application count in the
 * second tab's title, and the indicator is rebuilt after each fetch, including ones triggered by
 * REFRESH_COMMUNITY_INFO events. The manage button, shown only on the pending tab, toggles that
 * fragment's edit mode and relabels itself.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityInfo;
import com.sysaza.app.databinding.CommunityResidentActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityResidentView;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.CommunityResidentFragment;
import com.sysaza.app.page.presenter.CommunityResidentPresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区居民列表
 */
public class CommunityResidentActivity extends BaseActivity<CommunityResidentActivityBinding, CommunityResidentPresenter>
        implements ICommunityResidentView {

    /**
     * Intent key for the tab position the screen should open on.
     */
    private static final String EXTRA_INDEX = "extra_index";

    private List<Fragment> fragments;
    /**
     * Held separately because the manage button acts only on this pending-verification fragment.
     */
    private CommunityResidentFragment waitVerifyResidentFragment;

    /**
     * The index is a pager position, so goIntent(context, 1) opens on the pending tab once
     * community info first arrives.
     */
    public static void goIntent(Context context, int index) {
        Intent intent = new Intent(context, CommunityResidentActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Tab to jump to after the first successful info fetch; set to -1 once applied.
     */
    private int index;

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra defaults to position 0, the 全部 tab; the screen reports success only when
        // user info exists.
        index = intent.getIntExtra(EXTRA_INDEX, 0);
        return UserUtils.getInstance().getUserinfo() != null;
    }

    @Override
    protected void initView() {
        // Returns true for every editor action, consuming non-search actions too; on search the
        // keyword is set on all fragments before the refresh event is posted.
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (ListUtils.isListNotEmpty(fragments)) {
                    for (int i = 0; i < fragments.size(); i++) {
                        // The cast holds because initView fills this list only with
                        // CommunityResidentFragment instances.
                        CommunityResidentFragment fragment = (CommunityResidentFragment) fragments.get(i);
                        fragment.setKeyword(binding.keyword.getText().toString());
                    }
                }
                EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_RESIDENT);
            }
            return true;
        });
        fragments = new ArrayList<>();
        // Order matters: positions 0 to 3 must match the titleList order in initMagicIndicator and
        // the position-1 check in onPageSelected.
        fragments.add(CommunityResidentFragment.getInstance(-1));
        waitVerifyResidentFragment = CommunityResidentFragment.getInstance(0);
        fragments.add(waitVerifyResidentFragment);
        fragments.add(CommunityResidentFragment.getInstance(1));
        fragments.add(CommunityResidentFragment.getInstance(2));
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragments);
        binding.viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays within the offscreen range of the
        // current one.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 1 holds waitVerifyResidentFragment, the only fragment that manage
                // controls, so the button shows only there.
                if (position == 1) {
                    binding.manage.setVisibility(View.VISIBLE);
                } else {
                    binding.manage.setVisibility(View.GONE);
                }
            }
        });
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.back.setOnClickListener(onClick);
        binding.add.setOnClickListener(onClick);
        binding.manage.setOnClickListener(onClick);
    }

    @Override
    protected CommunityResidentPresenter getPresenter() {
        return new CommunityResidentPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers before the first fetch so REFRESH_COMMUNITY_INFO events reach onEvent.
        EventBus.getDefault().register(this);
        mPresenter.selectCommunityInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.REFRESH_COMMUNITY_INFO) {
            // 刷新社区信息
            mPresenter.selectCommunityInfo();
        }
    }

    @Override
    public void onGetCommunityInfoSuccess(CommunityInfo body) {
        // A null body shows the title 待认证(0); each success builds a new navigator and replaces the
        // old one.
        initMagicIndicator(body != null ? body.getApplyCount() : 0);
        // Example: opened with index 2, the first success jumps without animation to 已驳回 and sets
        // index to -1, so later refreshes leave the current tab alone.
        if (index != -1) {
            binding.viewPager.setCurrentItem(index, false);
            index = -1;
        }
    }

    private void initMagicIndicator(int setNum) {
        List<String> titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("待认证(" + setNum + ")");
        titleList.add("已认证");
        titleList.add("已驳回");
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        // Adjust mode spreads the titles across the width; getTitleWeight gives the pending tab
        // twice the weight of each other tab to fit its count.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                pagerTitleView.setText(titleList.get(index));
                pagerTitleView.setTextSize(14);
                pagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                pagerTitleView.setSelectedColor(Color.BLACK);
                pagerTitleView.setTypefaceMode(Typeface.BOLD);
                // Tapping a title moves the pager to that title's position.
                pagerTitleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(0);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 1) {
                    return 2;
                }
                return 1.0f;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so tab highlight follows paging and swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.add:
                    startActivity(CommunityResidentImportActivity.class);
                    break;
                case R.id.manage:
                    // Toggles first, then setEditModeUI reads the fragment's new state to pick the
                    // label.
                    waitVerifyResidentFragment.changeEditMode();
                    setEditModeUI();
                    break;
            }
        }
    };

    /**
     * The label comes from the fragment's own edit flag, so 完成 shows while editing and 管理
     * otherwise, with no second copy of the state here.
     */
    private void setEditModeUI() {
        if (waitVerifyResidentFragment.isEditMode()) {
            binding.manage.setText("完成");
        } else {
            binding.manage.setText("管理");
        }
    }
}
