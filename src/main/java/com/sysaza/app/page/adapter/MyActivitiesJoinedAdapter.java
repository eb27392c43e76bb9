/*
 * Binds each Activities entry the user has joined to a row: the publisher's avatar and name, the
 * title, the first image found in the HTML content, a coloured status label and the entry fee. The
 * cancel button is shown only for status 1. Both the cancel button and the whole row are
 * registered as child click targets, and LoadMoreModule supplies paging.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.richtext.RichUtils;

import java.util.List;

public class MyActivitiesJoinedAdapter extends BaseQuickAdapter<Activities, BaseViewHolder> implements LoadMoreModule {
    public MyActivitiesJoinedAdapter() {
        super(R.layout.my_activities_joined_item_view);
        addChildClickViewIds(R.id.cancel, R.id.itemView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Activities item) {
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));

        // A missing user shows an empty name rather than a fallback label.
        holder.setText(R.id.nickname, item.getUser() == null ? "" : item.getUser().getNickName());
        holder.setText(R.id.title, item.getTitle());

        // Image URLs are extracted from the activity's rich-text HTML, and only the first one is
        // displayed.
        List<String> imageUrls = RichUtils.returnImageUrlsFromHtml(item.getContent());

        // With no images, the image view is hidden entirely rather than showing the placeholder.
        if (ListUtils.isListNotEmpty(imageUrls)) {
            Glide.with(getContext())
                    .load(ListUtils.isListNotEmpty(imageUrls) ? imageUrls.get(0) : "").placeholder(R.mipmap.ic_help_image_placeholder).into((ImageView) holder.getView(R.id.image));

            holder.setGone(R.id.image, false);
        } else {
            holder.setGone(R.id.image, true);
        }


        // Statuses 0 to 3 each set the label, its colour and the cancel button's visibility. Any
        // other value changes none of these three.
        switch (item.getStatus()) {
            case 0:
                holder.setText(R.id.status, "已取消");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setGone(R.id.cancel, true);
                break;
            // Only status 1, labelled "进行中" (in progress), shows the cancel button.
            case 1:
                holder.setText(R.id.status, "进行中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setGone(R.id.cancel, false);
                break;
            case 2:
                holder.setText(R.id.status, "报名完成");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                holder.setGone(R.id.cancel, true);
                break;
            case 3:
                holder.setText(R.id.status, "报名失败");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setGone(R.id.cancel, true);
                break;
        }

        // The fee line joins the "报名费：" prefix, the amount formatted by StringUtils.decimalFormat
        // and the "阡币" unit.
        holder.setText(R.id.price, "报名费：" + StringUtils.decimalFormat(item.getEntryFee(), false) + "阡币");
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
