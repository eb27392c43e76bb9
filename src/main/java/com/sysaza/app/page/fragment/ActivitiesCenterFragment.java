/*
 * Fragment that pages activities from the presenter into a pull-to-refresh list and opens a detail
 * or profile page when an item is tapped. Each request carries the user's zone, either a user id
 * or a status filter, the page number and an optional keyword. Replies come back through
 * onGetActivitiesSuccess. pageNo is shared state: refresh and event-bus events reset it to 1,
 * load-more increments it, and the reply handler uses it to decide whether to clear the list.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.ActivitiesCenterAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IActivitiesCenterView;
import com.sysaza.app.page.presenter.ActivitiesCenterPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesCenterFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, ActivitiesCenterPresenter> implements IActivitiesCenterView {

    private static final String EXTRA_STATUS = "extra_status";
    private static final String EXTRA_USER_ID = "extra_user_id";

    private int status;
    private int userId;
    private int pageNo = 1;
    private final int pageSize = 20;
    private String keyword;
    private ActivitiesCenterAdapter activitiesAdapter;

    /**
     * Creates a fragment filtered by status only, so userId reads as 0.
     */
    public static ActivitiesCenterFragment getInstance(int status) {
        ActivitiesCenterFragment fragment = new ActivitiesCenterFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new fragment filtered by user rather than changing an existing one, so status
     * reads as 0.
     */
    public static ActivitiesCenterFragment setUserId(int userId) {
        ActivitiesCenterFragment fragment = new ActivitiesCenterFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // A key that was never put reads as 0, which selectActivities treats as no filter.
        if (null != bundle) {
            status = bundle.getInt(EXTRA_STATUS);
            userId = bundle.getInt(EXTRA_USER_ID);
        }
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        activitiesAdapter = new ActivitiesCenterAdapter();
        // Requests the next page. This is reached only after the reply handler has called
        // loadMoreComplete for a full page.
        activitiesAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectActivities();
        });
        activitiesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.itemView) {
                ActivitiesDetailActivity.goIntent(mActivity, activitiesAdapter.getData().get(position).getId());
            } else if (viewId == R.id.avatar) {
                PersonalHomePageActivity.goIntent(mActivity, activitiesAdapter.getData().get(position).getUser().getId());
            }
        });
        binding.recyclerView.setAdapter(activitiesAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_f5f5f5))
                .thickness(DisplayUtils.dp2px(10.0f))
                .build());
    }

    @Override
    protected ActivitiesCenterPresenter getPresenter() {
        return new ActivitiesCenterPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers for events on first load, so refresh events arrive only from then on.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the pull-to-refresh spinner whenever the presenter calls dismiss.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            case REFRESH_ACTIVITIES_CENTER:
            case REFRESH_COMMUNITY_SEARCH:
            case PUBLISH_ACTIVITIES_SUCCESS:
                onRefresh();
                break;
        }
    }

    /**
     * Called by the refresh layout and the event handler to restart from page 1. The current list
     * is kept until the reply arrives, and page 1 then clears it.
     */
    public void onRefresh() {
        pageNo = 1;
        selectActivities();
    }

    @Override
    public void onGetActivitiesSuccess(List<Activities> data) {
        // Page 1 replaces the list and later pages append to it. A null reply counts as 0 items.
        if (pageNo == 1) {
            activitiesAdapter.getData().clear();
        }
        int size = 0;
        if (null != data) {
            size = data.size();
            activitiesAdapter.addData(data);
        }
        // A page shorter than pageSize, e.g. 7 of 20, ends paging. Exactly 20 lets load-more fetch
        // the next page, which may then come back empty and end paging there.
        if (size < pageSize) {
            activitiesAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            activitiesAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(activitiesAdapter, R.mipmap.ic_empty_family_rule, "暂无活动数据！", null, null, null);
        activitiesAdapter.notifyDataSetChanged();
    }

    private void selectActivities() {
        Map<String, String> params = new HashMap<>();
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        // A user filter takes precedence: it forces status 1 and ignores the stored status.
        // Otherwise status is sent only when it is non-zero.
        if (0 != userId) {
            params.put("userId", String.valueOf(userId));
            params.put("status", "1");
        } else {
            if (0 != status) {
                params.put("status", String.valueOf(status));
            }
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        mPresenter.selectActivities(params);
    }

    /**
     * Only stores the keyword. It takes effect on the next request, such as one started by
     * onRefresh or a REFRESH_COMMUNITY_SEARCH event.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
