/*
 * Shows an image from a URL in a fixed 250dp square dialog, loading it with Glide straight into
 * the binding's root view, which is also the dialog's whole content.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.databinding.AvatarShowDialogBinding;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;

public class AvatarShowDialog
{
    public static void build(final Activity activity, final String url)
    {
        final AvatarShowDialogBinding dialogBinding = AvatarShowDialogBinding.inflate(activity.getLayoutInflater());

        Glide.with(activity).load(url)
                .placeholder(R.mipmap.ic_default_avatar)
                .into(dialogBinding.getRoot());

        new ApplicationDialog
                .Builder(activity,R.style.avatar_dialog)
                .setContentView(dialogBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(250),DisplayUtils.dp2px(250))
                .show();
    }
}
