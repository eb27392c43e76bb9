/*
 * Binds each Help record to a row in a paged RecyclerView list. Each row gets the title, a publish
 * time reformatted through DateUtils, and the first resource picture loaded with Glide or hidden.
 * Status 0 or 1 then picks a label plus the shelf-toggle icon and text. Unlike the group-buy rows,
 * no status colour is set and the edit and toggle views are never hidden.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Help;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;

import java.text.ParseException;
import java.util.Date;

public class MyPublishHelpStationAdapter extends BaseQuickAdapter<Help, BaseViewHolder> implements LoadMoreModule {
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    public MyPublishHelpStationAdapter() {
        super(R.layout.my_publish_help_station_item_view);
        addChildClickViewIds(R.id.itemView, R.id.edit, R.id.statusView, R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, Help bean) {
        holder.setText(R.id.title, bean.getTitle());
        // A ParseException falls back to the raw createDate string, keeping the same prefix.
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
        // Status 0 gets the shelf-up icon and text, and status 1 the shelf-off pair. For each of
        // these two statuses the toggle names the opposite of the current label.
        switch (bean.getStatus()) {
            case 0:
                holder.setText(R.id.status, "下架中");
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_up);
                holder.setText(R.id.statusText, "上架");
                break;
            case 1:
                holder.setText(R.id.status, "展示中");
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_off);
                holder.setText(R.id.statusText, "下架");
                break;
        }
    }
}
