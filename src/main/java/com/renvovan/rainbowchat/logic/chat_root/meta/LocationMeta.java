/*
 * Holds a location message's title, description, coordinates and preview image name; it has only
 * setters and the implicit no-argument constructor, so instances are filled field by field or by
 * Gson from JSON keys matching the field names, including the spelling prewviewImgFileName.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 位置消息的内容：{"locationTitle","locationContent","latitude","longitude","prewviewImgFileName"}。
 */
public class LocationMeta implements Serializable
{
	private String locationTitle = null;
	private String locationContent = null;
	/**
	 * Coordinates absent from the JSON stay 0, which cannot be told apart from a real value of 0
	 * degrees.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/** 地图预览图的文件名 */
	private String prewviewImgFileName = null;

	/** @return 解析出的对象，解析失败时 null */
	public static LocationMeta fromJSON(String json)
	{
		// Parse failures are logged and return null.
		try
		{
			return new Gson().fromJson(json, LocationMeta.class);
		}
		catch (Exception e)
		{
			Log.w(LocationMeta.class.getSimpleName(), e);
			return null;
		}
	}

	public String getLocationTitle()
	{
		return locationTitle;
	}

	public void setLocationTitle(String locationTitle)
	{
		this.locationTitle = locationTitle;
	}

	public String getLocationContent()
	{
		return locationContent;
	}

	public void setLocationContent(String locationContent)
	{
		this.locationContent = locationContent;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public String getPrewviewImgFileName()
	{
		return prewviewImgFileName;
	}

	public void setPrewviewImgFileName(String prewviewImgFileName)
	{
		this.prewviewImgFileName = prewviewImgFileName;
	}
}
