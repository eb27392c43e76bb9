/*
 * Static helpers for screens. The toast overloads all funnel into show, which logs warnings and
 * errors. The dialog helpers build the framework AlertDialog, and the layout helpers modify a
 * view's existing LayoutParams in place and reapply them.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selsatec.android.widget.alert.AlertDialog;

/**
 * 界面小工具：Toast、提示对话框、确认对话框、设置View尺寸。
 */
public class WidgetUtils
{
	private static final String TAG = WidgetUtils.class.getSimpleName();

	/** Toast的语义类型（成功、一般信息、警告、错误） */
	public enum ToastType
	{
		OK, INFO, WARN, ERROR
	}

	public static void showToast(Context context, String text)
	{
		showToast(context, text, ToastType.INFO);
	}

	public static void showToast(Context context, String text, ToastType type)
	{
		show(context, text, type, Toast.LENGTH_SHORT);
	}

	public static void showToastLong(Context context, String text, ToastType type)
	{
		show(context, text, type, Toast.LENGTH_LONG);
	}

	private static void show(Context context, String text, ToastType type, int duration)
	{
		// Only WARN and ERROR are written to the log; OK and INFO are not.
		if (type == ToastType.WARN || type == ToastType.ERROR)
			Log.w(TAG, "[" + type + "] " + text);
		// The type affects logging only; every toast looks the same.
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * 显示只有一个"确定"按钮的提示对话框。
	 */
	public static void showWithDialog(Context context, String title, String message)
	{
		// A null listener still lets the OK button close the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * 显示确认对话框：点"确定"执行okAction，点"取消"执行cancelAction（均可为null）。
	 */
	public static void areYouSure(Activity activity, String message, String title, Action okAction, Action cancelAction)
	{
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// Both actions receive null as their argument.
					if (okAction != null)
						okAction.actionPerformed(null);
				})
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
					if (cancelAction != null)
						cancelAction.actionPerformed(null);
				})
				.show();
	}

	/** 设置View的外边距（像素），View须在支持外边距的父布局中。 */
	public static void setMargins(View v, int left, int top, int right, int bottom)
	{
		// Throws ClassCastException if the parent's params do not support margins, and
		// NullPointerException if the view has no params yet.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		lp.setMargins(left, top, right, bottom);
		// Setting the params again makes the view apply the change and lay out again.
		v.setLayoutParams(lp);
	}

	/** 设置View的高度（像素）。 */
	public static void setHeight(View v, int height)
	{
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Accepts pixel values or the MATCH_PARENT and WRAP_CONTENT constants.
		lp.height = height;
		v.setLayoutParams(lp);
	}
}
