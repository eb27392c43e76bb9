/*
 * Popup menu built from MenuItem entries. items replaces the list and creates one TextView row per
 * entry, each row holding its index. A click closes the popup and then reports the index to the
 * listener. show places the popup under the anchor or in the screen center, and show(Point) places
 * it at a given point.
 */
package com.selsatec.android.widget.floatmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮动菜单：竖排显示一组{@link MenuItem}，点击某项时回调{@link OnItemClickListener}并关闭菜单。
 * 可显示在指定的屏幕位置（如长按处），或显示在锚点View的下方。
 */
public class FloatMenu extends PopupWindow
{
	private final Activity activity;
	/** 锚点View，show()时菜单显示在它下方；为null时显示在屏幕中央 */
	private final View anchorView;
	private final LinearLayout menuLayout;
	/**
	 * Copy of the items last passed to items; rows refer to entries by index in this list.
	 */
	private final List<MenuItem> menuItems = new ArrayList<MenuItem>();
	private OnItemClickListener onItemClickListener;

	public FloatMenu(Activity activity)
	{
		this(activity, null);
	}

	public FloatMenu(Activity activity, View anchorView)
	{
		super(activity);
		this.activity = activity;
		this.anchorView = anchorView;

		menuLayout = new LinearLayout(activity);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setBackgroundColor(Color.WHITE);
		setContentView(menuLayout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus, outside touch and a non-null transparent background together let a tap outside
		// the menu or the back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** 设置菜单项。 */
	public void items(List<MenuItem> items)
	{
		// Each call replaces all entries and rows, so calling items twice does not append.
		menuItems.clear();
		menuItems.addAll(items);
		menuLayout.removeAllViews();

		// Sizes are in dp; at density 2.0, 16 dp becomes 32 px and 10 dp becomes 20 px.
		int padH = dp(16), padV = dp(10);
		for (int i = 0; i < menuItems.size(); i++)
		{
			MenuItem item = menuItems.get(i);
			TextView tv = new TextView(activity);
			tv.setText(item.getItem());
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(padH, padV, padH, padV);
			tv.setCompoundDrawablePadding(dp(8));
			// A resource id of -1 means the row has no icon; any other id is drawn on the left.
			if (item.getItemResId() != -1)
				tv.setCompoundDrawablesWithIntrinsicBounds(item.getItemResId(), 0, 0, 0);
			// The index is copied into a final local so each click reports its own row.
			final int position = i;
			tv.setOnClickListener(v -> {
				// The menu closes before the listener runs, so a listener that opens another popup
				// is not covered by this one.
				dismiss();
				if (onItemClickListener != null)
					onItemClickListener.onClick(v, position);
			});
			menuLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		// Can be set or replaced after items; rows read the field at click time.
		this.onItemClickListener = onItemClickListener;
	}

	/** 显示在锚点View下方（没有锚点时显示在屏幕中央）。 */
	public void show()
	{
		if (anchorView != null)
			showAsDropDown(anchorView);
		else
			showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/** 显示在屏幕上的指定位置（左上角对齐该点）。 */
	public void show(Point point)
	{
		// The point's x and y are offsets from the top-left corner of the window.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, point.x, point.y);
	}

	private int dp(int v)
	{
		// The result is truncated; at density 1.5, 10 dp is 15 px and 15 dp is 22 px, not 23.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
	}

	/** 菜单项点击监听。 */
	public interface OnItemClickListener
	{
		/**
		 * @param position 被点击项在菜单项列表中的位置
		 */
		void onClick(View v, int position);
	}
}
