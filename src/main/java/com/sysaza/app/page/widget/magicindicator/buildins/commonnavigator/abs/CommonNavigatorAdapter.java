/*
 * Supplies what CommonNavigator builds from. getCount is read only when the navigator rebuilds.
 * The weight defaults to 1, which gives equal widths in adjust mode.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的数据：标题个数、每个标题的 View、指示器。
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * 均分模式（adjustMode）下标题所占的权重
     */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
