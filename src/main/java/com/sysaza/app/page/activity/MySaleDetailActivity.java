/*
 * Shows one sold order in full and lets the seller view the buyer, call them, ship the order or
 * delete it. goIntent passes the order id and getIntentData reads it back. loadData subscribes to
 * EventBus and asks MySaleDetailPresenter for the order. The presenter replies through
 * onGetOrderDetailSuccess, which fills the views and chooses which action buttons and sections are
 * visible from the order status. A REFRESH_SELL_ORDER event runs the same fetch again, so the
 * screen redraws after changes made elsewhere. buyerUserId and orderId are shared between the bind
 * code and the click handler.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.databinding.MySaleDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.PayType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMySaleDetailView;
import com.sysaza.app.page.adapter.SquareImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.CallPhoneDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.MySaleDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我卖出的-订单详情页面
 */
public class MySaleDetailActivity extends BaseActivity<MySaleDetailActivityBinding, MySaleDetailPresenter>
        implements IMySaleDetailView {

    /**
     * Intent key shared by goIntent and getIntentData.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * Read from the intent once, then reused for every fetch, ship and delete call; 0 means the id
     * is missing.
     */
    private int orderId;
    /**
     * Set on each successful load; it stays 0 when the order has no user, which disables the
     * avatar click.
     */
    private int buyerUserId;

    /**
     * Holds the shipment photos; setSendViewUI refills it on every load.
     */
    private SquareImageAdapter imageAdapter;

    public static void goIntent(Context context, int orderId) {
        Intent intent = new Intent(context, MySaleDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        orderId = intent.getIntExtra(EXTRA_ORDER_ID, 0);
        // A missing extra defaults to 0, so returning false flags the intent as unusable instead
        // of fetching order 0.
        return orderId != 0;
    }

    @Override
    protected void initView() {
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 5));
        imageAdapter = new SquareImageAdapter();
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));

        binding.avatar.setOnClickListener(onClick);
        binding.phoneView.setOnClickListener(onClick);
        binding.send.setOnClickListener(onClick);
        binding.delete.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("订单详情").builder();
    }

    @Override
    protected MySaleDetailPresenter getPresenter() {
        return new MySaleDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers before the first fetch, so a refresh event that arrives while the request is
        // in flight is still received.
        EventBus.getDefault().register(this);

        mPresenter.selectOrderDetail(orderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Re-fetches the same order. For example, after MySaleSendActivity ships the order, a
        // REFRESH_SELL_ORDER event reloads it and the status switch moves it from the
        // pending-shipment layout to the shipped layout.
        if (eventName == EventName.REFRESH_SELL_ORDER) {
            mPresenter.selectOrderDetail(orderId);
        }
    }

    @Override
    public void onGetOrderDetailSuccess(FleaMarketOrder data) {
        // A null result is treated as a failed load: the user gets a toast and the screen closes,
        // because there is nothing to show.
        if (data == null) {
            showToast("获取订单详情失败");
            finish();
            return;
        }

        buyerUserId = data.getUser() == null ? 0 : data.getUser().getId();

        Glide.with(MySaleDetailActivity.this)
                .load(data.getUser() == null ? "" : data.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // Uses the buyer's friend remark for this user id if one exists, falling back to their
        // nickname, and an empty string when there is no user.
        String buyNickname = data.getUser() == null ? "" : UserUtils.getInstance().getFriendRemark(data.getUser().getId(), data.getUser().getNickName());
        binding.nickname.setText(buyNickname);
        Glide.with(MySaleDetailActivity.this)
                .load(ListUtils.isListNotEmpty(data.getResUrl()) ? data.getResUrl().get(0) : "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into(binding.image);
        binding.goodName.setText(data.getTitle());
        binding.price.setText(StringUtils.decimalFormat(data.getSellPrice(), true));

        binding.realName.setText(!TextUtils.isEmpty(data.getRealName()) ? data.getRealName() : buyNickname);
        binding.phone.setText(data.getPhone());

        binding.orderSn.setText(data.getOrderSn());
        binding.createDate.setText(data.getCreateDate());
        // Any pay type that is not one of the three known cases falls to the default branch and
        // shows "未知".
        switch (PayType.value(data.getPayType())) {
            case ALI_PAY:
                binding.payType.setText("支付宝支付");
                break;
            case WECHAT_PAY:
                binding.payType.setText("微信支付");
                break;
            case BALANCE:
                binding.payType.setText("余额支付");
                break;
            default:
                binding.payType.setText("未知");
                break;
        }
        binding.orderPrice.setText("¥" + StringUtils.decimalFormat(data.getSellPrice(), true));
        binding.remark.setText(TextUtils.isEmpty(data.getRemark()) ? "" : data.getRemark());

        // -2 超时, -1 退款, 0 待发货, 1 待收货, 2 待评价, 3 已完成
        switch (data.getStatus()) {
            case -2:
                binding.status.setText("已超时");
                binding.send.setVisibility(View.GONE);
                binding.delete.setVisibility(View.VISIBLE);
                binding.sendView.setVisibility(View.GONE);
                binding.refundView.setVisibility(View.GONE);
                break;
            case 0:
                binding.status.setText("待发货");
                binding.send.setVisibility(View.VISIBLE);
                binding.delete.setVisibility(View.GONE);
                binding.sendView.setVisibility(View.GONE);
                binding.refundView.setVisibility(View.GONE);
                break;
            // Statuses 1, 2 and 3 share the shipped layout; the inner switch only picks the label.
            // For example, status 3 shows "已完成" with delete visible, while status 2 shows "待评价"
            // with delete hidden.
            case 1:
            case 2:
            case 3:
                switch (data.getStatus()) {
                    case 1:
                        binding.status.setText("待收货");
                        break;
                    case 2:
                        binding.status.setText("待评价");
                        break;
                    case 3:
                        binding.status.setText("已完成");
                        break;
                }
                binding.send.setVisibility(View.GONE);
                binding.delete.setVisibility(data.getStatus() == 3 ? View.VISIBLE : View.GONE);
                binding.sendView.setVisibility(View.VISIBLE);
                binding.refundView.setVisibility(View.GONE);
                // Called only when sendView is visible, so shipment date, note and photos are
                // filled just for orders that have been shipped.
                setSendViewUI(data);
                break;
            case -1:
                binding.status.setText("已退款");
                binding.send.setVisibility(View.GONE);
                binding.delete.setVisibility(View.VISIBLE);
                binding.sendView.setVisibility(View.GONE);
                binding.refundView.setVisibility(View.VISIBLE);
                binding.refundReason.setText(!TextUtils.isEmpty(data.getRefundReason()) ? data.getRefundReason() : "");
                break;
        }
    }

    private void setSendViewUI(FleaMarketOrder data) {
        binding.sendDate.setText(data.getTradeDate());
        binding.sendRemark.setText(TextUtils.isEmpty(data.getTradeRemark()) ? "" : data.getTradeRemark());
        // The photo row and its divider are hidden together when there are no shipment images.
        if (ListUtils.isListNotEmpty(data.getTradeResUrl())) {
            binding.imageLine.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.VISIBLE);

            // The adapter is cleared before adding, so repeated loads after refresh events replace
            // the photos instead of appending duplicates.
            imageAdapter.getData().clear();
            imageAdapter.addData(data.getTradeResUrl());
            imageAdapter.notifyDataSetChanged();
        } else {
            binding.imageLine.setVisibility(View.GONE);
            binding.imageView.setVisibility(View.GONE);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    // 0 means the order had no buyer user, so there is no profile to open.
                    if (buyerUserId == 0) {
                        return;
                    }
                    PersonalHomePageActivity.goIntent(mActivity, buyerUserId);
                    break;
                case R.id.phoneView:
                    // Reads the number already shown on screen rather than the order object, and
                    // does nothing if it is empty.
                    if (TextUtils.isEmpty(binding.phone.getText())) {
                        return;
                    }
                    CallPhoneDialog.build(mActivity, binding.phone.getText().toString());
                    break;
                case R.id.send:
                    // Shipping happens in a separate screen; this page picks up the result only
                    // through the refresh event.
                    MySaleSendActivity.goIntent(mActivity, orderId);
                    break;
                case R.id.delete:
                    // The callback receives whether the user confirmed; only a confirmation sends
                    // the delete request for this orderId.
                    OperateConfirmDialog.build(mActivity, 0, "是否删除订单？", null, "取消", "确定", sureClick -> {
                        if (sureClick) {
                            mPresenter.deleteSellOrder(orderId);
                        }
                    });
                    break;
            }
        }
    };
}
