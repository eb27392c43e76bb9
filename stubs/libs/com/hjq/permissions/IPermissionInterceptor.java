// Stand-in for XXPermissions (com.hjq.permissions, not served): a hook between a request's result and
// its callback.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * The XXPermissions stub never calls this, unlike the library, which routes a request's results
 * through an interceptor set on it.
 */
public interface IPermissionInterceptor {

    void grantedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions, boolean all);

    void deniedPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions, boolean never);
}
