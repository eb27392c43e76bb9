/*
 * Keeps a process-wide stack of live activities that callers add and remove, so the newest can be
 * looked up or all can be finished at once. It also reads the app's own version from the package
 * manager. The stack is static and shared by all callers, whatever the singleton instance.
 */
package com.sysaza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理，以及应用版本信息
 */
public class AppManager {

    /**
     * Static so currentActivity can read it without the instance. finishAllActivity iterates over
     * a copy so that removal during finishing does not disturb the loop.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最后压入）的 Activity，栈空时为 null
     */
    public static Activity currentActivity() {
        // The last element is the most recently added activity that has not been removed.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // 先复制再关闭：finish 后 onDestroy 会调用 removeActivity
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Skips activities that are already finishing, so finish is not requested twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears right away rather than waiting for removeActivity calls, so currentActivity
        // returns null at once.
        activityStack.clear();
    }

    /**
     * 关闭所有 Activity 并结束进程
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // finish only requests closing, so the process may end before destroy callbacks run.
        Process.killProcess(Process.myPid());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionNum(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The integer versionCode, or 0 when package info is unavailable.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up the app's own package; the caught NameNotFoundException becomes null, which
            // the callers map to "" and 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
