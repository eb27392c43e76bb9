package com.renvovan.rainbowchat.logic.chat_group.impl;

import java.util.HashMap;

/**
 * 每个群一个发言频率检查器（客户端防刷屏）。
 */
public class ProhibitSpeechCheckerProvider
{
	private static ProhibitSpeechCheckerProvider instance = null;

	private final HashMap<String, ProhibitSpeechChecker> checkers = new HashMap<String, ProhibitSpeechChecker>();

	public static synchronized ProhibitSpeechCheckerProvider getInstance()
	{
		if (instance == null)
			instance = new ProhibitSpeechCheckerProvider();
		return instance;
	}

	/** 指定群的检查器（首次取时创建）。 */
	public synchronized ProhibitSpeechChecker getChecker(String gid)
	{
		ProhibitSpeechChecker c = checkers.get(gid);
		if (c == null)
		{
			c = new ProhibitSpeechChecker("ProhibitSpeechChecker-" + gid);
			checkers.put(gid, c);
		}
		return c;
	}
}
