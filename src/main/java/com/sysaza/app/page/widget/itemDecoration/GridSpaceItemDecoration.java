/*
 * Equal spacing for grid lists. getItemOffsets finds the item's column and the span count from the
 * layout manager, then splits the spacing between each item's left and right sides so every item
 * gives up the same total width.
 */
package com.sysaza.app.page.widget.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格等间距：条目之间留 spacing；includeEdge 为 true 时四周边缘也留 spacing。
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    public GridSpaceItemDecoration(int spacing) {
        this(spacing, true);
    }

    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Layout managers other than the two grid types count as one column.
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            // This assumes every item takes exactly one span.
            column = position % spanCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            // The span index can be negative before the item is laid out, so it is clamped to
            // column 0.
            column = Math.max(0, ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex());
        }
        if (includeEdge) {
            // For spacing 30 and 3 columns, the left and right offsets are 30/10, 20/20 and 10/30:
            // every gap and both outer edges are 30 wide, and each item loses 40 in total.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // For spacing 30 and 3 columns, the offsets are 0/20, 10/10 and 20/0: the inner gaps
            // are 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, every row after the first gets top spacing, so none appears above the
            // first row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
