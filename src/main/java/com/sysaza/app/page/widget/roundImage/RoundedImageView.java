/*
 * Draws the image through a clip path and can stroke a border over it. Radius, oval flag, border
 * width and border color are read once in the constructor. onSizeChanged rebuilds both paths for
 * each new size. onDraw clips, lets ImageView draw, restores the canvas, then strokes the border.
 */
package com.sysaza.app.page.widget.roundImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysaza.app.R;

/**
 * 圆角/圆形图片：图片裁剪为圆角矩形（riv_corner_radius）或椭圆（riv_oval，正方形时即圆形），
 * 可加边框（riv_border_width、riv_border_color）。都未设置时与普通 ImageView 相同。
 */
public class RoundedImageView extends AppCompatImageView {

    private final float cornerRadius;
    private final boolean oval;
    private final float borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path borderPath = new Path();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        // The border color is opaque white when riv_border_color is absent.
        borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFFFFFFFF));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        borderPath.reset();
        RectF rect = new RectF(0, 0, w, h);
        // A stroke is centred on its path, so insetting by half the width keeps the whole stroke
        // inside the view; width 4 on a 100×100 view gives a border rectangle from 2 to 98.
        float half = borderWidth / 2f;
        RectF borderRect = new RectF(half, half, w - half, h - half);
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
            borderPath.addOval(borderRect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // The border radius shrinks by the same half width so it follows the clip's curve, and
            // is clamped at 0 when the border is wider than twice the radius.
            borderPath.addRoundRect(borderRect, Math.max(0, cornerRadius - half), Math.max(0, cornerRadius - half), Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing to clip or stroke: it draws as a plain ImageView and skips the save and clip.
        if (!oval && cornerRadius <= 0 && borderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        // save and restoreToCount limit the clip to the image, so the border stroke and any later
        // drawing are not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
