/*
 * Renders a questionnaire for answering, one question per row, and writes answers back into the
 * QuestionnaireOption beans. The title is an optional red "*", then the 1-based row number and a
 * dot, then "（可多选）" for multiple choice, then the question text. Short-answer questions (type 3)
 * bind an EditText whose edits are copied into setShortAnswer. Other types get a nested
 * QuestionnaireOptionAnswerAdapter whose taps mark options checked through setCheckIndex. Operate
 * taps are delivered as child clicks.
 */
package com.sysaza.app.page.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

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

public class QuestionnaireOptionAdapter extends BaseQuickAdapter<QuestionnaireOption, QuestionnaireOptionAdapter.ViewHolder> {

    public QuestionnaireOptionAdapter() {
        super(R.layout.questionnaire_option_item_view);
        addChildClickViewIds(R.id.operate);
    }

    /**
     * Inner so it can use getContext(). That context must be an Activity for the decoration
     * builder's cast.
     */
    public class ViewHolder extends BaseViewHolder {
        RecyclerView optionAnswerRv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            optionAnswerRv = itemView.findViewById(R.id.optionAnswerRv);
            optionAnswerRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Set up once per holder, so rebinding never adds a second decoration.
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
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ee4960)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The number is the binding position plus one, with no header offset. A required
        // multiple-choice third row reads "*3.（可多选）" before its text.
        spannableStringBuilder.append(String.valueOf(holder.getBindingAdapterPosition() + 1)).append(".");
        if (option.getIsMultiple() == 1) {
            spannableStringBuilder.append("（可多选）");
        }
        spannableStringBuilder.append(option.getContent());
        holder.setText(R.id.optionName, spannableStringBuilder);
        if (option.getType() == 3) {
            holder.setGone(R.id.blank, false);
            holder.setGone(R.id.optionAnswerRv, true);
            EditText blank = holder.getView(R.id.blank);
            // The holder's EditText is reused across questions. The watcher from its last bind is
            // kept in a tag under R.id.blank.
            Object oldWatcher = blank.getTag(R.id.blank);
            if (oldWatcher instanceof TextWatcher) {
                // It must be removed before setText. Otherwise loading this question's answer
                // would fire the old watcher and overwrite the previous question's shortAnswer.
                blank.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            blank.setText(option.getShortAnswer());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    option.setShortAnswer(s.toString());
                }
            };
            // Added only after setText, so loading the saved answer does not call setShortAnswer.
            // The tag lets the next bind find and remove this watcher.
            blank.addTextChangedListener(watcher);
            blank.setTag(R.id.blank, watcher);
        } else {
            holder.setGone(R.id.blank, true);
            holder.setGone(R.id.optionAnswerRv, false);
            // Rebuilt on each bind. Checks are stored on the answer beans, so they reappear when
            // the row is bound again.
            QuestionnaireOptionAnswerAdapter questionnaireOptionAnswerAdapter = new QuestionnaireOptionAnswerAdapter(option.getIsMultiple() == 1);
            questionnaireOptionAnswerAdapter.addData(option.getOptionList());
            questionnaireOptionAnswerAdapter.setOnItemClickListener((eBaseQuickAdapter, view, position) -> {
                questionnaireOptionAnswerAdapter.setCheckIndex(position);
            });
            holder.optionAnswerRv.setAdapter(questionnaireOptionAnswerAdapter);
        }
    }
}
