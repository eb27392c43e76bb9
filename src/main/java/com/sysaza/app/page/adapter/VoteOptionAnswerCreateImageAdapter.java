/*
 * Edits image options while a vote is being created. Each row shows the option's image and an
 * editable answer field. Typing writes the text straight back into the matching
 * QuestionnaireOptionAnswer in the adapter's data, so the caller reads the finished options from
 * getData(). Taps on the delete and image views reach the hosting screen through the adapter's
 * child-click listener.
 */
package com.sysaza.app.page.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;

import org.jetbrains.annotations.NotNull;

public class VoteOptionAnswerCreateImageAdapter extends BaseQuickAdapter<QuestionnaireOptionAnswer, BaseViewHolder> {
    public VoteOptionAnswerCreateImageAdapter() {
        super(R.layout.vote_option_answer_create_image_item_view);

        addChildClickViewIds(R.id.delete, R.id.imageView);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireOptionAnswer item) {
        Glide.with(getContext()).load(item.getImageUrl()).into((ImageView) holder.getView(R.id.image));

        EditText editText = holder.getView(R.id.answer);
        // The text is set before the watcher below is added, so this bind's own setText does not
        // trigger that watcher's write-back.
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
                // The position is read when the edit happens rather than captured at bind time, so
                // the text lands on the item currently in this row even after items above it were
                // removed.
                getData().get(holder.getBindingAdapterPosition()).setContent(editable.toString());
            }
        });
    }
}
