/*
 * Shows a two-column staggered grid of Moment items fetched page by page from
 * BusinessListPresenter, optionally filtered by a user and a business type taken from the fragment
 * arguments. A refresh resets pageNo to 1 and each load-more raises it; both paths go through
 * selectData, which builds the request map. The presenter answers through onGetBusinessSuccess,
 * which either replaces or appends adapter data depending on pageNo. EventBus handlers keep the
 * grid in step with changes made elsewhere: like and comment events patch the matching item in
 * place, while delete and refresh events reload from page 1.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentComment;
import com.sysaza.app.event.EventMomentDelete;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.BusinessAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IBusinessListView;
import com.sysaza.app.page.presenter.BusinessListPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessListFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, BusinessListPresenter> implements IBusinessListView {

    /**
     * Bundle keys written by getInstance and read back by getIntentData; both sides must use the
     * same keys.
     */
    private static final String EXTRA_DICT_ID = "extra_dict_id";
    private static final String EXTRA_USER_ID = "extra_user_id";
    private BusinessAdapter businessAdapter;
    /**
     * Current page: set to 1 by every refresh and raised by one for each load-more.
     * onGetBusinessSuccess checks it to decide whether to clear the list first.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as the page size and also used as the last-page threshold: a reply
     * shorter than this ends load-more.
     */
    private final int pageSize = 20;
    /**
     * 用户id，0表示不按用户筛选
     */
    private int userId;
    /**
     * 商务类型，0表示不按类型筛选
     */
    private int dictId;


    /**
     * Creates the fragment with both filters stored in its arguments; pass 0 for either one to
     * leave that filter off.
     */
    public static BusinessListFragment getInstance(int userId, int dictId) {
        BusinessListFragment fragment = new BusinessListFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        bundle.putInt(EXTRA_DICT_ID, dictId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Bundle.getInt yields 0 for an absent key, so a fragment built without these arguments
        // shows the unfiltered list.
        userId = bundle.getInt(EXTRA_USER_ID);
        dictId = bundle.getInt(EXTRA_DICT_ID);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        businessAdapter = new BusinessAdapter();
        // position indexes the adapter's current data list, so the Moment is looked up at click
        // time rather than captured when the row is bound.
        businessAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Moment business = businessAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.itemView:
                    // 查看详情
                    MomentDetailActivity.goIntent(mActivity, business.getId());
                    break;
                case R.id.avatar:
                    // 个人主页
                    PersonalHomePageActivity.goIntent(mActivity, business.getUser().getId());
                    break;
                case R.id.likeView:
                    // 点赞
                    mPresenter.likeMoment(business.getId());
                    break;
            }
        });
        businessAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // pageNo is advanced before the fetch, so onGetBusinessSuccess appends the reply
            // instead of clearing the list.
            pageNo++;
            selectData();
        });
        binding.recyclerView.setAdapter(businessAdapter);
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10)));

    }

    @Override
    protected BusinessListPresenter getPresenter() {
        return new BusinessListPresenter(this);
    }

    @Override
    protected void loadData() {
        // Several subscribers are sticky, so registering makes EventBus deliver any earlier sticky
        // EventName or EventMomentLike at once, and their handlers can run before the refresh
        // below.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also hides the swipe layout's refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Only REFRESH_CIRCLE_COMMENT triggers a reload; other EventName values are ignored.
        switch (eventName) {
            case REFRESH_CIRCLE_COMMENT:
                onRefresh();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentCommentEvent(EventMomentComment eventMomentComment) {
        // Adds one to the comment count of the first item with a matching id and redraws only that
        // row; if no id matches, nothing changes.
        for (int i = 0; i < businessAdapter.getData().size(); i++) {
            if (businessAdapter.getData().get(i).getId() == eventMomentComment.getMomentId()) {
                businessAdapter.getData().get(i).setCommentCount(businessAdapter.getData().get(i).getCommentCount() + 1);
                businessAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMomentLikeEvent(EventMomentLike eventMomentLike) {
        for (int i = 0; i < businessAdapter.getData().size(); i++) {
            if (businessAdapter.getData().get(i).getId() == eventMomentLike.getMomentId()) {
                // Toggles the like state. A value of 1 becomes 0 and the count drops by one; any
                // other value becomes 1 and the count rises by one. For example, isLike 1 with
                // likeCount 5 becomes 0 with 4.
                if (businessAdapter.getData().get(i).getIsLike() == 1) {
                    businessAdapter.getData().get(i).setIsLike(0);
                    businessAdapter.getData().get(i).setLikeCount(businessAdapter.getData().get(i).getLikeCount() - 1);
                } else {
                    businessAdapter.getData().get(i).setIsLike(1);
                    businessAdapter.getData().get(i).setLikeCount(businessAdapter.getData().get(i).getLikeCount() + 1);
                }
                businessAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDeleteEvent(EventMomentDelete eventMomentDelete) {
        // A deleted moment is dropped by reloading from page 1, not by finding and removing its
        // row.
        onRefresh();
    }

    @Override
    public void onGetBusinessSuccess(List<Moment> businessList) {
        int businessCount = 0;
        // Page 1 replaces the list and later pages append to it, so a refresh never duplicates
        // rows.
        if (pageNo == 1) {
            businessAdapter.getData().clear();
        }
        if (businessList != null) {
            businessCount = businessList.size();
            businessAdapter.addData(businessList);
        }
        // A null reply counts as 0 items. With pageSize 20, a reply of 20 items keeps load-more
        // open for the next page, while 7 or 0 items ends it.
        if (businessCount < pageSize) {
            businessAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            businessAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Runs after the data change, so the empty view reflects the list as it now stands.
        showEmptyView(businessAdapter, R.mipmap.ic_empty_family_rule, "暂无商务数据！", null, null, null);
        businessAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by pull-to-refresh, the first load, and the delete and refresh events.
     */
    private void onRefresh() {
        pageNo = 1;
        selectData();
    }

    private void selectData() {
        // A non-zero userId selects the per-user query, which sends userId on top of the same
        // filters.
        if (userId != 0) {
            selectUserBusinessList();
        } else {
            selectBusinessList();
        }
    }

    private void selectBusinessList() {
        Map<String, String> params = new HashMap<>();
        // zoneId is sent only when user info is available; otherwise the request carries no zone.
        if (UserUtils.getInstance().getUserinfo() != null) {
            params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        }
        params.put("type", "3");
        // A dictId of 0 leaves out businessType, so the request carries no type filter.
        if (dictId != 0) {
            params.put("businessType", String.valueOf(dictId));
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectBusinessList(params);
    }

    private void selectUserBusinessList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("userId", String.valueOf(userId));
        if (UserUtils.getInstance().getUserinfo() != null) {
            params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        }
        if (dictId != 0) {
            params.put("businessType", String.valueOf(dictId));
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectUserBusinessList(params);
    }

}
