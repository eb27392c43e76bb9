/*
 * Hosts the five tab items from the bottom_navigation_bar binding and keeps at most one of them
 * selected. Each item's click calls setCurrentItem with that item's index. setCurrentItem marks
 * only that item selected and then notifies the listener. currentItem starts at -1, so no tab is
 * selected until setCurrentItem runs.
 */
package com.sysaza.app.page.widget.navigationBottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sysaza.app.databinding.BottomNavigationBarBinding;

/**
 * 首页底部导航：载入 bottom_navigation_bar 布局，五个标签依次为 社区、消息、通讯录、家庭、我的（位置 0–4）。
 * 点击标签即选中它并通知监听；角标（messageCount、friendCount、point…）经 getBinding() 设置。
 */
public class BottomNavigationBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final BottomNavigationBarBinding binding;
    private final BottomNavigationBarItem[] items;
    private OnTabSelectedListener listener;
    private int currentItem = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = BottomNavigationBarBinding.inflate(LayoutInflater.from(context), this, true);
        // The order of this array fixes each tab's position number passed to the listener.
        items = new BottomNavigationBarItem[]{binding.community, binding.message, binding.addressBook, binding.family, binding.my};
        for (int i = 0; i < items.length; i++) {
            // A fresh copy per iteration so each click lambda keeps its own index.
            final int position = i;
            items[i].setOnClickListener(v -> setCurrentItem(position));
        }
    }

    public BottomNavigationBarBinding getBinding() {
        return binding;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** 选中某个标签并通知监听（重复选中同一标签也通知） */
    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < items.length; i++) {
            // A position outside 0–4 leaves every tab unselected, yet it is still stored and
            // passed to the listener.
            items[i].setSelected(i == position);
        }
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
