/*
 * Shows a vote's answer options as a single-choice list. convert numbers each row from its adapter
 * position, shows the option text and vote count, and styles the row as checked or unchecked by
 * comparing its id with the checkedAnswer field. setCheckedAnswer stores a new choice and rebinds
 * every row, so the old choice loses its styling and the new one gains it in one pass.
 * getCheckedAnswer hands the stored choice back to the caller, or null when none is set.
 */
package com.sysaza.app.page.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;
import com.sysaza.app.page.widget.roundLayout.helper.RoundBaseHelper;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class VoteAnswerAdapter extends BaseQuickAdapter<QuestionnaireOptionAnswer, BaseViewHolder> {
    /**
     * Holds the currently selected option and stays null until setCheckedAnswer is called. Rows
     * match it by id rather than by reference, so an equal-id object from a reloaded list still
     * shows as checked.
     */
    private QuestionnaireOptionAnswer checkedAnswer;

    public VoteAnswerAdapter() {
        super(R.layout.vote_answer_item_view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireOptionAnswer item) {
        // Positions are zero-based, so the first row passes 1 to getVoteIndex and the third row
        // passes 3.
        holder.setText(R.id.optionName, StringUtils.getVoteIndex(holder.getBindingAdapterPosition() + 1) + " " + item.getContent());
        holder.setText(R.id.voteNumber, "票数" + item.getChoiceCount());

        RoundLinearLayout itemView = holder.getView(R.id.itemView);
        RoundBaseHelper<RoundLinearLayout> helper = itemView.getHelper();
        // Both branches set the same four properties (background, checkbox image and two text
        // colours), so a recycled row never keeps the other state's styling.
        if (checkedAnswer != null && checkedAnswer.getId() == item.getId()) {
            //  选中
            helper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_19c0d5c8));
            holder.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_checked);
            holder.setTextColor(R.id.optionName, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            holder.setTextColor(R.id.voteNumber, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {//  未选中
            helper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_f5f5f5));
            holder.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_normal);
            holder.setTextColor(R.id.optionName, ContextCompat.getColor(getContext(), R.color.color_111111));
            holder.setTextColor(R.id.voteNumber, ContextCompat.getColor(getContext(), R.color.color_111111));
        }
    }

    public QuestionnaireOptionAnswer getCheckedAnswer() {
        return checkedAnswer;
    }

    public void setCheckedAnswer(QuestionnaireOptionAnswer checkedAnswer) {
        this.checkedAnswer = checkedAnswer;
        // A full rebind is needed because both the previously checked row and the newly checked
        // row must change, and only the comparison in convert decides each row's style.
        notifyDataSetChanged();
    }
}
