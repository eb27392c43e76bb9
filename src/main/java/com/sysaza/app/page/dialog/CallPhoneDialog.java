/*
 * Asks the user to confirm before dialling the given number. The negative button only closes the
 * dialog, while the positive one closes it and hands the activity and phone to IntentUtils.goCall.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.sysaza.app.utils.IntentUtils;

public class CallPhoneDialog
{
    public static void build(final Activity activity, final String phone)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("拨打电话");
        builder.setMessage("是否拨打电话给对方？");
        builder.setNegativeButton("取消", (dialog, which) ->
        {
            dialog.dismiss();
        });
        builder.setPositiveButton("拨号", (dialog, which) ->
        {
            dialog.dismiss();
            IntentUtils.goCall(activity,phone);
        });
        builder.create().show();
    }
}
