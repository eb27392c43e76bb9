// Stand-in for XXPermissions (com.hjq.permissions, not served): runtime permission request over
// Android's checkSelfPermission and the permission request of the activity's ActivityResultRegistry.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) if (!this.permissions.contains(p)) this.permissions.add(p);
        return this;
    }

    /** Asks for the permissions not yet granted; onGranted and/or onDenied follow. */
    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Needs a ComponentActivity, where the library works with any Activity; special
        // permissions, which the library sends to their own settings pages, are asked for here
        // like runtime ones.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    deliver(callback);
                });
        launcher[0].launch(denied.toArray(new String[0]));
    }

    private void deliver(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                denied.add(p);
                if (!activity.shouldShowRequestPermissionRationale(p)) never = true;
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    /** Opens the app's page of the system settings, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored and the app's details page always opens, whereas the
        // library picks a settings page that suits the permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
