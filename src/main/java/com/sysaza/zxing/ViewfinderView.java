/*
 * Draws the scan overlay: getFrame computes a centred square, and onDraw darkens everything
 * outside it, outlines it, paints four corner marks and a scan line that moves down one step per
 * draw. Each draw schedules the next redraw of the frame area only, so the line animates for as
 * long as the view keeps drawing.
 */
package com.sysaza.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：框外半透明遮罩，框的四角和一条上下移动的扫描线。
 */
public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0x80FFFFFF;
    private static final int CORNER_COLOR = 0xFF1CBC74;
    private static final long ANIMATION_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final int cornerLength;
    private final int cornerWidth;
    private final int laserHeight;
    private final int laserStep;
    /**
     * -1 is below any frame top, so the first draw starts the line at rect.top.
     */
    private int laserTop = -1;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
        laserHeight = Math.max(1, (int) (2 * density));
        laserStep = Math.max(1, (int) (3 * density));
    }

    /**
     * 取景框：居中的正方形，边长为短边的 0.625
     */
    public Rect getFrame() {
        // Example: on a 1080x1920 view the side is 675, left 202, top 622.
        int size = (int) (Math.min(getWidth(), getHeight()) * 0.625f);
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFrame();
        // Before layout the size is 0, so nothing is drawn or scheduled.
        if (rect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four bands cover the outside: full-width strips above and below, and side strips level
        // with the frame.
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(rect, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CORNER_COLOR);
        // 左上、右上、左下、右下四个角
        canvas.drawRect(rect.left, rect.top, rect.left + cornerLength, rect.top + cornerWidth, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + cornerWidth, rect.top + cornerLength, paint);
        canvas.drawRect(rect.right - cornerLength, rect.top, rect.right, rect.top + cornerWidth, paint);
        canvas.drawRect(rect.right - cornerWidth, rect.top, rect.right, rect.top + cornerLength, paint);
        canvas.drawRect(rect.left, rect.bottom - cornerWidth, rect.left + cornerLength, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - cornerLength, rect.left + cornerWidth, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerLength, rect.bottom - cornerWidth, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerWidth, rect.bottom - cornerLength, rect.right, rect.bottom, paint);

        // 扫描线从上往下循环移动
        if (laserTop < rect.top || laserTop > rect.bottom - laserHeight) {
            laserTop = rect.top;
        } else {
            laserTop += laserStep;
        }
        // Inset by cornerWidth so the line sits between the vertical corner bars.
        canvas.drawRect(rect.left + cornerWidth, laserTop, rect.right - cornerWidth, laserTop + laserHeight, paint);
        postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right, rect.bottom);
    }
}
