/*
 * Shows one status-filtered page of the group buys the current user published, with swipe refresh
 * and load-more paging. loadData and a swipe go through onRefresh, which sets pageNo to 1;
 * load-more increments pageNo instead. Both then call selectMyPublishGroupBuy, which adds the
 * user's zone and id to the paging and status keys and hands the map to the presenter. Replies
 * come back to onGetGroupBuySuccess, which replaces the rows on page 1 and appends them on later
 * pages, and to dismiss, which stops the refresh spinner. Each reply is interpreted using the
 * shared pageNo field.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.page.activity.MyGroupBuyPublishJoinRecordActivity;
import com.sysaza.app.page.adapter.MyGroupBuyPublishAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IMyGroupBuyPublishListView;
import com.sysaza.app.page.presenter.MyGroupBuyPublishListPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupBuyPublishListFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MyGroupBuyPublishListPresenter> implements IMyGroupBuyPublishListView {
    private static final String EXTRA_STATUS = "extra_status";
    /**
     * Status filter from the arguments; 0 leaves the status key out of the query.
     */
    private int status;

    /**
     * Last requested page, 1-based; it decides whether a reply replaces or extends the list.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the presenter and used as the full-page threshold when a reply arrives.
     */
    private final int pageSize = 20;
    private MyGroupBuyPublishAdapter groupBuyAdapter;


    /**
     * Stores status in the arguments so that getIntentData can restore it into the field.
     */
    public static MyGroupBuyPublishListFragment getInstance(int status) {
        MyGroupBuyPublishListFragment fragment = new MyGroupBuyPublishListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // A missing key reads as 0, which gives the unfiltered list.
        status = bundle.getInt(EXTRA_STATUS);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // adapter
        groupBuyAdapter = new MyGroupBuyPublishAdapter();
        // Items whose status is 0 or 3 return early; any other status opens the join-record screen
        // for the tapped item.
        groupBuyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // status 0 and 3 have no join records to show
            if (groupBuyAdapter.getData().get(position).getStatus() == 0 || groupBuyAdapter.getData().get(position).getStatus() == 3) return;
            MyGroupBuyPublishJoinRecordActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position));
        });
        groupBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incrementing first makes the reply see a page above 1, so the rows are appended.
            pageNo += 1;
            selectMyPublishGroupBuy();
        });
        binding.recyclerView.setAdapter(groupBuyAdapter);

        // itemDecoration
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .build();
        binding.recyclerView.addItemDecoration(spacesItemDecoration);
    }

    @Override
    protected MyGroupBuyPublishListPresenter getPresenter() {
        return new MyGroupBuyPublishListPresenter(this);
    }

    @Override
    protected void loadData() {
        // The initial load runs through onRefresh, so it always starts at page 1.
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Turns off the swipe spinner after the base dismiss runs.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        // Only the page counter is reset here; the rows are cleared later, when the page-1 reply
        // arrives.
        pageNo = 1;
        selectMyPublishGroupBuy();
    }

    @Override
    public void onGetGroupBuySuccess(List<GroupBuy> data) {
        // Page-1 replies clear the old rows first, so a refresh does not duplicate them.
        if (pageNo == 1) {
            groupBuyAdapter.getData().clear();
        }
        int count = 0;
        if (data != null) {
            count = data.size();
            groupBuyAdapter.addData(data);
        }
        // With pageSize 20, a reply of 7 rows or a null list (count 0) ends paging through
        // loadMoreEnd; a reply of 20 rows calls loadMoreComplete so another page can load.
        if (count < pageSize) {
            groupBuyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            groupBuyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(groupBuyAdapter, R.mipmap.ic_empty_family_rule, "暂无拼一拼数据！", null, null, null);
        groupBuyAdapter.notifyDataSetChanged();
    }

    private void selectMyPublishGroupBuy() {
        Map<String, String> map2 = new HashMap<>();
        // getUserinfo() is dereferenced, so user info must be loaded before any request is built.
        map2.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        map2.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));
        map2.put("pageNo", String.valueOf(pageNo));
        map2.put("pageSize", String.valueOf(pageSize));
        // Status 1, for example, adds "status"="1", while status 0 sends only the user, zone and
        // paging keys.
        if (status != 0) {
            map2.put("status", String.valueOf(status));
        }
        mPresenter.selectMyPublishGroupBuy(map2);
    }
}
