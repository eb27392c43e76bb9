/*
 * Renders the questions of a questionnaire being created as a preview. Each title is an optional
 * red "*" for required questions, then "（可多选）" for multiple choice, then the question text.
 * Short-answer questions (type 3) show the blank view and hide the answer list. Every other type
 * gets a fresh nested QuestionnaireOptionAnswerAdapter whose taps check options through
 * setCheckIndex. Taps on the operate view are registered as child clicks for the host.
 */
package com.sysaza.app.page.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public class QuestionnaireCreateOptionAdapter extends BaseQuickAdapter<QuestionnaireOption, QuestionnaireCreateOptionAdapter.ViewHolder> {

    public QuestionnaireCreateOptionAdapter() {
        super(R.layout.questionnaire_create_option_item_view);
        addChildClickViewIds(R.id.operate);
    }

    /**
     * Inner rather than static so it can reach the adapter's getContext(). The decoration
     * builder's cast means that context must be an Activity.
     */
    public class ViewHolder extends BaseViewHolder {
        RecyclerView optionAnswerRv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            optionAnswerRv = itemView.findViewById(R.id.optionAnswerRv);
            optionAnswerRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Added once per holder, in the constructor, so recycling does not stack decorations.
            // It puts 20dp of transparent space before, between and after the answer rows.
            optionAnswerRv.addItemDecoration(new SpacesItemDecoration.Builder((Activity) getContext())
                    .thickness(DisplayUtils.dp2px(20))
                    .color(0x00000000)
                    .lastLineVisible(true)
                    .firstLineVisible(true)
                    .build());
        }
    }

    @Override
    protected void convert(@NotNull ViewHolder holder, QuestionnaireOption option) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (option.getIsMust() == 1) {
            spannableStringBuilder.append("*");
            // When present, the star is always the first character, so the red span runs from 0 to
            // 1.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ee4960)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (option.getIsMultiple() == 1) {
            spannableStringBuilder.append("（可多选）");
        }
        spannableStringBuilder.append(option.getContent());
        holder.setText(R.id.optionName, spannableStringBuilder);
        if (option.getType() == 3) {
            holder.setGone(R.id.blank, false);
            holder.setGone(R.id.optionAnswerRv, true);
        } else {
            holder.setGone(R.id.blank, true);
            holder.setGone(R.id.optionAnswerRv, false);
            // A new nested adapter is made on every bind. Check state survives rebinds because
            // setCheckIndex writes it onto the QuestionnaireOptionAnswer objects taken from
            // getOptionList().
            QuestionnaireOptionAnswerAdapter questionnaireOptionAnswerAdapter = new QuestionnaireOptionAnswerAdapter(option.getIsMultiple() == 1);
            questionnaireOptionAnswerAdapter.addData(option.getOptionList());
            questionnaireOptionAnswerAdapter.setOnItemClickListener((eBaseQuickAdapter, view, position) -> {
                questionnaireOptionAnswerAdapter.setCheckIndex(position);
            });
            holder.optionAnswerRv.setAdapter(questionnaireOptionAnswerAdapter);
        }
    }
}
