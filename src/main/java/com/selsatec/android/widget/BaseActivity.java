/*
 * Base activity that sets the status bar text to a dark color on every creation; subclasses with
 * dark backgrounds override the hook to skip it.
 */
package com.selsatec.android.widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selsatec.android.x.XToolKits;

/**
 * 框架中所有Activity的基类：创建时把状态栏文字设为深色（适合浅色标题栏）。
 * 深色背景的界面可覆盖{@link #configStatusBarTextColorDark()}不做处理。
 */
public class BaseActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs on each onCreate, so an override in a subclass replaces the dark-text setting for
		// that screen.
		configStatusBarTextColorDark();
	}

	/** 设置状态栏文字为深色。 */
	protected void configStatusBarTextColorDark()
	{
		XToolKits.setStatusBarTextColorDark(this);
	}
}
