/*
 * Binds each LifeRealTimeInfo record to a row in a paged RecyclerView list. Each row gets the
 * title, a publish time reformatted through DateUtils, and the first resource picture loaded with
 * Glide, or the picture is set to GONE when there is none. Status 0 or 1 picks the label, and the
 * shelf toggle shows the icon and text for the opposite action. The edit and toggle views are
 * never hidden here.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;

import java.text.ParseException;
import java.util.Date;

public class MyPublishLifeRealTimeInfoAdapter extends BaseQuickAdapter<LifeRealTimeInfo, BaseViewHolder> implements LoadMoreModule {
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    public MyPublishLifeRealTimeInfoAdapter() {
        super(R.layout.my_publish_life_real_time_info_item_view);
        // Taps on these ids reach the adapter's child click listener. None of them is hidden by
        // convert, so all four stay tappable in every row.
        addChildClickViewIds(R.id.itemView, R.id.edit, R.id.statusView, R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifeRealTimeInfo bean) {
        holder.setText(R.id.title, bean.getTitle());
        // On ParseException the raw createDate string is shown after the same prefix instead of
        // the reformatted time.
        try {
            Date date = DateUtils.yyyyMMddHHmmssDf.parse(bean.getCreateDate());
            holder.setText(R.id.date, "发布于 " + DateUtils.yyyyMMddHHmmDf.format(date));
        } catch (ParseException e) {
            holder.setText(R.id.date, "发布于 " + bean.getCreateDate());
        }

        if (ListUtils.isListNotEmpty(bean.getResUrl())) {
            holder.setGone(R.id.image, false);
            Glide.with(getContext())
                    .load(bean.getResUrl().get(0))
                    .placeholder(R.color.colorPrimaryTranslucent)
                    .into((ImageView) holder.getView(R.id.image));
        } else {
            holder.setGone(R.id.image, true);
        }
        // Both handled statuses set the same color_fb3232 label colour, so a recycled holder
        // always ends with that colour for statuses 0 and 1.
        switch (bean.getStatus()) {
            case 0:
                holder.setText(R.id.status, "下架中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_up);
                holder.setText(R.id.statusText, "上架");
                break;
            case 1:
                holder.setText(R.id.status, "展示中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_off);
                holder.setText(R.id.statusText, "下架");
                break;
        }
    }
}
