/*
 * The data source for TagFlowLayout. The layout creates one view per item through getView, reads
 * the preset selection from checkedPositions, and registers itself as the change listener.
 * notifyDataChanged and setSelectedList both make the layout rebuild every tag.
 */
package com.sysaza.app.page.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据源：每条数据由 getView 生成一个标签视图。
 * 数据变化后调 notifyDataChanged()；setSelectedList 设置预选中的位置。
 */
public abstract class TagAdapter<T> {

    /**
     * Set only by TagFlowLayout.setAdapter, which points it at its rebuild method.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * The list is held by reference, so changing it and then calling notifyDataChanged refreshes
     * the layout.
     */
    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        // A null list counts as empty; getItem has no such check.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Before the adapter is attached to a layout, this does nothing.
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /** 预选中这些位置并刷新 */
    public void setSelectedList(int... positions) {
        // The preset replaces the old one, is stored as given, and causes a full rebuild;
        // positions with no item match no tag.
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        notifyDataChanged();
    }

    /**
     * Returns the set itself, which the layout reads during each rebuild.
     */
    Set<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
