/*
 * A RelativeLayout that hands background, clipping and border to a RoundBaseHelper. onSizeChanged
 * forwards the new size so the clip path is rebuilt. dispatchDraw brackets the children with the
 * helper's clip and border steps. Creating the helper after super lets it read the background that
 * XML applied.
 */
package com.sysaza.app.page.widget.roundLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sysaza.app.page.widget.roundLayout.helper.RoundBaseHelper;

/**
 * 圆角 RelativeLayout：背景、裁剪和边框由 {@link RoundBaseHelper} 处理。
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final RoundBaseHelper<RoundRelativeLayout> helper;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundBaseHelper<>(this, context, attrs);
    }

    public RoundBaseHelper<RoundRelativeLayout> getHelper() {
        return helper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.onSizeChanged(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The returned count goes back to afterDispatchDraw, which restores the canvas before
        // drawing the border on top.
        int save = helper.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        helper.afterDispatchDraw(canvas, save);
    }
}
