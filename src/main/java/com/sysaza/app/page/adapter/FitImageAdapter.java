/*
 * Shows a list of image URL strings, loading each one with Glide into the row's image view with a
 * translucent primary-color placeholder while it loads.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;

import org.jetbrains.annotations.NotNull;

public class FitImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FitImageAdapter(){
        super(R.layout.fit_image_item_view);
    }


    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, String s) {
        Glide.with(getContext())
                .load(s)
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) holder.getView(R.id.image));
    }
}
