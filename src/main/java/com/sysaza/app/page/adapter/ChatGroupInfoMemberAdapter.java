/*
 * Shows group members plus add and remove action cells in one grid, choosing the layout by each
 * item's getItemType value. Type 0 is a member with avatar and name, type 1 uses the add layout,
 * and type 2 the delete layout. The caller puts the action items into the data list.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.ContactGroupMember;
import com.sysaza.app.utils.UserUtils;

public class ChatGroupInfoMemberAdapter extends BaseMultiItemQuickAdapter<ContactGroupMember, BaseViewHolder> {

    public ChatGroupInfoMemberAdapter() {
        addItemType(0, R.layout.chat_group_info_member_item_view);
        addItemType(1, R.layout.chat_group_info_member_add_item_view);
        addItemType(2, R.layout.chat_group_info_member_delete_item_view);
        // The avatar, add and delete views all report through the child click listener; the
        // handler tells them apart by view id.
        addChildClickViewIds(R.id.avatar, R.id.add, R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ContactGroupMember item) {
        // Only member cells carry data to bind; the add and delete cells are static layouts.
        if (item.getItemType() == 0) {
            Glide.with(getContext())
                    .load(item.getMember().getUserAvatarFileName())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(((ImageView) baseViewHolder.getView(R.id.avatar)));

            // The name comes from UserUtils.getFriendRemark with the member's user id and group
            // nickname.
            baseViewHolder.setText(R.id.nickname, UserUtils.getInstance().getFriendRemark(item.getMember().getUser_uid(), item.getMember().getNickname()));
        }
    }

}
