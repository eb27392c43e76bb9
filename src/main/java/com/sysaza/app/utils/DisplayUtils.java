/*
 * Converts dp and sp to pixels and measures the status bar and usable screen height. dp2px reads
 * the system-wide metrics. The other methods read the resources of the given context or activity,
 * so per-activity configuration and font scale apply there.
 */
package com.sysaza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 系统状态栏高度（px）
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // A missing framework dimen gives 0, so getAvailableScreenHeight then returns the full
        // heightPixels.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕可用高度：窗口显示区高度（不含导航栏）减去状态栏
     */
    public static int getAvailableScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels - getStatusBarHeight(activity);
    }
}
