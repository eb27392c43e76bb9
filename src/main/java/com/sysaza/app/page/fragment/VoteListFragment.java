/*
 * Shows a paged, pull-to-refresh list of questionnaire votes, filtered by a status given at
 * creation and an optional keyword, and opens a vote's detail page when a row is tapped. A refresh
 * resets pageNo to 1 and calls selectVote; a refresh comes from a pull, the first load or a
 * matching EventBus event. Load-more raises pageNo and calls selectVote again, which builds the
 * query map and hands it to the presenter. The result comes back through onGetVoteSuccess, which
 * replaces the list on page 1 and appends otherwise. It also uses the page's size to decide
 * whether more pages remain.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.VoteDetailActivity;
import com.sysaza.app.page.adapter.QuestionnaireVoteAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IVoteListView;
import com.sysaza.app.page.presenter.VoteListPresenter;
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

/**
 * @description 投票
 */
public class VoteListFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, VoteListPresenter> implements IVoteListView {
    private static final String EXTRA_STATUS = "extra_status";
    /**
     * Zero means no status filter, and selectVote then leaves the status parameter out. The value
     * is set from the arguments in getIntentData.
     */
    private int status;
    private String keyword;
    /**
     * Page number starting at 1, shared by refresh, load-more and onGetVoteSuccess.
     * onGetVoteSuccess treats 1 as the start of a fresh list.
     */
    private int pageNo = 1;
    /**
     * Page size sent with each request, and also the threshold onGetVoteSuccess uses to detect the
     * last page.
     */
    private final int pageSize = 20;
    private QuestionnaireVoteAdapter voteAdapter;

    /**
     * Stores status in the fragment arguments so it survives re-creation; getIntentData reads it
     * back.
     */
    public static VoteListFragment getInstance(int status) {
        VoteListFragment fragment = new VoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Without arguments, status stays 0, so no status filter is applied.
        if (bundle != null) {
            status = bundle.getInt(EXTRA_STATUS);
        }
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        voteAdapter = new QuestionnaireVoteAdapter();
        // The id is read from the adapter's current data at the clicked position.
        voteAdapter.setOnItemClickListener((adapter, view, position) -> VoteDetailActivity.goIntent(mActivity, voteAdapter.getData().get(position).getId()));
        // Advances the page before requesting, so onGetVoteSuccess appends instead of clearing.
        voteAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectVote();
        });
        binding.recyclerView.setAdapter(voteAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .build());
    }

    @Override
    protected VoteListPresenter getPresenter() {
        return new VoteListPresenter(this);
    }

    @Override
    protected void loadData() {
        // The subscriber is sticky, so an EventName that was already posted as sticky is delivered
        // on registration and can cause a refresh in addition to the one below.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner whenever the base dismiss runs.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventName eventName) {
        // A search refresh and a successful vote publish both reload from page 1; all other events
        // are ignored.
        switch (eventName) {
            case REFRESH_COMMUNITY_SEARCH:
                onRefresh();
                break;
            case PUBLISH_QUESTIONNAIRE_VOTE_SUCCESS:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetVoteSuccess(List<QuestionnaireVote> list) {
        if (pageNo == 1) {
            voteAdapter.getData().clear();
        }
        int sum = 0;
        if (list != null) {
            sum = list.size();
            voteAdapter.addData(list);
        }
        // A short page marks the end. With pageSize 20, a page of 13 items calls loadMoreEnd,
        // while exactly 20 items calls loadMoreComplete and allows another request. A null list
        // counts as 0 items.
        if (sum < pageSize) {
            voteAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            voteAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(voteAdapter, R.mipmap.ic_empty_family_rule, "暂无数据！", null, null, null);
        voteAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectVote();
    }

    private void selectVote() {
        // A fresh map is built for each request. Status and keyword are added only when set;
        // paging, zone and type are always added.
        Map<String, String> map = new HashMap<>();
        if (status != 0) {
            map.put("status", String.valueOf(status));
        }
        if (!StringUtils.isNoChars(keyword)) {
            map.put("keyword", keyword);
        }
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // 用户小区id
        map.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        map.put("type", "8");
        mPresenter.selectVote(map);
    }

    /**
     * Only stores the keyword; it takes effect on the next request, such as the one an onEvent
     * refresh sends.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
