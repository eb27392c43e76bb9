/*
 * Fills a join-list row with a member's avatar and nickname only; no child views are registered
 * for clicks.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMember;

import org.jetbrains.annotations.NotNull;

public class FamilyMemberJoinAdapter extends BaseQuickAdapter<FamilyMember,BaseViewHolder> {

    public FamilyMemberJoinAdapter(){
        super(R.layout.family_member_join_item_view);

    }
    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, FamilyMember familyMember) {
        // When the member has no user, an empty string is loaded so the default avatar placeholder
        // shows, and the nickname below is set to empty.
        Glide.with(getContext())
                .load(familyMember.getUser() == null ? "" : familyMember.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname,familyMember.getUser() != null ? familyMember.getUser().getNickName() : "");

    }

}
