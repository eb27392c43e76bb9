/*
 * Writes debug messages to standard output with a [DEBUG] prefix.
 */
package com.selsatec.epc.common.util;

/**
 * 极简日志：输出到标准输出。
 */
public class SimpleLogger
{
	public static void debug(String msg)
	{
		System.out.println("[DEBUG] " + msg);
	}
}
