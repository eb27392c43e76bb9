/*
 * Binds the user's feedback entries into a paged list with content, relative time and a reply
 * status. Implementing LoadMoreModule makes the base adapter build its load-more module from
 * addLoadMoreModule.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Feedback;
import com.sysaza.app.utils.DateUtils;

import org.jetbrains.annotations.NotNull;

public class FeedbackRecordAdapter extends BaseQuickAdapter<Feedback,BaseViewHolder> implements LoadMoreModule {

    public FeedbackRecordAdapter() {
        super(R.layout.feedback_record_item_view);

    }
    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, Feedback feedback) {
        holder.setText(R.id.content,feedback.getContent());
        holder.setText(R.id.time, DateUtils.emchatTimeFormat(feedback.getCreateDate()));
        // Any non-empty platform reply counts as answered and is shown in the primary color; a
        // null or empty reply shows as pending in color_f03030.
        if (!TextUtils.isEmpty(feedback.getPlatformReply())){//已回复
            holder.setText(R.id.status,"已回复");
            holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(),R.color.colorPrimary));
        }else {//未回复
            holder.setText(R.id.status,"待回复");
            holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(),R.color.color_f03030));
        }
    }

    /**
     * The base adapter calls this to create the module that drives paging for feedback records.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }


}
