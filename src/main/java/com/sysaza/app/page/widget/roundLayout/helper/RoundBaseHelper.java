/*
 * Gives a host view rounded corners, a rounded background and a border drawn over its children,
 * driven by one shared radii array that feeds the background drawable, the clip path and the
 * border path. The host must call onSizeChanged whenever its size changes. It must also wrap its
 * child drawing between beforeDispatchDraw and afterDispatchDraw, passing back the save count the
 * first returns. Corner setters rebuild the shape at once, and color setters only recolor or
 * invalidate.
 */
package com.sysaza.app.page.widget.roundLayout.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.sysaza.app.R;

/**
 * 圆角布局的共用部分：四个角的圆角半径、背景色、边框色和边框宽度。
 * 背景画成圆角矩形，子视图裁剪在圆角矩形内，边框画在子视图之上。
 * 背景色未设置时取布局 android:background 的纯色；背景是图片时由本类在子视图之前画出，与子视图一同裁剪。
 */
public class RoundBaseHelper<T extends View> {

    private final T view;
    /**
     * Eight floats, an x and a y radius per corner, in the top-left, top-right, bottom-right,
     * bottom-left order that Path.addRoundRect and GradientDrawable.setCornerRadii use, and
     * setRadius always writes both values of a pair.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GradientDrawable background;
    private Drawable imageBackground;
    private int backgroundColorNormal;
    private int borderColorNormal;
    private int borderWidth;

    public RoundBaseHelper(T view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        // Each corner attribute falls back to the shared radius, which itself defaults to 0.
        float radius = a.getDimension(R.styleable.RoundLayout_rl_corner_radius, 0);
        setRadius(0, a.getDimension(R.styleable.RoundLayout_rl_corner_radius_top_left, radius));
        setRadius(1, a.getDimension(R.styleable.RoundLayout_rl_corner_radius_top_right, radius));
        setRadius(2, a.getDimension(R.styleable.RoundLayout_rl_corner_radius_bottom_right, radius));
        setRadius(3, a.getDimension(R.styleable.RoundLayout_rl_corner_radius_bottom_left, radius));
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundLayout_rl_border_width, 0);
        borderColorNormal = a.getColor(R.styleable.RoundLayout_rl_border_color, 0);
        // This is read before getColor because getColor with default 0 cannot tell an unset
        // attribute from an explicit transparent color.
        boolean hasBackgroundColor = a.hasValue(R.styleable.RoundLayout_rl_background_color);
        backgroundColorNormal = a.getColor(R.styleable.RoundLayout_rl_background_color, 0);
        a.recycle();

        Drawable original = view.getBackground();
        // The attribute color wins if set. Otherwise a plain ColorDrawable background supplies the
        // color, and any other non-null background is moved into imageBackground and removed from
        // the view, so it is drawn inside the clip rather than unclipped by the view.
        if (!hasBackgroundColor && original instanceof ColorDrawable) {
            backgroundColorNormal = ((ColorDrawable) original).getColor();
            hasBackgroundColor = true;
        }
        if (hasBackgroundColor) {
            installBackground();
        } else if (original != null) {
            imageBackground = original;
            view.setBackground(null);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        installBackground();
    }

    public void setBorderColorNormal(int color) {
        borderColorNormal = color;
        view.invalidate();
    }

    public void setCornerRadiusBottomLeft(int radius) {
        setRadius(3, radius);
        updateShape();
    }

    public void setCornerRadiusBottomRight(int radius) {
        setRadius(2, radius);
        updateShape();
    }

    /** corner：0 左上，1 右上，2 右下，3 左下 */
    private void setRadius(int corner, float radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    /**
     * The rounded drawable is created only once and later calls just recolor it, and installing it
     * drops any image background, so setBackgroundColorNormal replaces an image background.
     */
    private void installBackground() {
        if (background == null) {
            background = new GradientDrawable();
            // A clone is handed over, so later writes to radii reach the drawable only through
            // updateShape.
            background.setCornerRadii(radii.clone());
            view.setBackground(background);
            imageBackground = null;
        }
        background.setColor(backgroundColorNormal);
    }

    private void updateShape() {
        if (background != null) {
            background.setCornerRadii(radii.clone());
        }
        // This rebuilds the clip path at the current size, which is 0 x 0 before the first layout,
        // and the next onSizeChanged builds it again.
        onSizeChanged(view.getWidth(), view.getHeight());
        view.invalidate();
    }

    /** 布局尺寸变化时调用 */
    public void onSizeChanged(int width, int height) {
        rect.set(0, 0, width, height);
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
    }

    /** 画子视图之前调用：裁剪为圆角矩形并画图片背景，返回需恢复的画布层 */
    public int beforeDispatchDraw(Canvas canvas) {
        // The returned count must come back to afterDispatchDraw, otherwise the clip stays on the
        // canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        if (imageBackground != null) {
            imageBackground.setBounds(0, 0, view.getWidth(), view.getHeight());
            imageBackground.draw(canvas);
        }
        return save;
    }

    /** 画完子视图后调用：恢复画布并画边框 */
    public void afterDispatchDraw(Canvas canvas, int save) {
        // The canvas is restored first so the border is drawn without the clip, and the inset
        // below keeps it within the view.
        canvas.restoreToCount(save);
        // A zero width or the fully transparent color 0 draws no border.
        if (borderWidth > 0 && borderColorNormal != 0) {
            // The stroke is centred on the path, so insetting by half the width keeps the whole
            // line inside: width 4 gives inset 2 and a line covering 0 to 4 px from each edge,
            // with rect taken from the last onSizeChanged.
            float half = borderWidth / 2f;
            RectF borderRect = new RectF(half, half, rect.right - half, rect.bottom - half);
            Path borderPath = new Path();
            borderPath.addRoundRect(borderRect, radii, Path.Direction.CW);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColorNormal);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
