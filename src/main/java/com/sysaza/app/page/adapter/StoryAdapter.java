/*
 * Binds paged story entries: author avatar and name, a line of clickable "@nickname" links for
 * related users, expandable text, images, place, date, like state and counts. A single image is
 * loaded as a bitmap through a CustomTarget kept on the ViewHolder, so a recycled row can cancel
 * its earlier load; two or more images go into a nested grid backed by a new MomentImageAdapter on
 * each bind. Taps on a related user go to the listener set through setOnVisitUserClickListener,
 * likeView, avatar and itemView reach the host as child clicks, and image taps open
 * MomentImagePopup.
 */
package com.sysaza.app.page.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.expandabletext.ExpandableTextView;

public class StoryAdapter extends BaseQuickAdapter<Moment, StoryAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * Pixel width handed to each nested grid's image adapter, computed once per adapter.
     */
    private int itemWidth;

    public StoryAdapter() {
        super(R.layout.story_item_view);
        addChildClickViewIds(R.id.likeView, R.id.avatar, R.id.itemView);
        // Screen width minus 85dp, split into three; e.g. a 1080px screen at density 3 gives (1080
        // - 255) / 3 = 275px. The same width is passed for two-column grids.
        itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(85)) / 3;
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, Moment item) {
        // A null user loads an empty string, so the default avatar placeholder stays visible.
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, item.getUser() != null ? UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName()) : "");

        // Each related user becomes a clickable "@nickname" span
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each related user is appended as "@name"; the span start is counted back from the
        // builder's length, e.g. "@Ann" on an empty builder gives end 4 and start 4 - 3 - 1 = 0.
        // The "、" separator is appended after the span, so it is not clickable, and none follows
        // the last name. An empty list leaves the text empty.
        for (int i = 0; i < item.getRelationUser().size(); i++) {
            builder.append("@");
            builder.append(item.getRelationUser().get(i).getNickName());
            int endIndex = builder.length();
            int startIndex = endIndex - item.getRelationUser().get(i).getNickName().length() - 1;
            // The anonymous span needs an effectively final copy of the loop index to look up the
            // tapped user later.
            int finalI = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onVisitUserClickListener != null) {
                        onVisitUserClickListener.onVisitClick(item.getRelationUser().get(finalI));
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link colour applied by the superclass but removes the underline.
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i < item.getRelationUser().size() - 1) {
                builder.append("、");
            }
        }
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        holder.visitUser.setMovementMethod(LinkMovementMethod.getInstance());
        holder.visitUser.setText(builder);

        // The content view is hidden when the text is empty, but setContent is still called, so a
        // recycled view does not keep older text.
        holder.setGone(R.id.content, TextUtils.isEmpty(item.getContent()));
        ((ExpandableTextView) holder.getView(R.id.content)).setContent(item.getContent());
        if (ListUtils.isListNotEmpty(item.getResUrl())) {
            if (item.getResUrl().size() == 1) {
                holder.setGone(R.id.image, false);
                holder.imageRv.setVisibility(View.GONE);
                // Clearing the earlier target stops a load started for this holder's previous item
                // from delivering its bitmap into this row.
                if (holder.imageTarget != null) {
                    Glide.with(getContext()).clear(holder.imageTarget);
                }
                // The target is stored on the holder so the next bind can clear it; the
                // no-argument CustomTarget requests the image at its original size.
                holder.imageTarget = Glide.with(getContext())
                        .asBitmap()
                        .load(item.getResUrl().get(0))
                        .placeholder(R.color.colorPrimaryTranslucent)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ((ImageView) holder.getView(R.id.image)).setImageBitmap(resource);
                            }

                            // The bitmap is dropped from the view when the load is cleared, so the
                            // placeholder is shown until the next load replaces it.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                ((ImageView) holder.getView(R.id.image)).setImageDrawable(placeholder);
                            }
                        });
                // The click listener is replaced on each bind so it always opens this item's
                // image.
                holder.getView(R.id.image).setOnClickListener(v -> MomentImagePopup.show((Activity) getContext(), item.getResUrl().get(0), (ImageView) holder.getView(R.id.image)));
            } else {
                holder.setGone(R.id.image, true);
                holder.imageRv.setVisibility(View.VISIBLE);
                // Exactly four images use a 2-column grid, giving 2 x 2; any other count of two or
                // more uses 3 columns.
                if (item.getResUrl().size() == 4) {
                    holder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
                } else {
                    holder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                }
                MomentImageAdapter adapter = new MomentImageAdapter(itemWidth);
                // The popup receives the whole URL list and the tapped position.
                adapter.setOnItemClickListener((adapter1, view, position) -> MomentImagePopup.show((Activity) getContext(), item.getResUrl(), position, (ImageView) view));
                adapter.addData(item.getResUrl());
                holder.imageRv.setAdapter(adapter);
            }
        } else {
            // With no images, both the single image and the grid are hidden.
            holder.imageRv.setVisibility(View.GONE);
            holder.setGone(R.id.image, true);
        }
        if (!TextUtils.isEmpty(item.getHappenPlace())) {
            holder.setGone(R.id.addressView, false);
            holder.setText(R.id.address, item.getHappenPlace());
        } else {
            holder.setGone(R.id.addressView, true);
        }
        holder.setText(R.id.date, "故事发生在" + DateUtils.emchatTimeFormat(item.getHappenDate()));
        // Only isLike 1 shows the checked icon; any other value shows the normal one.
        if (item.getIsLike() == 1) {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_checked);
        } else {
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_normal);
        }
        holder.setText(R.id.likeNumber, String.valueOf(item.getLikeCount()));
        holder.setText(R.id.commentNumber, String.valueOf(item.getCommentCount()));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Holder that caches the related-user TextView and nested grid, and keeps the pending
     * single-image target between binds.
     */
    public class ViewHolder extends BaseViewHolder {

        RecyclerView imageRv;
        CustomTarget<Bitmap> imageTarget;
        /**
         * The field initializer runs after super(view), so findView can already resolve the view.
         */
        TextView visitUser = findView(R.id.visitUser);

        public ViewHolder(View view) {
            super(view);
            imageRv = findView(R.id.imageRv);
            // The spacing decoration is added once per holder; adding it on each bind would stack
            // the spacing.
            imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
        }
    }

    /**
     * May be null, in which case taps on related users do nothing.
     */
    private OnVisitUserClickListener onVisitUserClickListener;

    public void setOnVisitUserClickListener(OnVisitUserClickListener onVisitUserClickListener) {
        this.onVisitUserClickListener = onVisitUserClickListener;
    }

    public interface OnVisitUserClickListener {
        void onVisitClick(UserSimpleVo user);
    }
}
