/*
 * Lists recharge packages and highlights the one held in checkMeal. convert picks the price label
 * by package type, shows the bonus only when positive, and sets border, background, check mark and
 * text colours by whether the item's id matches checkMeal. setCheckMeal stores the new choice and
 * redraws all rows, so exactly the matching row looks selected.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.RechargeMeal;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;
import com.sysaza.app.utils.StringUtils;

public class RechargeMealAdapter extends BaseQuickAdapter<RechargeMeal, BaseViewHolder> {

    /**
     * The selected package, or null for none; matched by id, so a different object with the same
     * id still counts as selected.
     */
    private RechargeMeal checkMeal;

    public RechargeMealAdapter() {
        super(R.layout.recharge_meal_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargeMeal item) {
        // 原价
        if (item.getType() == 1) {
            // Type 1 prints the amount in yuan, type 2 in the in-app coin; any other type sets no
            // text here.
            helper.setText(R.id.originalPrice, "￥" + StringUtils.decimalFormat(item.getAmount(), false));
        } else if (item.getType() == 2) {
            helper.setText(R.id.originalPrice, StringUtils.decimalFormat(item.getAmount(), false) + "阡币");
        }
        // A zero or negative bonus hides the label with setVisible(false), which keeps its space
        // in the layout rather than removing it.
        if (item.getBonus() > 0) {
            helper.setText(R.id.giftCoin, "送" + StringUtils.decimalFormat(item.getBonus(), false) + "阡币");
            helper.setVisible(R.id.giftCoin, true);
        } else {
            helper.setVisible(R.id.giftCoin, false);
        }

        // 实付
        helper.setText(R.id.payMoney, "￥" + StringUtils.decimalFormat(item.getPayAmount(), false));

        RoundRelativeLayout itemView = helper.getView(R.id.itemView);
        // Every colour and the check mark are set in both branches because rows are recycled; a
        // row bound earlier as selected must be reset to the normal look.
        if (checkMeal != null && checkMeal.getId() == item.getId()) {
            itemView.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_f1bd98));
            itemView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_fffaf6));
            helper.setVisible(R.id.checkPoint, true);
            helper.setTextColor(R.id.originalPrice, ContextCompat.getColor(getContext(), R.color.color_df9c6c));
            helper.setTextColor(R.id.giftCoin, ContextCompat.getColor(getContext(), R.color.color_df9c6c));
            helper.setTextColor(R.id.payMoney, ContextCompat.getColor(getContext(), R.color.color_111111));
        } else {
            itemView.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_dddddd));
            itemView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.white));
            helper.setVisible(R.id.checkPoint, false);
            helper.setTextColor(R.id.originalPrice, ContextCompat.getColor(getContext(), R.color.color_666666));
            helper.setTextColor(R.id.giftCoin, ContextCompat.getColor(getContext(), R.color.color_111111));
            helper.setTextColor(R.id.payMoney, ContextCompat.getColor(getContext(), R.color.color_666666));
        }
    }

    public RechargeMeal getCheckMeal() {
        return checkMeal;
    }

    public void setCheckMeal(RechargeMeal checkMeal) {
        this.checkMeal = checkMeal;
        // All rows are redrawn since both the old and the new selection change appearance and no
        // positions are tracked.
        notifyDataSetChanged();
    }
}
