// Stand-in for XPopup 2 (com.lxj.xpopup, not served): image viewer loader on Glide, with a placeholder.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {

    private final int placeholderResId;

    public SmartGlideImageLoader(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).placeholder(placeholderResId).into(imageView);
    }
}
