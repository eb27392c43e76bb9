/*
 * Wrapper around the platform AlertDialog.Builder whose overridden setters return this subclass,
 * so a chained call can be stored as AlertDialog.Builder. Each override only forwards to the
 * platform builder, and show and create come from it unchanged.
 */
package com.selsatec.android.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 框架统一使用的提示对话框。用法同Android的AlertDialog：
 * new AlertDialog.Builder(context).setTitle(..).setMessage(..).setPositiveButton(..).show()。
 */
public class AlertDialog
{
	/**
	 * 对话框构造器；各setter返回本类型，以便把链式调用的结果保存为AlertDialog.Builder。
	 */
	public static class Builder extends android.app.AlertDialog.Builder
	{
		/**
		 * The dialog uses the context's default dialog theme.
		 */
		public Builder(Context context)
		{
			super(context);
		}

		/**
		 * The covariant return type is what keeps a chain typed as this Builder; setters not
		 * overridden here, such as setItems, return the platform type and end the typed chain.
		 */
		@Override
		public Builder setTitle(CharSequence title)
		{
			super.setTitle(title);
			return this;
		}

		@Override
		public Builder setTitle(int titleId)
		{
			super.setTitle(titleId);
			return this;
		}

		@Override
		public Builder setMessage(CharSequence message)
		{
			super.setMessage(message);
			return this;
		}

		@Override
		public Builder setMessage(int messageId)
		{
			super.setMessage(messageId);
			return this;
		}

		@Override
		public Builder setIcon(int iconId)
		{
			super.setIcon(iconId);
			return this;
		}

		@Override
		public Builder setView(View view)
		{
			super.setView(view);
			return this;
		}

		@Override
		public Builder setCancelable(boolean cancelable)
		{
			super.setCancelable(cancelable);
			return this;
		}

		/**
		 * Button listeners may be null; the platform builder then just closes the dialog on click.
		 */
		@Override
		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			super.setPositiveButton(text, listener);
			return this;
		}

		@Override
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
		{
			super.setPositiveButton(textId, listener);
			return this;
		}

		@Override
		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			super.setNegativeButton(text, listener);
			return this;
		}

		@Override
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
		{
			super.setNegativeButton(textId, listener);
			return this;
		}

		@Override
		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener)
		{
			super.setNeutralButton(text, listener);
			return this;
		}

		@Override
		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener)
		{
			super.setNeutralButton(textId, listener);
			return this;
		}
	}
}
