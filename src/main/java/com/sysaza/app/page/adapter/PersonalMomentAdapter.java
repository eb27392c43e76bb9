/*
 * Lays out a user's moments as a timeline using BaseMultiItemQuickAdapter, where each Moment's
 * item type picks the layout. Type 1 is the forward layout and type 2 the normal layout with an
 * image view. convert first builds a day and month badge from createDate and shows it only on the
 * first row, or where DateUtils.isSameDay says the previous item is on another day. Each row
 * therefore depends on the item before it in getData(). The method then fills the type-specific
 * part, the visibility icon and the like and comment counters.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.page.widget.MomentImageView;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;

import java.text.ParseException;
import java.util.Calendar;

public class PersonalMomentAdapter extends BaseMultiItemQuickAdapter<Moment, PersonalMomentAdapter.ViewHolder> implements LoadMoreModule {
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    public PersonalMomentAdapter() {
        // Maps the values returned by Moment.getItemType to layouts: 1 to the forward layout, 2 to
        // the normal one.
        addItemType(1, R.layout.personal_moment_item_view_type_forward);
        addItemType(2, R.layout.personal_moment_item_view_type_normal);
        addChildClickViewIds(R.id.forwardContent, R.id.itemView, R.id.likeView);
    }

    @Override
    protected void convert(ViewHolder holder, Moment bean) {
        // If parsing fails, the stack trace is printed and the Calendar keeps the current time, so
        // the badge shows today's day and month.
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(DateUtils.yyyyMMddHHmmssDf.parse(bean.getCreateDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.day, String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH counts from 0, and the integer addition runs before string concatenation.
        // For March, get returns 2, 2 + 1 gives 3, and only then is the suffix appended.
        holder.setText(R.id.month, date.get(Calendar.MONTH) + 1 + "月");
        // The first row always shows the badge. Later rows hide it with GONE when they share the
        // previous item's day, so a day's moments sit under one badge.
        if (holder.getBindingAdapterPosition() == 0) {
            holder.setGone(R.id.dateView, false);
        } else {
            holder.setGone(R.id.dateView, DateUtils.isSameDay(bean.getCreateDate(), getData().get(holder.getBindingAdapterPosition() - 1).getCreateDate()));
        }

        holder.setText(R.id.content, bean.getContent());
        // Type 1 removes empty content with GONE, while type 2 only makes it INVISIBLE, so the
        // normal layout keeps that space.
        switch (bean.getItemType()) {
            case 1:
                holder.setGone(R.id.content, TextUtils.isEmpty(bean.getContent()));
                ForwardJson forwardJson = bean.getForwardJson();
                if (!TextUtils.isEmpty(forwardJson.getResUrl())) {
                    holder.setGone(R.id.forwardImage, false);
                    Glide.with(getContext())
                            .load(forwardJson.getResUrl())
                            .placeholder(R.color.colorPrimaryTranslucent)
                            .into((ImageView) holder.getView(R.id.forwardImage));
                } else {
                    holder.setGone(R.id.forwardImage, true);
                }
                holder.setText(R.id.forwardTitle, forwardJson.getTitle());
                break;
            case 2:
                holder.setVisible(R.id.content, !TextUtils.isEmpty(bean.getContent()));
                // The whole URL list goes to the MomentImageView cached in the holder. The count
                // label joins the prefix, the list size (for example 3) and the suffix, and is
                // hidden with GONE when the list check fails.
                holder.imageView.setImages(bean.getResUrl());
                if (ListUtils.isListNotEmpty(bean.getResUrl())) {
                    holder.setGone(R.id.imageNumber, false);
                    holder.setText(R.id.imageNumber, "共" + bean.getResUrl().size() + "张");
                } else {
                    holder.setGone(R.id.imageNumber, true);
                }
                break;
        }
        // Visible type 1 puts the lock icon and type 2 the friend-visible icon into the same
        // visitType view, while type 3 removes that view.
        switch (bean.getVisibleType()) {
            case 1:
                holder.setGone(R.id.visitType, false);
                holder.setImageResource(R.id.visitType, R.mipmap.ic_personal_moment_type_lock);
                break;
            case 2:
                holder.setGone(R.id.visitType, false);
                holder.setImageResource(R.id.visitType, R.mipmap.ic_personal_moment_type_friend_visible);
                break;
            case 3:
                holder.setGone(R.id.visitType, true);
                break;
        }
        // Any isLike value other than 1 shows the unchecked icon.
        if (bean.getIsLike() == 1) {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_checked);
        } else {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_normal);
        }
        holder.setText(R.id.likeNumber, String.valueOf(bean.getLikeCount()));
        holder.setText(R.id.commentNumber, String.valueOf(bean.getCommentCount()));
    }

    /**
     * A public static holder with a single View constructor, so the base adapter can create it
     * from the generic type parameter without an outer instance.
     */
    public static class ViewHolder extends BaseViewHolder {
        /**
         * findView runs while the field initializes, which happens after super(itemView) has
         * stored the view. The lookup therefore runs once per holder rather than on every bind.
         */
        MomentImageView imageView = findView(R.id.imageView);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
