/*
 * Edits a friend's remark in a centred dialog prefilled with oldRemark. A watcher shows the clear
 * button only while the field has text, and the clear button empties the field. Confirm rejects
 * input that StringUtils.isNoChars flags with a toast asking for a remark; otherwise it dismisses
 * and passes the trimmed text on. No cancel button is wired, and setCancelAble(false) is not
 * called.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.sysaza.app.R;
import com.sysaza.app.databinding.FriendRemarkInputDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.ToastUtils;

public class FriendRemarkInputDialog
{
    public interface OnRemarkConfirmListener
    {
        void onRemark(String newRemark);
    }

    private static ApplicationDialog dialog;

    public static void build(final Activity context, String oldRemark, final OnRemarkConfirmListener listener)
    {
        final FriendRemarkInputDialogBinding dialogBinding = FriendRemarkInputDialogBinding.inflate(context.getLayoutInflater());

        dialogBinding.remark.setText(oldRemark);
        // Registered after the initial setText, so the clear button keeps its layout visibility
        // until the text first changes.
        dialogBinding.remark.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if(!TextUtils.isEmpty(editable))
                {
                    dialogBinding.clear.setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE rather than GONE keeps the button's space, so the field does not
                    // shift when it toggles.
                    dialogBinding.clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        dialogBinding.clear.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                // Clearing triggers the watcher, which hides the clear button again.
                dialogBinding.remark.setText(null);
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                // The check uses the untrimmed text; the listener gets the trimmed value.
                if(StringUtils.isNoChars(dialogBinding.remark.getText().toString()))
                {
                    ToastUtils.showToast(context, "请输入备注");
                    return;
                }

                dialog.dismiss();
                if(listener != null)
                {
                    listener.onRemark(dialogBinding.remark.getText().toString().trim());
                }
            }
        });

        // The dialog is 290dp wide and as tall as its content, in the scale-animation style.
        dialog = new ApplicationDialog.Builder(context,R.style.dialog_scale_anim)
                .setContentView(dialogBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(290), WindowManager.LayoutParams.WRAP_CONTENT)
                .show();
    }
}
