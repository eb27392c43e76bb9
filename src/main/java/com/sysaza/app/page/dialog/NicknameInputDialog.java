/*
 * Edits a nickname in a centred dialog with a title, a hint and an initial value. A watcher drives
 * both the clear button and a length counter over 15, and the clear button empties the field.
 * Cancel just dismisses. Confirm rejects blank input with the hint as a toast; otherwise it
 * dismisses and passes on the trimmed text. The dialog is kept in a static field that every
 * handler reads when clicked.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.sysaza.app.R;
import com.sysaza.app.databinding.NicknameInputDialogBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.ToastUtils;

public class NicknameInputDialog
{
    public interface OnNicknameChangeListener
    {
        void onChange(String newNickname);
    }

    private static ApplicationDialog dialog;

    public static void build(final Activity activity, String title, final String hint, String label, final OnNicknameChangeListener listener)
    {
        final NicknameInputDialogBinding dialogBinding = NicknameInputDialogBinding.inflate(activity.getLayoutInflater());

        dialogBinding.title.setText(title);
        dialogBinding.nickname.setHint(hint);
        dialogBinding.nickname.addTextChangedListener(new TextWatcher()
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
                // The clear button and the counter both follow each change; for example, "Tom"
                // shows the button and 3/15, while an empty field hides it and shows 0/15.
                if(!TextUtils.isEmpty(editable))
                {
                    dialogBinding.clear.setVisibility(View.VISIBLE);
                }
                else
                {
                    dialogBinding.clear.setVisibility(View.INVISIBLE);
                }

                dialogBinding.length.setText(editable.length() + "/15");
            }
        });
        // Set after the watcher is registered, so the clear button and counter already match label
        // when the dialog opens.
        dialogBinding.nickname.setText(label);

        dialogBinding.clear.setOnClickListener(new OnNoFastClickListener()
        {
            @Override
            public void onMyClick(View view)
            {
                // Emptying the field re-runs the watcher, which hides the clear button and resets
                // the counter to 0/15.
                dialogBinding.nickname.setText(null);
            }
        });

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
                // The text is trimmed before the check, so input of only spaces is judged as an
                // empty string would be.
                if(StringUtils.isNoChars(dialogBinding.nickname.getText().toString().trim()))
                {
                    ToastUtils.showToast(activity, hint);
                    return;
                }

                dialog.dismiss();
                if(listener != null)
                {
                    listener.onChange(dialogBinding.nickname.getText().toString().trim());
                }
            }
        });

        // Unlike FiveHundredInputDialog, this dialog makes no setCancelAble(false) call.
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(dialogBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(290), WindowManager.LayoutParams.WRAP_CONTENT)
                .show();
    }
}
