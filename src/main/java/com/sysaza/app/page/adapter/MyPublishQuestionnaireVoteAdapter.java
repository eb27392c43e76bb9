/*
 * Binds each QuestionnaireVote to a paged list row showing the title, the collected count and one
 * picture. Unlike the other publish adapters, the picture source is a single string checked with
 * TextUtils.isEmpty, and no date is shown. Statuses 0 and 1 show the label in color_fb3232 with
 * the edit and shelf-toggle controls. Status 2 shows a grey label and removes edit, the toggle and
 * their separator lines with GONE.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVote;

public class MyPublishQuestionnaireVoteAdapter extends BaseQuickAdapter<QuestionnaireVote, BaseViewHolder> implements LoadMoreModule {
    public MyPublishQuestionnaireVoteAdapter() {
        super(R.layout.my_publish_questionnaire_vote_item_view);
        // statistics is registered here but never touched by convert, so it stays visible and
        // tappable whatever the status.
        addChildClickViewIds(R.id.itemView, R.id.edit, R.id.statusView, R.id.statistics, R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionnaireVote bean) {
        holder.setText(R.id.title, bean.getTitle());
        holder.setText(R.id.voteNumber, "收集数量：" + bean.getJoinCount());

        // TextUtils.isEmpty is true for both null and "", so either hides the image with GONE
        // instead of loading it.
        if (!TextUtils.isEmpty(bean.getResUrl())) {
            holder.setGone(R.id.image, false);
            Glide.with(getContext())
                    .load(bean.getResUrl())
                    .placeholder(R.color.colorPrimaryTranslucent)
                    .into((ImageView) holder.getView(R.id.image));
        } else {
            holder.setGone(R.id.image, true);
        }
        // Cases 0 and 1 set edit, the toggle and both lines back to visible because a recycled
        // holder may come from a status 2 row that removed them.
        switch (bean.getStatus()) {
            case 0:
                holder.setText(R.id.status, "下架中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_up);
                holder.setText(R.id.statusText, "上架");
                holder.setGone(R.id.edit, false);
                holder.setGone(R.id.editLine, false);
                holder.setGone(R.id.statusView, false);
                holder.setGone(R.id.statusLine, false);
                break;
            case 1:
                holder.setText(R.id.status, "展示中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_off);
                holder.setText(R.id.statusText, "下架");
                holder.setGone(R.id.edit, false);
                holder.setGone(R.id.editLine, false);
                holder.setGone(R.id.statusView, false);
                holder.setGone(R.id.statusLine, false);
                break;
            case 2:
                holder.setText(R.id.status, "已完成");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setGone(R.id.edit, true);
                holder.setGone(R.id.editLine, true);
                holder.setGone(R.id.statusView, true);
                holder.setGone(R.id.statusLine, true);
                break;
        }
    }

    /**
     * Returns a new BaseLoadMoreModule bound to the given adapter, giving this list the same
     * paging support as the other adapters here.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
