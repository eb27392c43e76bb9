/*
 * Shows one status-filtered page of the user's joined group buys, with pull-to-refresh and
 * load-more paging. loadData and a swipe call onRefresh, which resets pageNo to 1; the load-more
 * listener increments pageNo instead. Both paths then call selectMyJoinedGroupBuy, which builds
 * the query map and passes it to the presenter. The presenter replies through
 * onGetGroupBuySuccess, which replaces the rows when pageNo is 1 and appends them otherwise, and
 * through dismiss, which stops the refresh spinner. pageNo is shared state, so each reply is read
 * against the last page requested.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.page.activity.MyGroupBuyJoinedDetailActivity;
import com.sysaza.app.page.adapter.MyGroupBuyJoinedAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IMyGroupBuyJoinedListView;
import com.sysaza.app.page.presenter.MyGroupBuyJoinedListPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGroupBuyJoinedListFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MyGroupBuyJoinedListPresenter> implements IMyGroupBuyJoinedListView {
    private static final String EXTRA_STATUS = "extra_status";
    /**
     * Status filter read from the arguments; 0 means no status key is sent.
     */
    private int status;

    /**
     * 1-based index of the page most recently requested; the reply handler uses it to choose
     * between replace and append.
     */
    private int pageNo = 1;
    /**
     * Sent with every request and compared with the returned count to detect the last page.
     */
    private final int pageSize = 20;
    private MyGroupBuyJoinedAdapter groupBuyAdapter;


    /**
     * The status travels in the arguments bundle so that getIntentData can read it back into the
     * status field.
     */
    public static MyGroupBuyJoinedListFragment getInstance(int status) {
        MyGroupBuyJoinedListFragment fragment = new MyGroupBuyJoinedListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // getInt yields 0 when the key is absent, which means the unfiltered list.
        status = bundle.getInt(EXTRA_STATUS);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // adapter
        groupBuyAdapter = new MyGroupBuyJoinedAdapter();
        groupBuyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current rows, so the tapped GroupBuy itself is passed
            // to the detail screen.
            MyGroupBuyJoinedDetailActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position));
        });
        groupBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // pageNo is incremented before the request, so the reply sees pageNo > 1 and appends
            // rather than clears.
            pageNo += 1;
            selectMyJoinedGroupBuy();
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
    protected MyGroupBuyJoinedListPresenter getPresenter() {
        return new MyGroupBuyJoinedListPresenter(this);
    }

    @Override
    protected void loadData() {
        // The first load is a refresh, so it starts from page 1 with an empty list.
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the swipe spinner in addition to whatever the base dismiss does.
        binding.refreshLayout.setRefreshing(false);
    }


    @Override
    public void onGetGroupBuySuccess(List<GroupBuy> data) {
        // Clearing only on page 1 means a refresh replaces the old rows instead of duplicating
        // them.
        if (pageNo == 1) {
            groupBuyAdapter.getData().clear();
        }
        int count = 0;
        if (data != null) {
            count = data.size();
            groupBuyAdapter.addData(data);
        }
        // A short page ends paging: 12 rows, or null counted as 0, is below 20 and calls
        // loadMoreEnd, while exactly 20 calls loadMoreComplete so the next page can load.
        if (count < pageSize) {
            groupBuyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            groupBuyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(groupBuyAdapter, R.mipmap.ic_empty_family_rule, "暂无拼一拼数据！", null, null, null);
        groupBuyAdapter.notifyDataSetChanged();
    }

    public void onRefresh() {
        pageNo = 1;
        selectMyJoinedGroupBuy();
    }

    private void selectMyJoinedGroupBuy() {
        Map<String, String> map2 = new HashMap<>();
        map2.put("pageNo", String.valueOf(pageNo));
        map2.put("pageSize", String.valueOf(pageSize));
        // Status 2, for example, adds "status"="2"; status 0 adds nothing.
        if (status != 0) {
            map2.put("status", String.valueOf(status));
        }
        mPresenter.selectMyJoinedGroupBuy(map2);
    }
}
