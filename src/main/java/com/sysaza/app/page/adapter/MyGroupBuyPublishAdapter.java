/*
 * Binds GroupBuy items to my_group_buy_publish_item_view rows with load-more paging. convert fills
 * the same fields in the same way as MyGroupBuyJoinedAdapter and adds one rule: the lookGroupBuy
 * view appears only for status 0 and is removed for statuses 1 to 3. No child click ids are
 * registered here.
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

public class MyGroupBuyPublishAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> implements LoadMoreModule {

    public MyGroupBuyPublishAdapter() {
        super(R.layout.my_group_buy_publish_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuy item) {
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) helper.getView(R.id.avatar));

        helper.setText(R.id.nickname, item.getUser() != null ? item.getUser().getNickName() : "");

        helper.setText(R.id.title, item.getTitle());
        // The fee uses decimalFormat with false, followed by the unit suffix, as in the joined
        // list.
        helper.setText(R.id.price, "报名费：" + StringUtils.decimalFormat(item.getEntryFee(), false) + "阡币");

        int status = item.getStatus();
        // Every case sets lookGroupBuy through setGone, where true removes the view and false
        // shows it, so recycled rows are reset. A value outside 0 to 3 changes nothing. Example:
        // status 2 gives the success label in color_fb3232 with lookGroupBuy removed.
        switch (status) {
            case 0:
                helper.setText(R.id.status, "已下架");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                helper.setGone(R.id.lookGroupBuy, false);
                break;
            case 1:
                helper.setText(R.id.status, "拼团中");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                helper.setGone(R.id.lookGroupBuy, true);
                break;
            case 2:
                helper.setText(R.id.status, "拼团成功");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_fb3232));
                helper.setGone(R.id.lookGroupBuy, true);
                break;
            case 3:
                helper.setText(R.id.status, "拼团失败");
                helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), R.color.color_999999));
                helper.setGone(R.id.lookGroupBuy, true);
                break;
        }

    }

    /**
     * This supplies the load-more module that BaseQuickAdapter requests for this LoadMoreModule
     * adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
