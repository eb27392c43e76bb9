/*
 * A FrameLayout whose child drawing is wrapped by a RoundBaseHelper. Each size change rebuilds the
 * helper's clip path. dispatchDraw clips the children before drawing them and draws the border
 * afterwards. The helper is created after super, so it sees the background that XML already
 * applied.
 */
package com.sysaza.app.page.widget.roundLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sysaza.app.page.widget.roundLayout.helper.RoundBaseHelper;

/**
 * 圆角 FrameLayout：背景、裁剪和边框由 {@link RoundBaseHelper} 处理。
 */
public class RoundFrameLayout extends FrameLayout {

    private final RoundBaseHelper<RoundFrameLayout> helper;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundBaseHelper<>(this, context, attrs);
    }

    public RoundBaseHelper<RoundFrameLayout> getHelper() {
        return helper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.onSizeChanged(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The save count returned here must be passed to afterDispatchDraw, so the clip is undone
        // before the border is drawn.
        int save = helper.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        helper.afterDispatchDraw(canvas, save);
    }
}
