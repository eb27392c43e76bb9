/*
 * Wraps XXPermissions to request Android runtime permissions and reports the outcome through
 * java.util.Observer callbacks, whose data argument is a list of localized permission-group hints
 * rather than raw permission names. The per-feature entry points fix the permission array. Except
 * for storage, they also fill in a default denial observer that logs and toasts. All of them then
 * go through requestPermission, which starts the request, shows a snackbar explaining what the
 * permissions are used for, and on permanent denial may open a settings dialog. getPermissionHints
 * is the shared mapping from permission strings to deduplicated hint resources, used for logging,
 * the observer payloads, the dialog message and the snackbar title.
 */
package com.renvovan.rainbowchat.permission2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.ToastUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.renvovan.rainbowchat.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 基于权限管理的助手类，应对强大的Android6.0以上动态权限管理。
 * */
public class PermissionManager {
    private final static String TAG = "PermissionManager";

    /**
     * Requests coarse and fine location in one call and always enables the settings dialog for
     * permanent denial, because true is passed as showDialogIfNever.
     */
    public static void requestPermission_LOCATION(Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

        // 如果调用这里，但是没有给obsOnDeined，那么就拒绝申请权限时的默认处理
        if(obsOnDenied == null) {
            // This fallback runs on every denial, not only permanent ones, because onDenied in
            // requestPermission notifies obsOnDenied unconditionally.
            obsOnDenied = (observable, o) -> {
                // The cast holds because requestPermission passes the List built by
                // getPermissionHints as the observer's data argument.
                List<String> diniedForeverPermission_hintss = (List<String>) o;
                // MessageFormat formats a List argument with its toString, so a placeholder in the
                // resource receives text like [hintA, hintB].
                String showMsg = MessageFormat.format(activity.getResources().getString(R.string.rb_permission_fail_to_cancel), diniedForeverPermission_hintss);
                Log.w(TAG, "[动态权限onDenied]"+showMsg);
                ToastUtils.showToast(activity, showMsg);
            };
        }

        requestPermission(activity, obsOnGranted, obsOnDenied, true, locationPermissions);
    }

    /**
     * No default denial observer is supplied here. A null obsOnDenied leaves denials visible only
     * in the log and, when showDialogIfNever is true and the denial is permanent, in the settings
     * dialog.
     */
    public static void requestPermission_STORAGE(Activity activity, Observer obsOnGranted, Observer obsOnDenied, boolean showDialogIfNever) {
        String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        requestPermission(activity, obsOnGranted, obsOnDenied, showDialogIfNever, storagePermissions);
    }

    /**
     * Camera and microphone are asked for together. Since onGranted only notifies on a full grant,
     * obsOnGranted fires only when both are allowed.
     */
    public static void requestPermission_CAMERA_$_RECORD_AUDIO(Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] locationPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

        // 如果调用这里，但是没有给obsOnDeined，那么就拒绝申请权限时的默认处理
        if(obsOnDenied == null) {
            // Same default denial handling as the location variant, written as an anonymous class
            // that captures activity for resources and the toast.
            obsOnDenied = new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    List<String> diniedForeverPermission_hintss = (List<String>) o;
                    String showMsg = MessageFormat.format(activity.getResources().getString(R.string.rb_permission_fail_to_cancel), diniedForeverPermission_hintss);
                    Log.w(TAG, "[动态权限onDenied]"+showMsg);
                    ToastUtils.showToast(activity, showMsg);
                }
            };
        }

        requestPermission(activity, obsOnGranted, obsOnDenied, true, locationPermissions);
    }

    /**
     * Single-permission camera request with the default denial handling and the settings dialog
     * enabled.
     */
    public static void requestPermission_CARMERA(Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] storagePermissions = new String[]{"android.permission.CAMERA"};

        // 如果调用这里，但是没有给obsOnDeined，那么就拒绝申请权限时的默认处理
        if(obsOnDenied == null) {
            obsOnDenied = (observable, o) -> {
                List<String> diniedForeverPermission_hintss = (List<String>) o;
                String showMsg = MessageFormat.format(activity.getResources().getString(R.string.rb_permission_fail_to_cancel), diniedForeverPermission_hintss);
                Log.w(TAG, "[动态权限onDenied]"+showMsg);
                ToastUtils.showToast(activity, showMsg);
            };
        }

        requestPermission(activity, obsOnGranted, obsOnDenied, true, storagePermissions);
    }

    /**
     * Single-permission microphone request with the default denial handling and the settings
     * dialog enabled.
     */
    public static void requestPermission_RECORD_AUDIO(Activity activity, Observer obsOnGranted, Observer obsOnDenied) {
        String[] storagePermissions = new String[]{"android.permission.RECORD_AUDIO"};

        // 如果调用这里，但是没有给obsOnDeined，那么就拒绝申请权限时的默认处理
        if(obsOnDenied == null) {
            obsOnDenied = (observable, o) -> {
                List<String> diniedForeverPermission_hintss = (List<String>) o;
                String showMsg = MessageFormat.format(activity.getResources().getString(R.string.rb_permission_fail_to_cancel), diniedForeverPermission_hintss);
                Log.w(TAG, "[动态权限onDenied]"+showMsg);
                ToastUtils.showToast(activity, showMsg);
            };
        }

        requestPermission(activity, obsOnGranted, obsOnDenied, true, storagePermissions);
    }

    /**
     * Observers are called with null as the Observable and a List<String> of hints as the data.
     * Either observer may be null, in which case that outcome is only logged. showDialogIfNever
     * decides whether a permanent denial leads to the settings dialog.
     */
    public static void requestPermission(Activity activity, Observer obsOnGranted, Observer obsOnDenied, boolean showDialogIfNever, String... permissions) {
        // Hints for the whole requested set are computed before the request. They feed the log
        // line below and, after request() is issued, the snackbar title, which is shown whatever
        // the outcome.
        List<String> allPermission_hintss = PermissionManager.getPermissionHints(activity, Arrays.asList(permissions));

        Log.i(TAG, "[动态权限requestPermission]" + "权限"+ Arrays.toString(allPermission_hintss.toArray())+"正在请求中。。。");

        XXPermissions.with(activity)
            .permission(permissions)
            .request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> allGrantedPermissions, boolean all) {
                    // all is true only when every requested permission was granted. For example,
                    // with camera granted but audio refused, control reaches the else branch and
                    // obsOnGranted is not called.
                    if (all) {
                        Log.i(TAG, "[动态权限onGranted]" + "【全部】权限"+ Arrays.toString(allGrantedPermissions.toArray())+"获取成功。");

                        // Building hints from the granted list collapses related permissions, so
                        // coarse plus fine location reach the observer as a single location hint.
                        List<String> permission_hintss = PermissionManager.getPermissionHints(activity, allGrantedPermissions);
                        if(obsOnGranted != null)
                            obsOnGranted.update(null, permission_hintss);
                    }
                    else {
                        Log.i(TAG, "[动态权限onGranted]" + "【部分】权限"+ Arrays.toString(allGrantedPermissions.toArray())+"获取成功，不通知应用层的obsOnGranted！");

                        // 权限部分通过时不通知应用层obsOnGraned
                    }
                }

                @Override
                public void onDenied(List<String> allDeniedPermissions, boolean never) {
                    Log.e(TAG, "[动态权限onDenied]" +"权限" +Arrays.toString(allDeniedPermissions.toArray())+"获取失败！");

                    // Observers get translated hints, while the settings dialog below receives the
                    // raw permission names so that XXPermissions can open the matching settings
                    // page.
                    List<String> permission_hintss = PermissionManager.getPermissionHints(activity, allDeniedPermissions);
                    if(obsOnDenied != null)
                        obsOnDenied.update(null, permission_hintss);

                    // 如果是被永久拒绝就弹窗提示用户去手动授权
                    if (never && showDialogIfNever)
                    {
                        // never is the library's flag for a denial the system will no longer
                        // prompt for. The dialog appears only in that case and only if the caller
                        // allowed it.
                        showSettingDialog(activity, allDeniedPermissions);
                    }
                }
            });

        // 展示权限用途说明
        getHuaWeiToast(activity, Arrays.asList(permissions), allPermission_hintss);
    }

    /**
     * 是否手工去设置权限管理的对话窗口。
     * */
    public static void showSettingDialog(Activity activity, List<String> permissions) {
        // The dialog cannot be cancelled, so the user must pick a button. Its message comes from
        // getPermissionHint. The positive button dismisses the dialog and opens XXPermissions'
        // permission settings for exactly these permissions. The negative button has no listener.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                .setCancelable(false)
                .setMessage(getPermissionHint(activity, permissions))
                .setPositiveButton(R.string.common_permission_goto, (dialog, which) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                })
                .setNegativeButton(R.string.general_cancel, null)
                .show();
    }

    /**
     * For huawei
     * */
    public static void getHuaWeiToast(Activity activity, List<String> permissions, List<String> allPermission_hintss)
    {
        // Builds the two snackbar texts: a title that joins the precomputed hints with 、 and ends
        // with a fixed suffix, and a description of usage phrases that starts with a fixed prefix.
        StringBuilder titleAppend = new StringBuilder();
        StringBuilder descAppend = new StringBuilder();
        descAppend.append("用于");
        for (String fliter : allPermission_hintss)
        {
            // The separator goes only between items, so hints [A, B] produce A、B before the suffix
            // is added.
            if (titleAppend.length() == 0)
            {
                titleAppend.append(fliter);
            } else
            {
                titleAppend.append("、").append(fliter);
            }
        }
        titleAppend.append("权限说明：\n");
        // Each matching permission appends its phrase with a trailing 、. A phrase already present
        // anywhere in the builder is skipped, so READ and WRITE storage add the album and file
        // phrase only once.
        for (String p : permissions)
        {
            // Permissions not listed in this switch add nothing to the description.
            switch (p)
            {
                case "android.permission.ANSWER_PHONE_CALLS":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.USE_SIP":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    if(!descAppend.toString().contains("电话"))
                        descAppend.append("电话、");
                    break;
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS":
                    if(!descAppend.toString().contains("获取通讯录信息"))
                        descAppend.append("获取通讯录信息、");
                    break;
                case "android.permission.CAMERA":
                    if(!descAppend.toString().contains("拍照、录制视频、扫码"))
                        descAppend.append("拍照、录制视频、扫码、");
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    if(!descAppend.toString().contains("健身运动"))
                        descAppend.append("健身运动、");
                    break;
                case "android.permission.RECORD_AUDIO":
                    if(!descAppend.toString().contains("录制音频"))
                        descAppend.append("录制音频、");
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    if(!descAppend.toString().contains("安装应用"))
                        descAppend.append("安装应用、");
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    if(!descAppend.toString().contains("打开相册、选取文件"))
                        descAppend.append("打开相册、选取文件、");
                    break;
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    if(!descAppend.toString().contains("获取位置信息"))
                        descAppend.append("获取位置信息、");
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    if(!descAppend.toString().contains("悬浮窗"))
                        descAppend.append("悬浮窗、");
                    break;
                case "android.permission.WRITE_SETTINGS":
                    if(!descAppend.toString().contains("系统设置"))
                        descAppend.append("系统设置、");
                    break;
                case "android.permission.NOTIFICATION_SERVICE":
                    if(!descAppend.toString().contains("通知栏"))
                        descAppend.append("通知栏、");
                    break;
                case "android.permission.BODY_SENSORS":
                    if(!descAppend.toString().contains("身体传感器"))
                        descAppend.append("身体传感器、");
                    break;
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    if(!descAppend.toString().contains("日历"))
                        descAppend.append("日历、");
                    break;
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.READ_SMS":
                    if(!descAppend.toString().contains("短信"))
                        descAppend.append("短信、");
                    break;
            }
        }
        int length = descAppend.length();
        // Replaces the final character, normally the trailing 、, with the closing phrase. For
        // CAMERA plus RECORD_AUDIO the text becomes 用于拍照、录制视频、扫码、录制音频等场景.
        descAppend.replace(length - 1, length, "等场景");

        // 调用snackbar展示
        SnackBarUtil.show(activity,
                activity.findViewById(android.R.id.content),
                titleAppend.toString(),
                descAppend.toString());
    }

    /**
     * 根据 Android 权限错误和权限组来组成提示
     * */
    public static String getPermissionHint(Context context, List<String> permissions) {
        // Null or empty input, and input that contains no recognised permission, both fall back to
        // the generic common_permission_fail_2 text.
        if (permissions == null || permissions.isEmpty()) {
            return context.getString(R.string.common_permission_fail_2);
        }

        List<String> hintList = getPermissionHints(context, permissions);
        if (hintList.isEmpty()) {
            return context.getString(R.string.common_permission_fail_2);
        }

        // Joins the hints with 、, adds a trailing space and passes the result as the format
        // argument of common_permission_fail_3. For example, camera and storage hints give
        // "camera、storage ".
        StringBuilder builder = new StringBuilder();
        for (String permission : hintList) {
            if (builder.length() == 0) {
                builder.append(permission);
            } else {
                builder.append("、").append(permission);
            }
        }
        return context.getString(R.string.common_permission_fail_3, builder.append(" ").toString());
    }

    /**
     * 根据权限列表获取权限对应提示
     * */
    public static List<String> getPermissionHints(Context context, List<String> permissions) {
        // The result keeps first-seen order and holds each hint string at most once, because every
        // branch checks contains before adding. Unrecognised permissions are skipped, so the list
        // can be shorter than the input, or empty.
        List<String> unknownList = new ArrayList<>();
        if (permissions == null || permissions.isEmpty()) {
            // Returns a fresh empty list rather than null, so callers can call isEmpty or iterate
            // without a check.
            return unknownList;
        }

        for (String fliter : permissions) {
            // A String switch throws NullPointerException on a null element, so the list must not
            // contain nulls.
            switch (fliter) {
                case "android.permission.ANSWER_PHONE_CALLS":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.USE_SIP":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    // Reassigning the loop variable only changes the local value; the caller's
                    // list is left as it was.
                    fliter = context.getString(R.string.common_permission_phone);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS":
                    fliter = context.getString(R.string.common_permission_contacts);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.CAMERA":
                    fliter = context.getString(R.string.common_permission_camera);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    fliter = context.getString(R.string.common_permission_activity_recognition);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.RECORD_AUDIO":
                    fliter = context.getString(R.string.common_permission_microphone);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    fliter = context.getString(R.string.common_permission_install);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    fliter = context.getString(R.string.common_permission_storage);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    // The choice looks at the whole input list, not the current element.
                    // ACCESS_BACKGROUND_LOCATION on its own yields the background hint, but once
                    // fine or coarse is also present, all three map to the ordinary location hint:
                    // [FINE, BACKGROUND] gives one location entry.
                    if (permissions.contains("android.permission.ACCESS_FINE_LOCATION")
                            || permissions.contains("android.permission.ACCESS_COARSE_LOCATION"))
                        fliter = context.getString(R.string.common_permission_location);
                    else
                        fliter = context.getString(R.string.common_permission_location_background);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    fliter = context.getString(R.string.common_permission_window);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.WRITE_SETTINGS":
                    fliter = context.getString(R.string.common_permission_setting);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.NOTIFICATION_SERVICE":
                    fliter = context.getString(R.string.common_permission_notification);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.BODY_SENSORS":
                    fliter = context.getString(R.string.common_permission_sensors);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    fliter = context.getString(R.string.common_permission_calendar);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.READ_SMS":
                    fliter = context.getString(R.string.common_permission_sms);
                    if (!unknownList.contains(fliter))
                        unknownList.add(fliter);
                    break;
            }
        }
        return unknownList;
    }

}
