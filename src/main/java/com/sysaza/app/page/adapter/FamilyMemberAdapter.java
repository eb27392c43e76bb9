/*
 * Binds family members to rows showing avatar, nickname and join date, and decides per row whether
 * the current user may delete the member or toggle their asset-viewing switch. The constructor
 * flag picks one of two modes: in property-set mode only the switch can appear, otherwise only the
 * delete button. Both controls stay hidden unless setIsAdmin(true) was called and the row belongs
 * to someone other than the logged-in user.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.page.widget.switchButton.SwitchButton;
import com.sysaza.app.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMember,BaseViewHolder> {

    /**
     * Starts false, and setIsAdmin only stores the value, so rows already bound keep their
     * controls until they are rebound.
     */
    private boolean isAdmin;//是否是管理员
    private boolean isPropertySet;

    public FamilyMemberAdapter(boolean isPropertySet){
        super(R.layout.family_member_item_view);
        this.isPropertySet = isPropertySet;
        addChildClickViewIds(R.id.delete,R.id.itemView);
    }
    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, FamilyMember familyMember) {
        SwitchButton switchButton = holder.getView(R.id.isCanViewProperty);
        // An isAsset of 1 checks the switch; any other value, including 0, leaves it off.
        switchButton.setChecked(familyMember.getIsAsset() == 1);
        Glide.with(getContext())
                .load(familyMember.getUser() == null ? "" : familyMember.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname,familyMember.getUser() != null ? familyMember.getUser().getNickName() : "");
        holder.setText(R.id.createDate, familyMember.getCreateDate());
        // Example: an admin in normal mode sees delete on another member's row, but on their own
        // row the ids match and it is hidden.
        holder.setGone(R.id.delete,isPropertySet || !isAdmin || (familyMember.getUser() != null && familyMember.getUser().getId() == UserUtils.getInstance().getUserId()));
        holder.setGone(R.id.isCanViewProperty,!isPropertySet || !isAdmin || (familyMember.getUser() != null &&
                familyMember.getUser().getId() == UserUtils.getInstance().getUserId()));
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isAdmin() {
        return isAdmin;
    }
}
