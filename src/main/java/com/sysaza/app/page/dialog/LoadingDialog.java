package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.sysaza.app.R;
import com.sysaza.app.databinding.LoadingDialogBinding;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;

/**
 * Process-wide single loading dialog. A repeated build while it is showing updates the text
 * instead of stacking a second dialog.
 */
public class LoadingDialog
{
    private static LoadingDialogBinding dialogBinding;
    private static Activity mActivity;
    private static ApplicationDialog requestDialog;

    public static void build(final Activity activity, final String tip)
    {
        if(activity.isFinishing())
        {
            return;
        }

        // The visible dialog is reused, even if it belongs to a different activity than the
        // current caller; one whose activity is destroyed went with its window and is replaced.
        if(requestDialog != null && requestDialog.isShowing() && dialogBinding != null && !mActivity.isDestroyed())
        {
            if(!TextUtils.isEmpty(tip))
            {
                dialogBinding.tip.setText(tip);
            }
            else
            {
                // An empty or null tip falls back to "Loading".
                dialogBinding.tip.setText("Loading");
            }
        }
        else
        {
            // The activity whose window shows the dialog, which dismiss() consults.
            mActivity = activity;
            dialogBinding = LoadingDialogBinding.inflate(activity.getLayoutInflater());
            if(!TextUtils.isEmpty(tip))
            {
                dialogBinding.tip.setText(tip);
            }
            else
            {
                dialogBinding.tip.setText("Loading");
            }
            requestDialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                    .setContentView(dialogBinding.getRoot())
                    .setWidthAndHeight(DisplayUtils.dp2px(200), DisplayUtils.dp2px(130))
                    .setCancelAble(false)
                    .show();
        }
    }

    public static void dismiss()
    {
        // Nothing is done once the activity that showed the dialog is destroyed, because its window
        // can no longer be dismissed safely.
        if(mActivity == null || mActivity.isDestroyed())
        {
            return;
        }

        if(requestDialog != null && requestDialog.isShowing())
        {
            requestDialog.dismiss();
            // The reference is cleared so the next build inflates a fresh dialog.
            requestDialog = null;
        }
    }
}
