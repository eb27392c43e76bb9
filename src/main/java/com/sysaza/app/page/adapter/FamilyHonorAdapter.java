/*
 * Binds family honor posts into a paged list: a cover image, the title, the content, the first
 * winner's name, the award date, the publisher and the post time. The award date arrives as a
 * string; it is parsed and reformatted, and the raw string is shown when parsing fails.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;

import java.text.ParseException;
import java.util.Objects;

public class FamilyHonorAdapter extends BaseQuickAdapter<FamilyMoment, BaseViewHolder> implements LoadMoreModule {
    public FamilyHonorAdapter() {
        super(R.layout.family_honor_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMoment item) {
        // Only the first resource URL is used as the cover. With no URLs an empty string is
        // loaded, and the placeholder color shows.
        Glide.with(getContext()).load(ListUtils.isListNotEmpty(item.getResUrl()) ? item.getResUrl().get(0) : "").placeholder(R.color.colorPrimaryTranslucent).into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
        // Without winners the visitUser text is cleared.
        if (ListUtils.isListNotEmpty(item.getUserList())) {
            // Only the first winner is shown, even when the list holds several.
            helper.setText(R.id.visitUser, "获得者：" + item.getUserList().get(0).getPeopleName());
        } else {
            helper.setText(R.id.visitUser, "");
        }
        try {
            // Parses with the full date-time format and reprints with the shorter one. A string
            // the parser rejects goes to the catch, which shows it unchanged.
            helper.setText(R.id.happenDate, "获奖时间：" + DateUtils.yyyyMMddCNDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(item.getHappenDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.happenDate, "获奖时间：" + item.getHappenDate());
        }
        // A missing publisher leaves the label with an empty name.
        helper.setText(R.id.publishUser, "发布者：" + (item.getUser() == null ? "" : item.getUser().getPeopleName()));
        helper.setText(R.id.createDate, "时间：" + DateUtils.emchatTimeFormat(item.getCreateDate()));
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
