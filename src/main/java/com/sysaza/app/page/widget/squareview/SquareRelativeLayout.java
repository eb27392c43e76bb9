/*
 * Runs RelativeLayout's normal measure to find the width. It then measures a second time with that
 * width as an exact spec for both dimensions. As a result, the children are laid out in a square
 * whose side is the measured width.
 */
package com.sysaza.app.page.widget.squareview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形 RelativeLayout：高度等于宽度。
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A measured width of 240 px leads to a 240×240 layout, whatever height the parent asked
        // for.
        int size = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }
}
