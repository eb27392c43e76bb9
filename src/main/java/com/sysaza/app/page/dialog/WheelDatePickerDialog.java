/*
 * Shows a bottom-sheet date wheel and reports the picked date as a string on confirm. The two
 * shorter build overloads fill in defaults and funnel into the full one, with isNeedDay true and
 * no default date.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sysaza.app.databinding.WheelDateChooseDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;

public class WheelDatePickerDialog {

    private static ApplicationDialog dialog;

    /**
     * Equivalent to build(activity, true, null, listener).
     */
    public static void build(Activity activity, final OnCheckedListener listener) {
        build(activity, true, listener);
    }

    public static void build(Activity activity, final boolean isNeedDay, final OnCheckedListener listener) {
        build(activity, isNeedDay, null, listener);
    }

    public static void build(Activity activity, final boolean isNeedDay, String defaultDate, final OnCheckedListener listener) {
        final WheelDateChooseDialogBinding dialogBinding = WheelDateChooseDialogBinding.inflate(activity.getLayoutInflater());
        // isNeedDay is forwarded unchanged to the picker before any default date is applied.
        dialogBinding.datePicker.setNeedDay(isNeedDay);
        // A null or empty defaultDate skips setDefaultCheck, leaving the picker at its own initial
        // position.
        if (!TextUtils.isEmpty(defaultDate)) {
            dialogBinding.datePicker.setDefaultCheck(defaultDate);
        }
        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                // Confirm dismisses and then passes getDate() to the listener; cancel only
                // dismisses, with no callback.
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(dialogBinding.datePicker.getDate());
                }
            }
        });

        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(-1, -2)
                .setContentView(dialogBinding.getRoot())
                .fromBottom(true)
                .show();
    }


    public interface OnCheckedListener {
        void onChecked(String date);
    }
}
