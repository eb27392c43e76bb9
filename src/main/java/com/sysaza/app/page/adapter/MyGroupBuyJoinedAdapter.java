/*
 * Binds GroupBuy items to my_group_buy_joined_item_view rows with load-more paging. Each row shows
 * the item user's avatar and nickname, the title, the entry fee and a coloured status label. No
 * child click ids are registered, so rows only display data, and a status switch sets both the
 * label text and its colour.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.utils.StringUtils;

public class MyGroupBuyJoinedAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> implements LoadMoreModule {

    public MyGroupBuyJoinedAdapter() {
        super(R.layout.my_group_buy_joined_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuy item) {
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) helper.getView(R.id.avatar));

        // Unlike MyBuyAdapter, this shows the raw nickname with no friend-remark lookup; a null
        // user gives an empty name.
        helper.setText(R.id.nickname, item.getUser() != null ? item.getUser().getNickName() : "");

        helper.setText(R.id.title, item.getTitle());
        // decimalFormat is called with false here, and the unit text is appended after the number.
        helper.setText(R.id.price, "报名费：" + StringUtils.decimalFormat(item.getEntryFee(), false) + "阡币");

        int status = item.getStatus();
        // Statuses 0 and 3 use color_999999, and statuses 1 and 2 use color_fb3232. Any other
        // value sets neither text nor colour, so a recycled row keeps its previous label.
        switch (status) {
            case 0:
                helper.setText(R.id.status, "已下架");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                break;
            case 1:
                helper.setText(R.id.status, "拼团中");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                break;
            case 2:
                helper.setText(R.id.status, "拼团成功");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                break;
            case 3:
                helper.setText(R.id.status, "拼团失败");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                break;
        }

    }

    /**
     * This supplies the load-more module that BaseQuickAdapter requests because the class
     * implements LoadMoreModule.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
