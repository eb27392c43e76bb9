/*
 * A left-swipe row container that reveals a right-side menu. Layout places the menu past the
 * visible right edge, and scrolling the view's content (scrollX, from 0 to the menu width) slides
 * it into view. A horizontal drag is claimed in onInterceptTouchEvent or onTouchEvent and moves
 * scrollX while the finger moves. On release the row animates open or shut through the Scroller,
 * which computeScroll advances one frame at a time. The fields downX, lastX, dragging and the
 * scroll offset are shared state across the touch methods and must be reset on each ACTION_DOWN.
 */
package com.sysaza.app.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单条目：第一个子视图是内容（占满宽度），第二个子视图是右侧菜单（在内容右边，起初看不见）。
 * 向左滑动露出菜单，松手时滑过一半则展开，否则收起；展开时点内容区收起。setCanLeftSwipe(false) 禁止侧滑。
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * The horizontal distance in pixels a finger must travel before a drag starts, read once from
     * the system configuration.
     */
    private final int touchSlop;
    /**
     * Drives the 250 ms settle animation; it produces no movement by itself until computeScroll
     * reads it each frame.
     */
    private final Scroller scroller;
    private boolean canLeftSwipe = true;
    /**
     * Position of the last ACTION_DOWN, used for the slop and direction tests; lastX is the
     * previous event's X, so each move scrolls only by its own delta.
     */
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a horizontal swipe is recognised and read on release: only a real drag can leave
     * the menu open.
     */
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        // Disabling also closes the row at once; the running animation is aborted first so
        // computeScroll cannot scroll it back open.
        if (!canLeftSwipe) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    /**
     * The upper bound for scrollX and the base for the half-open test; with one child it is 0, so
     * the row cannot scroll at all.
     */
    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // The first child alone decides the row's size; the menu never makes the row wider or
        // taller.
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu is measured no wider than the row, and exactly as tall as the content
            // area, so the revealed menu matches the row height.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Children are placed side by side, so the menu starts at paddingLeft plus the content
        // width, outside the row's visible width, and shows only through scrollX.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch stops a settle in progress, so the finger takes over from the
                // current offset instead of fighting the animation.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // 菜单展开时点内容区：收起菜单
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Only a move past the slop that is more horizontal than vertical is intercepted,
                // so vertical scrolling stays with the children and the parent list, which is then
                // told not to steal the rest of the gesture.
                if (canLeftSwipe && dx > touchSlop && dx > dy) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Consuming DOWN is what makes the later MOVE and UP of this gesture arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the DOWN, so interception never ran; here only the
                // horizontal slop is checked.
                if (!dragging && canLeftSwipe && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left by 20 px raises scrollX by 20; the result is clamped
                    // to 0 through the menu width.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 300 px menu, release at scrollX 160 (over 150) opens to 300, while
                // release at 140 closes to 0; a tap without a drag always closes.
                boolean open = dragging && getScrollX() > getMenuWidth() / 2;
                smoothScrollTo(open ? getMenuWidth() : 0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current offset to x in 250 ms; invalidate causes a redraw, which calls
        // computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller is still running, each frame applies its current position and asks
        // for another frame; once it finishes, the last position stays.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached row is reset to closed, so a view attached again later does not appear with
        // its menu open.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
