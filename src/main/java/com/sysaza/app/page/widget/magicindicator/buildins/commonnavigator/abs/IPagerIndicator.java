/*
 * Receives the same page events as a navigator, plus title bounds; CommonNavigator calls
 * onPositionDataProvide after every layout with one list object that it refills in place.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs;

import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * CommonNavigator 的指示器（画在标题下层）。
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 标题布局完成后提供每个标题的位置
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
