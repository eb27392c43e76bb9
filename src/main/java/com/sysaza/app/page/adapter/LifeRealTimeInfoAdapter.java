/*
 * Binds LifeRealTimeInfo items to one of two layouts picked by each item's type: type 1 shows at
 * most one picture, and type 2 shows a row of up to three. Every row shows the title, click count,
 * nickname (a friend remark through UserUtils) and a role badge. A comment count is also shown,
 * controlled by a flag fixed at construction. Load-more paging comes from BaseLoadMoreModule.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

public class LifeRealTimeInfoAdapter extends BaseMultiItemQuickAdapter<LifeRealTimeInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set once in the constructor; when false, the comment count view is gone for every row.
     */
    private final boolean isShowCommentNumber;

    public LifeRealTimeInfoAdapter() {
        // The no-argument form hides the comment count.
        this(false);
    }

    public LifeRealTimeInfoAdapter(boolean isShowCommentNumber) {
        this.isShowCommentNumber = isShowCommentNumber;
        // 1: single image layout, 2: multiple image layout
        addItemType(1, R.layout.life_real_time_info_item_view_one_image);
        addItemType(2, R.layout.life_real_time_info_item_view_multiple_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LifeRealTimeInfo data) {
        holder.setGone(R.id.commentNumberView, !isShowCommentNumber);
        holder.setText(R.id.title, data.getTitle());
        // Both counts are written even when the comment view is hidden, so only visibility depends
        // on the flag.
        holder.setText(R.id.clickNumber, String.valueOf(data.getClickCount()));
        holder.setText(R.id.commentNumber, String.valueOf(data.getCommentCount()));
        holder.setText(R.id.nickname, data.getUser() == null ? "" : UserUtils.getInstance().getFriendRemark(data.getUser().getId(), data.getUser().getNickName()));
        // The role badge is hidden when there is no user or its roleType is 0; any other roleType
        // shows it.
        holder.setGone(R.id.roleType, data.getUser() == null || data.getUser().getRoleType() == 0);
        // Image binding uses the same item type that picked the layout registered in the
        // constructor, so the view ids used here must exist in that layout.
        switch (data.getItemType()) {
            case 1:
                // A type 1 item with no URLs hides image1 entirely instead of showing a blank
                // placeholder.
                if (ListUtils.isListNotEmpty(data.getResUrl())) {
                    holder.setGone(R.id.image1, false);
                    Glide.with(getContext())
                            .load(data.getResUrl().get(0))
                            .placeholder(R.color.colorPrimaryTranslucent)
                            .into((ImageView) holder.getView(R.id.image1));
                } else {
                    holder.setGone(R.id.image1, true);
                }
                break;
            case 2:
                // For two URLs, image1 and image2 are loaded and shown, while image3 is set
                // invisible, which keeps its space. An empty list instead hides the whole
                // imageView container with setGone.
                if (ListUtils.isListNotEmpty(data.getResUrl())) {
                    holder.setGone(R.id.imageView, false);
                    if (data.getResUrl().size() > 0) {
                        Glide.with(getContext())
                                .load(data.getResUrl().get(0))
                                .placeholder(R.color.colorPrimaryTranslucent)
                                .into((ImageView) holder.getView(R.id.image1));
                        holder.setVisible(R.id.image1, true);
                    } else {
                        holder.setVisible(R.id.image1, false);
                    }
                    if (data.getResUrl().size() > 1) {
                        Glide.with(getContext())
                                .load(data.getResUrl().get(1))
                                .placeholder(R.color.colorPrimaryTranslucent)
                                .into((ImageView) holder.getView(R.id.image2));
                        holder.setVisible(R.id.image2, true);
                    } else {
                        holder.setVisible(R.id.image2, false);
                    }
                    if (data.getResUrl().size() > 2) {
                        Glide.with(getContext())
                                .load(data.getResUrl().get(2))
                                .placeholder(R.color.colorPrimaryTranslucent)
                                .into((ImageView) holder.getView(R.id.image3));
                        holder.setVisible(R.id.image3, true);
                    } else {
                        holder.setVisible(R.id.image3, false);
                    }
                } else {
                    holder.setGone(R.id.imageView, true);
                }
                break;
        }
    }

    /**
     * Supplies the load-more module the base adapter attaches because this class implements
     * LoadMoreModule.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
