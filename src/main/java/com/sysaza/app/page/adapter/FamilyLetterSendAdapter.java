/*
 * Binds sent family letters into a paged list. Each card uses the letter's background color and
 * lists every recipient after a prefix, followed by the content and the formatted post time.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;
import com.sysaza.app.utils.DateUtils;

public class FamilyLetterSendAdapter extends BaseQuickAdapter<FamilyMoment, BaseViewHolder> implements LoadMoreModule {

    public FamilyLetterSendAdapter() {
        super(R.layout.family_letter_send_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMoment item) {
        RoundLinearLayout itemView = helper.getView(R.id.itemView);
        itemView.getHelper().setBackgroundColorNormal(Color.parseColor(item.getBackground()));
        StringBuilder builder = new StringBuilder();
        builder.append("与：");
        // Each name is followed by a full-width comma, so recipients A and B build the prefix,
        // then A，B，.
        for (int i = 0; i < item.getUserList().size(); i++) {
            builder.append(item.getUserList().get(i).getPeopleName()).append("，");
        }
        // Cutting the last character removes the trailing comma, which leaves the prefix followed
        // by A，B.
        helper.setText(R.id.visitUser, builder.substring(0, builder.length() - 1));
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.date, DateUtils.emchatTimeFormat(item.getCreateDate()));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
