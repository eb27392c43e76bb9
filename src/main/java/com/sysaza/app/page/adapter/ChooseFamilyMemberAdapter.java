/*
 * Shows family members with checkboxes for multiple selection. The checked state lives on each
 * FamilyMember's own flag rather than in the adapter. getCheckMember reads the flags back from the
 * adapter's current data.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class ChooseFamilyMemberAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {

    public ChooseFamilyMemberAdapter() {
        super(R.layout.choose_friend_item_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FamilyMember item) {
        // The checkbox mirrors the item's own flag, so whoever toggles the flag must also refresh
        // the row.
        if (item.isChecked()) {
            baseViewHolder.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_checked);
        } else {
            baseViewHolder.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_normal);
        }

        Glide.with(getContext())
                .load(item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(((ImageView) baseViewHolder.getView(R.id.avatar)));

        baseViewHolder.setText(R.id.nickname, item.getUser().getNickName());
    }

    /**
     * Returns a new list of the checked members in list order; it is empty when none are checked
     * or the data is empty.
     */
    public List<FamilyMember> getCheckMember() {
        List<FamilyMember> checks = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isChecked()) {
                checks.add(getData().get(i));
            }
        }
        return checks;
    }

}
