/*
 * Lists the participants of one vote, identified by an id passed in at creation. loadData asks the
 * presenter for that vote's participants. The result arrives in onGetVoteParticipantSuccess, which
 * replaces the adapter contents and shows an empty-state message when nothing came back. There is
 * no paging and no refresh: each load replaces the whole list.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteParticipant;
import com.sysaza.app.databinding.VoteStatisticsDataFragmentBinding;
import com.sysaza.app.page.adapter.VoteStatisticsParticipantAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IVoteStatisticsDataView;
import com.sysaza.app.page.presenter.VoteStatisticsDataPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class VoteStatisticsDataFragment extends BaseFragment<VoteStatisticsDataFragmentBinding, VoteStatisticsDataPresenter> implements IVoteStatisticsDataView {
    private final static String EXTRA_VOTE_ID = "extra_vote_id";
    /**
     * Vote id read from the arguments in getIntentData and passed to the presenter by loadData.
     */
    private int voteId;
    private VoteStatisticsParticipantAdapter participantAdapter;

    /**
     * Keeps the vote id in the fragment arguments, where getIntentData finds it under
     * EXTRA_VOTE_ID.
     */
    public static VoteStatisticsDataFragment getInstance(int voteId) {
        VoteStatisticsDataFragment fragment = new VoteStatisticsDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_VOTE_ID, voteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Bundle.getInt returns 0 if the key is absent.
        voteId = bundle.getInt(EXTRA_VOTE_ID);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.questionnaireParticipantRv.setLayoutManager(new LinearLayoutManager(mActivity));
        participantAdapter = new VoteStatisticsParticipantAdapter();
        binding.questionnaireParticipantRv.setAdapter(participantAdapter);
        // Draws 0.6dp dividers inset 12dp on both sides, with one after the last row as well.
        binding.questionnaireParticipantRv.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .lastLineVisible(true)
                .paddingStart(DisplayUtils.dp2px(12f))
                .paddingEnd(DisplayUtils.dp2px(12f))
                .build());
    }

    @Override
    protected VoteStatisticsDataPresenter getPresenter() {
        return new VoteStatisticsDataPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectVoteParticipant(voteId);
    }

    @Override
    public void onGetVoteParticipantSuccess(List<QuestionnaireVoteParticipant> list) {
        // Clears first, so a null or empty result leaves the list empty and the empty view can
        // show.
        participantAdapter.getData().clear();
        if (ListUtils.isListNotEmpty(list)) {
            participantAdapter.addData(list);
        }
        // Passes 0 where the list fragment passes an image resource, together with a text-only
        // empty message.
        showEmptyView(participantAdapter, 0, "暂无用户参与投票", null, null, null);
        participantAdapter.notifyDataSetChanged();
    }
}
