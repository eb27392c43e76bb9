/*
 * Binds activity records into a community-page grid of cover image, title and one fee badge. The
 * badge doubles as a status marker: it turns grey with an ended label once the activity can no
 * longer be joined. The cover is the first image URL pulled from the activity's HTML content.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.richtext.RichUtils;

import java.util.List;

public class ActivitiesCommunityAdapter extends BaseQuickAdapter<Activities, BaseViewHolder> {

    public ActivitiesCommunityAdapter() {
        super(R.layout.activities_community_item_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Activities item) {
        List<String> images = RichUtils.returnImageUrlsFromHtml(item.getContent());
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(images) ? images.get(0) : "")
                .placeholder(R.mipmap.ic_help_image_placeholder)
                .into(((ImageView) baseViewHolder.getView(R.id.image)));
        baseViewHolder.setText(R.id.title, item.getTitle());

        // This fee text is always replaced by one of the two branches below, whichever runs.
        baseViewHolder.setText(R.id.entryFee, item.getEntryFee() != 0 ? StringUtils.moneyFormat(item.getEntryFee(), false) + "阡币" : "免费报名");

        // An activity counts as ended when its status is 2 or 3, when no places are free, or when
        // DateUtils.isPassDateTime reports the end date as passed. For example, status 1 with 5
        // free places and a future end date gets the red badge showing the fee.
        if (item.getStatus() == 2 || item.getStatus() == 3 || item.getFreePeople() == 0 || DateUtils.isPassDateTime(item.getEndDate())) {
            baseViewHolder.setBackgroundResource(R.id.entryFee, R.drawable.color_bbbbbb_tl_br_radius_3_background);
            baseViewHolder.setText(R.id.entryFee, "已结束");
        } else {
            baseViewHolder.setBackgroundResource(R.id.entryFee, R.drawable.color_fd4646_tl_br_radius_3_background);
            baseViewHolder.setText(R.id.entryFee, item.getEntryFee() != 0 ? StringUtils.moneyFormat(item.getEntryFee(), false) + "阡币" : "免费报名");
        }
    }

}
