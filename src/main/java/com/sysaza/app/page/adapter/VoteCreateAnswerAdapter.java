/*
 * Previews the options of a vote being created, numbering each from its list position and showing
 * its text. The type field decides whether each row's image is shown: only type 2 reveals it.
 * setType rebinds all rows so that a change takes effect at once.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class VoteCreateAnswerAdapter extends BaseQuickAdapter<QuestionnaireOptionAnswer, BaseViewHolder> {
    /**
     * Starts at 0, so images stay hidden until setType(2) is called.
     */
    private int type;

    public VoteCreateAnswerAdapter() {
        super(R.layout.vote_create_answer_item_view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireOptionAnswer item) {

        holder.setGone(R.id.image, type != 2);
        Glide
                .with(getContext())
                .load(item.getImageUrl())
                .into((ImageView) holder.getView(R.id.image));
        // The label number is the position plus one, so row 0 gets getVoteIndex(1).
        holder.setText(R.id.optionName, StringUtils.getVoteIndex(holder.getBindingAdapterPosition() + 1) + " " + item.getContent());
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
