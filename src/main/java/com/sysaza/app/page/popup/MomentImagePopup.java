package com.sysaza.app.page.popup;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;

import com.sysaza.app.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：动态图片查看弹窗
 */
public class MomentImagePopup {
    public static void show(Activity activity, String img) {
        show(activity, img, null);
    }

    public static void show(Activity activity, String img, ImageView imageView) {
        show(activity, Collections.singletonList(img), 0, imageView);
    }

    public static void show(Activity activity, List<String> images, int startPosition) {
        show(activity, images, startPosition, null);
    }

    public static void show(Activity activity, List<String> images, int startPosition, ImageView imageView) {
        // Copied into a List<Object> because the viewer builder takes objects rather than strings.
        List<Object> list = new ArrayList<>(images);
        // The viewer uses a dark grey-blue background and a placeholder drawable while images
        // load; the shorter overloads pass a null imageView.
        new XPopup.Builder(activity)
                .asImageViewer(imageView, startPosition, list, false, true, -1, -1, -1, false, Color.rgb(32, 36, 46), null, new SmartGlideImageLoader(R.drawable.ps_image_placeholder), null)
                .show();
    }
}
