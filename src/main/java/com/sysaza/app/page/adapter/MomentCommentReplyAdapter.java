/*
 * Binds each reply Comment to a row and builds a name line of the form "nickname 回复 replyName".
 * Both names are tinted, while the joining word keeps the view's default colour. The avatar, text,
 * time, like icon and like count follow the same rules as the top-level comment rows. Three child
 * views are registered as click targets, and LoadMoreModule supplies paging.
 */
package com.sysaza.app.page.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.UserUtils;

public class MomentCommentReplyAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements LoadMoreModule {
    public MomentCommentReplyAdapter() {
        super(R.layout.moment_comment_reply_item_view);
        addChildClickViewIds(R.id.avatar, R.id.itemView, R.id.likeView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Comment item) {
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));

        // Each colour span runs from the builder's length minus the name just appended up to the
        // current length. For example, "Ann" gets the span [0,3); after " 回复 " (4 chars) and "Bob"
        // the length is 10, so the second span covers [7,10).
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String nickname = item.getUser() == null ? "未知用户" : UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName());
        spannableStringBuilder.append(nickname);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading onto text appended right after
        // the name, so " 回复 " stays uncoloured.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_666666)), spannableStringBuilder.length() - nickname.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // With no reply target, the line holds only the commenter's tinted name.
        if (item.getReplyUser() != null) {
            String reply = item.getReplyUser() == null ? "未知用户" : UserUtils.getInstance().getFriendRemark(item.getReplyUser().getId(), item.getReplyUser().getNickName());
            spannableStringBuilder.append(" 回复 ");
            spannableStringBuilder.append(reply);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_666666)), spannableStringBuilder.length() - reply.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Passing the builder itself, not a plain string, keeps the colour spans on the displayed
        // text.
        holder.setText(R.id.nickname, spannableStringBuilder);
        holder.setText(R.id.content, item.getComment());

        holder.setText(R.id.date, DateUtils.emchatTimeFormat(item.getCreateDate()));

        // As in the comment rows, only isLike equal to 1 shows the checked icon.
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
