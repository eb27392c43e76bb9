/*
 * Shows community group-buy entries as a paged, pull-to-refresh list where a manager can open an
 * entry or, once confirmed, take it off the shelf. selectGroupBuy builds each request from pageNo,
 * pageSize, the user's zoneId and an optional keyword. The presenter's reply comes back to
 * onGetGroupBuySuccess, which replaces the list on page 1 and appends otherwise. A refresh,
 * whether pulled, triggered by a sticky EventBus event or run by loadData, resets pageNo to 1.
 * Load-more moves it forward one page at a time.
 */
package com.sysaza.app.page.fragment;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.adapter.CommunityContentGroupBuyAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityContentGroupBuyView;
import com.sysaza.app.page.presenter.CommunityContentGroupBuyPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityContentGroupBuyFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CommunityContentGroupBuyPresenter> implements ICommunityContentGroupBuyView {
    private CommunityContentGroupBuyAdapter groupBuyAdapter;

    /**
     * Current 1-based page; shared by the load-more listener, the request builder and the reply
     * handler.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server and compared with each reply's size to detect the last page.
     */
    private final int pageSize = 20;
    /**
     * Search text added to requests only when non-empty.
     */
    private String keyword;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        groupBuyAdapter = new CommunityContentGroupBuyAdapter();
        // pageNo is raised before the request so the reply appends to the existing rows.
        groupBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectGroupBuy();
        });
        groupBuyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    GroupBuyDetailActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position).getId());
                    break;
                case R.id.shelfOff:
                    // The request goes out only on confirmation, and the row is removed only after
                    // the presenter reports success through onShelfOffContentSuccess.
                    OperateConfirmDialog.build(mActivity, 0, "确认下架该内容？", null, "取消", "确定", o -> {
                        if (o) {
                            mPresenter.managerShelfOffContent(groupBuyAdapter.getData().get(position).getId());
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        binding.recyclerView.setAdapter(groupBuyAdapter);
        // A 0.6dp line between rows.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity,R.color.color_dddddd))
                .build());
    }

    @Override
    protected CommunityContentGroupBuyPresenter getPresenter() {
        return new CommunityContentGroupBuyPresenter(this);
    }

    @Override
    protected void loadData() {
        // As a sticky subscriber this receives the last posted EventName on registration, which
        // can add a refresh to the one below.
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
        // After the base handling, turns off the pull-to-refresh indicator so it stops once a
        // reply or failure is reported.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetGroupBuySuccess(List<GroupBuy> list) {
        // Page 1 discards old rows; because the clear itself is silent, the notifyDataSetChanged
        // below is what redraws.
        if (pageNo == 1) {
            groupBuyAdapter.getData().clear();
        }
        int dataSize = 0;
        if (list != null) {
            dataSize =list.size();
            groupBuyAdapter.addData(list);
        }
        // For 20 items total, page 1 returns 20 and stays open, and a page 2 of 0 ends paging; a
        // null list also counts as 0.
        if (dataSize < pageSize) {
            groupBuyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            groupBuyAdapter.getLoadMoreModule().loadMoreComplete();
        }

        showEmptyView(groupBuyAdapter, R.mipmap.ic_empty_family_rule, "暂无拼团！", null, null, null);
        groupBuyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffContentSuccess(int id) {
        // Removes the first entry whose id matches; the adapter call notifies the removal itself.
        for (int i = 0; i < groupBuyAdapter.getData().size(); i++) {
            if (groupBuyAdapter.getData().get(i).getId() == id) {
                groupBuyAdapter.removeAt(i);
                break;
            }
        }
    }

    /**
     * Private entry point for a full reload from page 1.
     */
    private void onRefresh() {
        pageNo = 1;
        selectGroupBuy();
    }

    private void selectGroupBuy() {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        // Restricts the results to the current user's zone from UserUtils.
        param.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);
        }
        mPresenter.selectGroupBuy(param);
    }

    /**
     * Changing the keyword doesn't reload by itself; the next request built here picks it up.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
