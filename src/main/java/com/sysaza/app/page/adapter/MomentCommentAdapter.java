/*
 * Binds each Comment to one row of a paged comment list, filling in the avatar, display name,
 * text, reply count, time and like state. The constructor registers four child views as click
 * targets, so taps on them go to the adapter's child-click listener and are not handled here.
 * Implementing LoadMoreModule and returning a BaseLoadMoreModule from addLoadMoreModule gives the
 * list a load-more footer for paging.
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
import com.sysaza.app.bean.Comment;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.UserUtils;

public class MomentCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements LoadMoreModule {
    public MomentCommentAdapter() {
        super(R.layout.moment_comment_item_view);
        addChildClickViewIds(R.id.avatar, R.id.replyNumber, R.id.likeView, R.id.itemView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Comment item) {
        // With no user, an empty string is loaded, so Glide falls back to the default avatar
        // placeholder.
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));

        // The name comes from getFriendRemark, given the user's id and nickname; a row with no
        // user shows the fixed "未知用户" (unknown user) label instead.
        holder.setText(R.id.nickname, item.getUser() == null ? "未知用户" : UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName()));
        holder.setText(R.id.content, item.getComment());

        // For example, a commentCount of 3 shows the reply link as "共3条回复>". A count of zero or
        // less hides the link, so a recycled row does not keep a previous comment's link.
        if (item.getCommentCount() > 0) {
            holder.setGone(R.id.replyNumber, false);
            holder.setText(R.id.replyNumber, "共" + item.getCommentCount() + "条回复>");
        } else {
            holder.setGone(R.id.replyNumber, true);
        }
        holder.setText(R.id.date, DateUtils.emchatTimeFormat(item.getCreateDate()));

        // Only isLike equal to exactly 1 shows the checked icon; any other value shows the normal
        // one.
        if (item.getIsLike() == 1) {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_checked);
        } else {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_normal);
        }

        holder.setText(R.id.likeNumber, String.valueOf(item.getLikeCount()));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
