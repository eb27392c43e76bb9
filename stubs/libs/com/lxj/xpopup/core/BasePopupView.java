// Stand-in for XPopup 2 (com.lxj.xpopup, not served): base popup. show() inflates getImplLayoutId()
// into a content frame, calls onCreate() once, and lays the popup as a full-size overlay over the
// activity's decor view; a touch outside the content or the back key dismisses it; dismiss() removes it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    /** Holds the inflated layout. */
    protected final FrameLayout contentView;
    private boolean created;
    private final Rect anchor = new Rect();

    public BasePopupView(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        contentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getMaxHeight();
                if (max > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, max) : max, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Upper bound of the content's height; 0 for none. */
    protected int getMaxHeight() {
        return 0;
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
            onCreate();
        }
        Activity activity = findActivity(getContext());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added at once with no show animation, unlike the library, which animates the content and
        // shadow in, and out again on dismiss.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (popupInfo.isDestroyOnDismiss) {
            contentView.removeAllViews();
            created = false;
        }
    }

    /** The anchor's bounds in this overlay's coordinates, or null without atView. */
    protected Rect getAnchorRect() {
        if (popupInfo.atView == null) return null;
        int[] a = new int[2];
        int[] b = new int[2];
        popupInfo.atView.getLocationInWindow(a);
        getLocationInWindow(b);
        anchor.set(a[0] - b[0], a[1] - b[1], a[0] - b[0] + popupInfo.atView.getWidth(), a[1] - b[1] + popupInfo.atView.getHeight());
        return anchor;
    }

    /** Moves the laid-out content where the popup kind wants it; the default keeps the gravity. */
    protected void layoutContent(Rect anchor) {
    }

    /** Top edge of the shadow; the whole overlay by default. */
    protected int getShadowTop(Rect anchor) {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutContent(getAnchorRect());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupInfo.hasShadowBg) {
            canvas.save();
            canvas.clipRect(0, getShadowTop(getAnchorRect()), getWidth(), getHeight());
            canvas.drawColor(SHADOW_COLOR);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean inside = x >= contentView.getLeft() && x < contentView.getRight()
                && y >= contentView.getTop() && y < contentView.getBottom();
        if (inside) return true;
        // Always dismisses on an outside touch; the library does so only by default, and lets the
        // popup's settings turn this off.
        if (event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
        return !popupInfo.isClickThrough;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back always dismisses here; in the library this is a default that can be switched
            // off.
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
