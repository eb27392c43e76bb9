/*
 * Lists community activities as a paged, pull-to-refresh list where each row opens its detail
 * screen or, after a confirm dialog, is taken off the shelf. Each page is requested through the
 * presenter with pageNo, pageSize, the user's zoneId and an optional keyword. The reply arrives in
 * onGetActivitiesSuccess, which either replaces or extends the adapter data. pageNo and keyword
 * are shared state: a refresh resets pageNo to 1, a load-more raises it, and every request reads
 * both. A sticky EventBus event can force a refresh from elsewhere.
 */
package com.sysaza.app.page.fragment;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.adapter.CommunityContentActivitiesCenterAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityContentActivitiesView;
import com.sysaza.app.page.presenter.CommunityContentActivitiesPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityContentActivitiesFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CommunityContentActivitiesPresenter> implements ICommunityContentActivitiesView {
    private CommunityContentActivitiesCenterAdapter activitiesAdapter;

    /**
     * 1-based index of the page being requested; the reply handler compares it with 1 to choose
     * between replacing and appending.
     */
    private int pageNo = 1;
    /**
     * Requested page size, and also the last-page threshold: a reply shorter than this ends
     * paging.
     */
    private final int pageSize = 20;
    /**
     * Optional search text; when it is null or empty, no keyword parameter is sent.
     */
    private String keyword;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        activitiesAdapter = new CommunityContentActivitiesCenterAdapter();
        // Advances the page before requesting, so the reply handler sees pageNo above 1 and
        // appends rather than clears.
        activitiesAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectActivities();
        });
        activitiesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    ActivitiesDetailActivity.goIntent(mActivity, activitiesAdapter.getData().get(position).getId());
                    break;
                case R.id.shelfOff:
                    // Only a confirmed dialog sends the request; the row is removed later, in
                    // onShelfOffContentSuccess, once the presenter reports success.
                    OperateConfirmDialog.build(mActivity, 0, "确认下架该内容？", null, "取消", "确定", o -> {
                        if (o) {
                            mPresenter.managerShelfOffContent(activitiesAdapter.getData().get(position).getId());
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        binding.recyclerView.setAdapter(activitiesAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_f5f5f5))
                .thickness(DisplayUtils.dp2px(10))
                .build());
    }

    @Override
    protected CommunityContentActivitiesPresenter getPresenter() {
        return new CommunityContentActivitiesPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering delivers the last sticky EventName at once, so if it is
        // REFRESH_COMMUNITY_CONTENT_MANAGE a second refresh follows the one below.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        switch (name) {
            case REFRESH_COMMUNITY_CONTENT_MANAGE:
                onRefresh();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetActivitiesSuccess(List<Activities> list) {
        // A first page replaces the list; clearing the backing list sends no notification, which
        // the notifyDataSetChanged at the end covers.
        if (pageNo == 1) {
            activitiesAdapter.getData().clear();
        }
        int dataSize = 0;
        if (list != null) {
            dataSize = list.size();
            activitiesAdapter.addData(list);
        }
        // With 45 items, pages 1 and 2 bring 20 each and keep paging open, and page 3 brings 5 and
        // ends it; with exactly 40, an extra request returning 0 ends it. A null list counts as 0.
        if (dataSize < pageSize) {
            activitiesAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            activitiesAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(activitiesAdapter, R.mipmap.ic_empty_family_rule, "暂无活动！", null, null, null);
        activitiesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffContentSuccess(int id) {
        // Removes only the first row with the matching id; if a refresh already dropped it,
        // nothing changes.
        for (int i = 0; i < activitiesAdapter.getData().size(); i++) {
            if (activitiesAdapter.getData().get(i).getId() == id) {
                activitiesAdapter.removeAt(i);
                break;
            }
        }
    }

    /**
     * Public so a host can reload, for example after setKeyword; page 1 makes the reply replace
     * the list.
     */
    public void onRefresh() {
        pageNo = 1;
        selectActivities();
    }

    private void selectActivities() {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        // Every request is scoped to the current user's zone, read from UserUtils each time.
        param.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);
        }
        mPresenter.selectActivities(param);
    }

    /**
     * Only stores the value; it takes effect on the next request, so follow it with onRefresh.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
