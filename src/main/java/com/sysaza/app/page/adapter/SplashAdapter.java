/*
 * Shows splash adverts as images loaded from each advert's local path, with a bundled image as
 * placeholder.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;

public class SplashAdapter extends BaseQuickAdapter<Advert, BaseViewHolder> {

    /**
     * The placeholder cycles by binding position modulo 3: positions 0, 1 and 2 use the first,
     * second and third image, and position 3 wraps back to the first.
     */
    private final int[] images = {R.mipmap.ic_splash_image1, R.mipmap.ic_splash_image2, R.mipmap.ic_splash_image3};

    public SplashAdapter() {
        super(R.layout.splash_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Advert item) {
        Glide.with(getContext())
                .load(item.getLocalPath())
                .placeholder(images[helper.getBindingAdapterPosition() % 3])
                .into((ImageView) helper.getView(R.id.itemView));
    }
}
