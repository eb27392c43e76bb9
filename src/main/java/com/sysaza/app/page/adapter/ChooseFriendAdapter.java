/*
 * Shows friends with checkboxes in single or multiple choice mode. A row counts as selected when
 * the friend's own checked flag is set, or when its position equals checkedIndex. In single mode,
 * flagged rows also show the disable overlay. The static getCheckFriend collects flagged friends
 * from any list.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseFriendAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    /**
     * -1 is never a valid adapter position, so it means no index is selected.
     */
    private int checkedIndex = -1;

    /**
     * Fixed at construction; it only decides whether checked items get the disable overlay.
     */
    private final boolean isSingleMode;

    public ChooseFriendAdapter(boolean isSingleMode) {
        super(R.layout.choose_friend_item_view);
        this.isSingleMode = isSingleMode;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Friend item) {
        // In single mode, a flagged friend shows the overlay and an unflagged one hides it. For
        // example, a friend flagged before the screen opened appears greyed out and checked.
        if (isSingleMode) {
            if (item.isChecked()) {
                baseViewHolder.setGone(R.id.disableView, false);
            } else {
                baseViewHolder.setGone(R.id.disableView, true);
            }
        } else {
            //多选模式下 隐藏禁用遮罩
            baseViewHolder.setGone(R.id.disableView, true);
        }

        // Either source turns the box on. With checkedIndex 2, the row at position 2 shows checked
        // even when its flag is off.
        if (item.isChecked() || checkedIndex == baseViewHolder.getBindingAdapterPosition()) {
            baseViewHolder.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_checked);
        } else {
            baseViewHolder.setImageResource(R.id.checkbox, R.mipmap.ic_login_radio_box_normal);
        }

        Glide.with(getContext())
                .load(item.getFriend() == null ? null : item.getFriend().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(((ImageView) baseViewHolder.getView(R.id.avatar)));

        // The name comes from UserUtils.getFriendRemark, or is empty when the friend object is
        // missing.
        baseViewHolder.setText(R.id.nickname, item.getFriend() == null ? "" : UserUtils.getInstance().getFriendRemark(item.getFriend().getId(), item.getFriend().getNickName()));
    }

    /**
     * Collects only items of the given list whose flag is set, so a screen passes its full list and
     * friends hidden by a filter count too. The position set through checkedIndex is not included.
     */
    public static List<UserSimpleVo> getCheckFriend(List<Friend> friends) {
        List<UserSimpleVo> checks = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).isChecked()) {
                checks.add(friends.get(i).getFriend());
            }
        }
        return checks;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        // All rows are rebound so the previously indexed row loses its checked mark.
        notifyDataSetChanged();
    }

}
