/*
 * Fills address-book rows from UserSimpleAddressVo: a gender icon, the avatar, a display name from
 * UserUtils, the zone address, an online-status icon, and an action button whose text and style
 * depend on friendship. Taps on the row and on that button go to the child-click listener.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.UserSimpleAddressVo;
import com.sysaza.app.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 社区通讯录列表适配器
 *
 */
public class CommunityAddressBookAdapter extends BaseQuickAdapter<UserSimpleAddressVo, BaseViewHolder> implements LoadMoreModule {

    public CommunityAddressBookAdapter() {
        super(R.layout.community_address_book_item_view);
        addChildClickViewIds(R.id.operate, R.id.itemView);
    }

    /**
     * Sex 0 shows the female icon and 1 the male icon. Any other value passes resource id 0, which
     * clears the ImageView, so a recycled row does not keep the previous person's icon.
     */
    @Override
    protected void convert(BaseViewHolder holder, UserSimpleAddressVo entity) {
        switch (entity.getSex()) {
            case 0:
                holder.setImageResource(R.id.gender, R.mipmap.ic_address_book_gender_female);
                break;
            case 1:
                holder.setImageResource(R.id.gender, R.mipmap.ic_address_book_gender_male);
                break;
            default:
                holder.setImageResource(R.id.gender, 0);
                break;
        }
        Glide.with(getContext()).load(entity.getAvatar()).placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, UserUtils.getInstance().getFriendRemark(entity.getUserId(), entity.getNickName()));
        holder.setText(R.id.address, entity.getZoneAddress());
        // Only chatStatus 1 counts as online; every other value shows the offline icon.
        if (entity.getChatStatus() == 1) {
            holder.setImageResource(R.id.chatStatusIcon, R.mipmap.ic_message_online_status);
        } else {
            holder.setImageResource(R.id.chatStatusIcon, R.mipmap.ic_message_offline_status);
        }
        // Background and text are set together in both branches, so recycled rows stay consistent.
        // isFriend 1 gives 发消息 on the fcb72b selector; any other value gives 添加好友 on the primary
        // selector.
        if (entity.getIsFriend() == 1) {
            holder.setBackgroundResource(R.id.operate, R.drawable.solid_fcb72b_corner_15_selector);
            holder.setText(R.id.operate, "发消息");
        } else {
            holder.setBackgroundResource(R.id.operate, R.drawable.solid_primary_corner_30_selector);
            holder.setText(R.id.operate, "添加好友");
        }
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
