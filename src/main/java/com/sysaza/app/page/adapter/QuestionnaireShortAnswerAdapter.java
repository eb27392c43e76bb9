/*
 * Lists short-answer replies, each showing the replier's nickname and the answer text.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireShortAnswerDetail;

import org.jetbrains.annotations.NotNull;

public class QuestionnaireShortAnswerAdapter extends BaseQuickAdapter<QuestionnaireShortAnswerDetail, BaseViewHolder> {
    public QuestionnaireShortAnswerAdapter() {
        super(R.layout.questionnaire_short_answer_item_view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireShortAnswerDetail detail) {
        // A missing user or answer object shows an empty string instead of failing. This also
        // clears text left over from a recycled row.
        holder.setText(R.id.nickname, detail.getUser() != null ? detail.getUser().getNickName() : "");
        holder.setText(R.id.content, detail.getVo() != null ? detail.getVo().getContent() : "");
    }
}
