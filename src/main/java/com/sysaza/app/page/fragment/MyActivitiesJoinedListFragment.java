/*
 * Shows the user's joined activities for one status, taken from the fragment arguments, and loads
 * them 20 at a time through the presenter. onRefresh and the load-more listener both set pageNo
 * and then call selectMyJoinedActivities. The presenter answers through onGetActivitiesSuccess,
 * which replaces the rows or appends to them depending on that page number. Tapping a row opens
 * its detail screen. The cancel button asks for confirmation, then the presenter cancels the
 * entry, and onCancelActivitiesSuccess reloads from the first page.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.page.activity.MyActivitiesJoinedDetailActivity;
import com.sysaza.app.page.adapter.MyActivitiesJoinedAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.IMyActivitiesJoinedListView;
import com.sysaza.app.page.presenter.MyActivitiesJoinedListPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivitiesJoinedListFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MyActivitiesJoinedListPresenter> implements IMyActivitiesJoinedListView {

    private static final String EXTRA_STATUS = "extra_status";

    /**
     * Tab filter set through getInstance. Status 0 means no filter, and no status parameter is
     * sent for it.
     */
    private int status;

    /**
     * One-based page counter shared by refresh, load-more and the response handler. Its value when
     * the results arrive decides whether they replace the rows or are added after them.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    private MyActivitiesJoinedAdapter activitiesJoinedAdapter;

    public static MyActivitiesJoinedListFragment getInstance(int status) {
        MyActivitiesJoinedListFragment fragment = new MyActivitiesJoinedListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Read with the same key that getInstance writes. Bundle.getInt returns 0 when the key is
        // absent, which selects the unfiltered list.
        status = bundle.getInt(EXTRA_STATUS);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        activitiesJoinedAdapter = new MyActivitiesJoinedAdapter();
        activitiesJoinedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    // The whole Activities row is passed to the detail screen, not just its id.
                    MyActivitiesJoinedDetailActivity.goIntent(mActivity, activitiesJoinedAdapter.getData().get(position));
                    break;
                case R.id.cancel:
                    final Activities cancelItem = activitiesJoinedAdapter.getData().get(position);
                    OperateConfirmDialog.build(mActivity, 0, "确定取消该活动吗？主动取消活动报名费不予退还！", null, "再想想", "确定取消",
                            status -> {
                                if (status) {
                                    // The row is read when the dialog opens, so a refresh before
                                    // the user confirms does not change which entry is cancelled.
                                    mPresenter.cancelActivities(cancelItem.getId());
                                }
                            });
                    break;
            }
        });
        activitiesJoinedAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // pageNo is incremented before the request, so the first load-more after a refresh
            // asks for page 2.
            pageNo++;
            selectMyJoinedActivities();
        });
        binding.recyclerView.setAdapter(activitiesJoinedAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this).color(ContextCompat.getColor(mActivity, R.color.color_dddddd)).thickness(DisplayUtils.dp2px(0.6f)).build());
    }

    @Override
    protected MyActivitiesJoinedListPresenter getPresenter() {
        return new MyActivitiesJoinedListPresenter(this);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Along with the base behaviour, this stops the pull-to-refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        pageNo = 1;
        selectMyJoinedActivities();
    }

    @Override
    public void onGetActivitiesSuccess(List<Activities> activitiesList) {
        // Only a first-page response replaces the list; later pages append. Clearing getData()
        // directly sends no change notice, which is why notifyDataSetChanged runs at the end.
        if (pageNo == 1) {
            activitiesJoinedAdapter.getData().clear();
        }
        int size = 0;
        if (activitiesList != null) {
            size = activitiesList.size();
            activitiesJoinedAdapter.addData(activitiesList);
        }
        // A short page is treated as the last one. With pageSize 20, a reply of 20 rows keeps
        // load-more enabled, a reply of 7 rows ends it, and a null reply counts as 0 rows and also
        // ends it.
        if (size < pageSize)
            activitiesJoinedAdapter.getLoadMoreModule().loadMoreEnd(false);
        else
            activitiesJoinedAdapter.getLoadMoreModule().loadMoreComplete();
        showEmptyView(activitiesJoinedAdapter, R.mipmap.ic_empty_family_rule, "暂无活动数据！", null, null, null);
        activitiesJoinedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelActivitiesSuccess() {
        showToast("取消成功");
        // Restarts at page 1 so the list is rebuilt after the cancel, and the clear in
        // onGetActivitiesSuccess drops the stale rows.
        onRefresh();
    }

    private void selectMyJoinedActivities() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // With status 0 the parameter is left out, so the request carries no status filter.
        // Statuses 1 and 2 are sent as the strings "1" and "2".
        if (status != 0)
            map.put("status", String.valueOf(status));
        mPresenter.selectMyJoinedActivities(map);
    }
}
