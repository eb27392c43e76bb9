/*
 * Captures a snapshot of the device maker, model, OS release, SDK level and screen size once, at
 * construction; the getters only return those stored values, so later changes such as rotation are
 * not reflected.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 登录时随登录信息提交的设备信息（序列化为 JSON 放入 LoginInfo2.deviceInfo）。
 */
public class BusinessIntelligence
{
	private final String manufacturer;
	private final String model;
	private final String osVersion;
	private final int sdkInt;
	private final int screenWidth;
	private final int screenHeight;

	public BusinessIntelligence(Activity activity)
	{
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		sdkInt = Build.VERSION.SDK_INT;
		// Pixel sizes come from the activity's current display metrics, so width and height follow
		// the orientation at the moment of construction.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public String getManufacturer()
	{
		return manufacturer;
	}

	public String getModel()
	{
		return model;
	}

	public String getOsVersion()
	{
		return osVersion;
	}

	public int getSdkInt()
	{
		return sdkInt;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}
}
