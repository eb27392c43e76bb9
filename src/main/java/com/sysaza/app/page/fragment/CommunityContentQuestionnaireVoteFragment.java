/*
 * Shows a paged, pull-to-refresh list of questionnaires or votes, chosen by the type passed to
 * getInstance and filtered by the current user's zone and an optional keyword. The type travels
 * through the fragment arguments, is read back in getIntentData, and then steers three things: the
 * request parameter, which detail screen a tap opens (7 questionnaire, 8 vote) and the empty-list
 * message. Paging shares pageNo between onRefresh, the load-more listener and
 * onGetQuestionnaireSuccess, which clears on page 1 and appends otherwise. A confirmed take-down
 * goes to the presenter, and on success the row is removed by id.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.activity.VoteDetailActivity;
import com.sysaza.app.page.adapter.CommunityContentQuestionnaireVoteAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityContentQuestionnaireVoteView;
import com.sysaza.app.page.presenter.CommunityContentQuestionnaireVotePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityContentQuestionnaireVoteFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CommunityContentQuestionnaireVotePresenter> implements ICommunityContentQuestionnaireVoteView {

    /**
     * Argument key under which getInstance stores the content type.
     */
    private static final String EXTRA_TYPE = "extra_type";

    private int pageNo = 1;
    private final int pageSize = 20;

    private String keyword;

    private CommunityContentQuestionnaireVoteAdapter questionnaireVoteAdapter;

    /**
     * Content type from the arguments; 7 and 8 are the values this screen branches on, and
     * Bundle.getInt yields 0 if the key is absent.
     */
    private int type;

    /**
     * Building through this factory puts the type into the arguments, which Android restores when
     * it recreates the fragment, unlike a plain field set after construction.
     */
    public static CommunityContentQuestionnaireVoteFragment getInstance(int type) {
        CommunityContentQuestionnaireVoteFragment fragment = new CommunityContentQuestionnaireVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Copies the type out of the arguments; the base implementation's result is returned
        // unchanged.
        type = bundle.getInt(EXTRA_TYPE);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        questionnaireVoteAdapter = new CommunityContentQuestionnaireVoteAdapter();
        questionnaireVoteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    // A type other than 7 or 8 makes a tap on the row do nothing.
                    if (type == 7) {
                        QuestionnaireDetailActivity.goIntent(mActivity, questionnaireVoteAdapter.getData().get(position).getId());
                    } else if (type == 8) {
                        VoteDetailActivity.goIntent(mActivity, questionnaireVoteAdapter.getData().get(position).getId());
                    }
                    break;
                case R.id.shelfOff:
                    // Take-down needs confirmation; the row is looked up by the captured position
                    // when the user confirms, and the list only changes once
                    // onShelfOffContentSuccess is called.
                    OperateConfirmDialog.build(mActivity, 0, "确认下架该内容？", null, "取消", "确定", confirm -> {
                        if (confirm) {
                            mPresenter.managerShelfOffContent(questionnaireVoteAdapter.getData().get(position).getId());
                        }
                    });
                    break;
            }
        });
        questionnaireVoteAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Advances the cursor before fetching so the next page is requested and then appended
            // by the success callback.
            pageNo++;
            selectQuestionnaireVote();
        });
        binding.recyclerView.setAdapter(questionnaireVoteAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .build());
    }

    @Override
    protected CommunityContentQuestionnaireVotePresenter getPresenter() {
        return new CommunityContentQuestionnaireVotePresenter(this);
    }

    @Override
    protected void loadData() {
        // The subscription is sticky, so EventBus delivers an already-posted sticky event during
        // registration, which can cause one more refresh beside the one below.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        // Only the community content refresh event reloads, restarting from page 1.
        if (name == EventName.REFRESH_COMMUNITY_CONTENT_MANAGE) {
            onRefresh();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner once the base dismissal has run.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetQuestionnaireSuccess(List<QuestionnaireVote> result) {
        // Example with pageSize 20: page 1 clears old rows; 20 returned rows keep load-more open,
        // while 12 rows, an empty list or null (size stays 0) mark the end of data.
        if (pageNo == 1) {
            questionnaireVoteAdapter.getData().clear();
        }
        int size = 0;
        if (result != null) {
            size = result.size();
            questionnaireVoteAdapter.addData(result);
        }
        if (size < pageSize) {
            questionnaireVoteAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            questionnaireVoteAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(questionnaireVoteAdapter, R.mipmap.ic_empty_family_rule,
                type == 7 ? "暂无问卷！" : "暂无投票！",null, null, null);
        questionnaireVoteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffContentSuccess(int id) {
        // Searches by id because positions may have shifted since the click; only the first
        // matching row is removed.
        for (int i = 0; i < questionnaireVoteAdapter.getData().size(); i ++) {
            if (questionnaireVoteAdapter.getData().get(i).getId() == id) {
                questionnaireVoteAdapter.removeAt(i);
                break;
            }
        }
    }

    private void onRefresh() {
        // Resetting to 1 makes the next response replace the list.
        pageNo = 1;
        selectQuestionnaireVote();
    }

    private void selectQuestionnaireVote() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The zone is read from the current user info on each request, so a changed zone is used
        // on the next fetch.
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        // Sends the same type that picks the detail screen and empty message, so one fragment
        // class serves both questionnaire and vote lists.
        params.put("type", String.valueOf(type));
        // A null or empty keyword is omitted rather than sent as an empty filter.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        mPresenter.selectQuestionnaireVote(params);
    }

    /**
     * Only stores the value; it is used from the next refresh or load-more request.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
