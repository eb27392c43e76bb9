/*
 * Shows a paged, pull-to-refresh list of questionnaires and votes from the current user's zone. It
 * can filter by a status from the arguments and by a keyword set from outside. A refresh or sticky
 * refresh event resets pageNo to 1, load-more raises it, and both go through selectQuestionnaire.
 * That method builds the request from zoneId, the optional filters, paging fields and a fixed
 * type. The presenter replies through onGetQuestionnaireSuccess, which replaces the list on page 1
 * and appends on later pages. A row tap opens the detail screen for that item's id.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.adapter.QuestionnaireVoteAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IQuestionnaireListView;
import com.sysaza.app.page.presenter.QuestionnaireListPresenter;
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

public class QuestionnaireListFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, QuestionnaireListPresenter> implements IQuestionnaireListView {

    private static final String EXTRA_STATUS = "extra_status";
    /**
     * Optional search text. It is only sent when StringUtils.isNoChars reports it has content.
     */
    private String keyword;
    /**
     * One-based page index shared by refresh and load-more.
     */
    private int pageNo = 1;
    /**
     * Page size per request, and also the cut-off for the end of paging.
     */
    private final int pageSize = 20;
    /**
     * Status filter from the arguments, with 0 meaning the status field is left out of the
     * request.
     */
    private int status;
    private QuestionnaireVoteAdapter questionnaireAdapter;

    public static QuestionnaireListFragment getInstance(int status) {
        QuestionnaireListFragment fragment = new QuestionnaireListFragment();
        //传参
        Bundle args = new Bundle();
        args.putInt(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // With no arguments, status stays 0 and the list is not filtered by status.
        if (bundle != null) {
            status = bundle.getInt(EXTRA_STATUS);
        }
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        questionnaireAdapter = new QuestionnaireVoteAdapter();
        // The tapped position indexes the adapter's data list to get the id for the detail screen.
        questionnaireAdapter.setOnItemClickListener((adapter, view, position) -> QuestionnaireDetailActivity.goIntent(mActivity, questionnaireAdapter.getData().get(position).getId()));
        // The page goes up before the request, for example to page 2 after a full first page of
        // 20.
        questionnaireAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            ++pageNo;
            selectQuestionnaire();
        });
        binding.recyclerView.setAdapter(questionnaireAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(QuestionnaireListFragment.this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .build());
    }

    @Override
    protected QuestionnaireListPresenter getPresenter() {
        return new QuestionnaireListPresenter(this);
    }

    @Override
    protected void loadData() {
        //注册EventBus
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Besides the base behaviour, stops the swipe-refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Because the subscription is sticky, the last posted EventName is also delivered when this
     * fragment registers, not only when it is posted later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName type) {
        // A search refresh or a successful publish reloads from page 1. Every other event name is
        // ignored.
        switch (type) {
            case REFRESH_COMMUNITY_SEARCH://刷新社群搜索
            case PUBLISH_QUESTIONNAIRE_VOTE_SUCCESS: //发布问卷、投票成功
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetQuestionnaireSuccess(List<QuestionnaireVote> data) {
        // Page 1 replaces the list; later pages are appended.
        if (pageNo == 1) {
            questionnaireAdapter.getData().clear();
        }
        int loadSize = 0;
        if (data != null) {
            loadSize = data.size();
            questionnaireAdapter.addData(data);
        }
        // Fewer than 20 items, or a null list, ends load-more. A full page of 20 leaves it open,
        // so one more request may come back short.
        if (loadSize < pageSize) {
            //加载完成并显示已加载全部流程
            questionnaireAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            //加载完成
            questionnaireAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Hands the adapter to the base helper for the empty-state image and text.
        showEmptyView(questionnaireAdapter, R.mipmap.ic_empty_family_rule, "暂无数据！", null, null, null);
        // Redraws every row, because clear() changes the data list directly.
        questionnaireAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectQuestionnaire();
    }

    private void selectQuestionnaire() {
        Map<String, String> params = new HashMap<>();
        // Every request is scoped to the zone id of the logged-in user's profile.
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        if (status != 0) {
            params.put("status", String.valueOf(status));
        }
        if (!StringUtils.isNoChars(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Type "7" is fixed and sent with every request.
        params.put("type", "7");
        mPresenter.selectQuestionnaire(params);
    }

    /**
     * Only stores the text. It takes effect on the next request, such as the refresh after a
     * REFRESH_COMMUNITY_SEARCH event.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
