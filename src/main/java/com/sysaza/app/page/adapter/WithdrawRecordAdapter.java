/*
 * Shows withdrawal records in a paged list. Each row gets the creation date, an amount formatted
 * by StringUtils.decimalFormat with its flag true and prefixed with "¥", and a status label with
 * its own text colour. Status codes -1, 0, 1 and 2 each map to a label; 0 and 1 share
 * color_666666, while -1 and 2 each get a colour of their own. The load-more module lets further
 * pages be appended.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.WithdrawRecord;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> implements LoadMoreModule {
    public WithdrawRecordAdapter() {
        super(R.layout.withdraw_record_item_view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, WithdrawRecord item) {
        holder.setText(R.id.date, item.getCreateDate());
        holder.setText(R.id.amount, "¥" + StringUtils.decimalFormat(item.getMoney(), true));
        // Text and colour are set together in every case, so a recycled row's colour always
        // matches its label. A status outside -1 to 2 leaves both views as the row last showed
        // them.
        switch (item.getStatus()) {
            case -1:
                holder.setText(R.id.status, "审核被拒");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                break;
            case 0:
                holder.setText(R.id.status, "审核中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_666666));
                break;
            case 1:
                holder.setText(R.id.status, "打款中");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_666666));
                break;
            case 2:
                holder.setText(R.id.status, "已打款");
                holder.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.colorPrimary));
                break;
        }
    }

    /**
     * The returned module is what the base adapter uses for load-more callbacks and end-of-data
     * state once this adapter implements LoadMoreModule.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
