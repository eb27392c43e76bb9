/*
 * Collects free text with a 500-character counter in a centred dialog prefilled with label. A
 * watcher keeps the counter line in step with the field. Confirm rejects input that
 * StringUtils.isNoChars flags; otherwise it dismisses and passes the trimmed text on. The same
 * hint string is both the field's placeholder and the toast shown on rejection.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.sysaza.app.R;
import com.sysaza.app.databinding.SignatureInputDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.ToastUtils;

public class FiveHundredInputDialog
{
    public interface OnInputListener
    {
        void onInput(String input);
    }

    private static ApplicationDialog dialog;

    public static void build(final Activity activity, String title, final String hint, String label, final OnInputListener listener)
    {
        final SignatureInputDialogBinding dialogBinding = SignatureInputDialogBinding.inflate(activity.getLayoutInflater());

        dialogBinding.title.setText(title);

        dialogBinding.content.setHint(hint);
        dialogBinding.content.addTextChangedListener(new TextWatcher()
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
                // Shows the current length over 500, for example 12/500 after twelve characters;
                // only the counter text changes, and the input itself is left as typed.
                dialogBinding.length.setText(editable.length() + "/500");
            }
        });
        // Set after the watcher is registered so the counter is filled right away; for example, a
        // five-character label gives 5/500.
        dialogBinding.content.setText(label);

        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                dialog.dismiss();
            }
        });

        dialogBinding.confirm.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                // The check runs on the untrimmed text, while the listener receives the trimmed
                // text.
                if(StringUtils.isNoChars(dialogBinding.content.getText().toString()))
                {
                    ToastUtils.showToast(activity, hint);
                    return;
                }

                dialog.dismiss();
                if(listener != null)
                {
                    listener.onInput(dialogBinding.content.getText().toString().trim());
                }
            }
        });

        // Built with setCancelAble(false); the cancel and confirm handlers both call dismiss on
        // it.
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(dialogBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(290), WindowManager.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
