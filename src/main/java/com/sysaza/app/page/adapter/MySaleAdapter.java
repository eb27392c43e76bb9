/*
 * Binds each FleaMarketOrder to a paged list row. Each row shows the order user's avatar and
 * display name, the first goods picture, the title and the sell price. A status label also decides
 * which of the sendMessage, send and delete buttons appear. Unlike the publish adapters, buttons
 * are toggled with setVisible, which switches between VISIBLE and INVISIBLE. Hidden buttons
 * therefore keep their space, and the row does not shift between statuses.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

public class MySaleAdapter extends BaseQuickAdapter<FleaMarketOrder, BaseViewHolder> implements LoadMoreModule {
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    public MySaleAdapter() {
        super(R.layout.my_sale_item_view);
        // Taps on the avatar, the three action buttons and the row body all go to the adapter's
        // child click listener. An INVISIBLE button does not receive taps.
        addChildClickViewIds(R.id.avatar, R.id.sendMessage, R.id.send, R.id.delete, R.id.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, FleaMarketOrder bean) {
        // A null user loads an empty string, so the default-avatar placeholder stays in view.
        Glide.with(getContext())
                .load(bean.getUser() == null ? "" : bean.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        // When a user exists, the name comes from UserUtils.getFriendRemark, given the user's id
        // and nickname. Otherwise the field is cleared to "", so a recycled row does not show the
        // previous name.
        holder.setText(R.id.nickname, bean.getUser() != null ? UserUtils.getInstance().getFriendRemark(bean.getUser().getId(), bean.getUser().getNickName()) : "");
        // Takes the first resource URL; a null or empty list loads an empty string, so the
        // placeholder stays in view.
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(bean.getResUrl()) ? bean.getResUrl().get(0) : "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.goodName, bean.getTitle());
        holder.setText(R.id.sellPrice, StringUtils.decimalFormat(bean.getSellPrice(), true));
        // Statuses -2 and -1 offer only delete, and 0 offers sendMessage and send. Statuses 1 and
        // 2 offer only sendMessage, and 3 offers sendMessage and delete. Each branch sets all
        // three buttons, so none keeps the state of the row the holder showed before.
        switch (bean.getStatus()) {
            case -2:
                holder.setText(R.id.status, "已超时");
                holder.setVisible(R.id.sendMessage, false);
                holder.setVisible(R.id.send, false);
                holder.setVisible(R.id.delete, true);
                break;
            case -1:
                holder.setText(R.id.status, "已退款");
                holder.setVisible(R.id.sendMessage, false);
                holder.setVisible(R.id.send, false);
                holder.setVisible(R.id.delete, true);
                break;
            case 0:
                holder.setText(R.id.status, "待发货");
                holder.setVisible(R.id.sendMessage, true);
                holder.setVisible(R.id.send, true);
                holder.setVisible(R.id.delete, false);
                break;
            case 1:
                holder.setText(R.id.status, "待收货");
                holder.setVisible(R.id.sendMessage, true);
                holder.setVisible(R.id.send, false);
                holder.setVisible(R.id.delete, false);
                break;
            case 2:
                holder.setText(R.id.status, "待评价");
                holder.setVisible(R.id.sendMessage, true);
                holder.setVisible(R.id.send, false);
                holder.setVisible(R.id.delete, false);
                break;
            case 3:
                holder.setText(R.id.status, "已完成");
                holder.setVisible(R.id.sendMessage, true);
                holder.setVisible(R.id.send, false);
                holder.setVisible(R.id.delete, true);
                break;
        }
    }
}
