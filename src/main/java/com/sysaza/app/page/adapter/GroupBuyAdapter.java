/*
 * Binds group-buy posts to a paged list: organiser, title, per-person price, entry fee, group
 * size, places left and a status badge. The badge is chosen in a fixed order: joined first, then
 * ended, otherwise a countdown, so a joined group still reads as joined after its end date. Avatar
 * and card taps are reported as child clicks.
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

public class GroupBuyAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> implements LoadMoreModule {

    public GroupBuyAdapter() {
        super(R.layout.group_buy_item_view, null);
        addChildClickViewIds(R.id.avatar, R.id.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupBuy groupBuy) {
        Glide.with(getContext()).load(groupBuy.getUser() != null ? groupBuy.getUser().getAvatar() : "").placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, groupBuy.getUser() != null ? UserUtils.getInstance().getFriendRemark(groupBuy.getUser().getId(), groupBuy.getUser().getNickName()) : "");
        holder.setText(R.id.title, groupBuy.getTitle());
        // The per-person price is the total fee divided by the group size, so a total of 300 for 3
        // people shows 100.
        holder.setText(R.id.price, "¥" + StringUtils.decimalFormat(groupBuy.getTotalFee() / groupBuy.getTotalPeople(), true));
        // A fee of zero or less shows the free-signup text instead of an amount.
        holder.setText(R.id.entryFee, groupBuy.getEntryFee() > 0f ? (StringUtils.decimalFormat(groupBuy.getEntryFee(), false) + "\u9621\u5e01") : "免费报名");
        holder.setText(R.id.groupNumber, groupBuy.getTotalPeople() + "人团");

        String freePeople = String.valueOf(groupBuy.getFreePeople());
        String groupDiffNumberStr = "还可拼" + freePeople + "人";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(groupDiffNumberStr);
        // SpannableHelper.setKeyWordClickable is given the sentence, the text of the free-place
        // count and the accent colour, so the styling targets those digits. For example, a free
        // count of 3 styles the "3" inside the sentence.
        SpannableHelper.setKeyWordClickable(spannableStringBuilder, freePeople, ContextCompat.getColor(getContext(), R.color.color_ee4960));
        holder.setText(R.id.groupDiffNumber, spannableStringBuilder);
        if (groupBuy.getIsJoin() == 1) {//已加入拼团
            // Every branch sets visibility, text, colour and background together, so a recycled
            // row keeps nothing from the item it showed before.
            holder.setGone(R.id.endDate, false);
            holder.setText(R.id.endDate, "已参团");
            holder.setTextColor(R.id.endDate, ContextCompat.getColor(getContext(), R.color.color_fcb72b));
            holder.setBackgroundResource(R.id.endDate, R.drawable.stroke_1_fcb72b_corner_15_selector);
        } else if (DateUtils.isPassDateTime(groupBuy.getEndDate())) {//已结束
            holder.setGone(R.id.endDate, false);
            holder.setText(R.id.endDate, "已结束");
            holder.setTextColor(R.id.endDate, ContextCompat.getColor(getContext(), R.color.color_999999));
            holder.setBackgroundResource(R.id.endDate, R.drawable.stroke_1_dddddd_corner_15_selector);
        } else {//进行中
            holder.setGone(R.id.endDate, false);
            holder.setText(R.id.endDate, "还剩" + DateUtils.getSurplusTime(groupBuy.getEndDate()));
            holder.setTextColor(R.id.endDate, ContextCompat.getColor(getContext(), R.color.color_fb3232));
            holder.setBackgroundResource(R.id.endDate, R.drawable.stroke_1_fb3232_corner_15_shape);
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Hands the library's standard load-more module to this adapter for paging.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
