/*
 * Shows friend search results with avatar and nickname, appending the remark in parentheses when
 * UserUtils holds that friend with a non-empty remark.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.utils.UserUtils;

public class SearchResultFriendAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    public SearchResultFriendAdapter() {
        super(R.layout.search_result_friend_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Friend item) {
        Glide.with(getContext())
                .load(item.getFriend().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) helper.getView(R.id.avatar));
        // The remark is read from UserUtils' friend lookup by id, not from the bound item; e.g.
        // nickname "Lee" with stored remark "Boss" shows "Lee(Boss)", while no stored friend or a
        // blank remark shows "Lee".
        Friend friend = UserUtils.getInstance().getFriend(item.getFriend().getId());
        if (friend == null || TextUtils.isEmpty(friend.getRemark())) {
            helper.setText(R.id.nickname, item.getFriend().getNickName());
        } else {
            helper.setText(R.id.nickname, item.getFriend().getNickName() + "(" + friend.getRemark() + ")");
        }
    }
}
