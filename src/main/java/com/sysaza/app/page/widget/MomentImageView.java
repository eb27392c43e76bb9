/*
 * Shows up to four thumbnails for a moment. setImages clears the view, inflates the binding layout
 * that matches the image count (capped at 4), collects its ImageViews in order, and has Glide load
 * each URL into the matching view.
 */
package com.sysaza.app.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.databinding.MomentImageStyle1Binding;
import com.sysaza.app.databinding.MomentImageStyle2Binding;
import com.sysaza.app.databinding.MomentImageStyle3Binding;
import com.sysaza.app.databinding.MomentImageStyle4Binding;

import java.util.List;

/**
 * 动态的图片缩略图：按图片数（最多 4 张）选用 moment_image_style_1…4 的排布，并加载图片。
 */
public class MomentImageView extends FrameLayout {

    public MomentImageView(Context context) {
        super(context);
    }

    public MomentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<String> images) {
        // Clearing first means repeated calls replace the layout instead of stacking new ones; a
        // null or empty list leaves the view empty.
        removeAllViews();
        if (images == null || images.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ImageView[] views;
        // For example, 6 images choose style 4 and only the first four are loaded; 2 images choose
        // style 2.
        switch (Math.min(images.size(), 4)) {
            case 1:
                // The binding inflates into this view and attaches to it, so no addView is needed.
                MomentImageStyle1Binding one = MomentImageStyle1Binding.inflate(inflater, this, true);
                views = new ImageView[]{one.imageOne};
                break;
            case 2:
                MomentImageStyle2Binding two = MomentImageStyle2Binding.inflate(inflater, this, true);
                views = new ImageView[]{two.imageOne, two.imageTwo};
                break;
            case 3:
                MomentImageStyle3Binding three = MomentImageStyle3Binding.inflate(inflater, this, true);
                views = new ImageView[]{three.imageOne, three.imageTwo, three.imageThr};
                break;
            default:
                MomentImageStyle4Binding four = MomentImageStyle4Binding.inflate(inflater, this, true);
                views = new ImageView[]{four.imageOne, four.imageTwo, four.imageThr, four.imageFou};
                break;
        }
        // views.length never exceeds images.size(), so get(i) stays in range; each view shows the
        // placeholder colour until its image loads.
        for (int i = 0; i < views.length; i++) {
            Glide.with(getContext())
                    .load(images.get(i))
                    .placeholder(R.color.colorPrimaryTranslucent)
                    .into(views[i]);
        }
    }
}
