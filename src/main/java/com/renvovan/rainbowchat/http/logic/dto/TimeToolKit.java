/*
 * Static formatting helpers for chat screens: epoch milliseconds to a local-time string, and a
 * second count to minutes and seconds.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间显示工具。
 */
public class TimeToolKit
{
	/**
	 * 把毫秒时间戳转为当前时区下指定格式的时间串（不是数字时原样返回）。
	 */
	public static String convertTimstampToDefaultTimeZone(String timestamp, String pattern)
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			sdf.setTimeZone(TimeZone.getDefault());
			return sdf.format(new Date(Long.parseLong(timestamp.trim())));
		}
		catch (Exception e)
		{
			// A null, non-numeric or badly patterned input falls back to returning the input
			// itself.
			return timestamp;
		}
	}

	/** 把秒数转为“mm:ss”。 */
	public static String getMMSSFromSS(int seconds)
	{
		// e.g. 125 seconds splits into 2 and 5 and prints as "02:05".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
