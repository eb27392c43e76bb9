/*
 * Builds the icon and label children in code, sizing them in dp and sp. It reads the icon, text,
 * text size and text color from the item's XML attributes through the BottomNavigationBarItem
 * styleable. Missing size and color attributes fall back to defaults.
 */
package com.sysaza.app.page.widget.navigationBottom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.app.R;

/**
 * 底部导航的一个标签：图标在上、文字在下。
 * 图标取 android:src（可用 state_selected 的 selector），文字取 android:text，
 * 文字颜色取 android:textColor（未设置时选中为主题色，未选中为灰色）。选中状态随 setSelected 传给图标和文字。
 */
public class BottomNavigationBarItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public BottomNavigationBarItem(Context context) {
        this(context, null);
    }

    public BottomNavigationBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        // 24 dp converted to pixels for the current screen; at density 3 the icon is 72×72 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(iconView, new LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 2 dp gap between icon and label.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        addView(textView, textParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBarItem);
        iconView.setImageDrawable(a.getDrawable(R.styleable.BottomNavigationBarItem_android_src));
        textView.setText(a.getText(R.styleable.BottomNavigationBarItem_android_text));
        ColorStateList textColor = a.getColorStateList(R.styleable.BottomNavigationBarItem_android_textColor);
        // An XML textSize comes back already in pixels, so it is applied with COMPLEX_UNIT_PX; the
        // 11 sp default is converted to pixels so both paths use the same unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.BottomNavigationBarItem_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics())));
        // Recycled after all reads; the ColorStateList and drawable obtained above remain usable.
        a.recycle();
        if (textColor == null) {
            TypedValue primary = new TypedValue();
            // colorPrimary is used only when the theme resolves it to a color value; a missing
            // attribute or a non-color result falls back to the fixed color.
            int selected = context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true)
                    && primary.type >= TypedValue.TYPE_FIRST_COLOR_INT && primary.type <= TypedValue.TYPE_LAST_COLOR_INT
                    ? primary.data : 0xFF19C0D5;
            // A state list uses the first entry that matches: the selected state gets the primary
            // color, and the empty state set matches every other state.
            textColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, 0xFF999999});
        }
        textView.setTextColor(textColor);
    }
}
