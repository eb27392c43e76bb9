// Stand-in for XPopup 2 (com.lxj.xpopup, not served): popup in a white speech bubble next to the anchor
// view (below it, or above when there is no room below), its arrow pointing at the anchor's centre.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends BasePopupView {

    private int arrowWidth;
    private int arrowHeight;
    private int bubbleRadius;
    private int arrowX;
    private boolean arrowUp = true;

    public BubbleAttachPopupView(Context context) {
        super(context);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        contentView.setBackground(new BubbleDrawable());
    }

    /** Half the width of the arrow's base, in px. */
    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        contentView.invalidate();
    }

    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        updatePadding();
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
        contentView.invalidate();
    }

    private void updatePadding() {
        contentView.setPadding(0, arrowUp ? arrowHeight : 0, 0, arrowUp ? 0 : arrowHeight);
    }

    @Override
    protected void layoutContent(Rect anchor) {
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        // With no anchor, this stub places the bubble just below the screen's centre. XPopup
        // instead throws before showing unless atView() or watchView() was called.
        int centerX = anchor == null ? getWidth() / 2 : anchor.centerX();
        int x = Math.max(0, Math.min(centerX - w / 2 + popupInfo.offsetX, getWidth() - w));
        int below = (anchor == null ? getHeight() / 2 : anchor.bottom) + popupInfo.offsetY;
        boolean up = anchor == null || below + h <= getHeight();
        int y = up ? below : (anchor.top - popupInfo.offsetY - h);
        arrowX = centerX - x;
        if (up != arrowUp) {
            arrowUp = up;
            updatePadding();
        }
        contentView.layout(x, y, x + w, y + h);
    }

    private class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BubbleDrawable() {
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            RectF body = new RectF(b.left, b.top + (arrowUp ? arrowHeight : 0), b.right, b.bottom - (arrowUp ? 0 : arrowHeight));
            canvas.drawRoundRect(body, bubbleRadius, bubbleRadius, paint);
            int ax = Math.max(b.left + bubbleRadius + arrowWidth, Math.min(b.left + arrowX, b.right - bubbleRadius - arrowWidth));
            float baseY = arrowUp ? body.top : body.bottom;
            float tipY = arrowUp ? b.top : b.bottom;
            path.reset();
            path.moveTo(ax - arrowWidth, baseY + (arrowUp ? 1 : -1));
            path.lineTo(ax, tipY);
            path.lineTo(ax + arrowWidth, baseY + (arrowUp ? 1 : -1));
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
