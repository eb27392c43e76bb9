/*
 * Renders activity cards: a cover from the first image in the HTML content, the title, the entry
 * fee, the organiser's avatar and name, a role badge, the total capacity, and the remaining places
 * with the number highlighted. Row and shelf-off taps are reported as child clicks, and paging
 * uses the load-more module.
 */
package com.sysaza.app.page.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommunityContentActivitiesCenterAdapter extends BaseQuickAdapter<Activities, BaseViewHolder> implements LoadMoreModule {

    public CommunityContentActivitiesCenterAdapter() {
        super(R.layout.community_content_activities_center_item_view);
        addChildClickViewIds(R.id.itemView, R.id.shelfOff);
    }

    @Override
    protected void convert(BaseViewHolder holder, Activities entity) {
        List<String> imgUrls = RichUtils.returnImageUrlsFromHtml(entity.getContent());
        Glide.with(getContext()).load(ListUtils.isListNotEmpty(imgUrls) ? imgUrls.get(0) : "").placeholder(R.mipmap.ic_help_image_placeholder).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.title, entity.getTitle());
        // Any nonzero fee, negative included, is formatted with moneyFormat plus the coin unit;
        // exactly 0f shows 免费报名.
        holder.setText(R.id.entryFee, entity.getEntryFee() != 0f ? StringUtils.moneyFormat(entity.getEntryFee(), false) + "阡币" : "免费报名");
        Glide.with(getContext()).load(entity.getUser() != null ? entity.getUser().getAvatar() : "").placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, entity.getUser() != null ? UserUtils.getInstance().getFriendRemark(entity.getUser().getId(), entity.getUser().getNickName()) : "");
        // The role badge shows only when a user is present and its roleType is nonzero.
        holder.setGone(R.id.roleType, entity.getUser() == null || entity.getUser().getRoleType() == 0);
        holder.setText(R.id.groupNumber, entity.getTotalPeople() + "人活动");
        String freePeople = String.valueOf(entity.getFreePeople());
        // For example, freePeople 3 builds 还可报名3人 and SpannableHelper colors the 3 with
        // color_ee4960. The surrounding text has no digits, so the keyword can only match the
        // count itself.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder("还可报名" + freePeople + "人");
        SpannableHelper.setKeyWordClickable(spannableBuilder, freePeople, ContextCompat.getColor(getContext(), R.color.color_ee4960));
        holder.setText(R.id.groupDiffNumber, spannableBuilder);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
