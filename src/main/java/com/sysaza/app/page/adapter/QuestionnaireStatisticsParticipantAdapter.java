/*
 * Binds each questionnaire participant to a row showing nickname and phone joined by two spaces,
 * and the creation date formatted through DateUtils.emchatTimeFormat, with no branching or state
 * of its own.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteParticipant;
import com.sysaza.app.utils.DateUtils;

public class QuestionnaireStatisticsParticipantAdapter extends BaseQuickAdapter<QuestionnaireVoteParticipant, BaseViewHolder> {

    public QuestionnaireStatisticsParticipantAdapter() {
        super(R.layout.questionnaire_statistics_participant_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionnaireVoteParticipant item) {
        helper.setText(R.id.namePhone, item.getNickName() + "  " + item.getPhone());
        helper.setText(R.id.createDate, DateUtils.emchatTimeFormat(item.getCreateDate()));
    }
}
