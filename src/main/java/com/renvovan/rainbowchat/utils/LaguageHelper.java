/*
 * Decides from the default Locale whether the device uses simplified Chinese.
 */
package com.renvovan.rainbowchat.utils;

import java.util.Locale;

/**
 * 系统语言判断。
 */
public class LaguageHelper
{
	/** 当前系统语言是否为简体中文。 */
	public static boolean isChinese_SimplifiedChinese()
	{
		Locale l = Locale.getDefault();
		// zh_CN and plain zh pass; zh_TW, zh_HK and any zh in the Hant script fail.
		return "zh".equals(l.getLanguage()) && !"TW".equals(l.getCountry()) && !"HK".equals(l.getCountry())
				&& !"Hant".equals(l.getScript());
	}
}
