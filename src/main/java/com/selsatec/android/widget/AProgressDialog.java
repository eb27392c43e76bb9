/*
 * Indeterminate spinning progress dialog whose message is fixed at construction; the caller shows
 * and dismisses it.
 */
package com.selsatec.android.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 显示一条提示文字的转圈进度对话框。
 */
public class AProgressDialog extends ProgressDialog
{
	public AProgressDialog(Context context, String message)
	{
		super(context);
		setMessage(message);
		setIndeterminate(true);
	}
}
