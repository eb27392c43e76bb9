/*
 * Lists friend requests under coarse date headers, with the requester's avatar and name, plus
 * either action buttons or a status label chosen by the request status. Each row compares its date
 * bucket with the previous row's to decide whether to show a header, so a header appears only
 * where consecutive rows differ.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;

public class FriendApplyAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    public FriendApplyAdapter() {
        super(R.layout.friend_apply_item_view, null);
        // Agree, disagree, delete and content taps are all routed to the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.agree, R.id.disagree, R.id.delete, R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder holder, Friend friend) {
        holder.setGone(R.id.date, holder.getBindingAdapterPosition() == 0 ? false : true);
        holder.setText(R.id.date, getDateStr(friend.getCreateDate()));
        // The first row always shows its header, and later rows hide it when their bucket text
        // equals the previous row's. For example, buckets recent, recent, older show headers on
        // rows 0 and 2 only.
        if (holder.getBindingAdapterPosition() == 0) {
            holder.setGone(R.id.date, false);
        } else {
            holder.setGone(R.id.date, TextUtils.equals(getDateStr(friend.getCreateDate()), getDateStr(getData().get(holder.getBindingAdapterPosition() - 1).getCreateDate())));
        }
        Glide.with(getContext()).load((friend.getFriend() != null ? friend.getFriend().getAvatar() : "")).placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        // getFriend() is checked for null here as on the avatar line.
        holder.setText(R.id.nickname, friend.getFriend() != null ? friend.getFriend().getNickName() : "");
        // Status 0 shows the two action buttons and hides the label; statuses 1 and 2 hide the
        // buttons and show a fixed status text instead.
        switch (friend.getStatus()) {
            case 0:
                holder.setGone(R.id.agree, false);
                holder.setGone(R.id.disagree, false);
                holder.setGone(R.id.status, true);
                break;
            case 1:
                holder.setGone(R.id.agree, true);
                holder.setGone(R.id.disagree, true);
                holder.setGone(R.id.status, false);
                holder.setText(R.id.status, "已添加");
                break;
            case 2:
                holder.setGone(R.id.agree, true);
                holder.setGone(R.id.disagree, true);
                holder.setGone(R.id.status, false);
                holder.setText(R.id.status, "已拒绝");
                break;
        }
    }

    private String getDateStr(String applyDate) {
        try {
            Date date = DateUtils.yyyyMMddHHmmssDf.parse(applyDate);
            // 259200000 ms is 3 × 24 × 3600 × 1000, which is 72 hours: requests older than that
            // get one label and newer ones the other.
            return (System.currentTimeMillis() - date.getTime()) > 259200000 ? "三天前" : "近三天";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached when the date string can't be parsed, so such rows share a third bucket of their
        // own.
        return "未知时间";
    }
}
