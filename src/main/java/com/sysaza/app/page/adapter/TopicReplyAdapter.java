/*
 * Binds topic replies into the rows of a paged list. convert fills the avatar, nickname, time and
 * content from each TopicReply. The avatar is registered as a child click target, so the hosting
 * screen gets avatar taps through the adapter's child-click listener. Implementing LoadMoreModule,
 * with addLoadMoreModule returning a BaseLoadMoreModule, lets callers page further replies into
 * the same list.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.TopicReply;

import org.jetbrains.annotations.NotNull;

public class TopicReplyAdapter extends BaseQuickAdapter<TopicReply, BaseViewHolder> implements LoadMoreModule {
    public TopicReplyAdapter() {
        super(R.layout.topic_reply_item_view);

        addChildClickViewIds(R.id.avatar);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, TopicReply item) {
        // The default avatar shows while the image loads, so a recycled row does not keep showing
        // the previous reply's avatar until the new one arrives.
        Glide.with(getContext())
                .load(item.getUserAvatarFileName())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, item.getNickname());
        holder.setText(R.id.time, item.getCreateDate());
        holder.setText(R.id.content, item.getContent());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
