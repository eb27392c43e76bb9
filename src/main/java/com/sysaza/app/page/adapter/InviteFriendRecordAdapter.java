/*
 * Binds each UserSimpleVo in an invite record list to a row showing avatar, nickname and the day
 * the user registered. The creation date string is parsed with one DateUtils format, reformatted
 * with another and followed by a fixed suffix.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.utils.DateUtils;

import java.text.ParseException;
import java.util.Objects;

public class InviteFriendRecordAdapter extends BaseQuickAdapter<UserSimpleVo, BaseViewHolder> {

    public InviteFriendRecordAdapter() {
        super(R.layout.invite_friend_record_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserSimpleVo data) {
        Glide.with(getContext())
                .load(data.getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.namePhone, data.getNickName());
        // A createDate that does not match the parse format throws ParseException, which is only
        // logged, so the registerTime view is not set for that bind.
        try {
            holder.setText(R.id.registerTime, DateUtils.yyyyMMddCNDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(data.getCreateDate()))) + "注册");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
