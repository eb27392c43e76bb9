/*
 * Pages through the activities the current user has published, 20 per request, with
 * pull-to-refresh and load-more. Both paths build the same query in selectMyPublishActivities from
 * pageNo. onGetActivitiesSuccess clears the list only when pageNo is 1, so a refresh replaces the
 * list and a load-more appends to it. Row buttons open the detail, sign-up record or edit screens,
 * toggle on-shelf and off-shelf through the presenter, or delete after a confirmation. A sticky
 * EventBus event for a successful publish triggers a refresh.
 */
package com.sysaza.app.page.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyPublishActivitiesView;
import com.sysaza.app.page.adapter.MyPublishActivitiesAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.MyPublishActivitiesPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishActivitiesActivity extends BaseActivity<SwipeRefreshRecyclerViewPageBinding, MyPublishActivitiesPresenter> implements IMyPublishActivitiesView {

    /**
     * Pages start at 1. pageNo is reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int pageNo = 1;
    /**
     * Also serves as the threshold in onGetActivitiesSuccess for deciding that the last page has
     * arrived.
     */
    private final int pageSize = 20;

    private MyPublishActivitiesAdapter activitiesAdapter;

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activitiesAdapter = new MyPublishActivitiesAdapter();
        // position indexes the adapter's current data, which is replaced on refresh and extended
        // on load-more.
        activitiesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    ActivitiesDetailActivity.goIntent(this, activitiesAdapter.getData().get(position).getId());
                    break;
                case R.id.signRecord:
                    MyActivitiesPublishDetailActivity.goIntent(mActivity, activitiesAdapter.getData().get(position));
                    break;
                case R.id.edit:
                    ActivitiesPublishSetInfoActivity.goIntent(this, activitiesAdapter.getData().get(position));
                    break;
                case R.id.statusView:
                    // Only an activity with status 1 asks for confirmation before the call, with a
                    // warning that its sign-ups will be dissolved. Any other status goes straight
                    // to the same shelfOff call. The position is passed along so that
                    // onShelfOffSuccess can update that row.
                    if (activitiesAdapter.getData().get(position).getStatus() == 1) {
                        OperateConfirmDialog.build(mActivity, 0, "是否下架此活动？下架后已报名活动的用户将自动解散！", null, "取消", "确认", flag -> {
                            if (flag) {
                                mPresenter.shelfOff(activitiesAdapter.getData().get(position).getId(), position);
                            }
                        });
                    } else {
                        mPresenter.shelfOff(activitiesAdapter.getData().get(position).getId(), position);
                    }
                    break;
                case R.id.delete:
                    OperateConfirmDialog.build(mActivity, 0, "是否删除此活动？", null, "取消", "删除", flag -> {
                        if (flag) {
                            mPresenter.delete(activitiesAdapter.getData().get(position).getId());
                        }
                    });
                    break;
            }
        });
        // pageNo is incremented before the request; for example, after a full first page of 20
        // items, the next request asks for page 2.
        activitiesAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMyPublishActivities();
        });
        binding.recyclerView.setAdapter(activitiesAdapter);
        // firstLineVisible(true) puts a 12dp gap above the first row as well as between rows.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(12))
                .color(Color.TRANSPARENT)
                .firstLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("我发布的活动")
                .builder();
    }

    @Override
    protected MyPublishActivitiesPresenter getPresenter() {
        return new MyPublishActivitiesPresenter(this);
    }

    @Override
    protected void loadData() {
        // Because the subscriber is sticky, a PUBLISH_ACTIVITIES_SUCCESS event posted before this
        // registration is also delivered as soon as the screen registers.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the pull-to-refresh spinner whenever the base dismiss runs.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        // Resetting to 1 is what makes onGetActivitiesSuccess clear the old rows instead of
        // appending.
        pageNo = 1;
        selectMyPublishActivities();
    }

    /**
     * Delivered on the main thread. Any EventName other than PUBLISH_ACTIVITIES_SUCCESS is
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.PUBLISH_ACTIVITIES_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void onGetActivitiesSuccess(List<Activities> result) {
        // A pageNo of 1 means a refresh, so earlier rows are dropped.
        if (pageNo == 1) {
            activitiesAdapter.getData().clear();
        }
        int size = 0;
        if (result != null) {
            size = result.size();
            activitiesAdapter.addData(result);
        }
        // A short page ends paging: for example, 13 items is fewer than 20, so loadMoreEnd(false)
        // is called, while exactly 20 calls loadMoreComplete and allows another request. A null
        // result counts as size 0 and also ends paging.
        if (size < pageSize) {
            activitiesAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            activitiesAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty-state button opens the publish form and closes this list.
        showEmptyView(activitiesAdapter, R.mipmap.ic_empty_family_rule, "暂未发布活动！", null, "快去发布一个", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                startActivity(ActivitiesPublishSetInfoActivity.class);
                finish();
            }
        });
        // A full notify is needed because clear() changed the adapter's list directly.
        activitiesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffSuccess(int position) {
        // Flip the item between off-shelf (0) and on-shelf (1)
        switch (activitiesAdapter.getData().get(position).getStatus()) {
            case 0:
                activitiesAdapter.getData().get(position).setStatus(1);
                break;
            case 1:
                activitiesAdapter.getData().get(position).setStatus(0);
                break;
        }
        // Only the changed row is redrawn. Statuses other than 0 and 1 are left unchanged.
        activitiesAdapter.notifyItemChanged(position);
    }

    /**
     * userId and zoneId come from the UserUtils singleton, and getUserinfo() must return non-null
     * here. All values are sent as strings, with pageNo taken from its current value.
     */
    private void selectMyPublishActivities() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectMyPublishActivities(params);
    }
}
