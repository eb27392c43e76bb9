/*
 * Passes each XXPermissions grant or denial result straight through to the request's callback,
 * with the same permission list and flag, adding no dialogs or filtering of its own.
 */
package com.renvovan.rainbowchat.permission2;

import android.app.Activity;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void grantedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions, boolean all) {
        // A request made without a callback has nobody to notify, so the result is dropped.
        if (callback == null) {
            return;
        }
        callback.onGranted(allPermissions, all);
    }

    @Override
    public void deniedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions, boolean never) {
        if (callback == null) {
            return;
        }
        callback.onDenied(allPermissions, never);
    }
}
