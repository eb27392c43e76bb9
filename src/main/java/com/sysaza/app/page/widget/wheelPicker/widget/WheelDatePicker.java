/*
 * Builds a year–month–day wheel picker whose day wheel is rebuilt from the chosen year and month,
 * so only real calendar days can be picked. The wheel positions are the only date state: the year
 * is mStartYear plus the year position, and the month and day are their positions plus one.
 * Changing the year or month calls refreshDays. select sets the year and month first and refreshes
 * the days before setting the day, so the day position lands in a list of the right length.
 * setNeedDay hides the day wheel and switches getDate to the year-month format.
 */
package com.sysaza.app.page.widget.wheelPicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysaza.app.databinding.ViewWheelDatePickerBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期滚轮：年、月、日三个滚轮（可不要日），默认选中今天。
 * getDate() 返回 yyyy-MM-dd，不要日时返回 yyyy-MM。
 */
public class WheelDatePicker extends LinearLayout {

    private final ViewWheelDatePickerBinding binding;
    /**
     * First year on the year wheel, fixed at construction; every year position is an offset from
     * it.
     */
    private final int mStartYear;
    /**
     * Only chooses getDate's output format; the day wheel keeps its data and position while
     * hidden.
     */
    private boolean mNeedDay = true;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewWheelDatePickerBinding.inflate(LayoutInflater.from(context), this, true);
        Calendar now = Calendar.getInstance();
        // 年份范围：今年前后各 100 年
        mStartYear = now.get(Calendar.YEAR) - 100;
        List<String> years = new ArrayList<>();
        // 201 entries at positions 0 to 200, so the current year sits at position 100 and the
        // picker opens on today's date.
        for (int i = 0; i <= 200; i++) {
            years.add(String.valueOf(mStartYear + i));
        }
        binding.yearPicker.setData(years);
        binding.monthPicker.setData(numbers(1, 12));
        binding.yearPicker.setOnItemSelectedListener((picker, data, position) -> refreshDays());
        binding.monthPicker.setOnItemSelectedListener((picker, data, position) -> refreshDays());
        select(now);
    }

    /**
     * Zero-padded two-digit labels from `from` to `to` inclusive, e.g. numbers(1, 3) gives 01, 02,
     * 03; Locale.US keeps the digits ASCII. WheelDateTimePicker reuses it for its wheels.
     */
    static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }

    private void select(Calendar calendar) {
        // Calendar.MONTH is zero-based, so it maps directly onto month wheel positions 0 to 11.
        binding.yearPicker.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mStartYear, false);
        binding.monthPicker.setSelectedItemPosition(calendar.get(Calendar.MONTH), false);
        refreshDays();
        binding.dayPicker.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1, false);
    }

    /**
     * 按所选年月重填日（28~31 天）
     */
    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so nothing from the current instant carries into the month
        // lookup.
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, 1);
        // The day count depends on the year as well as the month, e.g. February in a leap year
        // gives 29 labels, 01 to 29.
        binding.dayPicker.setData(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setNeedDay(boolean needDay) {
        mNeedDay = needDay;
        binding.dayPicker.setVisibility(needDay ? View.VISIBLE : View.GONE);
        binding.dayLine.setVisibility(needDay ? View.VISIBLE : View.GONE);
    }

    /**
     * 默认选中的日期，yyyy-MM-dd；解析不了时保持原选中
     */
    public void setDefaultCheck(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            // A null string makes parse throw NullPointerException and text that does not match
            // throws ParseException; both are caught before select runs, so the current selection
            // stays.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
            select(calendar);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private int getYear() {
        return mStartYear + binding.yearPicker.getCurrentItemPosition();
    }

    private int getMonth() {
        return binding.monthPicker.getCurrentItemPosition() + 1;
    }

    public String getDate() {
        if (mNeedDay) {
            // Wheel positions are zero-based, so day position 0 becomes day 01.
            return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth(), binding.dayPicker.getCurrentItemPosition() + 1);
        }
        return String.format(Locale.US, "%04d-%02d", getYear(), getMonth());
    }
}
