/*
 * Base for a full-window bottom choice menu. The constructor inflates the layout and lets the
 * subclass wire its buttons to the shared click listener. It then sizes the popup to fill the
 * window over a translucent dark background. A touch listener on the whole content closes the
 * popup when a finger lifts outside the panel's vertical span.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从底部弹出的选项菜单的基类。内容布局layoutId铺满整个窗口，其中id为popLayoutId的部分是菜单面板，
 * 点击面板以外的区域即关闭菜单。子类在{@link #initContentViewComponents(View)}中取得各选项按钮，
 * 并把{@link #mItemsOnClick}设为它们的点击监听。
 */
public abstract class ChoiceItemPopWindow extends PopupWindow
{
	protected Activity context;
	/** 各选项按钮共用的点击监听 */
	protected View.OnClickListener mItemsOnClick;

	private final View mMenuView;

	public ChoiceItemPopWindow(Activity context, View.OnClickListener itemsOnClick, int layoutId, final int popLayoutId)
	{
		super(context);
		this.context = context;
		this.mItemsOnClick = itemsOnClick;

		mMenuView = LayoutInflater.from(context).inflate(layoutId, null);
		// This runs inside the superclass constructor, before subclass field initializers, so
		// subclasses may only use the passed view, the context and mItemsOnClick here.
		initContentViewComponents(mMenuView);

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

		// 点击菜单面板以外的地方时关闭
		mMenuView.setOnTouchListener((v, event) -> {
			// The panel is looked up on every touch; if the layout has no view with popLayoutId,
			// the check is skipped and nothing dismisses.
			View pop = mMenuView.findViewById(popLayoutId);
			if (event.getAction() == MotionEvent.ACTION_UP && pop != null)
			{
				int y = (int) event.getY();
				// Only y is checked: with the panel spanning y 1200 to 1800, a release at y 900
				// dismisses, while a release at y 1500 anywhere across the width does not.
				if (y < pop.getTop() || y > pop.getBottom())
					dismiss();
			}
			// Returning true consumes every touch on the content view, so the ACTION_UP of each
			// gesture reaches this listener.
			return true;
		});
	}

	/** 取得内容布局中的各组件并设置监听。 */
	protected abstract void initContentViewComponents(View contentView);

	/** "取消"按钮的监听：关闭菜单。 */
	protected View.OnClickListener createCancelClickListener()
	{
		return v -> dismiss();
	}
}
