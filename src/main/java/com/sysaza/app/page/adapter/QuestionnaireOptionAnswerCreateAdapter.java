/*
 * Shows editable answer options while a question is being created, copying each edit into the
 * matching QuestionnaireOptionAnswer's content. Delete taps are registered as child clicks for the
 * host.
 */
package com.sysaza.app.page.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;

import org.jetbrains.annotations.NotNull;

public class QuestionnaireOptionAnswerCreateAdapter extends BaseQuickAdapter<QuestionnaireOptionAnswer, BaseViewHolder> {
    public QuestionnaireOptionAnswerCreateAdapter() {
        super(R.layout.questionnaire_option_answer_create_item_view);
        addChildClickViewIds(R.id.delete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireOptionAnswer questionnaireOptionAnswer) {
        EditText answerEt = holder.getView(R.id.answer);
        // Loads the stored content into the reused EditText before this bind attaches its watcher.
        answerEt.setText(questionnaireOptionAnswer.getContent());
        answerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not at bind time, so the edit lands
                // on whichever bean the row currently shows.
                getData().get(holder.getBindingAdapterPosition()).setContent(s.toString());
            }
        });
    }
}
