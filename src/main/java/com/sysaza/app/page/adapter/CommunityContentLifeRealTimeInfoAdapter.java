/*
 * Binds life news items into rows with a title, an author-and-time line and an optional thumbnail
 * taken from the first resource URL. Taps on the content view and on shelfOff reach the adapter's
 * child-click listener, and the load-more module supports paging.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

public class CommunityContentLifeRealTimeInfoAdapter extends BaseQuickAdapter<LifeRealTimeInfo, BaseViewHolder> implements LoadMoreModule {

    public CommunityContentLifeRealTimeInfoAdapter() {
        super(R.layout.community_content_real_time_info_item_view);
        addChildClickViewIds(R.id.content,R.id.shelfOff);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LifeRealTimeInfo lifeRealTimeInfo) {
        baseViewHolder.setText(R.id.title,lifeRealTimeInfo.getTitle());
        StringBuilder authorDate = new StringBuilder();
        // The remark name is followed by two spaces before the published-at prefix, giving "Ann
        // 发布于" plus the formatted time. Without a user, the line starts straight at the prefix.
        authorDate.append(lifeRealTimeInfo.getUser() == null?"":(UserUtils.getInstance().getFriendRemark(lifeRealTimeInfo.getUser().getId(),lifeRealTimeInfo.getUser().getNickName()) + "  "));
        authorDate.append("发布于").append(DateUtils.emchatTimeFormat(lifeRealTimeInfo.getCreateDate()));
        baseViewHolder.setText(R.id.authorDate,authorDate);
        // Only the first URL is shown. An empty list hides the image view, so a recycled row does
        // not keep an earlier thumbnail.
        if(ListUtils.isListNotEmpty(lifeRealTimeInfo.getResUrl())){
            baseViewHolder.setGone(R.id.image,false);
            Glide.with(getContext())
                    .load(lifeRealTimeInfo.getResUrl().get(0))
                    .placeholder(R.color.colorPrimaryTranslucent)
                    .into((ImageView) baseViewHolder.getView(R.id.image));
        }else{
            baseViewHolder.setGone(R.id.image,true);
        }
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
