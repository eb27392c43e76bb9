/*
 * Builds a year, month, day, hour and minute wheel picker with the seconds wheel hidden, and it
 * opens on the current time. The year wheel spans 100 years on either side of the current year,
 * offset from mStartYear. Picking a year or month rebuilds the day list for that month. Hour and
 * minute lists start at 0, so their wheel positions equal their values, while month and day
 * positions are one less than the value. select sets every wheel from a Calendar, and getDateTime
 * reads the positions back into a string.
 */
package com.sysaza.app.page.widget.wheelPicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysaza.app.databinding.ViewWheelDateTimePickerBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间滚轮：年、月、日、时、分（秒不显示），默认选中当前时间。
 * getDateTime() 返回 yyyy-MM-dd HH:mm。
 */
public class WheelDateTimePicker extends LinearLayout {

    private final ViewWheelDateTimePickerBinding binding;
    private final int mStartYear;

    public WheelDateTimePicker(Context context) {
        this(context, null);
    }

    public WheelDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewWheelDateTimePickerBinding.inflate(LayoutInflater.from(context), this, true);
        // The seconds wheel is hidden together with its colon, so seconds are neither shown nor
        // included in getDateTime.
        binding.secondPicker.setVisibility(View.GONE);
        binding.secondColon.setVisibility(View.GONE);
        Calendar now = Calendar.getInstance();
        // 年份范围：今年前后各 100 年
        mStartYear = now.get(Calendar.YEAR) - 100;
        List<String> years = new ArrayList<>();
        // 201 years at positions 0 to 200, with the current year at position 100.
        for (int i = 0; i <= 200; i++) {
            years.add(String.valueOf(mStartYear + i));
        }
        binding.yearPicker.setData(years);
        binding.monthPicker.setData(WheelDatePicker.numbers(1, 12));
        // Positions equal the values, 0 to 23 for hours and 0 to 59 for minutes.
        binding.hourPicker.setData(WheelDatePicker.numbers(0, 23));
        binding.minutePicker.setData(WheelDatePicker.numbers(0, 59));
        binding.yearPicker.setOnItemSelectedListener((picker, data, position) -> refreshDays());
        binding.monthPicker.setOnItemSelectedListener((picker, data, position) -> refreshDays());
        select(now);
    }

    private void select(Calendar calendar) {
        binding.yearPicker.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mStartYear, false);
        binding.monthPicker.setSelectedItemPosition(calendar.get(Calendar.MONTH), false);
        // The day list must match the chosen month before the day position is set, otherwise a day
        // like 31 could point past a shorter list.
        refreshDays();
        binding.dayPicker.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1, false);
        // HOUR_OF_DAY is 0 to 23, matching hour wheel positions directly.
        binding.hourPicker.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY), false);
        binding.minutePicker.setSelectedItemPosition(calendar.get(Calendar.MINUTE), false);
    }

    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month position is passed unchanged because Calendar months and wheel positions are
        // both zero-based.
        calendar.set(mStartYear + binding.yearPicker.getCurrentItemPosition(), binding.monthPicker.getCurrentItemPosition(), 1);
        binding.dayPicker.setData(WheelDatePicker.numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * 默认选中的时间，yyyy-MM-dd HH:mm:ss；解析不了时保持原选中
     */
    public void setDefaultCheck(String dateTime) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The input must include seconds even though they are not shown. A string such as
            // yyyy-MM-dd HH:mm fails to parse, so the current selection stays. select ignores
            // parsed seconds.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime));
            select(calendar);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public String getDateTime() {
        // Example: positions year 100, month 1, day 14, hour 9 and minute 5 give the year
        // (mStartYear + 100), then -02-15 09:05.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                mStartYear + binding.yearPicker.getCurrentItemPosition(),
                binding.monthPicker.getCurrentItemPosition() + 1,
                binding.dayPicker.getCurrentItemPosition() + 1,
                binding.hourPicker.getCurrentItemPosition(),
                binding.minutePicker.getCurrentItemPosition());
    }
}
