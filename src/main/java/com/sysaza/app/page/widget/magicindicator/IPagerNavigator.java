/*
 * Defines the three ViewPager callbacks that MagicIndicator forwards to whichever navigator it
 * currently holds.
 */
package com.sysaza.app.page.widget.magicindicator;

/**
 * MagicIndicator 里放的导航器：接收 ViewPager 的滑动事件。
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
