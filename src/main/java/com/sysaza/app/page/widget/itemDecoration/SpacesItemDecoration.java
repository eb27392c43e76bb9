/*
 * A divider decoration for linear lists, built only through Builder. getItemOffsets reserves
 * thickness before or after each item, and onDraw fills those same gaps with the paint colour,
 * using matching first- and last-item rules. Both read the item count from State, so the last item
 * is recognised even when it is off screen.
 */
package com.sysaza.app.page.widget.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：mode 0 为竖直列表（条目之间横线），mode 1 为横向列表（条目之间竖线）。
 * 线宽 thickness，颜色 color（0 即透明，只留间距），paddingStart/paddingEnd 为线两端的缩进，
 * firstLineVisible / lastLineVisible 决定第一个条目之前、最后一个条目之后是否也有线。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only the value 1 means horizontal; any other value is treated as vertical.
     */
    private final int mode;
    /**
     * Zero, the Builder default, reserves no space and draws nothing.
     */
    private final int thickness;
    private final int paddingStart;
    private final int paddingEnd;
    private final boolean firstLineVisible;
    private final boolean lastLineVisible;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SpacesItemDecoration(Builder builder) {
        mode = builder.mode;
        thickness = builder.thickness;
        paddingStart = builder.paddingStart;
        paddingEnd = builder.paddingEnd;
        firstLineVisible = builder.firstLineVisible;
        lastLineVisible = builder.lastLineVisible;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 && firstLineVisible ? thickness : 0;
        // In a list of 5, positions 0 to 3 always get a trailing divider; position 4 gets one only
        // with lastLineVisible, and position 0 gets a leading one only with firstLineVisible.
        int after = position < count - 1 || lastLineVisible ? thickness : 0;
        if (mode == 1) {
            // Horizontal lists reserve space to the left and right, vertical lists above and
            // below.
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With colour 0 nothing is drawn, but the offsets still leave the gaps.
        if (paint.getColor() == 0 || thickness <= 0) {
            return;
        }
        int count = state.getItemCount();
        // Only attached children are visited, so dividers are drawn only for items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean drawBefore = position == 0 && firstLineVisible;
            boolean drawAfter = position < count - 1 || lastLineVisible;
            if (mode == 1) {
                // In a horizontal list the vertical line follows the child's height, trimmed by
                // paddingStart at the top and paddingEnd at the bottom.
                float top = child.getTop() + paddingStart;
                float bottom = child.getBottom() - paddingEnd;
                if (drawBefore) {
                    // The leading line ends at the child's left margin edge; translationX keeps it
                    // attached to an item that is animating.
                    float right = child.getLeft() - lp.leftMargin + child.getTranslationX();
                    c.drawRect(right - thickness, top, right, bottom, paint);
                }
                if (drawAfter) {
                    // The trailing line starts just past the child's right margin, inside the
                    // space reserved by getItemOffsets.
                    float left = child.getRight() + lp.rightMargin + child.getTranslationX();
                    c.drawRect(left, top, left + thickness, bottom, paint);
                }
            } else {
                // In a vertical list the line spans the list's padded width, inset by paddingStart
                // and paddingEnd, whatever the child's width.
                float left = parent.getPaddingLeft() + paddingStart;
                float right = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
                if (drawBefore) {
                    // The leading line sits right above the child's top margin, inside the space
                    // reserved above position 0.
                    float bottom = child.getTop() - lp.topMargin + child.getTranslationY();
                    c.drawRect(left, bottom - thickness, right, bottom, paint);
                }
                if (drawAfter) {
                    // The trailing line starts just below the child's bottom margin and follows
                    // translationY.
                    float top = child.getBottom() + lp.bottomMargin + child.getTranslationY();
                    c.drawRect(left, top, right, top + thickness, paint);
                }
            }
        }
    }

    /**
     * Collects the settings; every field starts at 0 or false, so at least thickness must be set
     * for any divider to appear.
     */
    public static class Builder {
        private int mode;
        private int thickness;
        private int color;
        private int paddingStart;
        private int paddingEnd;
        private boolean firstLineVisible;
        private boolean lastLineVisible;

        public Builder(Context context) {
        }

        public Builder(Fragment fragment) {
        }

        /** 0：竖直列表；1：横向列表 */
        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        /**
         * A colour of 0 keeps the spacing but draws no line.
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder paddingStart(int paddingStart) {
            this.paddingStart = paddingStart;
            return this;
        }

        public Builder paddingEnd(int paddingEnd) {
            this.paddingEnd = paddingEnd;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            this.firstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            this.lastLineVisible = visible;
            return this;
        }

        /**
         * The decoration copies the values at build time; later Builder changes do not affect it.
         */
        public SpacesItemDecoration build() {
            return new SpacesItemDecoration(this);
        }
    }
}
