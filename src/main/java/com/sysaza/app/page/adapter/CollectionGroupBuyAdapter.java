/*
 * Lists collected group-buy posts with the poster's avatar and display name, the title, and an
 * information-service fee line. Row and cancel-collect taps are delivered as child clicks, and
 * paging uses the load-more module.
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
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

public class CollectionGroupBuyAdapter extends BaseQuickAdapter<CollectCommunity, BaseViewHolder> implements LoadMoreModule {

    public CollectionGroupBuyAdapter() {
        super(R.layout.collection_group_buy_item_view);
        addChildClickViewIds(R.id.itemView, R.id.cancelCollect);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectCommunity entity) {
        // A missing user falls back to an empty avatar URL with the default-avatar placeholder and
        // to an empty nickname (next line), so the row still binds when the post carries no user.
        Glide.with(getContext()).load(entity.getUser() != null ? entity.getUser().getAvatar() : "").placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, entity.getUser() != null ? UserUtils.getInstance().getFriendRemark(entity.getUser().getId(), entity.getUser().getNickName()) : "");
        holder.setText(R.id.title, entity.getTitle());
        // Only a strictly positive price is formatted with the coin unit. A price of 0 or a
        // negative price shows 免费报名 after the 信息服务费： prefix.
        holder.setText(R.id.entryFee, "信息服务费：" + (entity.getPrice() > 0 ? StringUtils.decimalFormat(entity.getPrice(), false) + "阡币" : "免费报名"));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

}
