/*
 * Draws a pie or ring chart from a list of labelled integer values, where each add, clear or
 * setter call stores state and invalidates the view, and onDraw recomputes the total and every
 * slice from scratch. Slices start at twelve o'clock and run clockwise in insertion order. Each
 * slice is an arc stroked on one circle, so the stroke width sets the ring thickness, and its
 * rounded percentage is centred in the ring.
 */
package com.sysaza.app.page.widget.charting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图/环形图：每项按数值占比画一段弧，弧中间写百分比。setInnerRadius 为内圆半径占外圆半径的比例（0 为实心饼图）。
 */
public class PieChartView extends View {

    public static class ItemType {
        final String label;
        final int value;
        final int color;

        public ItemType(String label, int value, int color) {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }

    private final List<ItemType> items = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float innerRadius;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The default label size is 12 sp, converted to pixels with the screen's scaled density,
        // while setItemTextSize takes raw pixels.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addItemType(ItemType item) {
        items.add(item);
        invalidate();
    }

    public void clearItemType() {
        items.clear();
        invalidate();
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
        invalidate();
    }

    public void setItemTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (ItemType item : items) {
            total += item.value;
        }
        // An empty list, or values summing to zero, draws nothing, which also keeps the divisions
        // below from dividing by zero.
        if (total <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float outer = Math.min(width, height) / 2;
        float inner = outer * innerRadius;
        float ringWidth = outer - inner;
        // The ring is one stroke centred on radius mid, so it covers inner to outer: outer 100
        // with innerRadius 0.5 gives inner 50, stroke 50 and mid 75, and innerRadius 0 gives a
        // stroke 100 wide around radius 50, which fills the whole disc.
        float mid = inner + ringWidth / 2;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        arcPaint.setStrokeWidth(ringWidth);

        // Canvas angles start at three o'clock and grow clockwise, so -90 is the top.
        float start = -90;
        for (ItemType item : items) {
            // With values 1 and 3 the total is 4 and the sweeps are 90 and 270, so the first label
            // sits at -45 degrees and reads 25%.
            float sweep = 360f * item.value / total;
            arcPaint.setColor(item.color);
            canvas.drawArc(oval, start, sweep, false, arcPaint);
            // Zero-value items get a zero sweep and no label.
            if (item.value > 0) {
                double angle = Math.toRadians(start + sweep / 2);
                float tx = cx + (float) (mid * Math.cos(angle));
                // Subtracting half of ascent plus descent, where ascent is negative, moves the
                // baseline so the text is vertically centred on the point.
                float ty = cy + (float) (mid * Math.sin(angle)) - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(Math.round(100f * item.value / total) + "%", tx, ty, textPaint);
            }
            start += sweep;
        }
    }
}
