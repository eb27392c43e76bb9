/*
 * Hosts a list fragment for group buys under a banner, a search field and three sort tabs. The
 * current sort is kept in sortType. Each change is pushed into the fragment, either as the sort or
 * as the search keyword, and then REFRESH_GROUP_BUY is posted on the default EventBus to make the
 * list reload. loadData asks the presenter for banners, and onGetBannerSuccess shows the banner
 * area only when some arrive. setSortTypeUI must run after every change to sortType so that the
 * bold text, underline and arrows match the sort.
 */
package com.sysaza.app.page.activity;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.databinding.GroupBuyActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IGroupBuyView;
import com.sysaza.app.page.adapter.CommunityBannerAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.GroupBuyFragment;
import com.sysaza.app.page.presenter.GroupBuyPresenter;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupBuyActivity extends BaseActivity<GroupBuyActivityBinding, GroupBuyPresenter> implements IGroupBuyView {

    /**
     * Found or added in initView; the search and sort handlers call it directly.
     */
    private GroupBuyFragment groupBuyFragment;
    // 0: newest, 1: popular, 2: price descending, 3: price ascending
    private int sortType = 0;

    @Override
    protected void initView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.stationView.getLayoutParams();
        // The banner area is 150dp less the status bar height; for example, if 150dp is 450px and
        // the status bar is 72px, the area is 378px tall.
        layoutParams.height = DisplayUtils.dp2px(150f) - ImmersionBar.getStatusBarHeight(this);
        binding.stationView.setLayoutParams(layoutParams);
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Passes the raw text, which may be empty and is not trimmed; the event that
                // follows makes the fragment reload with it.
                groupBuyFragment.setKeyword(binding.keyword.getText().toString());
                EventBus.getDefault().post(EventName.REFRESH_GROUP_BUY);
            }
            // Returning true consumes every editor action, not only search.
            return true;
        });
        // Ties the banner to this activity's lifecycle through setLifecycleRegistry.
        binding.bannerView.setAdapter(new CommunityBannerAdapter()).setLifecycleRegistry(getLifecycle());
        // The fragment is created and assigned inside initView, or taken back from the restored
        // state. The search and sort handlers depend on it being non-null.
        groupBuyFragment = (GroupBuyFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Adds a new fragment only when none was restored into the container;
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        if (groupBuyFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, groupBuyFragment = new GroupBuyFragment());
            fragmentTransaction.show(groupBuyFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        binding.back.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
        binding.stationView.setOnClickListener(onClick);
        binding.newestView.setOnClickListener(onClick);
        binding.popularView.setOnClickListener(onClick);
        binding.priceView.setOnClickListener(onClick);
        // Draws the tabs for the starting sortType of 0, so newest is selected at first.
        setSortTypeUI();
    }

    @Override
    protected void initTitle() {
        // Does not call super; ImmersionBar styles the status bar using the statusBar view in the
        // layout.
        ImmersionBar.with(this).statusBarView(binding.statusBar).init();
    }

    @Override
    protected GroupBuyPresenter getPresenter() {
        return new GroupBuyPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectCommunityBanner();
    }

    @Override
    public void onGetBannerSuccess(List<Advert> list) {
        // With items, the banner is built and its area shown. Otherwise the whole area is hidden,
        // so its click branch cannot be reached.
        if (ListUtils.isListNotEmpty(list)) {
            binding.bannerView.create(list);
            binding.stationView.setVisibility(View.VISIBLE);
        } else {
            binding.stationView.setVisibility(View.GONE);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.publish:
                    startActivity(GroupBuyPublishActivity.class);
                    break;
                case R.id.stationView:
                    // Opens the advert on the banner's current page, looked up in the list given
                    // to create.
                    IntentUtils.advertClick(mActivity, binding.bannerView.getData().get(binding.bannerView.getCurrentItem()));
                    break;
                case R.id.newestView:
                    // Tapping the tab that is already active returns early, with no redraw and no
                    // refresh.
                    if (sortType == 0) {
                        return;
                    }
                    sortType = 0;
                    setSortTypeUI();
                    groupBuyFragment.setSortType(sortType);
                    EventBus.getDefault().post(EventName.REFRESH_GROUP_BUY);
                    break;
                case R.id.popularView:
                    // Same early return as newest; otherwise the tab is selected and the list is
                    // refreshed.
                    if (sortType == 1) {
                        return;
                    }
                    sortType = 1;
                    setSortTypeUI();
                    groupBuyFragment.setSortType(sortType);
                    EventBus.getDefault().post(EventName.REFRESH_GROUP_BUY);
                    break;
                case R.id.priceView:
                    // The price tab toggles between 2 and 3 and starts at 3 when coming from
                    // another tab. For example, newest, then tap price gives 3 (up arrow checked),
                    // and a second tap gives 2 (down arrow checked).
                    if (sortType == 2 || sortType == 3) {
                        if (sortType == 2) {
                            sortType = 3;
                        } else {
                            sortType = 2;
                        }
                    } else {
                        sortType = 3;
                    }
                    // Runs after the state change so the arrows show the new direction before the
                    // list reloads.
                    setSortTypeUI();
                    groupBuyFragment.setSortType(sortType);
                    EventBus.getDefault().post(EventName.REFRESH_GROUP_BUY);
                    break;
            }
        }
    };

    /**
     * Each branch sets all three tabs, so nothing from an earlier sort stays visible; a value
     * outside 0 to 3 leaves the views as they were.
     */
    private void setSortTypeUI() {
        switch (sortType) {
            case 0:
                setFakeBoldText(binding.newestText, true);
                binding.newestTab.setVisibility(View.VISIBLE);
                setFakeBoldText(binding.popularText, false);
                binding.popularTab.setVisibility(View.INVISIBLE);
                setFakeBoldText(binding.priceText, false);
                binding.priceTab.setVisibility(View.INVISIBLE);
                binding.priceAsc.setImageResource(R.mipmap.ic_sort_asc_normal);
                binding.priceDesc.setImageResource(R.mipmap.ic_sort_desc_normal);
                break;
            case 1:
                setFakeBoldText(binding.newestText, false);
                binding.newestTab.setVisibility(View.INVISIBLE);
                setFakeBoldText(binding.popularText, true);
                binding.popularTab.setVisibility(View.VISIBLE);
                setFakeBoldText(binding.priceText, false);
                binding.priceTab.setVisibility(View.INVISIBLE);
                binding.priceAsc.setImageResource(R.mipmap.ic_sort_asc_normal);
                binding.priceDesc.setImageResource(R.mipmap.ic_sort_desc_normal);
                break;
            case 2:
            case 3:
                setFakeBoldText(binding.newestText, false);
                binding.newestTab.setVisibility(View.INVISIBLE);
                setFakeBoldText(binding.popularText, false);
                binding.popularTab.setVisibility(View.INVISIBLE);
                setFakeBoldText(binding.priceText, true);
                binding.priceTab.setVisibility(View.VISIBLE);
                // Sorts 2 and 3 share the tab styling and differ only in which arrow shows as
                // checked.
                if (sortType == 2) {
                    binding.priceAsc.setImageResource(R.mipmap.ic_sort_asc_normal);
                    binding.priceDesc.setImageResource(R.mipmap.ic_sort_desc_checked);
                } else if (sortType == 3) {
                    binding.priceAsc.setImageResource(R.mipmap.ic_sort_asc_checked);
                    binding.priceDesc.setImageResource(R.mipmap.ic_sort_desc_normal);
                }
                break;
        }
    }

    /**
     * Changes the bold flag on the view's paint; postInvalidate asks for a redraw so the change
     * appears.
     */
    private void setFakeBoldText(TextView textView, boolean bool) {
        textView.getPaint().setFakeBoldText(bool);
        textView.postInvalidate();
    }
}
