/*
 * Shows a short toast through the application context, so the toast does not keep the calling
 * activity alive.
 */
package com.sysaza.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示。
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
