/*
 * Binds help-station posts into rows with an avatar, a nickname, an expandable text body, pictures
 * and a publish time. Pictures take one of three paths. With none, both image views are hidden.
 * With one, the picture is loaded as a bitmap into a single ImageView through a custom Glide
 * target. With several, they go into a nested grid driven by a fresh MomentImageAdapter.
 * HelpViewHolder keeps the nested RecyclerView and the pending single-image target, so each bind
 * first clears the target left by the previous item that used the holder. Tapping a picture opens
 * MomentImagePopup.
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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommunityContentHelpStationAdapter extends BaseQuickAdapter<Help, CommunityContentHelpStationAdapter.HelpViewHolder> implements LoadMoreModule {

    /**
     * Cell width for grid pictures. It is computed once and passed to every nested
     * MomentImageAdapter.
     */
    private final int itemWidth;

    public CommunityContentHelpStationAdapter() {
        super(R.layout.community_content_help_station_item_view);
        addChildClickViewIds(R.id.itemView,R.id.shelfOff);
        // The screen width minus an 85 dp margin, split over three columns. On a 1080 px screen
        // where dp2px(85) gives 255, each cell is (1080 - 255) / 3 = 275 px.
        itemWidth = (int) ((DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(85))/3f);
    }

    @Override
    protected void convert(HelpViewHolder helpViewHolder, Help help) {
        Glide.with(getContext())
                .load(help.getUser() == null?"":help.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) helpViewHolder.getView(R.id.avatar));
        helpViewHolder.setText(R.id.nickname,help.getUser() != null?help.getUser().getNickName():"");

        ExpandableTextView contentTv = helpViewHolder.getView(R.id.content);
        // The post's title is what fills the expandable body text.
        contentTv.setContent(help.getTitle());

        List<String> imageList = help.getResUrl();
        // Clearing cancels the earlier item's bitmap request on this recycled holder. This keeps a
        // slow load for a previous post from landing on this row's image after rebinding.
        Glide.with(getContext()).clear(helpViewHolder.imageTarget);
        helpViewHolder.imageTarget = null;
        if(ListUtils.isListNotEmpty(imageList)){
            if(imageList.size() == 1){
                helpViewHolder.setGone(R.id.image,false);
                helpViewHolder.setGone(R.id.imageRv,true);
                // Storing the target on the holder is what lets the next bind cancel it.
                helpViewHolder.imageTarget = Glide.with(getContext())
                        .asBitmap()
                        .load(imageList.get(0))
                        .into(new CustomTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                helpViewHolder.setImageBitmap(R.id.image,resource);
                            }
                            // The view drops the bitmap here, since it may be reused once the
                            // request is cleared.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                helpViewHolder.setImageDrawable(R.id.image,placeholder);
                            }
                        });
                // A tap shows the popup for this single URL, anchored on the image view.
                helpViewHolder.getView(R.id.image).setOnClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        MomentImagePopup.show((Activity) getContext(), imageList.get(0), (ImageView) helpViewHolder.getView(R.id.image));
                    }
                });
            }else {
                helpViewHolder.setGone(R.id.image,true);
                helpViewHolder.setGone(R.id.imageRv,false);
                // Four pictures use 2 columns, forming a 2x2 block. Any other count of two or more
                // uses 3 columns, so 5 pictures fill one row of 3 and one row of 2.
                if(imageList.size() == 4){
                    helpViewHolder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
                }else{
                    helpViewHolder.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                }
                // A new adapter is built on every bind, so the grid never keeps pictures from the
                // item that used the holder before.
                MomentImageAdapter momentImageAdapter = new MomentImageAdapter(itemWidth);
                // The popup gets the whole list and the tapped position, so it can move through
                // every picture of the post.
                momentImageAdapter.setOnItemClickListener((adapter, view, position) -> MomentImagePopup.show((Activity) getContext(), imageList, position, (ImageView) view));
                momentImageAdapter.addData(imageList);
                helpViewHolder.imageRv.setAdapter(momentImageAdapter);
            }
        }else {
            // Both views are hidden so a recycled row that showed pictures before shows none.
            helpViewHolder.setGone(R.id.image,true);
            helpViewHolder.setGone(R.id.imageRv,true);
        }
        helpViewHolder.setText(R.id.publishDate, DateUtils.emchatTimeFormat(help.getCreateDate()));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Holder that keeps the nested picture grid and the current single-image Glide target between
     * binds.
     */
    public static class HelpViewHolder extends BaseViewHolder{

        RecyclerView imageRv;
        /**
         * Set only on the single-picture path. It is null after each clear at the start of a bind.
         */
        CustomTarget<Bitmap> imageTarget;
        public HelpViewHolder(View view) {
            super(view);
            // The spacing decoration is added once, when the holder is created, so rebinding does
            // not stack another one each time. The null check covers a layout without imageRv.
            imageRv = findView(R.id.imageRv);
            if(imageRv!=null) {
                imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
            }
        }
    }
}
