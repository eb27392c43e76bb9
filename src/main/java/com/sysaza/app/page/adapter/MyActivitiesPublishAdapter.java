/*
 * Binds each Activities entry the user published to a row: the title, the entry fee, the first
 * image in the HTML content and a coloured status label. Unlike the joined list, the image view is
 * never hidden; it falls back to the placeholder instead. The sign-up record button is shown for
 * statuses 1 and 2. Both that button and the whole row are child click targets, and LoadMoreModule
 * supplies paging.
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

public class MyActivitiesPublishAdapter extends BaseQuickAdapter<Activities, BaseViewHolder> implements LoadMoreModule {
    public MyActivitiesPublishAdapter() {
        super(R.layout.my_activities_publish_item_view);
        addChildClickViewIds(R.id.signRecord, R.id.itemView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Activities item) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.price, "报名费：" + StringUtils.decimalFormat(item.getEntryFee(), false) + "阡币");

        List<String> imageUrls = RichUtils.returnImageUrlsFromHtml(item.getContent());

        // With no image URL, an empty string is loaded, so the placeholder image is shown.
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(imageUrls) ? imageUrls.get(0) : "").placeholder(R.mipmap.ic_help_image_placeholder).into((ImageView) holder.getView(R.id.image));

        // Statuses 0 and 3 hide the sign-up record button, while 1 and 2 show it. A value outside
        // 0–3 changes neither the label nor the button.
        switch (item.getStatus()) {
            case 0:
                holder.setText(R.id.status, "已取消");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setGone(R.id.signRecord, true);
                break;
            case 1:
                holder.setText(R.id.status, "进行中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setGone(R.id.signRecord, false);
                break;
            case 2:
                holder.setText(R.id.status, "报名完成");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                holder.setGone(R.id.signRecord, false);
                break;
            case 3:
                holder.setText(R.id.status, "报名失败");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setGone(R.id.signRecord, true);
                break;
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
