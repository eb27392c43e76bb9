/*
 * Binds group-buy offers into list rows: the organizer's avatar and name, the title, a per-person
 * price, the entry fee, the group size, the remaining places with the number highlighted, and a
 * status badge. The badge in endDate is chosen from the join flag first and the end date second.
 * Each branch sets text, color and background together, so a recycled row never keeps another
 * item's badge look. Row and shelfOff taps go to the child-click listener, and the load-more
 * module supports paging.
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
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

public class CommunityContentGroupBuyAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> implements LoadMoreModule {

    public CommunityContentGroupBuyAdapter() {
        super(R.layout.community_content_group_buy_item_view);
        addChildClickViewIds(R.id.itemView,R.id.shelfOff);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupBuy item) {
        Glide.with(getContext())
                .load(item.getUser()!=null?item.getUser().getAvatar(): "")
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname,item.getUser()!=null?UserUtils.getInstance().getFriendRemark(item.getUser().getId(),item.getUser().getNickName()):"");
        holder.setText(R.id.title,item.getTitle());
        // The per-person price is the total fee divided by the group size. For example, a total of
        // 300 for 3 people shows "¥" followed by the formatted 100.
        holder.setText(R.id.price,"¥"+ StringUtils.decimalFormat(item.getTotalFee()/item.getTotalPeople(),true));
        // A positive entry fee shows the amount with the coin-unit suffix. Zero or less shows the
        // free-signup text instead.
        holder.setText(R.id.entryFee,item.getEntryFee()>0?(StringUtils.decimalFormat(item.getEntryFee(),false)+"阡币"):"免费报名");
        holder.setText(R.id.groupNumber,item.getTotalPeople()+"人团");
        String diff = String.valueOf(item.getFreePeople());
        SpannableStringBuilder groupDiffInfo = new SpannableStringBuilder("还可拼"+diff+"人");
        // Only the number is colored by SpannableHelper. For 2 free places the text is "还可拼2人" and
        // just the "2" gets the highlight color.
        SpannableHelper.setKeyWordClickable(groupDiffInfo, diff, ContextCompat.getColor(getContext(), R.color.color_ee4960));
        holder.setText(R.id.groupDiffNumber,groupDiffInfo);
        // Having joined outranks the date check, so a member who joined sees the joined badge even
        // after the end date has passed.
        if(item.getIsJoin()==1){
            holder.setGone(R.id.endDate,false);
            holder.setText(R.id.endDate,"已参团");
            holder.setTextColor(R.id.endDate, ContextCompat.getColor(getContext(), R.color.color_fcb72b));
            holder.setBackgroundResource(R.id.endDate,R.drawable.stroke_1_fcb72b_corner_15_selector);
        }else {
            // A past end date shows a grey "ended" badge. Otherwise the remaining time from
            // DateUtils.getSurplusTime is shown in red.
            if (DateUtils.isPassDateTime(item.getEndDate())) {
                holder.setGone(R.id.endDate,false);
                holder.setText(R.id.endDate,"已结束");
                holder.setTextColor(R.id.endDate, ContextCompat.getColor(getContext(), R.color.color_999999));
                holder.setBackgroundResource(R.id.endDate, R.drawable.stroke_1_dddddd_corner_15_selector);
            } else {
                holder.setGone(R.id.endDate,false);
                holder.setText(R.id.endDate, "还剩" + DateUtils.getSurplusTime(item.getEndDate()));
                holder.setTextColor(R.id.endDate, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                holder.setBackgroundResource(R.id.endDate,R.drawable.stroke_1_fb3232_corner_15_shape);
            }
        }
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
