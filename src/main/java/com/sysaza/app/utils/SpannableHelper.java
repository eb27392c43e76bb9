/*
 * Colours, and optionally makes clickable, the first occurrence of a keyword in a span builder.
 * setLightKeyWord wraps plain text in a new builder and goes through the overload that passes a
 * null span.
 */
package com.sysaza.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 文本中关键字的着色与点击
 */
public class SpannableHelper {

    private SpannableHelper() {
    }

    /**
     * 给关键字（首次出现处）着色
     */
    public static void setKeyWordClickable(SpannableStringBuilder builder, String keyword, int color) {
        setKeyWordClickable(builder, keyword, color, null);
    }

    /**
     * 给关键字（首次出现处）着色，并在 clickableSpan 不为 null 时使其可点击
     * （TextView 需设置 LinkMovementMethod）
     */
    public static void setKeyWordClickable(SpannableStringBuilder builder, String keyword, int color, ClickableSpan clickableSpan) {
        // Searches the builder's current plain text: in "Agree to Terms", "Terms" gives start 9
        // and end 14. A missing keyword leaves the builder unchanged.
        int start = builder.toString().indexOf(keyword);
        if (start < 0) {
            return;
        }
        int end = start + keyword.length();
        if (clickableSpan != null) {
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the keyword outside
            // the span.
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 后设置的颜色覆盖 ClickableSpan 的默认链接色
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 返回 text 中 keyword 高亮为 color 的文本
     */
    public static CharSequence setLightKeyWord(int color, String text, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        setKeyWordClickable(builder, keyword, color);
        return builder;
    }
}
