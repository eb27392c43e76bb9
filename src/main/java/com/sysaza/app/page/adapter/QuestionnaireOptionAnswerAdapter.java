/*
 * Lists one question's choices as "N.content" rows, each with a checked or unchecked box icon
 * taken from the bean's checked flag. setCheckIndex applies a tap: multiple choice toggles one
 * item, and single choice works like radio buttons.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;

import org.jetbrains.annotations.NotNull;

public class QuestionnaireOptionAnswerAdapter extends BaseQuickAdapter<QuestionnaireOptionAnswer, BaseViewHolder> {
    /**
     * Fixed at construction. It decides whether setCheckIndex toggles or selects exclusively.
     */
    private boolean isMultiple;

    public QuestionnaireOptionAnswerAdapter(boolean isMultiple) {
        super(R.layout.questionnaire_option_answer_item_view);
        this.isMultiple = isMultiple;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, QuestionnaireOptionAnswer questionnaireOptionAnswer) {
        baseViewHolder.setText(R.id.content, baseViewHolder.getBindingAdapterPosition() + 1 + "." + questionnaireOptionAnswer.getContent());
        if (questionnaireOptionAnswer.isChecked()) {
            baseViewHolder.setImageResource(R.id.operate, R.mipmap.ic_login_radio_box_checked);
        } else {
            baseViewHolder.setImageResource(R.id.operate, R.mipmap.ic_login_radio_box_normal);
        }
    }

    public void setCheckIndex(int index) {
        if (isMultiple) {
            // Multiple choice flips only the tapped item and leaves the others unchanged.
            getData().get(index).setChecked(!getData().get(index).isChecked());
        } else {
            for (int i = 0; i < getData().size(); i++) {
                // Single choice leaves the tapped index checked and every other item unchecked,
                // even if the tapped one was already checked. The index must lie within getData().
                getData().get(i).setChecked(index == i);
            }
        }
        // Rebinds every row so all icons match their flags, since single choice can change several
        // items at once.
        notifyDataSetChanged();
    }
}
