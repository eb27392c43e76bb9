/*
 * Lists the user's collected group-buy entries in a divided single-column list, fetched 20 per
 * page through CollectionGroupBuyPresenter. onRefresh resets pageNo to 1, and load-more raises it
 * before selectCollectionGroupBuy sends the request. onGetCollectGroupBuySuccess clears the list
 * on page 1, appends the reply and decides whether more pages can load. Taps open the detail page
 * or call collectGroupBuy with the row's table id, and an EventCollectGroupBuy event reloads from
 * page 1.
 */
package com.sysaza.app.page.fragment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.event.EventCollectGroupBuy;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.adapter.CollectionGroupBuyAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.ICollectionGroupBuyView;
import com.sysaza.app.page.presenter.CollectionGroupBuyPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionGroupBuyFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CollectionGroupBuyPresenter> implements ICollectionGroupBuyView {

    private CollectionGroupBuyAdapter groupBuyAdapter;
    private int pageNo = 1;
    /**
     * Page size sent with each request and used to decide whether a reply was the last page.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        groupBuyAdapter = new CollectionGroupBuyAdapter();
        groupBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // pageNo goes up before the request so the success callback appends rather than
            // clears.
            pageNo++;
            selectCollectionGroupBuy();
        });
        // The clicked row is read from the adapter's data by position at click time, and its
        // getTableId value is passed on.
        groupBuyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    // 查看详情
                    GroupBuyDetailActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position).getTableId());
                    break;
                case R.id.cancelCollect:
                    // 取消收藏
                    mPresenter.collectGroupBuy(groupBuyAdapter.getData().get(position).getTableId());
                    break;
            }
        });
        binding.recyclerView.setAdapter(groupBuyAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());

    }

    @Override
    protected CollectionGroupBuyPresenter getPresenter() {
        return new CollectionGroupBuyPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering replays any earlier sticky EventCollectGroupBuy right away, so onRefresh may
        // run twice in a row here.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also hides the swipe layout's refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventCollectGroupBuy(EventCollectGroupBuy eventCollectGroupBuy) {
        onRefresh();
    }


    @Override
    public void onGetCollectGroupBuySuccess(List<CollectCommunity> collectCommunityList) {
        int groupBuyCount = 0;
        // A first-page reply replaces the old rows instead of adding to them.
        if (pageNo == 1) {
            groupBuyAdapter.getData().clear();
        }
        if (collectCommunityList != null) {
            groupBuyCount = collectCommunityList.size();
            groupBuyAdapter.addData(collectCommunityList);
        }
        // A null reply counts as 0 items. Receiving 20 keeps load-more open; receiving 5 ends it
        // for this list.
        if (groupBuyCount < pageSize) {
            groupBuyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            groupBuyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(groupBuyAdapter, R.mipmap.ic_empty_family_rule, "暂无收藏拼团！", null, null, null);
        groupBuyAdapter.notifyDataSetChanged();
    }

    /**
     * Public, unlike the other fragments' onRefresh, so code holding this fragment can force a
     * reload from page 1.
     */
    public void onRefresh() {
        pageNo = 1;
        selectCollectionGroupBuy();
    }

    private void selectCollectionGroupBuy() {
        Map<String, String> params = new HashMap<>();
        // The type value is fixed for this list, and only the paging values vary.
        params.put("type", "1");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectCollectionGroupBuy(params);
    }

}
