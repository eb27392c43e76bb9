/*
 * Binds friend records into address-book rows showing a gender icon, avatar and display name. Each
 * field guards against a missing friend object, so a row without one is shown blank instead of
 * failing.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.utils.UserUtils;

public class AddressBookAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    public AddressBookAdapter() {
        super(R.layout.address_book_item_view);
        // Both the operate button and the whole row report through the child click listener.
        addChildClickViewIds(R.id.operate, R.id.itemView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Friend item) {
        // Sex 0 maps to the female icon and 1 to the male icon. Any other value, or no friend,
        // sets resource 0, which clears the icon left by a recycled row.
        if (item.getFriend() != null && item.getFriend().getSex() == 0) {
            baseViewHolder.setImageResource(R.id.gender, R.mipmap.ic_address_book_gender_female);
        } else if (item.getFriend() != null && item.getFriend().getSex() == 1) {
            baseViewHolder.setImageResource(R.id.gender, R.mipmap.ic_address_book_gender_male);
        } else {
            baseViewHolder.setImageResource(R.id.gender, 0);
        }

        Glide.with(getContext())
                .load(item.getFriend() == null ? null : item.getFriend().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) baseViewHolder.getView(R.id.avatar));

        // The display name comes from UserUtils.getFriendRemark with the friend's id and nickname,
        // or is empty without a friend.
        baseViewHolder.setText(R.id.nickname, item.getFriend() == null ? "" :  UserUtils.getInstance().getFriendRemark(item.getFriend().getId(), item.getFriend().getNickName()));
    }

}
