/*
 * Holds a title's bounds in pixels; integer division floors the center, e.g. left 10 and right 15
 * give width 5 and center 12.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.model;

/**
 * 一个标题在导航器里的位置（像素，相对于标题和指示器所在的容器）。
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
