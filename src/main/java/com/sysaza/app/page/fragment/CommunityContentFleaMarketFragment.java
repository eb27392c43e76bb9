/*
 * Shows flea-market goods in a two-column staggered grid with paging and pull-to-refresh, letting
 * a manager open a good or take it off the shelf after confirming. Requests carry pageNo,
 * pageSize, the user's zoneId and an optional keyword, and go through the presenter. The presenter
 * answers through onGetFleaMarketGoodSuccess, onShelfOffContentSuccess and dismiss. Refreshing
 * sets pageNo back to 1 and load-more increments it, so the reply handler uses pageNo to decide
 * whether to replace or append. Two EventBus event values trigger a refresh.
 */
package com.sysaza.app.page.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.adapter.CommunityContentFleaMarketGoodAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityContentFleaMarketView;
import com.sysaza.app.page.presenter.CommunityContentFleaMarketPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityContentFleaMarketFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CommunityContentFleaMarketPresenter> implements ICommunityContentFleaMarketView {
    private CommunityContentFleaMarketGoodAdapter marketAdapter;

    /**
     * Page index of the current request, starting at 1; it decides whether a reply clears the grid
     * first.
     */
    private int pageNo = 1;
    /**
     * Both the requested page size and the last-page test: a reply with fewer items stops
     * load-more.
     */
    private final int pageSize = 20;
    private String keyword;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        marketAdapter = new CommunityContentFleaMarketGoodAdapter();
        // Child-view clicks arrive with the row's position in the adapter's current data.
        marketAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    FleaMarketDetailActivity.goIntent(mActivity, marketAdapter.getData().get(position).getId());
                    break;
                case R.id.shelfOff:
                    // Nothing is sent unless the dialog is confirmed; the grid changes only when
                    // onShelfOffContentSuccess reports the id.
                    OperateConfirmDialog.build(mActivity, 0, "确认下架该内容？", null, "取消", "确定", o -> {
                        if (o) {
                            mPresenter.managerShelfOffContent(marketAdapter.getData().get(position).getId());
                        }
                    });
                    break;
                default:
                    break;
            }
        }));
        marketAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incrementing first means the reply arrives with pageNo above 1 and is appended.
            pageNo++;
            selectFleaMarketGood();
        });
        binding.recyclerView.setAdapter(marketAdapter);
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10)));
    }

    @Override
    protected CommunityContentFleaMarketPresenter getPresenter() {
        return new CommunityContentFleaMarketPresenter(this);
    }

    @Override
    protected void loadData() {
        // The subscriber is sticky, so the most recent EventName posted before this point is
        // delivered immediately and may cause a second refresh.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        switch (name) {
            case REFRESH_COMMUNITY_CONTENT_MANAGE:
            // A refresh event for the flea market reloads this grid as well as the shared
            // content-manage event; other values are ignored.
            case REFRESH_FLEA_MARKET:
                onRefresh();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Also hides the swipe-refresh spinner, which would otherwise stay visible after a pull.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetFleaMarketGoodSuccess(List<FleaMarketGood> list) {
        if (pageNo == 1) {
            // Clearing the backing list doesn't notify the adapter; the notifyDataSetChanged at
            // the end redraws after both the clear and the append.
            marketAdapter.getData().clear();
        }
        int dataSize = 0;
        if (list != null) {
            dataSize = list.size();
            marketAdapter.addData(list);
        }
        // A null list is treated as 0 items. With 25 goods, page 1 returns 20 and leaves paging
        // open, and page 2 returns 5 and ends it.
        if (dataSize < pageSize) {
            marketAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            marketAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(marketAdapter, R.mipmap.ic_empty_family_rule, "暂无商品！", null, null, null);
        marketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffContentSuccess(int id) {
        // Linear search by id; the break stops after the first match, and an id no longer present
        // leaves the grid unchanged.
        for (int i = 0; i < marketAdapter.getData().size(); i++) {
            if (marketAdapter.getData().get(i).getId() == id) {
                marketAdapter.removeAt(i);
                break;
            }
        }
    }

    /**
     * Private, so only a pull, a refresh event or loadData can restart from page 1.
     */
    private void onRefresh() {
        pageNo = 1;
        selectFleaMarketGood();
    }

    private void selectFleaMarketGood() {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        // Scopes the query to the zone of the logged-in user held by UserUtils.
        param.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);
        }
        mPresenter.selectFleaMarketGood(param);
    }

    /**
     * Stores the keyword without reloading; it is used by the next request built in
     * selectFleaMarketGood.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
