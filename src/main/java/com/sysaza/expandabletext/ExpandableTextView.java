/*
 * Shows a string either collapsed to maxLines lines, ending in an ellipsis and an expand label, or
 * in full, ending in a collapse label. setContent stores the text, resets to the collapsed state
 * and calls format. format measures the text with a StaticLayout at the current width and builds
 * the shown text. onSizeChanged runs format again whenever the width differs from the last width
 * that was laid out. Each label is a ClickableSpan whose click sets status and calls format again,
 * so status and formattedWidth are the only state shared between the calls.
 */
package com.sysaza.expandabletext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysaza.app.R;
import com.sysaza.expandabletext.bean.StatusType;

/**
 * 可展开的文本：超过 etv_max_lines 行（默认 4）时收起为该行数，末尾为 "…全文"；
 * 点 "全文" 展开全部文字，末尾为 "收起"，点它再收起。
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";
    private static final String EXPAND_TEXT = "全文";
    private static final String CONTRACT_TEXT = "收起";

    private final int maxLines;
    private final int linkColor;
    private String content = "";
    /**
     * Read by format to choose the collapsed or the expanded text, and written only by setContent
     * and the toggle span's onClick.
     */
    private StatusType status = StatusType.STATUS_CONTRACT;
    /**
     * The width of the last real layout. It stays 0 until format runs with a usable width, so a
     * later onSizeChanged always lays the text out again.
     */
    private int formattedWidth;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxLines = a.getInt(R.styleable.ExpandableTextView_etv_max_lines, 4);
        a.recycle();
        TypedValue primary = new TypedValue();
        // Uses the theme's colorPrimary only when it resolves to a colour int; a reference or any
        // other kind of value falls back to the fixed colour.
        linkColor = context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true)
                && primary.type >= TypedValue.TYPE_FIRST_COLOR_INT && primary.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? primary.data : 0xFF19C0D5;
        // ClickableSpan.onClick only fires through a LinkMovementMethod, so without this line the
        // toggle labels would not react.
        setMovementMethod(LinkMovementMethod.getInstance());
        // 只有点到 "全文/收起" 时才消费触摸，其余点击交给父视图（如列表条目）
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setHighlightColor(Color.TRANSPARENT);
    }

    /** 设置文字，按收起状态显示 */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        status = StatusType.STATUS_CONTRACT;
        // Clearing it makes the next onSizeChanged reformat even if format below finds no width
        // yet.
        formattedWidth = 0;
        format(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != formattedWidth) {
            // Posted so that format, and its setText, run after the size-change callback instead
            // of inside it, using the width the view has by then.
            post(() -> format(getWidth()));
        }
    }

    private void format(int width) {
        int textWidth = width - getPaddingLeft() - getPaddingRight();
        if (textWidth <= 0) {
            // 尚未测量：先显示全文，尺寸确定后再排版
            setText(content);
            return;
        }
        formattedWidth = width;
        TextPaint paint = getPaint();
        StaticLayout layout = StaticLayout.Builder.obtain(content, 0, content.length(), paint, textWidth)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        // Text that fits gets no label at all, in either state.
        if (layout.getLineCount() <= maxLines) {
            setText(content);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (status == StatusType.STATUS_EXPAND) {
            // The space keeps the collapse label apart from the last word.
            text.append(content).append(" ");
            appendToggle(text, CONTRACT_TEXT, StatusType.STATUS_CONTRACT);
        } else {
            // Collapsed: the first maxLines-1 lines are kept unchanged and only the last visible
            // line is cut.
            int lastLine = maxLines - 1;
            int lineStart = layout.getLineStart(lastLine);
            int lineEnd = layout.getLineEnd(lastLine);
            // The room left for the last line is the width minus the ellipsis and label, minus one
            // text size of slack. For example, with a width of 600, ellipsis plus label at 90 and
            // a text size of 40, the room is 470.
            float room = textWidth - paint.measureText(ELLIPSIS + EXPAND_TEXT) - paint.getTextSize();
            // The newline is dropped so the ellipsis and label stay on this line instead of
            // wrapping below it.
            String lastLineText = content.substring(lineStart, lineEnd).replace("\n", "");
            // breakText returns how many leading characters fit in the room; it is clamped at 0
            // for narrow views.
            int keep = paint.breakText(lastLineText, true, Math.max(0, room), null);
            text.append(content, 0, lineStart).append(lastLineText, 0, keep).append(ELLIPSIS);
            appendToggle(text, EXPAND_TEXT, StatusType.STATUS_EXPAND);
        }
        setText(text);
    }

    private void appendToggle(SpannableStringBuilder text, String label, StatusType target) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                status = target;
                format(getWidth());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
