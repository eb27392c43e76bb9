/*
 * Lists the participants of a vote. Each row shows the participant's nickname and phone joined by
 * two spaces, the creation date, and the answer content, all copied from
 * QuestionnaireVoteParticipant without formatting.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteParticipant;

import org.jetbrains.annotations.NotNull;

public class VoteStatisticsParticipantAdapter extends BaseQuickAdapter<QuestionnaireVoteParticipant, BaseViewHolder> {
    public VoteStatisticsParticipantAdapter() {
        super(R.layout.vote_statistics_participant_item_view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireVoteParticipant item) {
        // String concatenation turns a null nickname or phone into the literal text "null".
        holder.setText(R.id.namePhone, item.getNickName() + "  " + item.getPhone());
        holder.setText(R.id.createDate, item.getCreateDate());
        holder.setText(R.id.answer, item.getContent());
    }
}
