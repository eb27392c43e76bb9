/*
 * Binds each GroupBuy record to one row of a paged RecyclerView list. convert fills in the title,
 * the entry fee and the publish time. It then shows the first resource URL as a Glide-loaded
 * picture, or hides the picture. Last, the numeric status picks the label text and colour and
 * decides which action controls stay in the row. Statuses 0 and 1 keep edit and the shelf toggle,
 * with the icon and text swapped between them; 2 and 3 drop both. Only 1 and 2 show previewOrder.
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
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;

import java.text.ParseException;
import java.util.Date;

public class MyPublishGroupBuyAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> implements LoadMoreModule {
    /**
     * Returns a new BaseLoadMoreModule bound to the given adapter, which the library uses because
     * the class implements LoadMoreModule.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    public MyPublishGroupBuyAdapter() {
        super(R.layout.my_publish_group_buy_item_view);
        // These ids report taps to the adapter's child click listener. Ids that a status branch
        // below hides with GONE stay registered but cannot be tapped while hidden.
        addChildClickViewIds(R.id.itemView, R.id.sendAgain, R.id.edit, R.id.statusView, R.id.delete, R.id.previewOrder);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupBuy bean) {
        holder.setText(R.id.title, bean.getTitle());
        holder.setText(R.id.price, "报名费：" + StringUtils.decimalFormat(bean.getEntryFee(), false) + "阡币");
        // Reformats createDate from DateUtils.yyyyMMddHHmmssDf to yyyyMMddHHmmDf. If parsing
        // throws ParseException, the raw string is shown after the same prefix, so an unparsable
        // date still fills the row.
        try {
            Date date = DateUtils.yyyyMMddHHmmssDf.parse(bean.getCreateDate());
            holder.setText(R.id.date, "发布于 " + DateUtils.yyyyMMddHHmmDf.format(date));
        } catch (ParseException e) {
            holder.setText(R.id.date, "发布于 " + bean.getCreateDate());
        }

        // Only the first URL is shown. When ListUtils.isListNotEmpty is false, the picture is set
        // to GONE, so the row closes up rather than keeping an empty slot.
        if (ListUtils.isListNotEmpty(bean.getResUrl())) {
            holder.setGone(R.id.image, false);
            Glide.with(getContext())
                    .load(bean.getResUrl().get(0))
                    .placeholder(R.color.colorPrimaryTranslucent)
                    .into((ImageView) holder.getView(R.id.image));
        } else {
            holder.setGone(R.id.image, true);
        }
        // setGone(id, true) hides with GONE and false makes the view visible again. The branches
        // set visibility in both directions because a recycled holder still carries the state of
        // the row it showed before.
        switch (bean.getStatus()) {
            case 0:
                holder.setText(R.id.status, "下架中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setGone(R.id.edit, false);
                holder.setGone(R.id.editLine, false);
                holder.setGone(R.id.statusView, false);
                holder.setGone(R.id.statusLine, false);
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_up);
                holder.setText(R.id.statusText, "上架");
                // previewOrder is shown only for statuses 1 and 2, so cases 0 and 3 hide it.
                holder.setGone(R.id.previewOrder, true);
                break;
            case 1:
                holder.setText(R.id.status, "上架中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setGone(R.id.edit, false);
                holder.setGone(R.id.editLine, false);
                holder.setGone(R.id.statusView, false);
                holder.setGone(R.id.statusLine, false);
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_off);
                holder.setText(R.id.statusText, "下架");
                holder.setGone(R.id.previewOrder, false);
                break;
            case 2:
                holder.setText(R.id.status, "拼团成功");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fcb72b));
                holder.setGone(R.id.edit, true);
                holder.setGone(R.id.editLine, true);
                holder.setGone(R.id.statusView, true);
                holder.setGone(R.id.statusLine, true);
                holder.setGone(R.id.previewOrder, false);
                break;
            case 3:
                holder.setText(R.id.status, "拼团失败");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setGone(R.id.edit, true);
                holder.setGone(R.id.editLine, true);
                holder.setGone(R.id.statusView, true);
                holder.setGone(R.id.statusLine, true);
                holder.setGone(R.id.previewOrder, true);
                break;
        }
    }
}
