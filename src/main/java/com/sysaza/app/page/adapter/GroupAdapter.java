/*
 * Shows chat groups with a name and an avatar taken from one of two sources. Groups that UserUtils
 * identifies as community groups use the avatar it supplies. Other groups build a download URL
 * from the local IM user's uid and the group id.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

public class GroupAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    public GroupAdapter() {
        super(R.layout.chat_group_item_view, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupEntity group) {
        if (UserUtils.getInstance().isCommunityChatGroup(group.getG_id())) {
            Glide.with(getContext()).load(UserUtils.getInstance().getCommunityGroupAvatar(group.getG_id())).placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        } else {
            String remoteUrl = null;
            // Without a local user the URL stays null, and Glide is given null with the default
            // avatar as placeholder. Otherwise the file name is the group id with .jpg appended,
            // so group 42 requests 42.jpg.
            if (MyApplication.getInstance().getIMClientManager().getLocalUserInfo() != null)
                remoteUrl = "http://203.0.113.10:8080/RainbowChatServer/BinaryDownloader?action=gavartar_d&user_uid=" + MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid() + "&file_name=" + group.getG_id() + ".jpg";
            Glide.with(getContext()).load(remoteUrl).placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        }
        holder.setText(R.id.nickname, group.getG_name());
    }
}
