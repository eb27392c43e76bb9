/*
 * Binds community manager and member records into rows with an avatar, a nickname, role text, a
 * disabled marker and a creation time. The operate button is shown only when the signed-in user is
 * a manager looking at someone else's row, and its taps go to the child-click listener.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityManager;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.Objects;

public class CommunityManagerAdapter extends BaseQuickAdapter<CommunityManager, BaseViewHolder> {

    public CommunityManagerAdapter() {
        super(R.layout.community_manager_item_view);
        addChildClickViewIds(R.id.operate);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommunityManager communityManager) {
        UserSimpleVo user = communityManager.getUser();
        if(user!=null) {
            Glide.with(getContext())
                    .load(user.getAvatar())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into((ImageView) baseViewHolder.getView(R.id.avatar));
            baseViewHolder.setText(R.id.nickname, user.getNickName());
            if (user.getRoleType() == RoleType.MANAGER.getCode()) {
                baseViewHolder.setText(R.id.roleType, "管理员");
            } else if (user.getRoleType() == RoleType.MEMBER.getCode()) {
                baseViewHolder.setText(R.id.roleType, "成员");
            }
            // The button is hidden when the current user is not a manager, or when this row is the
            // current user. A manager viewing their own row gets no operate button, but the same
            // manager viewing another member's row sees it.
            baseViewHolder.setGone(R.id.operate,!(UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.MANAGER.getCode()) || !(UserUtils.getInstance().getUserId() != user.getId()));
        }else{
            // Rows with no user never show the operate button.
            baseViewHolder.setGone(R.id.operate,true);
        }
        // The status marker is visible only when disable equals 1.
        baseViewHolder.setGone(R.id.status,!(communityManager.getDisable() == 1));
        try {
            // The creation date is parsed with yyyyMMddHHmmssDf and rewritten with yyyyMMddHHmmDf.
            // If parsing fails, the catch shows the raw string instead.
            baseViewHolder.setText(R.id.date, DateUtils.yyyyMMddHHmmDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(communityManager.getCreateDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
            baseViewHolder.setText(R.id.date, communityManager.getCreateDate());
        }
    }
}
