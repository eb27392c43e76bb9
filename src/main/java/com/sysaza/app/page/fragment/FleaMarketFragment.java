/*
 * Shows second-hand goods from the current user's zone in a two-column grid with pull-to-refresh
 * and load-more. One factory builds a per-category list and the other a per-user list. Each stores
 * one argument, and selectFleaMarketGood turns the fields into optional filters. The host can
 * change the sort and keyword through setters and then call onRefresh. Four event types reload
 * from page 1. onGetFleaMarketGoodSuccess replaces or appends items depending on pageNo and ends
 * paging on a short page.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.FleaMarketGoodAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IFleaMarketFragmentView;
import com.sysaza.app.page.presenter.FleaMarketFragmentPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二手市场首页列表
 */
public class FleaMarketFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, FleaMarketFragmentPresenter> implements IFleaMarketFragmentView {

    private static final String EXTRA_CLASSIFY = "extra_classify";
    private static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Category filter. When it is null, or its id is 0, no dictId is sent.
     */
    private SystemDict classify;
    /**
     * Seller filter. 0, the default when the argument is absent, sends no userId.
     */
    private int userId;
    /**
     * Sent as "order" on every request; defaults to 1.
     */
    private int sortType = 1;
    /**
     * Optional search text. Null or empty omits the keyword parameter.
     */
    private String keyword;

    private FleaMarketGoodAdapter marketAdapter;

    private int pageNo = 1;
    private final int pageSize = 20;

    /**
     * Category list. userId is left unset and reads back as 0, so no seller filter applies.
     */
    public static FleaMarketFragment getInstance(SystemDict classify) {
        FleaMarketFragment fragment = new FleaMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CLASSIFY, classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Per-user list. No category is stored, so classify reads back as null.
     */
    public static FleaMarketFragment getInstance(int userId) {
        FleaMarketFragment fragment = new FleaMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle savedInstanceState) {
        // A missing key yields null for classify and 0 for userId; both mean "no filter" when the
        // query is built.
        if (null != savedInstanceState) {
            classify = (SystemDict) savedInstanceState.getSerializable(EXTRA_CLASSIFY);
            userId = savedInstanceState.getInt(EXTRA_USER_ID);
        }
        return super.getIntentData(savedInstanceState);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // Two vertical staggered columns, so items with different heights pack tightly.
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        marketAdapter = new FleaMarketGoodAdapter();
        marketAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectFleaMarketGood();
        });
        // Both ids look up the good at the clicked position in the adapter's current data. The
        // card opens its detail page; the avatar opens the seller's personal page.
        marketAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    FleaMarketDetailActivity.goIntent(mActivity, marketAdapter.getData().get(position).getId());
                    break;
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, marketAdapter.getData().get(position).getUser().getId());
                    break;
            }
        });
        binding.recyclerView.setAdapter(marketAdapter);
        // 10dp spacing between grid cells.
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10)));
    }

    @Override
    protected FleaMarketFragmentPresenter getPresenter() {
        return new FleaMarketFragmentPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Public so the host can reload from page 1 after calling setSortType or setKeyword.
     */
    public void onRefresh() {
        pageNo = 1;
        selectFleaMarketGood();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        // The four events share one handler and all restart paging.
        switch (event) {
            case REFRESH_FLEA_MARKET_GOOD:
            case REFRESH_FLEA_MARKET:
            case REFRESH_COMMUNITY_SEARCH:
            case PUBLISH_FLEA_MARKET_GOOD_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetFleaMarketGoodSuccess(@Nullable List<FleaMarketGood> goodList) {
        // A first-page result replaces the list; later pages append to it.
        if (pageNo == 1) {
            marketAdapter.getData().clear();
        }
        int size = 0;
        if (goodList != null) {
            size = goodList.size();
            marketAdapter.addData(goodList);
        }

        // For example, 12 goods returned ends load-more, while 20 keeps it open. A null list
        // counts as 0.
        if (size < pageSize) {
            marketAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            marketAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(marketAdapter, R.mipmap.ic_empty_family_rule, "该分类下暂无商品！", null, null, null);
        marketAdapter.notifyDataSetChanged();
    }

    private void selectFleaMarketGood() {
        Map<String, String> map = new HashMap<>();
        map.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        map.put("status", "1");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // Filters are added only when set. For example, userId 42 with a null classify sends
        // userId=42 and no dictId.
        if (userId != 0) {
            map.put("userId", String.valueOf(userId));
        }
        if (null != classify && 0 != classify.getId()) {
            map.put("dictId", String.valueOf(classify.getId()));
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        map.put("order", String.valueOf(sortType));
        mPresenter.selectFleaMarketGood(map);
    }

    /**
     * Only stores the value; it takes effect on the next request, such as after onRefresh.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Stored without reloading; the next selectFleaMarketGood call applies it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
