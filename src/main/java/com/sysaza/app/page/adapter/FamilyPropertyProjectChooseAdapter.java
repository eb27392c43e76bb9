/*
 * Binds dictionary entries as pickable type rows showing icon and name; row taps are handled by
 * the listener the parent choose adapter attaches.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;

import org.jetbrains.annotations.NotNull;

public class FamilyPropertyProjectChooseAdapter extends BaseQuickAdapter<SystemDict, BaseViewHolder> {

    public FamilyPropertyProjectChooseAdapter(){
        // No child view ids are registered, so only whole-row clicks are reported.
        super(R.layout.family_property_project_choose_item_view);
    }

    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, SystemDict s) {
        // A type with no icon shows the placeholder square.
        Glide.with(getContext()).load(s.getIconUrl()).placeholder(R.color.colorPrimaryTranslucent).into((ImageView) holder.getView(R.id.icon));
        holder.setText(R.id.name,s.getName());
    }
}
