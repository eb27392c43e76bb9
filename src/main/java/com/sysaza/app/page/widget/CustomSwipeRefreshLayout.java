/*
 * Swipe-to-refresh layout that gives up a gesture once it is clearly horizontal, leaving it to the
 * child view. The start point and the horizontal flag are reset on each ACTION_DOWN, so the
 * decision lasts for one gesture only.
 */
package com.sysaza.app.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：横向滑动（如轮播、横向列表）时不拦截，交给子视图。
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // touchSlop is the system's minimum movement before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: with a slop of 8, a move of dx 12 and dy 5 is horizontal and is never
                // intercepted for the rest of the gesture, while dx 12 and dy 15 falls through to
                // the normal refresh handling.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
