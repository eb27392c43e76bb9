/*
 * Renders account transaction records in a paged list. convert maps each TransitionRecord's
 * numeric type to a label and a separate sign view, then writes the formatted amount and the
 * creation date. Codes 1 to 4 get a "+" sign and codes 11 to 14 get a "-" sign, so the amount text
 * itself never carries a sign. The load-more module lets the list grow page by page.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.TransitionRecord;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class TransitionRecordAdapter extends BaseQuickAdapter<TransitionRecord, BaseViewHolder> implements LoadMoreModule {
    public TransitionRecordAdapter() {
        super(R.layout.transition_record_item_view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, TransitionRecord item) {
        // Only these eight codes write typeName and symbol. For any other type, both views keep
        // the text they already held, which on a recycled row is the previous record's.
        switch (item.getType()) {
            case 1:
                holder.setText(R.id.typeName, "充值");
                holder.setText(R.id.symbol, "+");
                break;
            case 2:
                holder.setText(R.id.typeName, "卖二手");
                holder.setText(R.id.symbol, "+");
                break;
            case 3:
                holder.setText(R.id.typeName, "系统增加");
                holder.setText(R.id.symbol, "+");
                break;
            case 4:
                holder.setText(R.id.typeName, "小跳蚤退款");
                holder.setText(R.id.symbol, "+");
                break;
            case 11:
                holder.setText(R.id.typeName, "买二手商品");
                holder.setText(R.id.symbol, "-");
                break;
            case 12:
                holder.setText(R.id.typeName, "购买阡币");
                holder.setText(R.id.symbol, "-");
                break;
            case 13:
                holder.setText(R.id.typeName, "提现");
                holder.setText(R.id.symbol, "-");
                break;
            case 14:
                holder.setText(R.id.typeName, "系统扣除");
                holder.setText(R.id.symbol, "-");
                break;
        }

        // The amount goes through StringUtils.decimalFormat with its flag false, while
        // WithdrawRecordAdapter passes true, and then gets a "¥" prefix; the "+" or "-" comes from
        // the symbol view set above.
        holder.setText(R.id.amount, "¥" + StringUtils.decimalFormat(item.getAmount(), false));
        holder.setText(R.id.date, item.getCreateDate());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
