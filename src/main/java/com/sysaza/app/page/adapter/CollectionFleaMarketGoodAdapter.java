/*
 * Lists collected flea-market goods: the first resource URL as the picture, the title, and the
 * price prefixed with ¥. Row and cancel-collect taps go to the child-click listener, and paging
 * uses the load-more module.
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

import org.jetbrains.annotations.NotNull;

public class CollectionFleaMarketGoodAdapter extends BaseQuickAdapter<CollectCommunity, BaseViewHolder> implements LoadMoreModule {

    public CollectionFleaMarketGoodAdapter() {
        super(R.layout.collection_flea_market_good_item_view);
        addChildClickViewIds(R.id.itemView, R.id.cancelCollect);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectCommunity entity) {
        // When ListUtils reports resUrl empty, an empty string is passed to Glide instead. The
        // image view stays visible here, unlike in the activities list, where it is hidden.
        Glide.with(getContext()).load(ListUtils.isListNotEmpty(entity.getResUrl()) ? entity.getResUrl().get(0) : "").placeholder(R.color.colorPrimaryTranslucent).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.title, entity.getTitle());
        holder.setText(R.id.price, "¥" + StringUtils.decimalFormat(entity.getPrice(), true));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
