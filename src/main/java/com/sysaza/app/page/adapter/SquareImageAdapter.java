/*
 * Shows a list of image URL strings, each loaded by Glide into the row's image view with a
 * translucent colour shown until loading finishes.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;

public class SquareImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SquareImageAdapter() {
        super(R.layout.square_image_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String s) {
        Glide.with(getContext())
                .load(s)
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) helper.getView(R.id.image));
    }
}
