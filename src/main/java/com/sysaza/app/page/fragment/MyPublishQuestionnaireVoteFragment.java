/*
 * Shows the logged-in user's own published questionnaires or votes, picked by the type argument,
 * as a paged list with pull-to-refresh and load-more. getInstance puts the type in the arguments,
 * getIntentData reads it back, initView wires the list and its row buttons, and loadData registers
 * for events and loads the first page. Every request goes through selectQuestionnaireVote to the
 * presenter, which answers through onGetQuestionnaireVoteSuccess, onShelfOffSuccess and dismiss.
 * pageNo is the shared state: onRefresh resets it to 1, load-more raises it, and the success
 * callback reads it to choose between replacing and appending rows.
 */
package com.sysaza.app.page.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.activity.QuestionnaireStatisticsActivity;
import com.sysaza.app.page.activity.QuestionnaireVoteCreateActivity;
import com.sysaza.app.page.activity.VoteDetailActivity;
import com.sysaza.app.page.activity.VoteStatisticsActivity;
import com.sysaza.app.page.adapter.MyPublishQuestionnaireVoteAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.IMyPublishQuestionnaireVoteView;
import com.sysaza.app.page.presenter.MyPublishQuestionnaireVotePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishQuestionnaireVoteFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MyPublishQuestionnaireVotePresenter> implements IMyPublishQuestionnaireVoteView {
    /**
     * Bundle key that must match between getInstance and getIntentData.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private MyPublishQuestionnaireVoteAdapter questionnaireAdapter;
    /**
     * 1 and 2 are the only values the code acts on; any other type still gets the vote wording in
     * the delete dialog, but row taps and statistics do nothing and no "type" parameter is sent.
     */
    private int type;
    /**
     * 1-based page sent with the next request; the success callback also reads it to tell a first
     * page from an appended one.
     */
    private int pageNo = 1;
    /**
     * Used both as the requested page size and as the threshold for deciding that no further pages
     * exist.
     */
    private final int pageSize = 20;

    public static MyPublishQuestionnaireVoteFragment getInstance(int type) {
        MyPublishQuestionnaireVoteFragment fragment = new MyPublishQuestionnaireVoteFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle savedInstanceState) {
        // Reads the value stored under the same key by getInstance.
        this.type = savedInstanceState.getInt(EXTRA_TYPE);
        return super.getIntentData(savedInstanceState);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        // A swipe reloads from page 1 through onRefresh.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        questionnaireAdapter = new MyPublishQuestionnaireVoteAdapter();
        // Child clicks are routed by view id, and position indexes the adapter's current data
        // list.
        questionnaireAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete:
                    // Deletion waits for confirmation; the row id is looked up only when the user
                    // presses the confirm button.
                    OperateConfirmDialog.build(mActivity, 0, type == 1 ? "是否删除此问卷？" : "是否删除此投票？", null, "取消", "删除", isSure -> {
                        if (isSure) {
                            mPresenter.delete(questionnaireAdapter.getData().get(position).getId());
                        }
                    });
                    break;
                case R.id.edit:
                    // Edit passes the whole row object together with the type, so the create
                    // screen can open prefilled for that kind.
                    QuestionnaireVoteCreateActivity.goIntent(mActivity, type, questionnaireAdapter.getData().get(position));
                    break;
                case R.id.itemView:
                    if (type == 1) {
                        QuestionnaireDetailActivity.goIntent(mActivity, questionnaireAdapter.getData().get(position).getId());
                    } else if (type == 2) {
                        VoteDetailActivity.goIntent(mActivity, questionnaireAdapter.getData().get(position).getId());
                    }
                    break;
                case R.id.statistics:
                    if (type == 1) {
                        QuestionnaireStatisticsActivity.goIntent(mActivity, questionnaireAdapter.getData().get(position).getId());
                    } else if (type == 2) {
                        VoteStatisticsActivity.goIntent(mActivity, questionnaireAdapter.getData().get(position).getId());
                    }
                    break;
                case R.id.statusView:
                    // The position goes along with the id so that onShelfOffSuccess can flip that
                    // one row locally without reloading the list.
                    mPresenter.shelfOff(questionnaireAdapter.getData().get(position).getId(), position);
                    break;
                default:
                    break;
            }
        });
        // pageNo is raised before the request, so the success callback sees a value above 1 and
        // appends instead of clearing.
        questionnaireAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectQuestionnaireVote();
        });
        binding.recyclerView.setAdapter(questionnaireAdapter);

        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(12))
                .color(Color.TRANSPARENT)
                .build());
    }

    @Override
    protected MyPublishQuestionnaireVotePresenter getPresenter() {
        return new MyPublishQuestionnaireVotePresenter(this);
    }

    @Override
    protected void loadData() {
        // The subscriber is sticky, so a sticky EventName already posted is delivered right at
        // registration and can trigger a second refresh.
        EventBus.getDefault().register(this);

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
        selectQuestionnaireVote();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.PUBLISH_QUESTIONNAIRE_VOTE_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void onGetQuestionnaireVoteSuccess(List<QuestionnaireVote> list) {
        // Page 1 replaces the whole list, which covers both the first load and a refresh.
        if (pageNo == 1) {
            questionnaireAdapter.getData().clear();
        }
        int size = 0;
        if (list != null) {
            size = list.size();
            questionnaireAdapter.addData(list);
        }
        // A short page means there is nothing more to fetch: with pageSize 20, 13 rows end
        // load-more, while exactly 20 rows allow one more request, which may then come back empty
        // and end it.
        if (size < pageSize) {
            questionnaireAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            questionnaireAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty-state button opens the create screen for the same type and finishes the host
        // activity.
        showEmptyView(questionnaireAdapter, R.mipmap.ic_empty_family_rule, type == 1 ? "暂未发布问卷！" : "暂未发布投票！", null, "快去发布一个", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                QuestionnaireVoteCreateActivity.goIntent(mActivity, type);
                requireActivity().finish();
            }
        });

        // A full refresh is needed because rows may have been cleared from the data list directly.
        questionnaireAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffSuccess(int position) {
        // Toggles the status between 0 and 1; any other status is left as it is, but the row is
        // still redrawn.
        switch (questionnaireAdapter.getData().get(position).getStatus()) {
            case 0:
                questionnaireAdapter.getData().get(position).setStatus(1);
                break;
            case 1:
                questionnaireAdapter.getData().get(position).setStatus(0);
                break;
            default:
                break;
        }
        questionnaireAdapter.notifyItemChanged(position);
    }

    private void selectQuestionnaireVote() {
        Map<String, String> params = new HashMap<>();
        // type 1 is a questionnaire, type 2 a vote
        if (type == 1) {
            params.put("type", "7");
        } else if (type == 2) {
            params.put("type", "8");
        }
        // The query is scoped to the logged-in user's id and zone, and the page fields come from
        // the current state.
        params.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        mPresenter.selectQuestionnaireVote(params);
    }
}
