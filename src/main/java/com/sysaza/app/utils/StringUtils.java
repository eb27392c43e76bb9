/*
 * Stateless string helpers: blank checks, DecimalFormat number formatting, phone masking, regex
 * and JSON checks, option letters, literal splitting and clipboard copy.
 */
package com.sysaza.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isNoChars(String str) {
        // trim strips only characters up to U+0020, so full-width spaces do not count as blank.
        return str == null || str.trim().isEmpty();
    }

    /**
     * 两位小数
     *
     * @param fixed true 固定两位（12.50），false 去掉末尾的 0（12.5、12）
     */
    public static String decimalFormat(double number, boolean fixed) {
        // DecimalFormat rounds half-even with the default locale's symbols: 0.125 gives "0.12",
        // and 12.0 with fixed false gives "12".
        return new DecimalFormat(fixed ? "0.00" : "0.##").format(number);
    }

    /**
     * 金额，带千分位
     *
     * @param fixed true 固定两位小数，false 去掉末尾的 0
     */
    public static String moneyFormat(double number, boolean fixed) {
        // 1234.5 gives "1,234.50" when fixed and "1,234.5" otherwise.
        return new DecimalFormat(fixed ? "#,##0.00" : "#,##0.##").format(number);
    }

    /**
     * 千分位，两位小数：1234567.8 → 1,234,567.80
     */
    public static String num2thousand(double number) {
        return new DecimalFormat("#,##0.00").format(number);
    }

    /**
     * 手机号中间四位打码：13812345678 → 138****5678
     */
    public static String telephoneMask(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on. Input shorter than 11
        // is returned unmasked; longer input keeps more than four trailing characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isMatcher(String str, String regex) {
        // Pattern.matches requires the whole string to match, not a substring.
        return str != null && Pattern.matches(regex, str);
    }

    /**
     * 是否是 JSON 对象或数组
     */
    public static boolean isJSON(String str) {
        if (isNoChars(str)) {
            return false;
        }
        // Tries an object first, then an array: "[1,2]" fails the first parse and passes the
        // second.
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(str);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }

    /**
     * 选项序号（从 1 开始）转字母：1 → A，2 → B
     */
    public static String getVoteIndex(int index) {
        // Plain char arithmetic from 'A': 3 gives 'A' + 2 = 'C'.
        return String.valueOf((char) ('A' + index - 1));
    }

    public static List<String> split(String str, String separator) {
        if (isNoChars(str)) {
            return new ArrayList<>();
        }
        // Pattern.quote makes the separator literal, so "." and "|" split as characters.
        // String.split drops trailing empty strings, so "a,b,," gives [a, b]. Copying into an
        // ArrayList makes the result mutable.
        return new ArrayList<>(Arrays.asList(str.split(Pattern.quote(separator))));
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
