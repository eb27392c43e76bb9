/*
 * A Dialog configured through Builder. The Builder collects the content view, size, bottom
 * placement, cancel behaviour and dismiss listener. show() builds a new dialog from them, applies
 * the window settings and displays it.
 */
package com.sysaza.app.page.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sysaza.app.R;

/**
 * 通用弹框：内容视图、宽高、是否从底部弹出、能否取消，由 {@link Builder} 设置，show() 显示并返回弹框。
 */
public class ApplicationDialog extends Dialog {

    public ApplicationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private View contentView;
        /**
         * Both sizes default to WRAP_CONTENT, so the window fits its content unless
         * setWidthAndHeight changes this.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean fromBottom;
        /**
         * The dialog can be cancelled by default.
         */
        private boolean cancelAble = true;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            // The default theme used when none is given.
            this(context, R.style.application_dialog_widgets1);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** 弹框宽高（像素，或 MATCH_PARENT / WRAP_CONTENT） */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** 从底部弹出 */
        public Builder fromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        /** 能否用返回键或点外部关闭 */
        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the current settings.
         */
        public ApplicationDialog show() {
            ApplicationDialog dialog = new ApplicationDialog(context, themeResId);
            dialog.setContentView(contentView);
            // One flag controls both the back key and tapping outside, so they are always enabled
            // or disabled together.
            dialog.setCancelable(cancelAble);
            dialog.setCanceledOnTouchOutside(cancelAble);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            Window window = dialog.getWindow();
            // Bottom placement also switches to the bottom enter and exit animation; otherwise the
            // theme's gravity and animation apply.
            if (fromBottom) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.application_dialog_bottom_anim_widgets1);
            }
            // The width and height are applied to the window's attributes before show, so the
            // dialog opens at that size.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
            dialog.show();
            return dialog;
        }
    }
}
