/*
 * Binds received family letters into a paged list. Each card takes the letter's own background
 * color and shows the sender's avatar and name, the content, and the post time formatted by
 * DateUtils.emchatTimeFormat.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;
import com.sysaza.app.utils.DateUtils;

public class FamilyLetterReceiveAdapter extends BaseQuickAdapter<FamilyMoment, BaseViewHolder> implements LoadMoreModule {

    public FamilyLetterReceiveAdapter() {
        super(R.layout.family_letter_receive_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMoment item) {
        RoundLinearLayout itemView = helper.getView(R.id.itemView);
        // A background string that Color.parseColor cannot read is caught and logged, and the card
        // keeps its current background.
        try {
            itemView.getHelper().setBackgroundColorNormal(Color.parseColor(item.getBackground()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no sender, an empty string is loaded so the default avatar placeholder shows, and
        // the nickname is set blank.
        Glide.with(getContext()).load(item.getUser() == null ? "" : item.getUser().getPeopleAvatar()).placeholder(R.mipmap.ic_default_avatar).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.nickname, item.getUser() == null ? "" : item.getUser().getPeopleName());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.date, DateUtils.emchatTimeFormat(item.getCreateDate()));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
