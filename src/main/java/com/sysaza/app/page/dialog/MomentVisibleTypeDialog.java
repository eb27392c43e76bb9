/*
 * Chooses who can see a moment in a bottom sheet with three options. Visibility is an int code: 1
 * for oneself, 2 for friends and 3 for public. That code decides both the checkbox shown as
 * checked on open and the value each row reports. Tapping a row dismisses the sheet and reports
 * its code, and the close view only dismisses. Every handler reads the static dialog field at
 * click time.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sysaza.app.R;
import com.sysaza.app.databinding.MomentPublishVisibleTypeDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;

public class MomentVisibleTypeDialog
{
    public interface OnVisibleTypeChangeListener
    {
        void onChange(int visibleType);
    }

    private static ApplicationDialog dialog;

    public static void build(final Activity activity, int visibleType, final OnVisibleTypeChangeListener listener)
    {
        final MomentPublishVisibleTypeDialogBinding binding = MomentPublishVisibleTypeDialogBinding.inflate(activity.getLayoutInflater());

        // Exactly one checkbox shows as checked for codes 1 to 3; for example, visibleType 2
        // checks only the friend box. Any other value, such as 0, leaves all three unchecked.
        switch (visibleType)
        {
            case 1:
                binding.publicVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                binding.oneselfVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_checked);
                binding.friendVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                break;
            case 2:
                binding.publicVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                binding.oneselfVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                binding.friendVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_checked);
                break;
            case 3:
                binding.publicVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_checked);
                binding.oneselfVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                binding.friendVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                break;
            default:
                binding.publicVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                binding.oneselfVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                binding.friendVisibleCheckbox.setImageResource(R.mipmap.ic_moment_visible_type_checkbox_normal);
                break;
        }

        // Row taps use plain lambdas and are not wrapped in OnNoFastClickListener as the close
        // view is.
        binding.publicVisibleView.setOnClickListener(view ->
        {
            dialog.dismiss();
            if(listener != null)
            {
                // Public reports 3, the same code that checks the public box in the switch above;
                // oneself and friends below report 1 and 2 the same way.
                listener.onChange(3);
            }
        });

        binding.oneselfVisibleView.setOnClickListener(view ->
        {
            dialog.dismiss();
            if(listener != null)
            {
                listener.onChange(1);
            }
        });

        binding.friendVisibleView.setOnClickListener(view ->
        {
            dialog.dismiss();
            if(listener != null)
            {
                listener.onChange(2);
            }
        });

        binding.close.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                dialog.dismiss();
            }
        });

        // The full-width, content-height sheet opens from the bottom. The static field is set
        // here, after the listeners above were created but before any of them can be tapped.
        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(binding.getRoot())
                .fromBottom(true)
                .show();
    }
}
