/*
 * Plain data holder that the update check fills from the server's JSON. needUpdate defaults to
 * false, so a response without that field means no update, and the version code, size and URL are
 * kept as strings exactly as sent.
 */
package com.renvovan.rainbowchat.common.dto;

import java.io.Serializable;

/**
 * 服务端返回的版本更新检查结果（字段名即 JSON 名）。
 */
public class AutoUpdateInfoFromServer implements Serializable
{
	private boolean needUpdate = false;
	/**
	 * Kept as a string, so comparing versions needs parsing by the caller.
	 */
	private String latestClientAPKVercionCode = null;
	private String latestClientAPKFileSize = null;
	private String latestClientAPKURL = null;

	public boolean isNeedUpdate()
	{
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate)
	{
		this.needUpdate = needUpdate;
	}

	public String getLatestClientAPKVercionCode()
	{
		return latestClientAPKVercionCode;
	}

	public void setLatestClientAPKVercionCode(String latestClientAPKVercionCode)
	{
		this.latestClientAPKVercionCode = latestClientAPKVercionCode;
	}

	public String getLatestClientAPKFileSize()
	{
		return latestClientAPKFileSize;
	}

	public void setLatestClientAPKFileSize(String latestClientAPKFileSize)
	{
		this.latestClientAPKFileSize = latestClientAPKFileSize;
	}

	public String getLatestClientAPKURL()
	{
		return latestClientAPKURL;
	}

	public void setLatestClientAPKURL(String latestClientAPKURL)
	{
		this.latestClientAPKURL = latestClientAPKURL;
	}
}
