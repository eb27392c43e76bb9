/*
 * Static helpers for an activity window's status bar: one makes the bar translucent on API 19 and
 * up so content draws beneath it, the other turns its text and icons dark.
 */
package com.selsatec.android.x;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class XToolKits {
    
    /**
     * 设置状态栏全透明 一定要在setcontentView之前调用，标题栏会自动上移到状态栏，标题栏本身也要自适应做相关适配，类似下面一段代码：<br>
     * <pre>
     * ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvDatePeriod.getLayoutParams();
     *      if (Build.VERSION.SDK_INT >= 19) {
     *          layoutParams.topMargin = SystemUtil.getStatusBarHeight(this);
     *      }
     *      tvDatePeriod.setLayoutParams(layoutParams);
     * </pre>
     * @param activity
     */
    public static void setStatusBarTranslucent(Activity activity){
        // Below API 19 the call does nothing, since this flag exists only from that level.
        if(Build.VERSION.SDK_INT >= 19){
            Window window = activity.getWindow();
            // 设置状态栏透明
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏文字为黑色，如果标题栏为白色或浅颜色， 如果状态栏颜色为深色则不必使用该方法
     * @param activity
     */
    public static void setStatusBarTextColorDark(Activity activity){
        // Replaces the decor view's whole system UI visibility value with this one flag, so any
        // flags set on it earlier are cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    
}
