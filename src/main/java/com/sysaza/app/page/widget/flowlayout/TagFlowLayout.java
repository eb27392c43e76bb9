/*
 * A FlowLayout of selectable tags. setAdapter registers changeAdapter as the adapter's change
 * listener and builds the tags once. Each rebuild removes all views and recreates them from the
 * adapter, with the selection taken from the adapter's preset. Clicks then change the selection
 * within the tag_max_select limit, marking each tag through its view's selected state.
 */
package com.sysaza.app.page.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.sysaza.app.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选择的标签流式布局：标签视图由 {@link TagAdapter} 生成，点击切换选中（视图的 selected 状态）。
 * 最多可选 tag_max_select 个（默认 1：点另一个即换选；0 或负数不限）。
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * A limit of 1 swaps the selection on each new tap; 0 or less means no limit.
     */
    private final int maxSelect;
    private final Set<Integer> selected = new HashSet<>();
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = a.getInt(R.styleable.TagFlowLayout_tag_max_select, 1);
        a.recycle();
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // From here on, every notifyDataChanged or setSelectedList rebuilds the tags.
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    /** 选中的位置 */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /**
     * A rebuild discards the user's current selection and keeps only the adapter's preset
     * positions.
     */
    private void changeAdapter() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = createView(adapter, i);
            final int position = i;
            tagView.setOnClickListener(v -> onTagClick(position));
            // Views are added in position order, so child index equals position, which onTagClick
            // relies on.
            addView(tagView);
            // The preset is applied without checking maxSelect.
            if (adapter.getCheckedPositions().contains(i)) {
                selected.add(i);
                tagView.setSelected(true);
            }
        }
    }

    private <T> View createView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /**
     * Tapping a selected tag always deselects it.
     */
    private void onTagClick(int position) {
        View tagView = getChildAt(position);
        if (selected.contains(position)) {
            selected.remove(position);
            tagView.setSelected(false);
            return;
        }
        // With limit 1, a new tap clears the old choice and selects the new one; with limit 3 and
        // three already chosen, the tap is ignored.
        if (maxSelect == 1 && !selected.isEmpty()) {
            for (int old : selected) {
                getChildAt(old).setSelected(false);
            }
            selected.clear();
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        selected.add(position);
        tagView.setSelected(true);
    }
}
