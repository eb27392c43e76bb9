/*
 * Shows one row per honor statistic. The count comes from getReadTime, formatted by
 * StringUtils.decimalFormat with its flag set to false, and sits beside the name from getNiceName.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.HonorStatistics;
import com.sysaza.app.utils.StringUtils;

public class FamilyHonorTimesAdapter extends BaseQuickAdapter<HonorStatistics, BaseViewHolder> {
    public FamilyHonorTimesAdapter() {
        super(R.layout.family_honor_times_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, HonorStatistics item) {
        helper.setText(R.id.count, StringUtils.decimalFormat(item.getReadTime(), false));
        helper.setText(R.id.name, item.getNiceName());
    }
}
