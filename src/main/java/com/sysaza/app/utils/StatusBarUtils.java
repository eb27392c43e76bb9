/*
 * Switches status bar icons between dark and light through WindowCompat. A "light status bar"
 * appearance means dark icons, so dark maps straight to setAppearanceLightStatusBars.
 */
package com.sysaza.app.utils;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * 状态栏图标颜色
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * @param dark true 为深色图标（用于浅色背景），false 为浅色图标
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }
}
