/*
 * Serializable bean of login data sent to the server: name, password, client version, device info
 * and OS type. Each field is a String that starts null and is read and written through plain
 * getters and setters with no checks.
 */
package com.selsatec.framework.dto;

import java.io.Serializable;

/**
 * 提交给服务端的 HTTP 登录信息。
 */
public class LoginInfo2 implements Serializable
{
	/** 登录名 */
	private String loginName = null;
	/** 登录密码 */
	private String loginPsw = null;
	/** 客户端版本号 */
	private String clientVersion = null;
	/** 设备信息（JSON） */
	private String deviceInfo = null;
	/** 系统类型："0" 表示 Android */
	private String osType = null;

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public String getLoginPsw()
	{
		return loginPsw;
	}

	public void setLoginPsw(String loginPsw)
	{
		// Stored exactly as given; nothing here hashes or checks it.
		this.loginPsw = loginPsw;
	}

	public String getClientVersion()
	{
		return clientVersion;
	}

	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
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
		// Not checked against the documented "0" value; any string is kept.
		this.osType = osType;
	}
}
