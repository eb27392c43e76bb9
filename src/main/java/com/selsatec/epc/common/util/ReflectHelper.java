/*
 * Invokes a method found by name and parameter types through reflection, optionally opening it for
 * access, and rethrows reflection failures as unchecked exceptions.
 */
package com.selsatec.epc.common.util;

import java.lang.reflect.Method;

/**
 * 反射调用小工具。
 */
public class ReflectHelper
{
	/**
	 * 通过反射调用clazz中声明的方法（可以是protected/private方法）。
	 *
	 * @param clazz 声明该方法的类
	 * @param target 方法所属对象（静态方法时可为null）
	 * @param methodName 方法名
	 * @param paramTypes 参数类型
	 * @param args 参数值
	 * @param accessible true表示调用前先setAccessible(true)
	 * @return 方法的返回值
	 */
	public static Object invokeMethod(Class<?> clazz, Object target, String methodName
			, Class<?>[] paramTypes, Object[] args, boolean accessible)
	{
		try
		{
			// getDeclaredMethod only finds methods declared on clazz itself, not inherited ones,
			// so clazz must be the declaring class.
			Method m = clazz.getDeclaredMethod(methodName, paramTypes);
			if (accessible)
				m.setAccessible(true);
			return m.invoke(target, args);
		}
		catch (ReflectiveOperationException e)
		{
			// This also wraps InvocationTargetException, so an exception thrown by the called
			// method arrives here as the cause's cause.
			throw new RuntimeException(e);
		}
	}
}
