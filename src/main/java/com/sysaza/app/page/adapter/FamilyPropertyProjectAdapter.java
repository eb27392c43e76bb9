/*
 * Binds the asset items of one category, showing icon, name, optional remark and signed amount.
 * The admin flag fixed at construction decides whether each row's swipe menu can open to reveal
 * delete. typeView and delete are registered so the parent adapter's listener receives their taps.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyPropertyDetail;
import com.sysaza.app.page.widget.EasySwipeMenuLayout;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class FamilyPropertyProjectAdapter extends BaseQuickAdapter<FamilyPropertyDetail, BaseViewHolder> {

    private final boolean isAdmin;

    public FamilyPropertyProjectAdapter(boolean isAdmin){
        super(R.layout.family_property_project_item_view);
        addChildClickViewIds(R.id.typeView,R.id.delete);
        this.isAdmin = isAdmin;
    }
    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, FamilyPropertyDetail s) {
        ((EasySwipeMenuLayout)holder.getView(R.id.menuLayout)).setCanLeftSwipe(isAdmin);
        Glide.with(getContext()).load(s.getIconRes())
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) holder.getView(R.id.icon));
        holder.setText(R.id.name,s.getName());
        holder.setText(R.id.remark,s.getRemark());
        // A null or empty remark hides the remark view.
        holder.setGone(R.id.remark, TextUtils.isEmpty(s.getRemark()));
        // Type 0 puts a minus sign before the formatted amount; any other type shows it unsigned.
        holder.setText(R.id.amount,(s.getType() == 0 ? "-" : "") + StringUtils.num2thousand(s.getAmount()));
    }
}
