/*
 * An on-screen digit pad. The constructor builds one horizontal row per KEYS entry with
 * equal-width TextView keys, each wired to onKey. bindTextView must be called before keys have any
 * effect; onKey then edits the bound field's text directly.
 */
package com.sysaza.app.page.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：1–9、0 与删除键组成的 4 行 3 列网格。按键输入到 bindTextView 绑定的输入框（不弹系统键盘）。
 */
public class NumberKeyboard extends LinearLayout {

    private static final String DELETE = "⌫";
    /**
     * Rows top to bottom; an empty string becomes a blank cell that keeps the 3-column grid
     * aligned.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}
    };

    private EditText target;

    public NumberKeyboard(Context context) {
        this(context, null);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A fixed key height of 54 dp, converted to pixels for this screen's density.
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        for (String[] row : KEYS) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                keyView.setTextColor(0xFF111111);
                // The blank cell gets no click listener, so tapping it does nothing.
                if (!key.isEmpty()) {
                    keyView.setOnClickListener(v -> onKey(key));
                }
                // Width 0 with weight 1 gives each of the three keys exactly a third of the row.
                rowView.addView(keyView, new LayoutParams(0, keyHeight, 1f));
            }
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** 绑定输入框：按键写入它 */
    public void bindTextView(EditText editText) {
        this.target = editText;
        // Stops the system keyboard from opening when the field gains focus, so this pad is the
        // only input.
        editText.setShowSoftInputOnFocus(false);
    }

    private void onKey(String key) {
        // Before any field is bound, key presses are ignored.
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        // Both delete and append work at the end of the text, whatever the cursor position.
        if (DELETE.equals(key)) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else {
            text.append(key);
        }
    }
}
