// Stand-in for CalendarView (com.haibin.calendarview, not served): a month grid drawn on a Canvas. A tap
// selects a day, a horizontal swipe turns the month (its first day becomes selected); days given by
// setSchemeDate get a dot in their scheme colour. The year layout shows the 12 months of a year, a swipe
// turns the year, and a tap on a month opens it. It is as tall as its rows: the weekday row and six
// week rows, 40dp each.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called here, since this stub has no date range; the library calls it when a day
         * outside its min and max range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private boolean yearLayoutVisible;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnYearChangeListener onYearChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int accentColor;
    private final GestureDetector gestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        TypedValue value = new TypedValue();
        accentColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFF3F51B5;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Turns the month or year at once, with no page scroll; the library pages its
                // months in a ViewPager that follows the swipe.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) return false;
                turn(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        onYearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public boolean isYearSelectLayoutVisible() {
        return yearLayoutVisible;
    }

    public void showYearSelectLayout(int year) {
        yearLayoutVisible = true;
        setShownYear(year);
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) schemes.putAll(map);
        invalidate();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void setShownYear(int year) {
        boolean changed = year != shownYear;
        shownYear = year;
        if (changed && onYearChangeListener != null) onYearChangeListener.onYearChange(year);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        invalidate();
        if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarSelect(calendar, isClick);
    }

    /** Next (+1) or previous (-1) month, or year in the year layout. */
    private void turn(int step) {
        if (yearLayoutVisible) {
            setShownYear(shownYear + step);
            invalidate();
            return;
        }
        int month = shownMonth + step;
        int year = shownYear;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        shownMonth = month;
        setShownYear(year);
        select(day(year, month, 1), false);
    }

    private void onTap(float x, float y) {
        if (yearLayoutVisible) {
            int col = (int) (x / (getWidth() / 3f));
            int row = (int) (y / (getHeight() / 4f));
            int month = Math.min(row, 3) * 3 + Math.min(col, 2) + 1;
            yearLayoutVisible = false;
            shownMonth = month;
            select(day(shownYear, month, 1), true);
            return;
        }
        float cell = getWidth() / 7f;
        float rowHeight = getHeight() / 7f;
        int row = (int) (y / rowHeight) - 1;
        int col = (int) (x / cell);
        if (row < 0 || col > 6) return;
        int dayNo = row * 7 + col - firstWeekday() + 1;
        // Cells before the first day or after the last stay blank and ignore taps; by default the
        // library shows the neighbouring months' days there, and a tap on one turns to that month.
        if (dayNo < 1 || dayNo > daysInMonth()) return;
        select(day(shownYear, shownMonth, dayNo), true);
    }

    /** 0 (Sunday) to 6: the weekday of the shown month's first day. */
    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.round(7 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        if (yearLayoutVisible) {
            float w = getWidth() / 3f;
            float h = getHeight() / 4f;
            for (int m = 1; m <= 12; m++) {
                float cx = ((m - 1) % 3 + .5f) * w;
                float cy = ((m - 1) / 3 + .5f) * h;
                textPaint.setColor(shownYear == selected.getYear() && m == selected.getMonth() ? accentColor : Color.DKGRAY);
                canvas.drawText(m + "月", cx, cy - baseline, textPaint);
            }
            return;
        }
        float cell = getWidth() / 7f;
        float rowHeight = getHeight() / 7f;
        float radius = Math.min(cell, rowHeight) * .4f;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], (i + .5f) * cell, rowHeight / 2 - baseline, textPaint);
        int first = firstWeekday();
        int days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int index = first + d - 1;
            float cx = (index % 7 + .5f) * cell;
            float cy = (index / 7 + 1.5f) * rowHeight;
            boolean isSelected = selected.getYear() == shownYear && selected.getMonth() == shownMonth && selected.getDay() == d;
            if (isSelected) {
                fillPaint.setColor(accentColor);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            Calendar scheme = schemes.get(day(shownYear, shownMonth, d).toString());
            if (scheme != null) {
                // the scheme text in its colour above the day, or a dot below it when there is none
                fillPaint.setColor(scheme.getSchemeColor());
                if (scheme.getScheme() != null && !scheme.getScheme().isEmpty()) {
                    fillPaint.setTextAlign(Paint.Align.CENTER);
                    fillPaint.setTextSize(textPaint.getTextSize() * .6f);
                    canvas.drawText(scheme.getScheme(), cx, cy - radius * .55f, fillPaint);
                } else {
                    if (isSelected) fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(cx, cy + radius * .7f, radius * .12f, fillPaint);
                }
            }
            boolean today = shownYear == curYear && shownMonth == curMonth && d == curDay;
            textPaint.setColor(isSelected ? Color.WHITE : today ? accentColor : Color.DKGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
