/*
 * Shows image URLs in a preview list, loading each one without disk caching. Taps on an image are
 * forwarded to an optional OnItemClickListener together with the row's position.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnItemClickListener;

import java.util.List;

public class ImagePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Optional listener read at click time, so it can be set after binding, and taps are ignored
     * while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public ImagePreviewAdapter(List<String> data) {
        super(R.layout.image_preview_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String imageUrl) {
        // DiskCacheStrategy.NONE keeps Glide from reading or writing these images in its disk
        // cache, and memory caching is left as is.
        Glide.with(getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) holder.getView(R.id.item_image));
        holder.getView(R.id.item_image).setOnClickListener(v -> {
            // The position is read when the tap happens rather than at bind time, so it reflects
            // the row's current place in the adapter.
            if (onItemClickListener != null)
                onItemClickListener.onClick(holder.getBindingAdapterPosition(), v);
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
