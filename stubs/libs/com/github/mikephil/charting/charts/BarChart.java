// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served): a View that draws the bars
// of its BarData with a Canvas: left/right y axes with labels and grid lines, x axis labels from the
// value formatter, the values above (or inside) the bars, and the legend while enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean scaleYEnabled = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** This chart draws at one fixed scale; the flag is kept for callers. */
    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(sp(10));
        float pad = dp(8);
        if (data == null || data.getDataSets().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(0xFFF7BD33);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            textPaint.setColor(Color.DKGRAY);
            return;
        }
        // value ranges
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 0;
        }
        float barWidth = data.getBarWidth();
        float xFrom = minX - barWidth / 2, xTo = maxX + barWidth / 2;
        YAxis yAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        float yFrom = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : minY;
        float range = maxY - yFrom == 0 ? 1 : maxY - yFrom;
        float yTo = maxY + range * yAxis.getSpaceTop() / 100f;

        // chart area
        float textHeight = textPaint.descent() - textPaint.ascent();
        float labelWidth = Math.max(textPaint.measureText(format(yTo)), textPaint.measureText(format(yFrom))) + dp(6);
        float left = pad + (axisLeft.isEnabled() && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? labelWidth : 0);
        float right = getWidth() - pad - (axisRight.isEnabled() && axisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART ? labelWidth : 0);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float legendHeight = legend.isEnabled() ? textHeight + pad : 0;
        float top = pad + (xAxis.isEnabled() && !xBottom ? textHeight + dp(4) : 0);
        float bottom = getHeight() - pad - legendHeight - (xAxis.isEnabled() && xBottom ? textHeight + dp(4) : 0);
        if (right <= left || bottom <= top) return;
        float sx = (right - left) / (xTo - xFrom);
        float sy = (bottom - top) / (yTo - yFrom);

        // y axes: grid lines and labels
        paint.setStrokeWidth(dp(0.5f));
        int count = yAxis.getLabelCount();
        float yStep = (yTo - yFrom) / (count - 1);
        float yStart = yFrom;
        if (!yAxis.isForceLabelsEnabled()) {
            // at most count labels, at a round step (1, 2 or 5 times a power of ten)
            double magnitude = Math.pow(10, Math.floor(Math.log10(yStep)));
            double norm = yStep / magnitude;
            yStep = (float) ((norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude);
            yStart = (float) Math.ceil(yFrom / yStep) * yStep;
        }
        for (float v = yStart; v <= yTo + yStep / 1000; v += yStep) {
            float y = bottom - (v - yFrom) * sy;
            if (yAxis.isEnabled() && yAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFDDDDDD);
                canvas.drawLine(left, y, right, y, paint);
            }
            drawYLabel(canvas, axisLeft, true, v, y, left, right);
            drawYLabel(canvas, axisRight, false, v, y, left, right);
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled()) canvas.drawLine(left, top, left, bottom, paint);
        if (axisRight.isEnabled()) canvas.drawLine(right, top, right, bottom, paint);

        // x axis: line and labels at whole granularity steps
        if (xAxis.isEnabled()) {
            float lineY = xBottom ? bottom : top;
            canvas.drawLine(left, lineY, right, lineY, paint);
            float step = Math.max(xAxis.getGranularity(), (maxX - minX) / Math.max(1, xAxis.getLabelCount() - 1));
            step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (float v = minX; v <= maxX + step / 1000; v += step) {
                float x = left + (v - xFrom) * sx;
                float y = xBottom ? bottom + dp(4) - textPaint.ascent() : top - dp(4) - textPaint.descent();
                canvas.drawText(label(xAxis, v), x, y, textPaint);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(0xFFDDDDDD);
                    canvas.drawLine(x, top, x, bottom, paint);
                    paint.setColor(Color.GRAY);
                }
            }
        }

        // bars and values
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(data.getValueTextSize()));
        RectF rect = new RectF();
        float zeroY = bottom - (Math.max(0, yFrom) - yFrom) * sy;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() - xFrom) * sx;
                float half = barWidth / 2 * sx;
                if (drawBarShadow) {
                    paint.setColor(0xFFEEEEEE);
                    canvas.drawRect(cx - half, top, cx + half, bottom, paint);
                }
                float y = bottom - (e.getY() - yFrom) * sy;
                rect.set(cx - half, Math.min(y, zeroY), cx + half, Math.max(y, zeroY));
                paint.setColor(set.getColor(i));
                canvas.drawRect(rect, paint);
                float ty = drawValueAboveBar ? rect.top - dp(4) : rect.top + dp(4) - textPaint.ascent();
                canvas.drawText(format(e.getY()), cx, ty, textPaint);
            }
        }

        // legend
        if (legend.isEnabled()) {
            textPaint.setTextSize(sp(10));
            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = pad;
            float y = getHeight() - pad - textPaint.descent();
            for (IBarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor(0));
                float box = dp(8);
                canvas.drawRect(x, y - box, x + box, y, paint);
                x += box + dp(4);
                String text = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(text, x, y, textPaint);
                x += textPaint.measureText(text) + pad;
            }
        }
    }

    private void drawYLabel(Canvas canvas, YAxis axis, boolean isLeft, float v, float y, float left, float right) {
        if (!axis.isEnabled()) return;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = dp(3);
        float x;
        if (isLeft) {
            textPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? left - gap : left + gap;
        } else {
            textPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? right + gap : right - gap;
        }
        canvas.drawText(label(axis, v), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
