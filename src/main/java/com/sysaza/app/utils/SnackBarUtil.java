/*
 * Shows a Snackbar whose stock content is hidden and replaced by a custom title-and-tip layout.
 * The bar is moved to the top of its parent when its layout params allow it.
 */
package com.sysaza.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;
import com.sysaza.app.databinding.SnackBarLayoutBinding;

/**
 * 顶部提示条（如申请权限时的用途说明）
 */
public class SnackBarUtil {

    private SnackBarUtil() {
    }

    public static void show(Activity activity, View anchor, String title, String tip) {
        // The text is empty because the built-in views are hidden below; the anchor only decides
        // which parent the bar attaches to.
        Snackbar snackbar = Snackbar.make(anchor, "", Snackbar.LENGTH_LONG);
        ViewGroup layout = (ViewGroup) snackbar.getView();
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setPadding(0, 0, 0, 0);
        // 隐藏自带的文字区域，换成自己的布局
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(View.GONE);
        }
        // attachToParent is false so the parent only supplies layout params; addView below
        // attaches the view after the stock children are hidden.
        SnackBarLayoutBinding binding = SnackBarLayoutBinding.inflate(activity.getLayoutInflater(), layout, false);
        binding.snaclBarTitle.setText(title);
        binding.snaclBarTip.setText(tip);
        layout.addView(binding.getRoot());
        // 显示在顶部
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Only FrameLayout params carry gravity; with any other params the bar stays where
        // Snackbar places it.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
            layout.setLayoutParams(params);
        }
        snackbar.show();
    }
}
