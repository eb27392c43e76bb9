/*
 * Shows a moment's image URLs as square thumbnails whose side is the itemWidth passed to the
 * constructor. Each holder sets its image view's layout width and height once, when the holder is
 * created. convert then only loads the URL with Glide, using a translucent colour as the
 * placeholder.
 */
package com.sysaza.app.page.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;

public class MomentImageAdapter extends BaseQuickAdapter<String, MomentImageAdapter.MomentImageViewHolder> {

    private final int itemWidth;

    public MomentImageAdapter(int itemWidth) {
        super(R.layout.moment_image_item_view);

        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(@NonNull MomentImageViewHolder holder, String item) {
        Glide.with(getContext()).load(item).placeholder(R.color.colorPrimaryTranslucent).into(holder.imageView);
    }

    /**
     * It is an inner class, not a static one, so it can read the enclosing adapter's itemWidth.
     */
    public class MomentImageViewHolder extends BaseViewHolder {
        ImageView imageView;

        public MomentImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            // The existing layout params object is changed in place, so the square size applies
            // without calling setLayoutParams.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
        }
    }
}
