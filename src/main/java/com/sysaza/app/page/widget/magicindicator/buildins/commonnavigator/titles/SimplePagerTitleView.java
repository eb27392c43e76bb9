/*
 * A text title that changes color and typeface only when selection changes and ignores scroll
 * progress. It is centered, single-line and ellipsized at the end.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysaza.app.page.widget.magicindicator.buildins.UIUtil;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 文字标题：选中时用选中色和 typefaceMode 的字形，未选中时用普通色和常规字形。
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    /**
     * Both colors start as 0, which is transparent, until they are set.
     */
    private int mNormalColor;
    private int mSelectedColor;
    private int mTypefaceMode = Typeface.NORMAL;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Typeface.create applies mTypefaceMode, e.g. Typeface.BOLD, to the default family.
        setTextColor(mSelectedColor);
        setTypeface(Typeface.create(Typeface.DEFAULT, mTypefaceMode));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setNormalColor(int normalColor) {
        // The setters do not repaint; new values appear at the next onSelected or onDeselected,
        // such as the one CommonNavigator sends when it rebuilds.
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /**
     * 选中时的字形（Typeface.BOLD 等）
     */
    public void setTypefaceMode(int typefaceMode) {
        mTypefaceMode = typefaceMode;
    }
}
