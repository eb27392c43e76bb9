/*
 * Lets the user switch a ChatStatus between online and offline in a bottom sheet. build shows the
 * current status, and tapping either option row dismisses the sheet and reports that status to the
 * listener. The sheet lives in a static field that the click handlers read when tapped, so they
 * act on whichever dialog build created most recently.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sysaza.app.R;
import com.sysaza.app.databinding.ChangeLineStatusDialogBinding;
import com.sysaza.app.enums.ChatStatus;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;

public class ChangeLineStatusDialog
{

    public interface OnStatusChangeListener
    {
        void onChange(ChatStatus lineStatus);
    }

    private static ApplicationDialog dialog;

    public static void build(Activity activity, ChatStatus chatStatus, final OnStatusChangeListener listener)
    {
        final ChangeLineStatusDialogBinding binding = ChangeLineStatusDialogBinding.inflate(activity.getLayoutInflater());

        // Only ONLINE and OFFLINE set a label and icon; any other value leaves both as the
        // inflated layout has them.
        switch (chatStatus)
        {
            case ONLINE:
                binding.currentStatus.setText("迎客");
                binding.currentStatusIcon.setImageResource(R.mipmap.ic_message_online_status);
                break;

            case OFFLINE:
                binding.currentStatus.setText("谢客");
                binding.currentStatusIcon.setImageResource(R.mipmap.ic_message_offline_status);
                break;
        }

        binding.offlineView.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                // Dismissal comes before the callback, so the listener runs with the sheet already
                // closing; with a null listener the tap just closes it.
                dialog.dismiss();
                if(listener != null)
                {
                    listener.onChange(ChatStatus.OFFLINE);
                }
            }
        });

        binding.onlineView.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                dialog.dismiss();
                if(listener != null)
                {
                    listener.onChange(ChatStatus.ONLINE);
                }
            }
        });

        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(binding.getRoot())
                .fromBottom(true)
                .show();
    }
}
