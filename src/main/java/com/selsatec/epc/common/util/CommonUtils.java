/*
 * Null-tolerant string and number helpers: emptiness checks, parsing that falls back to a default,
 * truncation and human-readable byte sizes.
 */
package com.selsatec.epc.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 常用的字符串、数字转换小工具。
 */
public class CommonUtils
{
	/**
	 * 字符串是否为空（null或长度为0）。
	 */
	public static boolean isStringEmpty(String str)
	{
		return isStringEmpty(str, false);
	}

	/**
	 * 字符串是否为空。
	 *
	 * @param trim true表示先去掉首尾空白再判断
	 */
	public static boolean isStringEmpty(String str, boolean trim)
	{
		if (str == null)
			return true;
		// With trim true, "  " counts as empty; with trim false it does not.
		return (trim ? str.trim() : str).length() == 0;
	}

	/**
	 * 字符串转int，无法转换时返回0。
	 */
	public static int getIntValue(String str)
	{
		return getIntValue(str, 0);
	}

	/**
	 * 字符串转int，无法转换时返回默认值。
	 */
	public static int getIntValue(String str, int defaultValue)
	{
		try
		{
			// Surrounding spaces are allowed; null, text such as "12a" and values out of int range
			// such as "3000000000" all return the default.
			return Integer.parseInt(str.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	/**
	 * 字符串转long，无法转换时返回0。
	 */
	public static long getLongValue(String str)
	{
		try
		{
			// Null or unparsable text returns 0, so 0 cannot be told apart from a failure.
			return Long.parseLong(str.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * 字符是否是0-9的数字。
	 */
	public static boolean isNumber(char c)
	{
		return c >= '0' && c <= '9';
	}

	/**
	 * 截断字符串：超过最大长度时只保留前maxLength个字符并加上"..."。
	 */
	public static String truncString(String str, int maxLength)
	{
		if (str == null || str.length() <= maxLength)
			return str;
		// The result is maxLength plus 3 characters long; a negative maxLength makes substring
		// throw.
		return str.substring(0, maxLength) + "...";
	}

	/**
	 * 把字节数转为易读的大小，如"1.25 MB"。
	 *
	 * @param size 字节数
	 * @param scale 保留的小数位数
	 */
	public static String getConvenientFileSize(double size, int scale)
	{
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int unit = 0;
		// Divides by 1024 until below 1024 or at TB: 1536 becomes 1.5 KB, and with scale 2 it
		// prints as "1.50 KB".
		while (size >= 1024 && unit < units.length - 1)
		{
			size = size / 1024;
			unit++;
		}
		// HALF_UP rounding on the exact double value; 1048576 with scale 0 gives "1 MB".
		return new BigDecimal(size).setScale(scale, RoundingMode.HALF_UP).toPlainString() + " " + units[unit];
	}
}
