/*
 * Binds reading statistics into ranking rows, showing each person's total reading time in hours
 * and their name.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.HonorStatistics;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class FamilyReadingTimeLengthAdapter extends BaseQuickAdapter<HonorStatistics, BaseViewHolder> {

    public FamilyReadingTimeLengthAdapter() {
        super(R.layout.family_reading_time_length_item_view);
    }

    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, HonorStatistics honorStatistics) {
        // Formatted with the same call, flag and hour suffix as the reading list, so both lists
        // show times the same way.
        holder.setText(R.id.timeLength, StringUtils.decimalFormat(honorStatistics.getReadTime(),false)+"小时");
        holder.setText(R.id.nickname,honorStatistics.getNiceName());
    }
}
