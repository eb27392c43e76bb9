/*
 * An amount field. It appends one InputFilter to the existing filters; the filter builds the text
 * the edit would produce and accepts the edit only if that text is digits with at most one dot and
 * at most two decimals.
 */
package com.sysaza.app.page.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * 金额输入框：只能输入数字和一个小数点，小数点后最多两位。
 */
public class MoneyEditText extends AppCompatEditText {

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = getFilters();
        // Existing filters, for example a length limit from XML, are kept, and the amount filter
        // is added after them.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = (source, start, end, dest, dstart, dend) -> {
            // result is the whole text after the edit: inserting "4" at the end of "12.3" gives
            // "12.34", which is accepted, while a further "5" gives "12.345", which is rejected;
            // an empty result also matches, so clearing the field is always allowed.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // 不合格的输入不生效（保留原内容）
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : dest.subSequence(dstart, dend);
        };
        setFilters(all);
    }
}
