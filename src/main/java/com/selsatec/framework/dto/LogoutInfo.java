/*
 * Serializable bean of logout data sent to the server: uid, device info and OS type, each a String
 * that starts null and has a plain getter and setter.
 */
package com.selsatec.framework.dto;

import java.io.Serializable;

/**
 * 提交给服务端的 HTTP 注销信息。
 */
public class LogoutInfo implements Serializable
{
	private String uid = null;
	private String deviceInfo = null;
	/** 系统类型："0" 表示 Android */
	private String osType = null;

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getDeviceInfo()
	{
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	public String getOsType()
	{
		return osType;
	}

	public void setOsType(String osType)
	{
		this.osType = osType;
	}
}
