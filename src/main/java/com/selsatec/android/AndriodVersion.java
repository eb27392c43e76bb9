/*
 * Checks the running device's API level against fixed thresholds and builds a suffix from it.
 */
package com.selsatec.android;

import android.os.Build;

public class AndriodVersion {


    public static boolean isAndroidKitKat_greater$equal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAndroidQ_greater$equal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static String QFlag() {
        // On SDK_INT 29 this returns "-A29"; below Q it returns an empty string.
        return isAndroidQ_greater$equal() ? "-A" + Build.VERSION.SDK_INT : "";
    }


}
