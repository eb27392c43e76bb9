/*
 * Binds FleaMarketOrder items to rows of my_buy_item_view, with load-more paging. convert fills
 * the order user's avatar and name, the first resource image, the title and the price. A status
 * switch then picks which action buttons the row shows. Taps on the registered child views go to
 * whatever child-click listener the owning screen sets; this adapter only decides what is visible.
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

public class MyBuyAdapter extends BaseQuickAdapter<FleaMarketOrder, BaseViewHolder> implements LoadMoreModule {

    public MyBuyAdapter() {
        super(R.layout.my_buy_item_view);

        // Registering these ids sends their taps to the child-click listener instead of the plain
        // item click. itemView is listed too, so a tap on the row body also arrives as a child
        // click.
        addChildClickViewIds(R.id.avatar, R.id.sendMessage, R.id.applyRefund,
                R.id.confirmReceive, R.id.comment, R.id.delete, R.id.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, FleaMarketOrder item) {
        // A null user loads an empty string, which leaves ic_default_avatar in place of a picture.
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) helper.getView(R.id.avatar));

        // The name shown is whatever UserUtils.getFriendRemark returns for the user's id and
        // nickname; a null user gives an empty name.
        helper.setText(R.id.nickname, item.getUser() != null ?
                UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName()) : "");

        // Takes the first resource URL; a null or empty list loads an empty string, so the
        // placeholder stays in view.
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(item.getResUrl()) ? item.getResUrl().get(0) : "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) helper.getView(R.id.image));

        helper.setText(R.id.title, item.getTitle());
        // The price goes through StringUtils.decimalFormat with the true flag; the other adapters
        // here pass false or use moneyFormat.
        helper.setText(R.id.price, StringUtils.decimalFormat(item.getSellPrice(), true));
        int status = item.getStatus();
        // Every case sets all five buttons, because view holders are recycled and a row keeps the
        // visibility it was last given. A status outside -2 to 3 matches no case and leaves the
        // recycled row's label and buttons as they were. For example, status 1 shows sendMessage
        // and confirmReceive and hides applyRefund, comment and delete.
        switch (status) {
            case -2:
                /**已超时*/
                helper.setText(R.id.status, "已超时");
                // Statuses -2 and -1 differ only in the label: every action except delete is
                // hidden.
                helper.setVisible(R.id.sendMessage, false);
                helper.setVisible(R.id.applyRefund, false);
                helper.setVisible(R.id.confirmReceive, false);
                helper.setVisible(R.id.comment, false);
                helper.setVisible(R.id.delete, true);
                break;
            case -1:
                /**已退款*/
                helper.setText(R.id.status, "已退款");
                helper.setVisible(R.id.sendMessage, false);
                helper.setVisible(R.id.applyRefund, false);
                helper.setVisible(R.id.confirmReceive, false);
                helper.setVisible(R.id.comment, false);
                helper.setVisible(R.id.delete, true);
                break;
            case 0:
                /**待发货*/
                helper.setText(R.id.status, "待发货");
                // Status 0 is the only state that shows applyRefund.
                helper.setVisible(R.id.sendMessage, true);
                helper.setVisible(R.id.applyRefund, true);
                helper.setVisible(R.id.confirmReceive, false);
                helper.setVisible(R.id.comment, false);
                helper.setVisible(R.id.delete, false);
                break;
            case 1:
                /**待收货*/
                helper.setText(R.id.status, "待收货");
                helper.setVisible(R.id.sendMessage, true);
                helper.setVisible(R.id.applyRefund, false);
                helper.setVisible(R.id.confirmReceive, true);
                helper.setVisible(R.id.comment, false);
                helper.setVisible(R.id.delete, false);
                break;
            case 2:
                /**待评价*/
                helper.setText(R.id.status, "待评价");
                helper.setVisible(R.id.sendMessage, true);
                helper.setVisible(R.id.applyRefund, false);
                helper.setVisible(R.id.confirmReceive, false);
                helper.setVisible(R.id.comment, true);
                helper.setVisible(R.id.delete, false);
                break;
            case 3:
                /**已完成*/
                helper.setText(R.id.status, "已完成");
                // Status 3 is the only state that shows both sendMessage and delete.
                helper.setVisible(R.id.sendMessage, true);
                helper.setVisible(R.id.applyRefund, false);
                helper.setVisible(R.id.confirmReceive, false);
                helper.setVisible(R.id.comment, false);
                helper.setVisible(R.id.delete, true);
                break;

        }

    }

    /**
     * Because the class implements LoadMoreModule, BaseQuickAdapter calls this to create its
     * load-more module, and the screen reaches that module through getLoadMoreModule() to page in
     * more rows.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
