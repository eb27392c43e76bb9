/*
 * Lists the user's collected second-hand goods in a single-column list with dividers, paged 20 at
 * a time through CollectionFleaMarketPresenter. A refresh sets pageNo to 1 and each load-more
 * raises it. selectCollectionFleaMarket then sends the request, and
 * onGetCollectFleaMarketGoodSuccess clears the list on page 1, appends the reply and decides
 * whether load-more stays open. Row taps open the detail page or call collectFleaMarketGood with
 * the row's table id. Any EventCollectFleaMarketGood reloads the list from page 1.
 */
package com.sysaza.app.page.fragment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.event.EventCollectFleaMarketGood;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.adapter.CollectionFleaMarketGoodAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.ICollectionFleaMarketView;
import com.sysaza.app.page.presenter.CollectionFleaMarketPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFleaMarketFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CollectionFleaMarketPresenter> implements ICollectionFleaMarketView {

    private CollectionFleaMarketGoodAdapter goodAdapter;
    private int pageNo = 1;
    /**
     * Requested page size, also compared against each reply's length to detect the last page.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        goodAdapter = new CollectionFleaMarketGoodAdapter();
        // position is resolved against the adapter's data when the click happens, and each action
        // uses that row's getTableId value.
        goodAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    // 查看详情
                    FleaMarketDetailActivity.goIntent(mActivity, goodAdapter.getData().get(position).getTableId());
                    break;
                case R.id.cancelCollect:
                    // 取消收藏
                    mPresenter.collectFleaMarketGood(goodAdapter.getData().get(position).getTableId());
                    break;
            }
        });
        goodAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Raising pageNo first makes the success callback append this page instead of clearing
            // the list.
            pageNo++;
            selectCollectionFleaMarket();
        });
        binding.recyclerView.setAdapter(goodAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());

    }

    @Override
    protected CollectionFleaMarketPresenter getPresenter() {
        return new CollectionFleaMarketPresenter(this);
    }

    @Override
    protected void loadData() {
        // Because the handler below is sticky, registering replays any earlier
        // EventCollectFleaMarketGood straight away, which can trigger a second refresh next to the
        // one that follows.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also hides the swipe layout's refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    private void onRefresh() {
        pageNo = 1;
        selectCollectionFleaMarket();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventCollectFleaMarketGood(EventCollectFleaMarketGood eventCollectFleaMarketGood) {
        onRefresh();
    }


    @Override
    public void onGetCollectFleaMarketGoodSuccess(List<CollectCommunity> collectCommunityList) {
        int goodCount = 0;
        // On page 1 the old rows are dropped first, so refreshing does not stack duplicates.
        if (pageNo == 1) {
            goodAdapter.getData().clear();
        }
        if (collectCommunityList != null) {
            goodCount = collectCommunityList.size();
            goodAdapter.addData(collectCommunityList);
        }
        // A null reply is treated as 0 items. Example: 20 items keeps load-more active, while 12
        // items marks the end of the list.
        if (goodCount < pageSize) {
            goodAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            goodAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(goodAdapter, R.mipmap.ic_empty_family_rule, "暂无收藏二手商品！", null, null, null);
        goodAdapter.notifyDataSetChanged();
    }

    private void selectCollectionFleaMarket() {
        Map<String, String> params = new HashMap<>();
        // The type value is fixed for this list; each call adds only the current paging values.
        params.put("type", "2");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectCollectionFleaMarket(params);
    }

}
