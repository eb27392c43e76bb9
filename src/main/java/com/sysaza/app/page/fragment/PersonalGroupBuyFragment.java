/*
 * Shows a paged list of group buys for the user whose id is passed to getInstance, with
 * pull-to-refresh and load-more. getIntentData reads that id from the bundle, loadData loads page
 * 1, and each request goes through selectGroupBuy to the presenter, which answers through
 * onGetGroupBuySuccess and dismiss. pageNo is reset by onRefresh, raised by load-more, and read by
 * the success callback to decide whether rows replace or append. This screen subscribes to no
 * events, so it reloads only on first load and on a swipe.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.adapter.GroupBuyAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IPersonalGroupBuyView;
import com.sysaza.app.page.presenter.PersonalGroupBuyPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalGroupBuyFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, PersonalGroupBuyPresenter> implements IPersonalGroupBuyView {
    private static final String EXTRA_USER_ID = "extra_user_id";
    private GroupBuyAdapter groupBuyAdapter;
    /**
     * Stays 0 when no bundle was given, and that 0 is then sent as the userId filter.
     */
    private int userId;
    private int pageNo = 1;
    private final int pageSize = 20;

    public static PersonalGroupBuyFragment getInstance(int userId) {
        PersonalGroupBuyFragment fragment = new PersonalGroupBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            userId = savedInstanceState.getInt(EXTRA_USER_ID);
        }
        return super.getIntentData(savedInstanceState);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        groupBuyAdapter = new GroupBuyAdapter();
        // Raises pageNo before requesting, so the success callback appends.
        groupBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectGroupBuy();
        });
        // Tapping anywhere on a row opens that group buy's detail screen by its id.
        groupBuyAdapter.setOnItemClickListener((adapter, view, position) -> GroupBuyDetailActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position).getId()));
        binding.recyclerView.setAdapter(groupBuyAdapter);

        // A thin 0.6dp grey divider between rows, unlike the transparent 12dp gaps used by the
        // other lists.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .thickness(DisplayUtils.dp2px((float) 0.6))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
    }

    @Override
    protected PersonalGroupBuyPresenter getPresenter() {
        return new PersonalGroupBuyPresenter(this);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the swipe spinner once the presenter signals that the request is over.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        pageNo = 1;
        selectGroupBuy();
    }

    @Override
    public void onGetGroupBuySuccess(List<GroupBuy> list) {
        // Page 1 clears the old rows before the new ones are added.
        if (pageNo == 1) {
            groupBuyAdapter.getData().clear();
        }

        int size = 0;
        if (list != null) {
            size = list.size();
            groupBuyAdapter.addData(list);
        }

        // Fewer than 20 rows, including none, ends load-more; a full page of 20 allows one more
        // request.
        if (size < pageSize) {
            groupBuyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            groupBuyAdapter.getLoadMoreModule().loadMoreComplete();
        }

        showEmptyView(groupBuyAdapter, R.mipmap.ic_empty_family_rule, "暂无拼团数据！", null, null, null);

        groupBuyAdapter.notifyDataSetChanged();
    }

    private void selectGroupBuy() {
        Map<String, String> params = new HashMap<>();
        // The zone comes from the logged-in user, but the userId is the one passed in, so another
        // user's group buys are listed within the viewer's zone; status is always sent as "1".
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        params.put("userId", String.valueOf(userId));
        params.put("status", "1");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        mPresenter.selectGroupBuy(params);
    }
}
