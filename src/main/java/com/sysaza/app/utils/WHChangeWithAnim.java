/*
 * Animates a view's width or height from its current laid-out size to a target by rewriting its
 * layout params on every frame.
 */
package com.sysaza.app.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以动画改变 View 的宽或高
 */
public class WHChangeWithAnim {

    private WHChangeWithAnim() {
    }

    /**
     * @param type     "width" 或 "height"
     * @param target   目标尺寸（px）
     * @param duration 动画时长（ms）
     */
    public static void doAnim(View view, String type, int target, int duration) {
        // Any type other than "width" animates the height.
        boolean isWidth = "width".equals(type);
        // Read from the last layout pass, so a view that has not been laid out yet starts from 0.
        int start = isWidth ? view.getWidth() : view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (isWidth) {
                params.width = (int) animation.getAnimatedValue();
            } else {
                params.height = (int) animation.getAnimatedValue();
            }
            // setLayoutParams requests a new layout with the updated size on each frame.
            view.setLayoutParams(params);
        });
        animator.start();
    }
}
