/*
 * Lists collected activities from CollectCommunity records, showing the title, a registration-fee
 * line in the coin unit, and a cover taken from the first image embedded in the item's HTML
 * content. Taps on the row and on the cancel-collect button reach the host through the adapter's
 * child-click listener, and the load-more module supports paging.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CollectCommunity;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.richtext.RichUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CollectionActivitiesAdapter extends BaseQuickAdapter<CollectCommunity, BaseViewHolder> implements LoadMoreModule {

    public CollectionActivitiesAdapter() {
        super(R.layout.collection_activities_item_view);
        addChildClickViewIds(R.id.itemView, R.id.cancelCollect);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectCommunity entity) {
        holder.setText(R.id.title, entity.getTitle());
        holder.setText(R.id.price, "报名费：" + StringUtils.decimalFormat(entity.getPrice(), false) + "阡币");

        // The cover is parsed out of the HTML body rather than read from a dedicated field. When
        // no image is found, the image view is set gone, which collapses that part of the row
        // instead of showing a placeholder.
        List<String> imgUrls = RichUtils.returnImageUrlsFromHtml(entity.getContent());
        if (ListUtils.isListNotEmpty(imgUrls)) {
            holder.setGone(R.id.image, false);
            Glide.with(getContext()).load(imgUrls.get(0)).placeholder(R.color.colorPrimaryTranslucent).into((ImageView) holder.getView(R.id.image));
        } else {
            holder.setGone(R.id.image, true);
        }

    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
