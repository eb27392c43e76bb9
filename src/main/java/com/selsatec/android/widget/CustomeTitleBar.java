/*
 * Compound title bar that inflates its fixed layout into itself and keeps references to the back
 * button, the two general buttons and the title. The back button is wired here; every other view
 * is handed out through getters for screens to configure.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.app.R;

/**
 * 界面顶部的标题栏：左侧返回按钮（点击即按返回键）、左侧通用按钮、标题、右侧通用按钮。
 * 两个通用按钮默认隐藏，由界面按需显示和设置。
 * 布局见 res/layout/selsatec_widget_title_bar.xml。
 */
public class CustomeTitleBar extends LinearLayout
{
	private View leftBackButton;
	private Button leftGeneralButton;
	private TextView titleView;
	private Button rightGeneralButton;

	public CustomeTitleBar(Context context)
	{
		this(context, null);
	}

	public CustomeTitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// attachToRoot is true, so the inflated children become children of this LinearLayout and
		// the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.selsatec_widget_title_bar, this, true);
		leftBackButton = findViewById(R.id.widget_title_leftBtnLayout);
		leftGeneralButton = findViewById(R.id.widget_title_left_generalBtn);
		titleView = findViewById(R.id.widget_title_textView);
		rightGeneralButton = findViewById(R.id.widget_title_right_generalBtn);

		leftBackButton.setOnClickListener(v -> {
			// Only an Activity context can take the back press; with any other context a click on
			// the back button does nothing.
			if (getContext() instanceof Activity)
				((Activity) getContext()).onBackPressed();
		});
	}

	public View getLeftBackButton()
	{
		return leftBackButton;
	}

	public void setLeftBackButtonVisible(boolean visible)
	{
		// GONE rather than INVISIBLE, so a hidden back button also gives up its space in the bar.
		leftBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public Button getLeftGeneralButton()
	{
		return leftGeneralButton;
	}

	public TextView getTitleView()
	{
		return titleView;
	}

	public Button getRightGeneralButton()
	{
		return rightGeneralButton;
	}
}
