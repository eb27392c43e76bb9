/*
 * Shows a paged, pull-to-refresh list of group-buy entries for the current user's zone, narrowed
 * by an optional keyword and ordered by a sort value. A refresh resets pageNo to 1 and load-more
 * advances it. Both paths go through selectGroupBuy, which builds the query map and hands it to
 * the presenter. The presenter answers in onGetGroupBuySuccess, which replaces the rows on page 1
 * and appends them on later pages, then decides whether more pages may exist. Certain bus events
 * also trigger a reload from page 1.
 */
package com.sysaza.app.page.fragment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.iview.IGroupBuyFragmentView;
import com.sysaza.app.page.adapter.GroupBuyAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.presenter.GroupBuyFragmentPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBuyFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, GroupBuyFragmentPresenter> implements IGroupBuyFragmentView {

    /**
     * 排序类型
     */
    private int sortType = 0;
    /**
     * Added to the query only when StringUtils.isNoChars says it has characters, so null leaves
     * the filter out.
     */
    private String keyword;

    /**
     * 分页
     */
    private int pageNo = 1;
    /**
     * Also the last-page threshold: a reply with fewer rows than this ends load-more.
     */
    private final int pageSize = 20;

    private GroupBuyAdapter groupBuyAdapter;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        groupBuyAdapter = new GroupBuyAdapter();
        // pageNo is incremented before the request, so the response handler sees a page above 1
        // and appends instead of clearing.
        groupBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectGroupBuy();
        });
        groupBuyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar: //头像
                    // The position indexes the adapter's current data, so the clicked row's user
                    // id opens that user's home page.
                    PersonalHomePageActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.itemView:
                    GroupBuyDetailActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position).getId());
                    break;
            }
        });
        binding.recyclerView.setAdapter(groupBuyAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
    }

    @Override
    protected GroupBuyFragmentPresenter getPresenter() {
        return new GroupBuyFragmentPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registered before the first refresh, so onEvent below receives bus events from this
        // point on.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Turns off the pull-to-refresh spinner after the base class handles the dismiss.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // The three listed events reload from page 1; any other event value falls through the
        // switch and is ignored.
        switch (eventName) {
            case REFRESH_GROUP_BUY: //刷新拼团列表
            case REFRESH_COMMUNITY_SEARCH: //小区搜索数据刷新
            case PUBLISH_GROUP_BUY_SUCCESS: //发布拼团成功
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetGroupBuySuccess(List<GroupBuy> dataList) {
        //数据刷新
        if (pageNo == 1) {
            // Clearing only on page 1 lets a refresh drop stale rows while load-more keeps the
            // rows already shown.
            groupBuyAdapter.getData().clear();
        }

        int count = 0;
        //数据添加
        if (dataList != null) {
            count = dataList.size();
            groupBuyAdapter.addData(dataList);
        }

        // With pageSize 20, a reply of 20 rows marks load-more complete so another page can be
        // requested; a reply of 12 rows, or a null list counted as 0, ends load-more.
        if (count < pageSize) {
            groupBuyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            groupBuyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Gives the adapter its empty-state image and message, to be shown when no rows are left
        // after the update.
        showEmptyView(groupBuyAdapter, R.mipmap.ic_empty_family_rule, "\u6682\u65e0\u62fc\u56e2\u6570\u636e\uff01", null, null, null);
        groupBuyAdapter.notifyDataSetChanged();
    }

    public void onRefresh() {
        // Resetting the page first is what makes onGetGroupBuySuccess clear the old rows when the
        // reply arrives.
        pageNo = 1;
        selectGroupBuy();
    }

    private void selectGroupBuy() {
        Map<String, String> map = new HashMap<>();
        // The zone id is read from the current user's info on each request, so the list follows
        // the user's zone; status is fixed at "1".
        map.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId())); //小区ID
        map.put("status", "1");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (!StringUtils.isNoChars(keyword)) map.put("keyword", keyword);
        map.put("order", String.valueOf(sortType));
        mPresenter.selectGroupBuy(map);
    }

    /**
     * Only stores the value; the list changes on the next onRefresh or refresh event.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
