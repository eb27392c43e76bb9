/*
 * Builds and shows a fixed-width confirm dialog with an optional icon, title, description and
 * cancel button, then reports which button was pressed. build inflates the binding and shows or
 * collapses each optional view depending on whether its argument is set. It then wires both
 * buttons and finally creates the dialog into the static field, which the click handlers read when
 * tapped. The nested interface carries the confirm-or-cancel result.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sysaza.app.R;
import com.sysaza.app.databinding.OperateConfirmDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;

public class OperateConfirmDialog {
    /**
     * Holds the most recently shown dialog, and each build call replaces it. The button handlers
     * read this field at click time because the dialog is only created after they are attached.
     */
    private static ApplicationDialog dialog;

    public static void build(Activity context, int iconId, String title, String desc,
                             final String cancel, final String confirm, final OnOperateConfirmClickListener listener) {
        final OperateConfirmDialogBinding dialogBinding = OperateConfirmDialogBinding.inflate(context.getLayoutInflater());
        dialogBinding.cancel.getPaint().setFakeBoldText(true);
        dialogBinding.confirm.getPaint().setFakeBoldText(true);

        // Resource id 0 means no icon, so the view is collapsed with GONE and takes no space in
        // the layout.
        if (iconId != 0) {
            dialogBinding.icon.setVisibility(View.VISIBLE);
            dialogBinding.icon.setImageResource(iconId);
        } else {
            dialogBinding.icon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            dialogBinding.title.setVisibility(View.VISIBLE);
            dialogBinding.title.setText(title);
        } else {
            dialogBinding.title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(desc)) {
            dialogBinding.desc.setVisibility(View.VISIBLE);
            dialogBinding.desc.setText(desc);
        } else {
            dialogBinding.desc.setVisibility(View.GONE);
        }

        // The divider line is shown and hidden together with the cancel button, so a null or empty
        // cancel text leaves only the confirm button and no separator.
        if (!TextUtils.isEmpty(cancel)) {
            dialogBinding.cancel.setVisibility(View.VISIBLE);
            dialogBinding.line.setVisibility(View.VISIBLE);
            dialogBinding.cancel.setText(cancel);
        } else {
            dialogBinding.cancel.setVisibility(View.GONE);
            dialogBinding.line.setVisibility(View.GONE);
        }
        // The confirm button is never hidden; its text is set as given, whatever the value.
        dialogBinding.confirm.setText(confirm);

        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(false);
                }
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(true);
                }
            }
        });

        // Width is fixed at 290dp converted to pixels, and the height wraps the content. show()
        // yields the dialog stored in the field, which is why this assignment comes after all
        // handlers are set.
        dialog = new ApplicationDialog.Builder(context, R.style.dialog_scale_anim)
                .setContentView(dialogBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(290f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();

    }

    public interface OnOperateConfirmClickListener {
        void onClick(boolean isConfirm);
    }
}
