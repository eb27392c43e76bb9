/*
 * Binds MyPublishFleaMarketGood items to my_publish_flea_market_good_item_view rows with load-more
 * paging. Each row shows the first image, title, price, publish time, an order-preview link, and a
 * status label with its edit and toggle controls. Taps on the row, sendAgain, edit, statusView,
 * delete and previewOrder go to the child-click listener. Only previewOrder and the edit and
 * toggle views are shown or removed here; sendAgain and delete keep the visibility their layout
 * gives them.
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
import com.sysaza.app.bean.MyPublishFleaMarketGood;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;

import java.text.ParseException;

public class MyPublishFleaMarketGoodAdapter extends BaseQuickAdapter<MyPublishFleaMarketGood, BaseViewHolder> implements LoadMoreModule {

    public MyPublishFleaMarketGoodAdapter() {
        super(R.layout.my_publish_flea_market_good_item_view);

        addChildClickViewIds(R.id.itemView, R.id.sendAgain, R.id.edit, R.id.statusView, R.id.delete, R.id.previewOrder);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyPublishFleaMarketGood item) {
        // A null or empty resUrl list loads an empty string, so the colorPrimaryTranslucent
        // placeholder stays.
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(item.getResUrl()) ? item.getResUrl().get(0) : "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) holder.getView(R.id.image));

        holder.setText(R.id.title, item.getTitle());
        // The price uses moneyFormat with a ¥ prefix, not the decimalFormat that the other
        // adapters call.
        holder.setText(R.id.price, "¥" + StringUtils.moneyFormat(item.getSellPrice(), true));
        try {
            // createDate is re-formatted from yyyyMMddHHmmssDf to yyyyMMddHHmmDf; on
            // ParseException the raw string is shown after the prefix.
            holder.setText(R.id.date, "发布于 " + DateUtils.yyyyMMddHHmmDf.format(DateUtils.yyyyMMddHHmmssDf.parse(item.getCreateDate())));
        } catch (ParseException e) {
            holder.setText(R.id.date, "发布于 " + item.getCreateDate());
        }

        // An orderId of 0 removes the previewOrder link, and any other id shows it; for example,
        // an orderId of 57 gets the link.
        holder.setGone(R.id.previewOrder, item.getOrderId() == 0);

        int status = item.getStatus();
        // Statuses 0 and 1 both keep edit and the toggle, using the same colour. They differ in
        // the label and in the toggle's icon and text: shelf_up with 上架 for 0, and shelf_off with
        // 下架 for 1. Status 2 uses color_999999 and removes edit, editLine, statusView and
        // statusLine. Any other value leaves the recycled row unchanged.
        switch (status) {
            case 0:
                holder.setText(R.id.status, "下架中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setGone(R.id.edit, false);
                holder.setGone(R.id.editLine, false);
                holder.setGone(R.id.statusView, false);
                holder.setGone(R.id.statusLine, false);
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_up);
                holder.setText(R.id.statusText, "上架");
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
                break;
            case 2:
                holder.setText(R.id.status, "已售出");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setGone(R.id.edit, true);
                holder.setGone(R.id.editLine, true);
                holder.setGone(R.id.statusView, true);
                holder.setGone(R.id.statusLine, true);
                break;
        }
    }

    /**
     * This supplies the load-more module that BaseQuickAdapter requests for this LoadMoreModule
     * adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
