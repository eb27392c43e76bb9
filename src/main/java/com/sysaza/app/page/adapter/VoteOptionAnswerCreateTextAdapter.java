/*
 * Edits text-only options for a new vote. convert fills each row's field from the item's content
 * and attaches a watcher that copies every edit back into the item at the row's current position.
 * This keeps the adapter data as the holder of the entered options. Delete taps are registered as
 * child clicks so the host can remove a row.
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

public class VoteOptionAnswerCreateTextAdapter extends BaseQuickAdapter<QuestionnaireOptionAnswer, BaseViewHolder> {
    public VoteOptionAnswerCreateTextAdapter() {
        super(R.layout.vote_option_answer_create_text_item_view);
        addChildClickViewIds(R.id.delete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireOptionAnswer item) {
        EditText editText = holder.getView(R.id.answer);
        // Filling the field before attaching the watcher keeps this bind's own text from being
        // echoed back into the item.
        editText.setText(item.getContent());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The position is read at edit time, so after a removal shifts the rows, the edit
                // updates the item now shown in this row.
                getData().get(holder.getBindingAdapterPosition()).setContent(editable.toString());
            }
        });
    }
}
