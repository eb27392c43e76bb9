/*
 * Draws its text twice: once fully in the text color, then again in the clip color inside a
 * horizontal band given as fractions of the view width. onLeave and onEnter set that band from
 * scroll progress and invalidate. onDraw clips to the band, and onMeasure sizes the view to the
 * text plus padding. Selection callbacks do nothing, so the highlight depends only on scroll
 * progress.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.sysaza.app.page.widget.magicindicator.buildins.UIUtil;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 剪裁标题：文字用 textColor 画，指示器盖住的那一段改用 clipColor 画（随滑动变化）。
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {

    private String mText = "";
    private int mTextColor = Color.BLACK;
    private int mClipColor = Color.WHITE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    /**
     * 用 clipColor 画的区间，占宽度的比例
     */
    private float mClipStart;
    private float mClipEnd;

    public ClipPagerTitleView(Context context) {
        super(context);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Width is the measured text rounded up plus padding; height covers the font's ascent to
        // descent, not only this text's glyphs.
        int width = (int) Math.ceil(mPaint.measureText(mText)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textWidth = mPaint.measureText(mText);
        float x = (getWidth() - textWidth) / 2;
        // Centers the ascent-to-descent box vertically, with ascent negative; e.g. height 60,
        // ascent -30 and descent 8 put the baseline at 41.
        float y = (getHeight() - fm.descent - fm.ascent) / 2;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        // A band of zero width skips the second pass, as when a title is reported fully left and
        // start and end are both 1.
        if (mClipEnd > mClipStart) {
            // Save and restore keep the clip from narrowing any later drawing on this canvas.
            canvas.save();
            canvas.clipRect(getWidth() * mClipStart, 0, getWidth() * mClipEnd, getHeight());
            mPaint.setColor(mClipColor);
            canvas.drawText(mText, x, y, mPaint);
            canvas.restore();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 指示器向右离开：盖住的是右边剩下的部分；向左离开则是左边剩下的部分
        mClipStart = leftToRight ? leavePercent : 0;
        // E.g. leaving rightward at 0.3 paints the clip color from 30% to 100% of the width.
        mClipEnd = leftToRight ? 1 : 1 - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 指示器向右滑动时从左边进入，向左滑动时从右边进入
        mClipStart = leftToRight ? 0 : 1 - enterPercent;
        // E.g. entering rightward at 0.3 paints the clip color over the left 30% of the width.
        mClipEnd = leftToRight ? enterPercent : 1;
        invalidate();
    }

    public void setText(String text) {
        // Null becomes empty, and a relayout is requested because the measured width depends on
        // the text.
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }
}
