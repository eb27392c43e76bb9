/*
 * Lists the participants of a published activity, numbered from "用户1" by their bound position.
 * Each row shows the name, the phone and a creation date rewritten from one DateUtils format to
 * another.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;

public class MyActivitiesPublishParticipantAdapter extends BaseQuickAdapter<Participant, BaseViewHolder> {
    public MyActivitiesPublishParticipantAdapter() {
        super(R.layout.my_activities_publish_participant_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Participant item) {
        holder.setText(R.id.index, "用户" + (holder.getBindingAdapterPosition() + 1));
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.phone, item.getPhone());

        holder.setText(R.id.date, item.getName());

        // The date string is parsed with yyyyMMddHHmmssDf and rewritten with yyyyMMddHHmmDf. If
        // parsing throws ParseException, the raw string is shown instead.
        try {
            Date date = DateUtils.yyyyMMddHHmmssDf.parse(item.getCreateDate());
            holder.setText(R.id.date, DateUtils.yyyyMMddHHmmDf.format(date));
        } catch (ParseException e) {
            holder.setText(R.id.date, item.getCreateDate());
        }
    }
}
