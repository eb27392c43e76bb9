/*
 * Draws one outlined dot per page in a centered row, plus a filled dot that slides between
 * neighbours as the pager scrolls. Page callbacks only store position and offset and then
 * invalidate. onDraw turns these into coordinates through centerX, which shares its spacing math
 * with contentWidth and onMeasure. Nothing draws until setCircleCount gives a positive count, and
 * taps map to the nearest dot only when a click listener is set.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.sysaza.app.page.widget.magicindicator.IPagerNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.UIUtil;

/**
 * 圆点导航器：每页一个空心圆点，实心圆点跟随滑动；点击圆点回调其序号。
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private int mCircleCount;
    private int mCircleColor = Color.BLACK;
    private final int mRadius;
    private final int mStrokeWidth;
    private final int mCircleSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPosition;
    private float mPositionOffset;
    /**
     * ViewPager 的滑动状态，0 为静止
     */
    private int mScrollState;
    private CircleClickListener mCircleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        mRadius = UIUtil.dip2px(context, 3);
        mStrokeWidth = UIUtil.dip2px(context, 1);
        mCircleSpacing = UIUtil.dip2px(context, 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width hugs the dot row plus padding; height fits one dot diameter with a stroke width on
        // each side.
        int width = contentWidth() + getPaddingLeft() + getPaddingRight();
        int height = mRadius * 2 + mStrokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int contentWidth() {
        if (mCircleCount <= 0) {
            return 0;
        }
        // Each dot takes a diameter plus one stroke width, with spacing only between dots; e.g.
        // radius 6, stroke 2, spacing 16 and three dots give 3*14+2*16 = 74.
        return mCircleCount * (mRadius * 2 + mStrokeWidth) + (mCircleCount - 1) * mCircleSpacing;
    }

    /**
     * 第 index 个圆点的圆心横坐标（圆点整体水平居中）
     */
    private float centerX(int index) {
        // Starts half the leftover width in, then one radius and half a stroke to the first
        // center; at width 74 in the example the centers are 7, 37 and 67, one step of 30 apart.
        float start = (getWidth() - contentWidth()) / 2f + mRadius + mStrokeWidth / 2f;
        return start + index * (mRadius * 2 + mStrokeWidth + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircleCount <= 0) {
            return;
        }
        float cy = getHeight() / 2f;
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(centerX(i), cy, mRadius, mPaint);
        }
        // Position is clamped into the dot range; on the last dot next equals current, so the
        // filled dot stays put whatever the offset.
        int current = Math.max(0, Math.min(mPosition, mCircleCount - 1));
        int next = Math.min(current + 1, mCircleCount - 1);
        float x = centerX(current) + (centerX(next) - centerX(current)) * mPositionOffset;
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, cy, mRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount <= 0) {
            return super.onTouchEvent(event);
        }
        // Only ACTION_UP picks a dot, and only by horizontal distance; on a tie the lower index
        // wins because the comparison is strict.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float min = Float.MAX_VALUE;
            for (int i = 0; i < mCircleCount; i++) {
                float distance = Math.abs(centerX(i) - event.getX());
                if (distance < min) {
                    min = distance;
                    nearest = i;
                }
            }
            mCircleClickListener.onClick(nearest);
        }
        // Returning true for every event, ACTION_DOWN included, is what lets this view receive the
        // later ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is dragged or settling, onPageScrolled already drives the dot, so a
        // selection is applied only when the state is idle.
        if (mScrollState == 0) {
            mPosition = position;
            mPositionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(CircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    public interface CircleClickListener {
        void onClick(int index);
    }
}
