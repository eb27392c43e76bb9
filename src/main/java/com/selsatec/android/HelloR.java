/*
 * Looks up resource ids by reflection: the configured package, ".R$" and the type name the nested
 * R class, and the named static int field is read from it.
 */
package com.selsatec.android;

/**
 * 通过反射按名字查找R类中的资源id（如 R.drawable.xxx）。
 */
public class HelloR
{
	/** R类所在的包名，如"com.example"（对应类com.example.R） */
	private String defaultRClassPath = null;

	public void setDefaultRClassPath(String rClassPackage)
	{
		this.defaultRClassPath = rClassPackage;
	}

	/**
	 * 按名字取drawable资源id。
	 *
	 * @throws Exception 找不到该名字的资源时
	 */
	public int drawable(String name) throws Exception
	{
		return get("drawable", name);
	}

	private int get(String type, String name) throws Exception
	{
		// setDefaultRClassPath must be called first; for example "com.example" and "drawable" give
		// the class com.example.R$drawable.
		Class<?> c = Class.forName(defaultRClassPath + ".R$" + type);
		return c.getField(name).getInt(null);
	}
}
