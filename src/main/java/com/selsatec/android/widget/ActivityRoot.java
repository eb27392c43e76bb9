/*
 * Activity base that binds a custom title bar after each setContentView, finding it by the id the
 * subclass stored beforehand. setTitle is mirrored into that bar. Back presses can optionally go
 * to the home screen instead of finishing.
 */
package com.selsatec.android.widget;

import android.content.Intent;
import android.view.View;

/**
 * 带自定义标题栏的Activity基类。
 * <p>
 * 子类在setContentView之前把标题栏（{@link CustomeTitleBar}）在布局中的id赋给{@link #customeTitleBarResId}，
 * setContentView后即可用{@link #getCustomeTitleBar()}取得它，setTitle(..)会同时设置标题栏的标题。
 */
public class ActivityRoot extends BaseActivity
{
	/** 布局中标题栏的id，须在setContentView之前设置；不设置则没有标题栏 */
	protected int customeTitleBarResId = -1;

	/** true表示按返回键时不关闭本界面，而是回到系统桌面 */
	protected boolean goHomeOnBackPressed = false;

	private CustomeTitleBar customeTitleBar = null;

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		initCustomeTitleBar();
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		initCustomeTitleBar();
	}

	private void initCustomeTitleBar()
	{
		// Re-run on every setContentView, so the bar is always the one in the current layout. An
		// id of -1 or a missing view leaves it null, and a found bar starts with the activity's
		// current title.
		customeTitleBar = customeTitleBarResId == -1 ? null : (CustomeTitleBar) findViewById(customeTitleBarResId);
		if (customeTitleBar != null)
			customeTitleBar.getTitleView().setText(getTitle());
	}

	/**
	 * @return 标题栏，没有时返回null
	 */
	public CustomeTitleBar getCustomeTitleBar()
	{
		return customeTitleBar;
	}

	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		if (customeTitleBar != null)
			customeTitleBar.getTitleView().setText(title);
	}

	/** getString(resId)的简写。 */
	public String $$(int resId)
	{
		return getString(resId);
	}

	@Override
	public void onBackPressed()
	{
		if (goHomeOnBackPressed)
		{
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			// NEW_TASK launches the home screen in its own task, and this activity is not
			// finished.
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
		}
		else
			super.onBackPressed();
	}
}
