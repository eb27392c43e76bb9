/*
 * Lets each title react to selection and to scroll progress; CommonNavigator calls these on every
 * title, passing its child index and the container's child count.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * CommonNavigator 的标题。
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * 滑动中离开此标题，leavePercent 从 0 到 1
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * 滑动中进入此标题，enterPercent 从 0 到 1
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
