/*
 * Lists the activities the user published for one status, scoped to the signed-in user's zone and
 * user id, and pages them 20 at a time through the presenter. Refresh resets pageNo to 1 and
 * load-more increments it, and both then call selectMyPublishActivities. onGetActivitiesSuccess
 * replaces or appends rows according to the page number current at that moment. A row tap opens
 * the activity's detail screen by id, and the sign-record button opens a separate screen with the
 * whole row.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.activity.MyActivitiesPublishDetailActivity;
import com.sysaza.app.page.adapter.MyActivitiesPublishAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IMyActivitiesPublishListView;
import com.sysaza.app.page.presenter.MyActivitiesPublishListPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivitiesPublishListFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MyActivitiesPublishListPresenter> implements IMyActivitiesPublishListView {

    private static final String EXTRA_STATUS = "extra_status";

    /**
     * Tab filter from getInstance. 0 sends no status parameter, and 1 and 2 are sent as text.
     */
    private int status;

    /**
     * Page counter read again when results come back, so it decides whether the response clears
     * the list first.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    private MyActivitiesPublishAdapter activitiesPublishAdapter;

    public static MyActivitiesPublishListFragment getInstance(int status) {
        MyActivitiesPublishListFragment fragment = new MyActivitiesPublishListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // getInt falls back to 0 when the key is missing, which gives the unfiltered list.
        status = bundle.getInt(EXTRA_STATUS);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        activitiesPublishAdapter = new MyActivitiesPublishAdapter();
        activitiesPublishAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    // Only the id is handed to this screen, while the sign-record branch below
                    // passes the full Activities object.
                    ActivitiesDetailActivity.goIntent(mActivity, activitiesPublishAdapter.getData().get(position).getId());
                    break;
                case R.id.signRecord:
                    MyActivitiesPublishDetailActivity.goIntent(getContext(), activitiesPublishAdapter.getData().get(position));
                    break;
            }
        });
        activitiesPublishAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incremented before the request, so the first load-more after a refresh fetches page
            // 2.
            pageNo++;
            selectMyPublishActivities();
        });
        binding.recyclerView.setAdapter(activitiesPublishAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this).color(ContextCompat.getColor(mActivity, R.color.color_dddddd)).thickness(DisplayUtils.dp2px(0.6f)).build());
    }

    @Override
    protected MyActivitiesPublishListPresenter getPresenter() {
        return new MyActivitiesPublishListPresenter(this);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Along with the base behaviour, this stops the swipe-refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        pageNo = 1;
        selectMyPublishActivities();
    }

    @Override
    public void onGetActivitiesSuccess(List<Activities> activitiesList) {
        // Page 1 replaces the list and later pages append. The direct clear on getData() raises no
        // adapter event, so notifyDataSetChanged at the end redraws the list.
        if (pageNo == 1) {
            activitiesPublishAdapter.getData().clear();
        }
        int size = 0;
        if (activitiesList != null) {
            size = activitiesList.size();
            activitiesPublishAdapter.addData(activitiesList);
        }
        // With pageSize 20, a reply of 20 rows leaves load-more on, and a reply of 12 rows ends
        // it. A null reply counts as 0 rows, so it ends load-more, and on page 1 it leaves the
        // list empty for showEmptyView.
        if (size < pageSize)
            activitiesPublishAdapter.getLoadMoreModule().loadMoreEnd(false);
        else
            activitiesPublishAdapter.getLoadMoreModule().loadMoreComplete();
        showEmptyView(activitiesPublishAdapter, R.mipmap.ic_empty_family_rule, "暂无活动数据！", null, null, null);
        activitiesPublishAdapter.notifyDataSetChanged();
    }

    private void selectMyPublishActivities() {
        Map<String, String> map = new HashMap<>();
        // Zone and user id are read from UserUtils each time a request is built, so every page
        // uses the current values.
        map.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        map.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (status != 0)
            map.put("status", String.valueOf(status));
        mPresenter.selectMyPublishActivities(map);
    }
}
