/*
 * Lists the user's collected activities in a single-column list with thin dividers, loaded 20 at a
 * time from CollectionActivitiesPresenter. onRefresh resets pageNo to 1 and load-more raises it
 * before each request. onGetCollectActivitiesSuccess clears the list on page 1, appends the reply
 * and decides whether more pages remain. Tapping a row opens its detail page, tapping
 * cancelCollect passes the row's table id to collectActivities, and an EventCollectActivities
 * event reloads the list from page 1.
 */
package com.sysaza.app.page.fragment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.event.EventCollectActivities;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.adapter.CollectionActivitiesAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.ICollectionActivitiesView;
import com.sysaza.app.page.presenter.CollectionActivitiesPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionActivitiesFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CollectionActivitiesPresenter> implements ICollectionActivitiesView {

    private CollectionActivitiesAdapter activitiesAdapter;
    private int pageNo = 1;
    /**
     * Used both as the requested page size and as the threshold for spotting the last page.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        activitiesAdapter = new CollectionActivitiesAdapter();
        // position indexes the adapter data at click time, and both actions pass that row's
        // getTableId value.
        activitiesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    // 查看详情
                    ActivitiesDetailActivity.goIntent(mActivity, activitiesAdapter.getData().get(position).getTableId());
                    break;
                case R.id.cancelCollect:
                    // 取消收藏
                    mPresenter.collectActivities(activitiesAdapter.getData().get(position).getTableId());
                    break;
            }
        });
        activitiesAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // pageNo is raised before the request, so the reply is appended rather than replacing
            // the list.
            pageNo++;
            selectCollectionActivities();
        });
        binding.recyclerView.setAdapter(activitiesAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());

    }

    @Override
    protected CollectionActivitiesPresenter getPresenter() {
        return new CollectionActivitiesPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering makes EventBus deliver any earlier sticky EventCollectActivities at once,
        // which calls onRefresh in addition to the call below.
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
        selectCollectionActivities();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventCollectFleaMarketGood(EventCollectActivities eventCollectActivities) {
        onRefresh();
    }


    @Override
    public void onGetCollectActivitiesSuccess(List<CollectCommunity> activitiesList) {
        int activitiesCount = 0;
        // Page 1 replaces the list, so a refresh never duplicates rows.
        if (pageNo == 1) {
            activitiesAdapter.getData().clear();
        }
        if (activitiesList != null) {
            activitiesCount = activitiesList.size();
            activitiesAdapter.addData(activitiesList);
        }
        // A null reply counts as 0 items. Fewer than 20 items ends load-more, and exactly 20
        // leaves it open for the next page.
        if (activitiesCount < pageSize) {
            activitiesAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            activitiesAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(activitiesAdapter, R.mipmap.ic_empty_family_rule, "暂无收藏活动！", null, null, null);
        activitiesAdapter.notifyDataSetChanged();
    }

    private void selectCollectionActivities() {
        Map<String, String> params = new HashMap<>();
        // The type value is fixed for this list; only the paging values change between calls.
        params.put("type", "3");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectCollectionActivities(params);
    }

}
