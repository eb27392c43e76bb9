/*
 * A boxed PIN or code field built on an EditText. The constructor reads the box count, limits
 * input to that many digits and hides the cursor and background. onMeasure makes the boxes square
 * when the height is free. onDraw draws the boxes and a dot for each typed character in place of
 * the text.
 */
package com.sysaza.app.page.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysaza.app.R;

/**
 * 验证码/密码输入框：画 piv_length（默认 4）个方框，已输入的位显示为圆点；最多输入 piv_length 位数字。
 */
public class PasswordInputView extends AppCompatEditText {

    private final int length;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private final float corner;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
        // piv_length sets both the box count and the input length limit; it defaults to 4.
        length = a.getInt(R.styleable.PasswordInputView_piv_length, 4);
        a.recycle();
        gap = dp(10);
        corner = dp(4);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        boxPaint.setColor(0xFFDDDDDD);
        dotPaint.setColor(0xFF333333);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // This replaces the whole filter array, so the length limit is the only filter active.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the height is not fixed, it is set so each box is square: width 300 px, gap 10
        // px, length 4 and no padding give (300 − 30) / 4 = 67.5, so the height is 67.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 方框为正方形
            float box = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - gap * (length - 1)) / length;
            setMeasuredDimension(getMeasuredWidth(), (int) box + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting every edge by half the stroke width keeps the outline from being clipped at
        // the view bounds.
        float half = boxPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop() + half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // The same box-width formula as onMeasure, so the drawn boxes are the ones the height was
        // sized for.
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (length - 1)) / length;
        // super.onDraw is never called, so typed digits are never shown as text, only counted here
        // to decide how many dots to draw.
        int typed = getText() == null ? 0 : getText().length();
        // The dot is scaled to the smaller side of a box, a quarter of it in diameter.
        float dotRadius = Math.min(boxWidth, bottom - top) / 8;
        for (int i = 0; i < length; i++) {
            RectF box = new RectF(left + half, top, left + boxWidth - half, bottom);
            canvas.drawRoundRect(box, corner, corner, boxPaint);
            if (i < typed) {
                canvas.drawCircle(box.centerX(), box.centerY(), dotRadius, dotPaint);
            }
            // The next box starts one box width plus one gap further right.
            left += boxWidth + gap;
        }
    }
}
