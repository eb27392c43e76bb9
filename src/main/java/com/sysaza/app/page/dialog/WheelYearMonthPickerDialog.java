/*
 * Shows a bottom sheet with year and month wheels, preselects the given year and month, and
 * returns the first day of the chosen month at midnight as a Date. The cancel button can be
 * relabelled, and only when it is does it also call the listener's reset callback.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sysaza.app.databinding.WheelYearMonthChooseDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelYearMonthPickerDialog {

    public interface OnCheckedListener {
        void onChecked(Date date);

        void onResetClick();
    }

    private static ApplicationDialog dialog;

    /**
     * Keeps the default cancel label, so cancelling from this overload only closes the dialog.
     */
    public static void build(Activity activity, int year, int month, OnCheckedListener listener) {
        build(activity, year, month, null, listener);
    }

    public static void build(Activity activity, int year, int month, String cancelButtonText, OnCheckedListener listener) {
        WheelYearMonthChooseDialogBinding dialogBinding = WheelYearMonthChooseDialogBinding.inflate(activity.getLayoutInflater());

        if (!TextUtils.isEmpty(cancelButtonText)) {
            dialogBinding.cancel.setText(cancelButtonText);
        }

        int chooseYearPosition = 0;
        int chooseMonthPosition = 0;
        final List<String> yearData = new ArrayList<>();
        final List<String> monthData = new ArrayList<>();
        Calendar ca = Calendar.getInstance();
        int serverYear = ca.get(Calendar.YEAR);
        // A month of 0 means the current month. Months are 1-based, hence the +1 on the 0-based
        // Calendar field.
        if (month == 0) {
            month = ca.get(Calendar.MONTH) + 1;
        }
        // Lists 201 years, from 100 before to 100 after the current year Y. A year of Y-100+37
        // lands at position 37, and a year outside the range leaves position 0, the earliest year.
        int startYear = serverYear - 100;
        for (int i = 0; i <= 200; ++i) {
            if (year == (startYear + i)) {
                chooseYearPosition = i;
            }
            yearData.add((startYear + i) + "年");
        }
        dialogBinding.yearPicker.setData(yearData);
        dialogBinding.yearPicker.setSelectedItemPosition(chooseYearPosition, false);

        // Month labels 1 to 12 sit at positions 0 to 11. Any month outside 1..12 leaves the first
        // month selected.
        for (int i = 0; i <= 11; ++i) {
            if (month == (i + 1)) {
                chooseMonthPosition = i;
            }
            monthData.add((i + 1) + "月");
        }
        dialogBinding.monthPicker.setData(monthData);
        dialogBinding.monthPicker.setSelectedItemPosition(chooseMonthPosition, false);

        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                // Reset fires only when a custom cancel label was given, so the four-argument
                // overload never triggers it.
                if (!TextUtils.isEmpty(cancelButtonText) && null != listener) {
                    listener.onResetClick();
                }
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (null != listener) {
                    try {
                        // Joins the selected year and month labels with a fixed day 01 and a
                        // midnight time into one string for DateUtils.yyyyMMddHHmmssCNDf to parse.
                        // If parsing fails, the stack trace is printed and onChecked is not
                        // called.
                        String time = yearData.get(dialogBinding.yearPicker.getCurrentItemPosition()) + monthData.get(dialogBinding.monthPicker.getCurrentItemPosition()) + "01日 00:00:00";
                        listener.onChecked(DateUtils.yyyyMMddHHmmssCNDf.parse(time));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(dialogBinding.getRoot())
                .fromBottom(true)
                .show();
    }
}
