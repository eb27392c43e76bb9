/*
 * Shows a bottom-sheet wheel over a list of strings. On confirm it returns the selected index
 * together with the string at that index in the same list.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;

import com.sysaza.app.databinding.WheelDataChooseDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;

import java.util.List;

public class WheelDataPickerDialog {

    private static ApplicationDialog dialog;

    public static void build(Activity activity, final List<String> data, final OnCheckedListener listener) {
        final WheelDataChooseDialogBinding dialogBinding = WheelDataChooseDialogBinding.inflate(activity.getLayoutInflater());
        // The same list is given to the wheel and later indexed on confirm, so the wheel's
        // positions must follow the list's order.
        dialogBinding.dataPicker.setData(data);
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
                if (listener != null){
                    // Both arguments come from getCurrentItemPosition; for example, position 2
                    // yields 2 and data.get(2). Cancel closes the sheet without a callback.
                    listener.onChecked(dialogBinding.dataPicker.getCurrentItemPosition(),
                            data.get(dialogBinding.dataPicker.getCurrentItemPosition()));
                }
            }
        });

        // Full width, wrapped height, shown from the bottom.
        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(-1,-2)
                .setContentView(dialogBinding.getRoot())
                .fromBottom(true)
                .show();
    }



    public interface OnCheckedListener{
        void onChecked(int position, String item);
    }
}
