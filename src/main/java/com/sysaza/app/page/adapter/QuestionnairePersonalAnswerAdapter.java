/*
 * Shows one participant's answers, one row per question, with a numbered title and the chosen
 * option texts. The rows are drawn as one card. Every row but the last shows a bottom divider and
 * has square corners. The last row hides the divider and rounds its bottom corners by 5dp.
 */
package com.sysaza.app.page.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteOptionChooseDetail;
import com.sysaza.app.bean.QuestionnaireVoteParticipantChooseAnswer;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import org.jetbrains.annotations.NotNull;

public class QuestionnairePersonalAnswerAdapter extends BaseQuickAdapter<QuestionnaireVoteOptionChooseDetail, QuestionnairePersonalAnswerAdapter.ViewHolder> {


    public static class ViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(view), so getView can already find these views. This
         * itemView field hides RecyclerView.ViewHolder.itemView and refers to the R.id.itemView
         * layout.
         */
        RoundLinearLayout itemView = getView(R.id.itemView);
        View bottomLine = getView(R.id.bottomLine);

        public ViewHolder(View view) {
            super(view);
        }
    }

    public QuestionnairePersonalAnswerAdapter() {
        super(R.layout.questionnaire_personal_answer_item_view);
    }

    @Override
    protected void convert(@NotNull ViewHolder holder, QuestionnaireVoteOptionChooseDetail questionnaireVoteOptionChooseDetail) {
        // Header rows are subtracted, so the first data row is numbered 1 however many headers are
        // added.
        holder.setText(R.id.title, holder.getBindingAdapterPosition() - getHeaderLayoutCount() + 1 + "." + questionnaireVoteOptionChooseDetail.getContent());
        // One chosen option shows bare; several are listed as "1.x", "2.y" on separate lines. An
        // empty list clears the answer text.
        if (ListUtils.isListNotEmpty(questionnaireVoteOptionChooseDetail.getOptionVo())) {
            if (questionnaireVoteOptionChooseDetail.getOptionVo().size() == 1) {
                holder.setText(R.id.answer, questionnaireVoteOptionChooseDetail.getOptionVo().get(0).getContent());
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < questionnaireVoteOptionChooseDetail.getOptionVo().size(); i++) {
                    stringBuilder.append(i + 1).append(".").append(questionnaireVoteOptionChooseDetail.getOptionVo().get(i).getContent());
                    if (i != questionnaireVoteOptionChooseDetail.getOptionVo().size() - 1) {
                        stringBuilder.append("\n");
                    }
                }
                holder.setText(R.id.answer, stringBuilder);
            }
        } else {
            holder.setText(R.id.answer, "");
        }
        // This identifies the last data row. With 4 items, the row at data index 3 equals size -
        // 1.
        if (holder.getBindingAdapterPosition() - getHeaderLayoutCount() == getData().size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.itemView.getHelper().setCornerRadiusBottomLeft(DisplayUtils.dp2px(5));
            holder.itemView.getHelper().setCornerRadiusBottomRight(DisplayUtils.dp2px(5));
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            // Reset to 0 because a holder that was the last row may be recycled into a middle row.
            holder.itemView.getHelper().setCornerRadiusBottomLeft(DisplayUtils.dp2px(0));
            holder.itemView.getHelper().setCornerRadiusBottomRight(DisplayUtils.dp2px(0));
        }
    }
}
