/*
 * Binds Activities to my_publish_activities_item_view rows with load-more paging. Each row shows
 * the title, the entry fee, the publish time, a cover image taken from the HTML content, and
 * action views whose presence depends on status. Taps on the row and on signRecord, edit,
 * statusView and delete go to the child-click listener, which this adapter does not set.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.richtext.RichUtils;

import java.text.ParseException;
import java.util.List;

public class MyPublishActivitiesAdapter extends BaseQuickAdapter<Activities, BaseViewHolder> implements LoadMoreModule {

    public MyPublishActivitiesAdapter() {
        super(R.layout.my_publish_activities_item_view);

        addChildClickViewIds(R.id.itemView, R.id.signRecord, R.id.edit, R.id.statusView, R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, Activities item) {
        holder.setText(R.id.title, item.getTitle());
        // A fee of exactly 0 shows the free-signup text in place of a number. Any other value is
        // formatted with decimalFormat(false) and given the unit suffix.
        holder.setText(R.id.price, "报名费：" + (item.getEntryFee() == 0 ? "免费报名" : StringUtils.decimalFormat(item.getEntryFee(), false) + "阡币"));
        try {
            // The parse and re-format follows the participant list; on ParseException the raw
            // createDate follows the same prefix.
            holder.setText(R.id.date, "发布于 " + DateUtils.yyyyMMddHHmmDf.format(DateUtils.yyyyMMddHHmmssDf.parse(item.getCreateDate())));
        } catch (ParseException e) {
            holder.setText(R.id.date, "发布于 " + item.getCreateDate());
        }

        // The cover is the first image URL that RichUtils finds in the content HTML. With none,
        // Glide loads an empty string and ic_help_image_placeholder stays.
        List<String> imageUrls = RichUtils.returnImageUrlsFromHtml(item.getContent());

        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(imageUrls) ? imageUrls.get(0) : "")
                .placeholder(R.mipmap.ic_help_image_placeholder)
                .into((ImageView) holder.getView(R.id.image));

        int status = item.getStatus();
        // Each case sets the views it manages, so recycled rows are reset; a status outside 0 to 3
        // changes nothing. edit, editLine, statusView and statusLine move together: they are shown
        // for statuses 0 and 1 and removed for 2 and 3.
        switch (status) {
            case 0:
                holder.setGone(R.id.edit, false);
                holder.setGone(R.id.editLine, false);
                holder.setGone(R.id.statusView, false);
                holder.setGone(R.id.statusLine, false);
                // Statuses 0 and 1 swap the toggle's icon and label: shelf_up with 上架 for 0, and
                // shelf_off with 下架 for 1.
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_up);
                holder.setText(R.id.statusText, "上架");
                // signRecord is shown only for statuses 1 and 2.
                holder.setGone(R.id.signRecord, true);
                break;
            case 1:
                holder.setGone(R.id.edit, false);
                holder.setGone(R.id.editLine, false);
                holder.setGone(R.id.statusView, false);
                holder.setGone(R.id.statusLine, false);
                holder.setImageResource(R.id.statusIcon, R.mipmap.ic_community_content_shelf_off);
                holder.setText(R.id.statusText, "下架");
                holder.setGone(R.id.signRecord, false);
                break;
            case 2:
                holder.setGone(R.id.edit, true);
                holder.setGone(R.id.editLine, true);
                holder.setGone(R.id.statusView, true);
                holder.setGone(R.id.statusLine, true);
                holder.setGone(R.id.signRecord, false);
                break;
            case 3:
                // Status 3 removes all five managed views, signRecord included.
                holder.setGone(R.id.edit, true);
                holder.setGone(R.id.editLine, true);
                holder.setGone(R.id.statusView, true);
                holder.setGone(R.id.statusLine, true);
                holder.setGone(R.id.signRecord, true);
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
