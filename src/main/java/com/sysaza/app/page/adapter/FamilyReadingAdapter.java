/*
 * Binds reading records into a paged list: cover image, reading time in hours, title, content,
 * publisher, reader, category and a relative creation time. Because the class implements
 * LoadMoreModule, the base adapter obtains its paging module from addLoadMoreModule.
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
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class FamilyReadingAdapter extends BaseQuickAdapter<FamilyMoment,BaseViewHolder> implements LoadMoreModule {

     public FamilyReadingAdapter(){
        super(R.layout.family_reading_item_view);

    }
    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder holder, FamilyMoment familyMoment) {
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(familyMoment.getResUrl()) ? familyMoment.getResUrl().get(0) : "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.timeLength, StringUtils.decimalFormat(familyMoment.getReadTime(),false) +"小时");
        holder.setText(R.id.title,familyMoment.getTitle());
        holder.setText(R.id.content,familyMoment.getContent());
        holder.setText(R.id.publishUser,"发布者："+ (familyMoment.getUser() == null ? "" : familyMoment.getUser().getPeopleName()));
        // Only the first user in the list is shown as reader; an empty or null list leaves the
        // label bare.
        holder.setText(R.id.visitUser,"阅读者："+(ListUtils.isListNotEmpty(familyMoment.getUserList()) ? familyMoment.getUserList().get(0).getPeopleName() : ""));
        // A missing type dictionary shows the fixed unknown label instead of a category name.
        holder.setText(R.id.classify,"类型："+(familyMoment.getHomeDynamicTypeDict() == null ? "未知" : familyMoment.getHomeDynamicTypeDict().getItemText()));
        holder.setText(R.id.createDate,"添加时间："+ DateUtils.emchatTimeFormat(familyMoment.getCreateDate()));

    }

    /**
     * Called by the base adapter because the class implements LoadMoreModule; the returned module
     * drives paging for this list.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
