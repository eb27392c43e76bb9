/*
 * Binds one editable name and phone row per participant on a sign-up form. Typed text is written
 * straight back into the bound Participant, so the caller reads results from the data list rather
 * than from the views. Because holders are recycled, each EditText keeps its current watcher in
 * its view tag, so the old watcher can be removed before the next bind.
 */
package com.sysaza.app.page.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Participant;

public class ActivitiesParticipantsAdapter extends BaseQuickAdapter<Participant, BaseViewHolder> {

    public ActivitiesParticipantsAdapter() {
        super(R.layout.activities_sign_up_participants_item_view);
        // Delete taps reach the child click listener, and the screen decides which participant to
        // remove.
        addChildClickViewIds(R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Participant item) {
        // The first row's delete button is made invisible, so the first participant can only be
        // removed through other code. setVisible keeps the button's space in the layout.
        baseViewHolder.setVisible(R.id.delete, baseViewHolder.getBindingAdapterPosition() != 0);

        EditText editText = baseViewHolder.getView(R.id.name);
        // The previous watcher must be detached before setText. Otherwise setText would fire the
        // old watcher and copy this item's name into the participant the recycled holder showed
        // before.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setText(item.getName());
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher captures this bind's item, so every edit updates exactly the
                // participant shown in this row.
                item.setName(editText.getText().toString());
            }
        };
        editText.addTextChangedListener(nameWatcher);
        // Storing the watcher in the tag is what lets the next bind find and remove it.
        editText.setTag(nameWatcher);

        EditText telephoneEditText = baseViewHolder.getView(R.id.telephone);
        if (telephoneEditText.getTag() instanceof TextWatcher) {
            // The phone field follows the same remove, set, add and tag order as the name field,
            // for the same reason.
            telephoneEditText.removeTextChangedListener((TextWatcher) telephoneEditText.getTag());
        }
        telephoneEditText.setText(item.getPhone());
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setPhone(telephoneEditText.getText().toString());
            }
        };
        telephoneEditText.addTextChangedListener(phoneWatcher);
        telephoneEditText.setTag(phoneWatcher);
    }

}
