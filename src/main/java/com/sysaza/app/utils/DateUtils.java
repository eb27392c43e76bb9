/*
 * Date and time helpers built on shared, fixed-pattern SimpleDateFormat instances using
 * Locale.CHINA. SafeDateFormat locks the core format and parse methods so these static objects can
 * be used from several threads. The methods parse an input string, compare it with the current
 * time and build a label or a boolean. Input that cannot be parsed gives false, "" or the input
 * back.
 */
package com.sysaza.app.utils;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式与时间相关的工具
 */
public class DateUtils {

    /**
     * Public shared instances: any caller that changes a time zone or leniency setting changes it
     * for every user.
     */
    public static final SimpleDateFormat yyyyMMddHHmmssDf = new SafeDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat yyyyMMddHHmmDf = new SafeDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat yyyyMMddDf = new SafeDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat yyyyMMDf = new SafeDateFormat("yyyy-MM");
    public static final SimpleDateFormat yyyyMMddSlashDf = new SafeDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat yyyyMMCNDf = new SafeDateFormat("yyyy年MM月");
    public static final SimpleDateFormat yyyyMMddCNDf = new SafeDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat yyyyMMddHHmmCNDf = new SafeDateFormat("yyyy年MM月dd日 HH:mm");
    public static final SimpleDateFormat yyyyMMddHHmmssCNDf = new SafeDateFormat("yyyy年MM月dd日 HH:mm:ss");

    private static final SimpleDateFormat HHmmDf = new SafeDateFormat("HH:mm");
    private static final SimpleDateFormat MMddHHmmDf = new SafeDateFormat("MM-dd HH:mm");

    private DateUtils() {
    }

    /**
     * 多线程同时使用时结果也正确的 SimpleDateFormat：parse、format 逐个进行
     */
    private static final class SafeDateFormat extends SimpleDateFormat {
        SafeDateFormat(String pattern) {
            // Locale is fixed, so output does not change with the device language.
            super(pattern, Locale.CHINA);
        }

        /**
         * DateFormat.format(Date) and parse(String) delegate to these two overloads, so the lock
         * also covers the convenience calls. Each instance locks on itself.
         */
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    }

    /**
     * 日期（yyyy-MM-dd）是否已经过去，当天不算过去
     */
    public static boolean isPassDate(String date) {
        try {
            Date day = yyyyMMddDf.parse(date);
            // Formatting and then parsing drops the time of day, so a date on today equals today
            // and does not count as before it.
            Date today = yyyyMMddDf.parse(yyyyMMddDf.format(new Date()));
            return day.before(today);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 时间（yyyy-MM-dd HH:mm:ss）是否早于当前时间
     */
    public static boolean isPassDateTime(String dateTime) {
        try {
            // Strictly earlier than now; an exactly equal millisecond counts as not passed.
            return yyyyMMddHHmmssDf.parse(dateTime).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 两个时间字符串是否同一天（只比较 yyyy-MM-dd 部分）
     */
    public static boolean isSameDay(String date1, String date2) {
        try {
            // DateFormat.parse(String) reads from the start and ignores trailing text, so full
            // date-time strings compare by their date part. Formatting back normalizes the text,
            // so month 1 and 01 compare equal.
            return yyyyMMddDf.format(yyyyMMddDf.parse(date1)).equals(yyyyMMddDf.format(yyyyMMddDf.parse(date2)));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 聊天列表式的时间显示：今天 HH:mm，昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String emchatTimeFormat(String dateTime) {
        Date date;
        try {
            date = yyyyMMddHHmmssDf.parse(dateTime);
        } catch (ParseException e) {
            return dateTime;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar now = Calendar.getInstance();
        // Any other year takes the full-date form, so day-of-year differences below are only
        // compared within one year.
        if (target.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return yyyyMMddHHmmDf.format(date);
        }
        // The difference is only taken within the same year, so a previous day in last year never
        // gets the 昨天 label. A future time gives a negative difference and falls through to MM-dd
        // HH:mm.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return HHmmDf.format(date);
        } else if (dayDiff == 1) {
            return "昨天 " + HHmmDf.format(date);
        }
        return MMddHHmmDf.format(date);
    }

    /**
     * 距结束时间（yyyy-MM-dd HH:mm:ss）还剩多久，如 “2天3小时”、“5小时20分钟”、“12分钟”
     */
    public static String getSurplusTime(String endDate) {
        long millis;
        try {
            millis = yyyyMMddHHmmssDf.parse(endDate).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return "";
        }
        // An end time already passed clamps to 0 and gives "0分钟"; leftover seconds are dropped by
        // integer division.
        long minutes = Math.max(0, millis / 60000);
        long days = minutes / (24 * 60);
        // Example: 1563 minutes gives 1 day and a remainder of 123, so 2 hours and 3 minutes,
        // shown as "1天2小时"; minutes are omitted when days > 0.
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        } else if (hours > 0) {
            return hours + "小时" + mins + "分钟";
        }
        return mins + "分钟";
    }

    /**
     * 秒数格式化为倒计时，如 “1天 02:03:04”、“02:03:04”
     */
    public static String secondFormat1(long seconds) {
        // Negative input clamps to 0 and gives "00:00:00".
        long s = Math.max(0, seconds);
        long days = s / 86400;
        // Example: 93784 seconds is 1 day with 7384 left, i.e. 02:03:04, giving "1天 02:03:04"; the
        // hour part is always below 24.
        String time = getDoubleDigit((int) (s % 86400 / 3600)) + ":" + getDoubleDigit((int) (s % 3600 / 60)) + ":" + getDoubleDigit((int) (s % 60));
        return days > 0 ? days + "天 " + time : time;
    }

    /**
     * 不足两位补 0
     */
    public static String getDoubleDigit(int number) {
        // Only 0 to 9 get padded, e.g. 7 gives "07"; 10 and above and negatives such as -3 stay as
        // they are.
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }

    public static String getTimestamp() {
        // Milliseconds since the epoch as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }
}
