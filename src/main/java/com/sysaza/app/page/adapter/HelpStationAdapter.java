/*
 * Binds help-station posts to a paged feed: author, expandable text, images, date, and like and
 * comment counts. A post with one image loads it as a bitmap into a single view and opens a
 * preview popup on tap. Several images go into a nested grid whose cell width is worked out once
 * in the constructor. The custom holder finds the nested RecyclerView and adds its spacing
 * decoration once, when the row view is created, rather than on every bind.
 */
package com.sysaza.app.page.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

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
import com.sysaza.app.bean.Help;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.expandabletext.ExpandableTextView;

import java.util.List;

public class HelpStationAdapter extends BaseQuickAdapter<Help, HelpStationAdapter.HelpViewHolder> implements LoadMoreModule {

    /**
     * Width in pixels of one nested grid cell, passed to every MomentImageAdapter this adapter
     * creates.
     */
    private final int itemWidth;

    public HelpStationAdapter() {
        super(R.layout.help_station_item_view, null);
        addChildClickViewIds(R.id.avatar, R.id.likeView, R.id.itemView);
        // Screen width minus 85dp of margins, split into three columns. For example, 1080 px at
        // density 3 gives (1080 − 255) / 3 = 275 px.
        itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(85)) / 3;
    }

    @Override
    protected void convert(HelpViewHolder holder, Help help) {
        Glide.with(getContext()).load((help.getUser() == null ? "" : help.getUser().getAvatar())).placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, help.getUser() != null ? help.getUser().getNickName() : "");
        ExpandableTextView expandableTextView = holder.getView(R.id.content);
        expandableTextView.setContent(help.getTitle());

        List<String> imageList = help.getResUrl();
        if (ListUtils.isListNotEmpty(imageList)) {
            if (imageList.size() == 1) {
                holder.setGone(R.id.image, false);
                holder.setGone(R.id.imageRv, true);
                // The target is kept on the image view, so a pending load for the previous post is
                // cleared before this row loads its own image.
                ImageView singleImage = holder.getView(R.id.image);
                Object previousTarget = singleImage.getTag(R.id.image);
                if (previousTarget instanceof CustomTarget)
                    Glide.with(getContext()).clear((CustomTarget<?>) previousTarget);
                singleImage.setImageDrawable(null);
                // onLoadCleared puts back whatever placeholder Glide passes when the request is
                // cleared, for example by the clear call above on a later bind of this view.
                CustomTarget<Bitmap> imageTarget = new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.setImageBitmap(R.id.image, resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        holder.setImageDrawable(R.id.image, placeholder);
                    }
                };
                singleImage.setTag(R.id.image, imageTarget);
                // asBitmap delivers a Bitmap to the custom target, which then sets it through the
                // holder instead of Glide setting the view itself.
                Glide.with(getContext()).asBitmap().load(imageList.get(0)).into(imageTarget);
                // The listener is replaced on each bind, so the popup always gets this post's URL
                // and the image view currently in the row.
                holder.getView(R.id.image).setOnClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        MomentImagePopup.show((Activity) getContext(), imageList.get(0), (ImageView) holder.getView(R.id.image));
                    }
                });
            } else {
                holder.setGone(R.id.image, true);
                holder.setGone(R.id.imageRv, false);
                // Four images use two columns for a 2×2 block, and any other count of two or more
                // uses three columns, so 5 images fill one row of 3 and one of 2.
                if (imageList.size() == 4)
                    holder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
                else
                    holder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // A new inner adapter is built on each bind with this post's list, and its item
                // click passes the whole list and the tapped position to the popup.
                MomentImageAdapter momentImageAdapter = new MomentImageAdapter(itemWidth);
                momentImageAdapter.setOnItemClickListener((adapter, view, position) -> MomentImagePopup.show((Activity) getContext(), imageList, position, (ImageView) view));
                momentImageAdapter.addData(imageList);
                holder.imageRv.setAdapter(momentImageAdapter);
            }
        } else {
            holder.setGone(R.id.image, true);
            holder.setGone(R.id.imageRv, true);
        }
        holder.setText(R.id.publishDate, DateUtils.emchatTimeFormat(help.getCreateDate()));
        // An isLike value of 1 selects the checked icon, and any other value shows the normal one.
        if (help.getIsLike() == 1)
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_checked);
        else
            holder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_normal);
        holder.setText(R.id.likeNumber, String.valueOf(help.getLikeCount()));
        holder.setText(R.id.commentNumber, String.valueOf(help.getCommentCount()));
    }

    /**
     * Row holder that looks up the nested image grid once, when the row view is created, and keeps
     * it for every later bind.
     */
    public static class HelpViewHolder extends BaseViewHolder {
        RecyclerView imageRv;

        public HelpViewHolder(@NonNull View view) {
            super(view);
            imageRv = (RecyclerView) findView(R.id.imageRv);
            // When the layout has no imageRv no decoration is added; otherwise cells get 5dp of
            // spacing.
            if (imageRv != null)
                imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Hands the library's standard load-more module to this adapter for paging.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
