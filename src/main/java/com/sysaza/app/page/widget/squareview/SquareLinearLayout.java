/*
 * Measures once as usual to get the width. It then measures again with an exact spec of that width
 * for both sides. The children are therefore laid out in a square whose height equals the measured
 * width.
 */
package com.sysaza.app.page.widget.squareview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 正方形 LinearLayout：高度等于宽度。
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width already includes padding; a width of 300 px yields a 300×300 layout.
        int size = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }
}
