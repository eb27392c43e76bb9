/*
 * Draws a window of string rows around a centred selection band, scrolled by a single pixel
 * offset. Finger moves change the offset directly. Release, cancel and taps start an OverScroller
 * animation through snap, and computeScroll copies the scroller's position into the offset each
 * frame. When the scroller stops on a row, onScrollFinished stores that row as selected and
 * notifies the listener only if the row changed. setData and the non-animated
 * setSelectedItemPosition set the offset and selection directly without notifying.
 */
package com.sysaza.app.page.widget.wheelPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的数据项，选中项停在中间；手指拖动、快速滑动或点选某项来滚动，
 * 停稳后回调 OnItemSelectedListener。
 */
public class WheelPicker extends View {

    /**
     * The number of rows the measured height is sized for: the centred row plus two above and two
     * below.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mTextColor = 0xFF999999;
    private final int mSelectedTextColor = 0xFF333333;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    /**
     * 滚动距离：0 表示第 0 项在中间，position * itemHeight 表示第 position 项在中间
     */
    private int mScrollOffset;
    /**
     * Changed only by setData, the non-animated setSelectedItemPosition and onScrollFinished; an
     * animated move updates it when the scroll ends.
     */
    private int mSelectedPosition;
    private OnItemSelectedListener<String> mOnItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFE5E5E5);
        // The divider is at least 1 px thick, or 1 dp on denser screens.
        mLinePaint.setStrokeWidth(Math.max(1, density));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Row height is the font's full ascent-to-descent height rounded up, plus 16 dp of
        // spacing, fixed at construction.
        mItemHeight = (int) Math.ceil(fm.descent - fm.ascent) + (int) (16 * density);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mScroller.forceFinished(true);
        // Keeps the old selection if it still fits the new data, otherwise clamps it to the last
        // row; empty data gives 0, since max(0, −1) is 0.
        int position = Math.max(0, Math.min(mSelectedPosition, mData.size() - 1));
        mSelectedPosition = position;
        // The offset is set directly and no listener is called, so loading data never reports a
        // selection.
        mScrollOffset = position * mItemHeight;
        requestLayout();
        invalidate();
    }

    public List<String> getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (mData.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        if (animated) {
            // Animated: the scroller runs from the current offset to the target row, and the
            // selection and listener update when computeScroll sees it finish.
            mScroller.startScroll(0, mScrollOffset, 0, position * mItemHeight - mScrollOffset);
        } else {
            mSelectedPosition = position;
            mScrollOffset = position * mItemHeight;
        }
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<String> listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : mData) {
            // The width fits the widest string; rows are drawn centred on the content's middle.
            maxWidth = Math.max(maxWidth, mPaint.measureText(item));
        }
        int width = (int) Math.ceil(maxWidth) + getPaddingLeft() + getPaddingRight();
        // The height fits exactly five rows; with 60 px rows that is 300 px plus padding.
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre of the content area; row i is drawn at centerY + i × itemHeight − offset.
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float lineTop = centerY - mItemHeight / 2f;
        float lineBottom = centerY + mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, mLinePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, mLinePaint);
        if (mData.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // drawText takes a baseline, so the baseline is shifted to put the text's vertical centre
        // on the row centre.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // Only rows near the visible window, with one extra on each side, are drawn; at offset 600
        // and 60 px rows that is rows 7 to 13, clamped to the data.
        int first = Math.max(0, mScrollOffset / mItemHeight - VISIBLE_ITEM_COUNT / 2 - 1);
        int last = Math.min(mData.size() - 1, mScrollOffset / mItemHeight + VISIBLE_ITEM_COUNT / 2 + 1);
        for (int i = first; i <= last; i++) {
            int distance = i * mItemHeight - mScrollOffset;
            float itemCenter = centerY + distance;
            // A row is highlighted while it is within half a row of the centre, so the highlight
            // moves mid-scroll before the stored selection changes.
            boolean selected = Math.abs(distance) < mItemHeight / 2;
            mPaint.setColor(selected ? mSelectedTextColor : mTextColor);
            // 离中间越远越淡
            float fraction = Math.min(1f, Math.abs(distance) / (mItemHeight * (VISIBLE_ITEM_COUNT / 2f + 0.5f)));
            // The fade reaches its limit 2.5 rows from the centre, where alpha is 255 × 0.3 ≈ 76;
            // the centred row has alpha 255.
            mPaint.setAlpha((int) (255 * (1 - 0.7f * fraction)));
            canvas.drawText(mData.get(i), centerX, itemCenter + baselineShift, mPaint);
        }
        mPaint.setColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty picker falls back to the default View handling and does not scroll.
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parent containers from taking over the vertical gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Touching stops any running fling or snap, so the finger takes over at the
                // current offset.
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement counts as a drag only after it exceeds the touch slop; anything smaller
                // ends as a tap.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger up moves the rows up, so the offset grows by lastY minus
                    // the current Y and is clamped to 0..maxOffset.
                    mScrollOffset = clamp(mScrollOffset + (int) (mLastY - event.getY()));
                    invalidate();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity is in pixels per second, capped at the system maximum; it is
                    // negated for the fling because a downward swipe lowers the offset.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // fling only works out where inertia would stop within 0..maxOffset; snap
                        // then replaces it with an animation straight to the row nearest that end
                        // point.
                        mScroller.fling(0, mScrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                        // 惯性停下的位置对齐到某一项
                        snap(Math.round(mScroller.getFinalY() / (float) mItemHeight));
                    } else {
                        // A slow release settles on the nearest row.
                        snap(Math.round(mScrollOffset / (float) mItemHeight));
                    }
                } else {
                    // 点选：点到哪一项就滚到哪一项
                    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    // Tap: the distance from the centre, in rows, picks the target; tapping 130 px
                    // below the centre with 60 px rows rounds 2.17 to 2 rows down.
                    int steps = Math.round((event.getY() - centerY) / mItemHeight);
                    snap(Math.round(mScrollOffset / (float) mItemHeight) + steps);
                    // Runs the standard click handling, including listeners and accessibility
                    // events, for the tap.
                    performClick();
                }
                mDragging = false;
                invalidate();
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancelled gesture still settles on the nearest row.
                snap(Math.round(mScrollOffset / (float) mItemHeight));
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on each frame after invalidate; while the scroller is active, its
        // current Y becomes the offset.
        if (mScroller.computeScrollOffset()) {
            mScrollOffset = clamp(mScroller.getCurrY());
            invalidate();
            // Last frame of the animation: the row under the centre becomes the selection.
            if (mScroller.isFinished()) {
                onScrollFinished();
            }
        } else if (!mDragging && mScrollOffset % mItemHeight != 0 && !mData.isEmpty()) {
            // The scroller is idle and no drag is running, but the offset sits between rows: it
            // starts a snap to the nearest row.
            snap(Math.round(mScrollOffset / (float) mItemHeight));
        } else if (!mDragging && !mData.isEmpty()) {
            // Idle on a row boundary: onScrollFinished notifies only when the row differs, so
            // calling it again on later frames does nothing more.
            onScrollFinished();
        }
    }

    /**
     * Clamps the target row to the data and animates from the current offset to that row,
     * replacing any running animation.
     */
    private void snap(int position) {
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        mScroller.startScroll(0, mScrollOffset, 0, position * mItemHeight - mScrollOffset);
        invalidate();
    }

    private void onScrollFinished() {
        // Rounds the offset to the nearest row and clamps it to the data; offset 130 with 60 px
        // rows gives row 2.
        int position = Math.max(0, Math.min(Math.round(mScrollOffset / (float) mItemHeight), mData.size() - 1));
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    private int maxOffset() {
        // The offset that puts the last row in the middle; 0 when there are one or no rows.
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelPicker picker, T data, int position);
    }
}
