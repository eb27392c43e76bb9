package com.selsatec.android.widget;

/**
 * 一个可执行的动作（回调）。
 */
public interface Action
{
	/**
	 * @param obj 动作相关的数据，可为null
	 */
	void actionPerformed(Object obj);
}
