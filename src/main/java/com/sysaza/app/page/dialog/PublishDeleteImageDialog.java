/*
 * Shows a small 250 by 44dp popup whose whole content acts as a single delete button. It reports
 * the delete tap and the closing of the popup through two separate callbacks.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.LifeRealTimeInfoPublishImageDeleteDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;

public class PublishDeleteImageDialog {
    private static ApplicationDialog dialog;


    public static void build(final Activity context, final OnDeleteImageOperateListener listener) {
        final LifeRealTimeInfoPublishImageDeleteDialogBinding dialogBinding = LifeRealTimeInfoPublishImageDeleteDialogBinding.inflate(context.getLayoutInflater());

        // The root view itself is the click target. The handler dismisses first and then calls
        // onDeleteClick, reading the static dialog that is assigned further down.
        dialogBinding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDeleteClick();
                }
            }
        });

        dialog = new ApplicationDialog.Builder(context, R.style.dialog_scale_anim)
                .setContentView(dialogBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(250f), DisplayUtils.dp2px(44f))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (listener != null) {
                            listener.onDismiss();
                        }

                    }
                })
                .show();
    }


    public interface OnDeleteImageOperateListener {
        void onDeleteClick();

        void onDismiss();
    }
}
