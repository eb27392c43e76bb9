/*
 * Draws a pill-shaped track and a round thumb directly on the canvas and keeps one boolean state.
 * A click toggles the state through setChecked. setChecked ignores unchanged values, redraws, and
 * notifies the listener, so the listener fires only on real changes.
 */
package com.sysaza.app.page.widget.switchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关：点击切换选中状态；状态改变（点击或 setChecked）时通知监听。
 * 选中时轨道为主题色，未选中为灰色，白色圆形滑块在右/左。
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int checkedColor;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue primary = new TypedValue();
        // The checked color is the theme's colorPrimary when it resolves to a color value,
        // otherwise a fixed fallback color.
        checkedColor = context.getTheme().resolveAttribute(com.sysaza.app.R.attr.colorPrimary, primary, true)
                && primary.type >= TypedValue.TYPE_FIRST_COLOR_INT && primary.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? primary.data : 0xFF19C0D5;
        setClickable(true);
        // The toggle is this view's own click listener, so a later setOnClickListener call
        // replaces it.
        setOnClickListener(v -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 51×31 dp when the parent leaves the size open; resolveSize keeps an
        // exact spec and shrinks to a smaller at-most spec.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the track height gives fully round ends; a 31 dp track at density 2 is 62 px high,
        // so the radius is 31 px.
        float radius = track.height() / 2;
        paint.setColor(checked ? checkedColor : 0xFFE5E5E5);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb radius is 90% of the track radius, leaving a ring of track around it (31 − 3.1
        // = 27.9 px in the example); its centre sits one track radius in from the end on the
        // checked side.
        float inset = radius / 10;
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }
}
