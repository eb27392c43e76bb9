/*
 * Renders a paged list of coin transaction records, one row per TransitionRecord. convert maps the
 * record's numeric type to a Chinese label and a sign, then writes the formatted amount and the
 * creation date. addLoadMoreModule attaches the library's load-more footer so the hosting screen
 * can append further pages.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.TransitionRecord;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class CoinTransactionRecordAdapter extends BaseQuickAdapter<TransitionRecord, BaseViewHolder> implements LoadMoreModule {

    public CoinTransactionRecordAdapter() {
        super(R.layout.coin_transaction_record_item_view);
    }

    /**
     * Types 1 to 9 are credits and get "+", and types 11 to 14 are debits and get "-". The amount
     * itself is written without a sign, so the symbol view alone carries the direction. Any other
     * type, 10 included, sets neither typeName nor symbol.
     */
    @Override
    protected void convert(BaseViewHolder holder, TransitionRecord entity) {
        switch (entity.getType()) {
            case 1:
                holder.setText(R.id.typeName, "充值余额赠送");
                holder.setText(R.id.symbol, "+");
                break;
            case 2:
                holder.setText(R.id.typeName, "充值阡币");
                holder.setText(R.id.symbol, "+");
                break;
            case 3:
                holder.setText(R.id.typeName, "系统赠送");
                holder.setText(R.id.symbol, "+");
                break;
            case 4:
                holder.setText(R.id.typeName, "拼团退款");
                holder.setText(R.id.symbol, "+");
                break;
            case 5:
                holder.setText(R.id.typeName, "邀请新用户注册");
                holder.setText(R.id.symbol, "+");
                break;
            case 6:
                holder.setText(R.id.typeName, "邀请用户成为社委会成员");
                holder.setText(R.id.symbol, "+");
                break;
            case 7:
                holder.setText(R.id.typeName, "邀请用户成为社委会管理员");
                holder.setText(R.id.symbol, "+");
                break;
            case 8:
                holder.setText(R.id.typeName, "社区导入成员");
                holder.setText(R.id.symbol, "+");
                break;
            case 9:
                holder.setText(R.id.typeName, "活动退款");
                holder.setText(R.id.symbol, "+");
                break;
            case 11:
                holder.setText(R.id.typeName, "发布拼团");
                holder.setText(R.id.symbol, "-");
                break;
            case 12:
                holder.setText(R.id.typeName, "发布活动");
                holder.setText(R.id.symbol, "-");
                break;
            case 13:
                holder.setText(R.id.typeName, "发布互助");
                holder.setText(R.id.symbol, "-");
                break;
            case 14:
                holder.setText(R.id.typeName, "系统扣除");
                holder.setText(R.id.symbol, "-");
                break;
        }
        // The 阡币 unit is appended after formatting. For example, a type 11 record shows "-" in
        // symbol and the formatted amount followed by 阡币 in amount.
        holder.setText(R.id.amount, StringUtils.decimalFormat(entity.getAmount(), false) + "阡币");
        holder.setText(R.id.date, entity.getCreateDate());
    }

    /**
     * BaseQuickAdapter calls this because the class implements LoadMoreModule. The returned module
     * drives the paging footer reached through getLoadMoreModule().
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
