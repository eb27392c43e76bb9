/*
 * Shows a bottom-sheet date-time wheel preset to a given value and reports the picked date-time
 * string on confirm. Cancel closes it without a callback.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;

import com.sysaza.app.databinding.WheelDateTimeChooseDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;

public class WheelDateTimePickerDialog {

    private static ApplicationDialog dialog;

    public static void build(Activity activity, String default_date_time, final OnCheckedListener listener) {
        final WheelDateTimeChooseDialogBinding dialogBinding = WheelDateTimeChooseDialogBinding.inflate(activity.getLayoutInflater());
        // The default gets ":00" appended before it reaches the picker, so a value ending in
        // minutes such as 10:30 arrives as 10:30:00. There is no empty check here, and a null
        // argument becomes the text null:00.
        dialogBinding.datePicker.setDefaultCheck(default_date_time + ":00");

        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    // The reported value is getDateTime(), read after dismiss has been called.
                    listener.onChecked(dialogBinding.datePicker.getDateTime());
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
        void onChecked(String dateTime);
    }
}
