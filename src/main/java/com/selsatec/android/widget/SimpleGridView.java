/*
 * Holds the data of one grid cell: an icon, its text and the Action attached to it. All three are
 * fixed at construction and have no setters.
 */
package com.selsatec.android.widget;

import android.graphics.drawable.Drawable;

/**
 * 简单的图标+文字网格。
 */
public class SimpleGridView
{
	/**
	 * 网格中的一个单元：图标、文字，以及点击时执行的动作。
	 */
	public static class DefaultElementDTO
	{
		/**
		 * Kept as given; null is not checked.
		 */
		private final Action action;
		private final String text;
		private final Drawable icon;

		public DefaultElementDTO(Action action, String text, Drawable icon)
		{
			this.action = action;
			this.text = text;
			this.icon = icon;
		}

		public Action getAction()
		{
			return action;
		}

		public String getText()
		{
			return text;
		}

		public Drawable getIcon()
		{
			return icon;
		}
	}
}
