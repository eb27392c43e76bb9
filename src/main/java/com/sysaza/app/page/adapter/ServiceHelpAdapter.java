/*
 * Accordion list of help questions in which at most one answer is expanded. setExpandIndex toggles
 * the expanded data index and redraws every row; titleView is registered for child clicks so the
 * host can react to taps on a question's title.
 */
package com.sysaza.app.page.adapter;

import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Answer;

public class ServiceHelpAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    /**
     * Data index of the expanded item, or -1 when all are collapsed.
     */
    private int expandIndex = -1;

    public ServiceHelpAdapter() {
        super(R.layout.service_help_item_view);
        addChildClickViewIds(R.id.titleView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Answer item) {
        // Subtracting the header count turns the binding position into a data index, so header
        // views do not shift which row expands.
        if (expandIndex == helper.getBindingAdapterPosition() - getHeaderLayoutCount()) {
            helper.setGone(R.id.introduce, false);
            helper.setImageResource(R.id.arrow, R.mipmap.ic_map_community_to_top);
        } else {
            helper.setGone(R.id.introduce, true);
            helper.setImageResource(R.id.arrow, R.mipmap.ic_map_community_to_bottom);
        }
        helper.setText(R.id.title, item.getQuestionName());
        // The answer text is parsed as HTML before display.
        helper.setText(R.id.introduce, Html.fromHtml(item.getAnswerWord()));
    }

    public void setExpandIndex(int expandIndex) {
        // Passing the index that is already expanded collapses it back to -1; any other index
        // expands that item and thereby collapses the previous one.
        if (this.expandIndex == expandIndex) {
            this.expandIndex = -1;
        } else {
            this.expandIndex = expandIndex;
        }
        notifyDataSetChanged();
    }
}
