/*
 * Binds family life records into a paged timeline of day, month, publish date, recorder,
 * participants and title. Each row also has an image grid with its own MomentImageAdapter, and
 * tapping an image opens MomentImagePopup. A record by another user whose public date is still in
 * the future shows locked, with an unlock date in place of the content. The image width is
 * computed once and shared by every grid.
 */
package com.sysaza.app.page.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Objects;

public class FamilyLifeRemindAdapter extends BaseQuickAdapter<FamilyMoment, FamilyLifeRemindAdapter.ViewHolder>
        implements LoadMoreModule {

    private final int itemWidth;

    public FamilyLifeRemindAdapter() {
        super(R.layout.family_life_remind_item_view);
        // Screen width minus DisplayUtils.dp2px(115), split three ways. If that call gives 345 on
        // a screen 1080 pixels wide, each image is (1080 - 345) / 3 = 245 pixels.
        itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(115)) / 3;
        addChildClickViewIds(R.id.content);
    }

    @Override
    protected void convert(ViewHolder helper, FamilyMoment item) {
        try {
            // The record is locked only when all three hold: the author is known, the author is
            // not the current user, and the public date is after now. A public date that fails to
            // parse shows the content.
            if (item.getUser() != null && item.getUser().getUserId() != UserUtils.getInstance().getUserId() && Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(item.getPublicDate())).getTime() > System.currentTimeMillis()) {
                helper.setGone(R.id.contentView, true);
                helper.setGone(R.id.secrecy, false);
                helper.setText(R.id.lockDate, "将于" + DateUtils.yyyyMMddSlashDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(item.getPublicDate()))) + "日解密");
            } else {
                helper.setGone(R.id.contentView, false);
                helper.setGone(R.id.secrecy, true);
            }
        } catch (ParseException e) {
            helper.setGone(R.id.contentView, false);
            helper.setGone(R.id.secrecy, true);
        }

        Calendar calendar = Calendar.getInstance();
        try {
            // If happenDate fails to parse, the calendar keeps the current time, so the row shows
            // today's day and month.
            calendar.setTime(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(item.getHappenDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.day, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH runs from 0 to 11, so MonthSimpleArray needs twelve entries in month
        // order.
        helper.setText(R.id.month, getContext().getResources().getStringArray(R.array.MonthSimpleArray)[calendar.get(Calendar.MONTH)]);
        try {
            helper.setText(R.id.publishDate, DateUtils.yyyyMMddCNDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(item.getCreateDate()))) + "发布");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.publishUser, "记录者：" + (item.getUser() == null ? "" : item.getUser().getPeopleName()));
        // No participants leaves the builder empty, and the participants text then shows no names.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < item.getUserList().size(); i++) {
            builder.append(item.getUserList().get(i).getPeopleName()).append("，");
        }
        // Math.max keeps the end index at zero or above. For names A and B the builder holds A，B，,
        // and the trailing comma is cut.
        helper.setText(R.id.participants, "当事人：" + builder.substring(0, Math.max(0, builder.length() - 1)));
        helper.setText(R.id.title, item.getTitle());
        helper.setGone(R.id.topLine, helper.getBindingAdapterPosition() != 0);
        helper.setGone(R.id.topView, helper.getBindingAdapterPosition() != 0);
        if (ListUtils.isListNotEmpty(item.getResUrl())) {
            helper.imageRv.setVisibility(View.VISIBLE);
            // Four images use two columns and form a 2x2 block; any other count uses three
            // columns.
            if (item.getResUrl().size() == 4) {
                helper.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
            } else {
                helper.imageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }
            // A new inner adapter is built on every bind, so the grid always shows this item's
            // images.
            MomentImageAdapter adapter = new MomentImageAdapter(itemWidth);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The cast requires getContext() to be an Activity.
                MomentImagePopup.show((Activity) getContext(), item.getResUrl(), position, (ImageView) view);
            });
            adapter.addData(item.getResUrl());
            helper.imageRv.setAdapter(adapter);
        } else {
            helper.imageRv.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Row holder that the base adapter creates from this generic type. It adds the spacing
     * decoration once, when the holder is built, so rebinding never stacks decorations. findView
     * returns null when the layout lacks the id.
     */
    public static class ViewHolder extends BaseViewHolder {
        RecyclerView imageRv;

        public ViewHolder(View view) {
            super(view);
            imageRv = findView(R.id.imageRv);
            if (imageRv != null) {
                imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
            }
        }
    }
}
