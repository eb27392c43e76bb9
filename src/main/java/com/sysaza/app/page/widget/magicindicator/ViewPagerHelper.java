/*
 * Connects a ViewPager2 to a MagicIndicator by registering a page-change callback that forwards
 * all three events unchanged. It then pushes the pager's current item so the indicator starts out
 * aligned.
 */
package com.sysaza.app.page.widget.magicindicator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 把 ViewPager2 的翻页事件转给 MagicIndicator。
 */
public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // Each call registers a new callback and none is unregistered here, so binding the same
        // pair twice forwards every event twice.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // 绑定时先对齐当前页
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
