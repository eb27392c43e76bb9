/*
 * Draws a single rounded bar near the bottom that slides and resizes between two titles. Page
 * callbacks only record position and offset. onDraw reads these together with the title bounds
 * from onPositionDataProvide and picks the bar's end points for the current and next title
 * according to the mode. It then interpolates each edge with its own interpolator. Nothing is
 * drawn until bounds have been provided.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.page.widget.magicindicator.buildins.UIUtil;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 直线指示器：画在导航器底部，随滑动在标题之间移动。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * 线宽等于标题宽度
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * 线宽为 setLineWidth 的值，居中于标题
     */
    public static final int MODE_EXACTLY = 2;

    /**
     * Any value other than MODE_EXACTLY is drawn as MODE_MATCH_EDGE.
     */
    private int mMode = MODE_MATCH_EDGE;
    /**
     * Separate curves for the left and right edges let the bar stretch and shrink while it moves
     * instead of sliding rigidly.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private int[] mColors = {Color.BLACK};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList;
    private int mPosition;
    private float mPositionOffset;
    private int mScrollState = ViewPager2.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        int current = Math.max(0, Math.min(mPosition, size - 1));
        // On the last title next equals current, so the bar holds still for any offset.
        int next = Math.max(0, Math.min(mPosition + 1, size - 1));
        PositionData cur = mPositionDataList.get(current);
        PositionData nxt = mPositionDataList.get(next);
        float curLeft, curRight, nextLeft, nextRight;
        if (mMode == MODE_EXACTLY) {
            // E.g. line width 20 and centers 100 and 200 give 90 to 110 and 190 to 210; at offset
            // 0.5 with linear curves the bar spans 140 to 160.
            curLeft = cur.horizontalCenter() - mLineWidth / 2;
            curRight = curLeft + mLineWidth;
            nextLeft = nxt.horizontalCenter() - mLineWidth / 2;
            nextRight = nextLeft + mLineWidth;
        } else {
            curLeft = cur.mLeft;
            curRight = cur.mRight;
            nextLeft = nxt.mLeft;
            nextRight = nxt.mRight;
        }
        mLineRect.left = curLeft + (nextLeft - curLeft) * mStartInterpolator.getInterpolation(mPositionOffset);
        mLineRect.right = curRight + (nextRight - curRight) * mEndInterpolator.getInterpolation(mPositionOffset);
        // The bar's bottom sits yOffset above the view's bottom, and the bar grows upward by the
        // line height.
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        // The color follows the current title and cycles through the array; e.g. with two colors
        // and current 3 the second is used.
        mPaint.setColor(mColors[current % mColors.length]);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Selections during a drag or settle are ignored because onPageScrolled already moves the
        // bar.
        if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
            mPosition = position;
            mPositionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is kept by reference, so later refills by the navigator reach the next draw.
        mPositionDataList = dataList;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setColors(int... colors) {
        // A null or empty array is ignored and the previous colors stay, so the modulo in onDraw
        // never divides by zero.
        if (colors != null && colors.length > 0) {
            mColors = colors;
        }
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to linear; there is no invalidate here, so the change shows on the next
        // redraw.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
