/*
 * Serializable reply of one server call: a success flag that starts false and a return value that
 * starts null.
 */
package com.selsatec.framework.dto;

import java.io.Serializable;

/**
 * 服务端对一次 REST 调用的应答：是否成功，以及返回值（成功时通常是 JSON 字符串，
 * 失败时是出错原因，或者客户端本地放入的数据对象）。
 */
public class DataFromServer implements Serializable
{
	private boolean success = false;
	private Object returnValue = null;

	public DataFromServer()
	{
	}

	/** 一个默认的失败应答（无返回值）。 */
	public static DataFromServer createDefaultFailed()
	{
		// Equivalent to a new instance, since success already starts false.
		return new DataFromServer().setSuccess(false);
	}

	public boolean isSuccess()
	{
		return success;
	}

	/**
	 * Returns this so creation and setting can be chained; setReturnValue returns void and ends a
	 * chain.
	 */
	public DataFromServer setSuccess(boolean success)
	{
		this.success = success;
		return this;
	}

	public Object getReturnValue()
	{
		return returnValue;
	}

	public void setReturnValue(Object returnValue)
	{
		this.returnValue = returnValue;
	}
}
