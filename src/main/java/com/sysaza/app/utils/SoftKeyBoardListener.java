/*
 * Watches the decor view's visible frame on every global layout. It reports the keyboard as shown
 * or hidden when the visible height moves more than THRESHOLD from the last confirmed height. The
 * first layout only records that baseline. The view tree observer holds the instance, so
 * setListener needs no reference kept.
 */
package com.sysaza.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘的弹出与收起：根布局可见区域高度变化超过 200px 视为键盘状态改变
 */
public class SoftKeyBoardListener {

    private static final int THRESHOLD = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private final OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    /**
     * Example: with a 2000 px baseline, the keyboard opening to 1200 calls keyBoardShow(800) and
     * sets the baseline to 1200; closing back to 2000 calls keyBoardHide(800). A change of 200 px
     * or less keeps the old baseline, so the next layout is compared against it.
     */
    private void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        if (rootViewVisibleHeight == visibleHeight) {
            return;
        }
        if (rootViewVisibleHeight - visibleHeight > THRESHOLD) {
            listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
            rootViewVisibleHeight = visibleHeight;
        } else if (visibleHeight - rootViewVisibleHeight > THRESHOLD) {
            listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
            rootViewVisibleHeight = visibleHeight;
        }
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
