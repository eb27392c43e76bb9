/*
 * Lists the participants of a joined activity, with name, phone, raw creation date and a fee for
 * each. The fee comes from the constructor, so every row shows the same amount.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.utils.StringUtils;

public class MyActivitiesJoinedParticipantAdapter extends BaseQuickAdapter<Participant, BaseViewHolder> {

    private final float price;

    public MyActivitiesJoinedParticipantAdapter(float price) {
        super(R.layout.my_activities_joined_participant_item_view);

        this.price = price;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Participant item) {
        // The bound position starts at 0, so adding 1 labels the first row "用户1".
        holder.setText(R.id.userIndex, "用户" + (holder.getBindingAdapterPosition() + 1));
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.phone, item.getPhone());
        holder.setText(R.id.createDate, item.getCreateDate());
        holder.setText(R.id.price, StringUtils.decimalFormat(price, false) + "阡币");
    }
}
