/*
 * Binds Moment posts to rows with avatar, name, expandable text, media, time and like and comment
 * counts, with load-more paging. Original posts (forwardType -1) show one full-size image for a
 * single URL, or a nested grid RecyclerView for several. Taps on either open MomentImagePopup.
 * Forwarded posts instead show a ForwardJson card with an optional image and a title. The custom
 * ViewHolder adds the grid's spacing decoration once per holder, while convert replaces the grid's
 * layout manager and adapter on each bind.
 */
package com.sysaza.app.page.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.expandabletext.ExpandableTextView;

public class MomentAdapter extends BaseQuickAdapter<Moment, MomentAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * This is the width of one grid cell. For example, a 1080px screen at density 3 gives 85dp =
     * 255px, so (1080 - 255) / 3 = 275px, with integer division dropping any remainder.
     */
    private final int itemWidth;

    public MomentAdapter() {
        super(R.layout.moment_item_view);

        // Taps on these views go to the child click listener, which tells them apart by view id.
        addChildClickViewIds(R.id.forwardContent, R.id.itemView, R.id.likeView, R.id.avatar);
        itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(85)) / 3;
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, Moment data) {

        Glide.with(getContext())
                .load(data.getUser() == null ? "" : data.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, data.getUser() != null ? UserUtils.getInstance().getFriendRemark(data.getUser().getId(), data.getUser().getNickName()) : "");
        holder.setGone(R.id.content, TextUtils.isEmpty(data.getContent()));
        ExpandableTextView expandableTextView = holder.getView(R.id.content);
        // Null content skips setContent; the content view has already been made gone in that case.
        if (data.getContent() != null) {
            expandableTextView.setContent(data.getContent());
        }

        // -1 marks an original post; any other value is treated as a forward and needs a non-null
        // ForwardJson, since that object is used without a check.
        if (data.getForwardType() == -1) {
            holder.setGone(R.id.forwardContent, true);
            if (ListUtils.isListNotEmpty(data.getResUrl())) {
                if (data.getResUrl().size() == 1) {
                    holder.setGone(R.id.image, false);
                    holder.imageRv.setVisibility(View.GONE);
                    // The image is loaded as a bitmap at its original size into a custom target,
                    // so the view gets the full-resolution bitmap. A failed load leaves the view
                    // as it is.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(data.getResUrl().get(0))
                            .placeholder(R.color.colorPrimaryTranslucent)
                            .override(Target.SIZE_ORIGINAL)
                            .into(new CustomViewTarget<ImageView, Bitmap>((ImageView) holder.getView(R.id.image)) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    ((ImageView)holder.getView(R.id.image)).setImageBitmap(resource);
                                }
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                }
                                @Override
                                protected void onResourceCleared(@Nullable Drawable placeholder) {
                                    // When Glide clears this request, such as when the view is
                                    // reused for another load, the placeholder is put back.
                                    view.setImageDrawable(placeholder);
                                }
                            });
                    // The click listener is replaced on every bind, so it always opens this row's
                    // first URL.
                    holder.getView(R.id.image).setOnClickListener(v -> MomentImagePopup.show((Activity) getContext(), data.getResUrl().get(0), (ImageView) holder.getView(R.id.image)));
                } else {
                    holder.setGone(R.id.image, true);
                    holder.imageRv.setVisibility(View.VISIBLE);
                    // Four images use two columns, giving a 2x2 grid. Any other count of two or
                    // more uses three columns.
                    if (data.getResUrl().size() == 4) {
                        holder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    } else {
                        holder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    }
                    // A new child adapter is built on every bind, with cells sized by itemWidth,
                    // and its click listener passes the tapped position and view to the popup.
                    MomentImageAdapter momentImageAdapter = new MomentImageAdapter(itemWidth);
                    momentImageAdapter.setOnItemClickListener((adapter, view, position) -> MomentImagePopup.show((Activity) getContext(), data.getResUrl(), position, (ImageView) view));
                    momentImageAdapter.addData(data.getResUrl());
                    holder.imageRv.setAdapter(momentImageAdapter);
                }
            } else {
                holder.imageRv.setVisibility(View.GONE);
                holder.setGone(R.id.image, true);
            }
        } else {
            holder.setGone(R.id.image, true);
            holder.imageRv.setVisibility(View.GONE);
            holder.setGone(R.id.forwardContent, false);
            ForwardJson forwardJson = data.getForwardJson();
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
        }

        holder.setText(R.id.date, DateUtils.emchatTimeFormat(data.getCreateDate()));

        // Only isLike equal to 1 shows the checked icon; every other value shows the normal one.
        if (data.getIsLike() == 1) {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_checked);
        } else {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_normal);
        }
        holder.setText(R.id.likeNumber, String.valueOf(data.getLikeCount()));
        holder.setText(R.id.commentNumber, String.valueOf(data.getCommentCount()));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Holds the nested image grid so convert can reach it without a lookup on every bind.
     */
    public static class ViewHolder extends BaseViewHolder {
        RecyclerView imageRv;

        public ViewHolder(View view) {
            super(view);
            imageRv = findView(R.id.imageRv);
            // The spacing decoration is added once here because RecyclerView stacks each added
            // decoration. Adding it in convert would widen the gaps on every rebind.
            imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
        }
    }
}
