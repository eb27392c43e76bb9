/*
 * Shows a buyer's view of one second-hand order and the actions allowed in its current state. The
 * order id arrives as an intent extra, loadData registers this activity with EventBus and asks the
 * presenter for the order, and onGetOrderDetailSuccess fills the seller, goods, payment and remark
 * fields, then picks which buttons and sections are visible from the order status. Taps on the
 * avatar and action buttons go through one shared listener that opens other pages, confirm dialogs
 * or a refund-reason picker, and passes confirmed actions to the presenter with the same order id.
 * A REFRESH_BUY_ORDER event reloads the detail, so the layout follows status changes made
 * elsewhere.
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
import com.sysaza.app.databinding.MyBuyDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.PayType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyBuyDetailView;
import com.sysaza.app.page.adapter.SquareImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.MyBuyDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 买家：二手订单详情页
 */
public class MyBuyDetailActivity extends BaseActivity<MyBuyDetailActivityBinding, MyBuyDetailPresenter> implements IMyBuyDetailView {

    private SquareImageAdapter imageAdapter;
    /**
     * Intent key shared by goIntent, which writes it, and getIntentData, which reads it.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Zero means no order id was supplied; getIntentData reports that case as invalid.
     */
    private int orderId;
    /**
     * Refreshed on each successful load; stays 0 when the order carries no user, and then avatar
     * taps are ignored.
     */
    private int sellerUserId;

    /**
     * Starts this page for one order; the id passed here is the only input the page reads from its
     * intent.
     */
    public static void goIntent(Context context, int orderId) {
        Intent intent = new Intent(context, MyBuyDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra yields the default 0, so the method returns false.
        orderId = intent.getIntExtra(EXTRA_ORDER_ID, 0);
        return orderId != 0;
    }

    @Override
    protected void initView() {
        // Five-column grid for the trade images that setSendViewUI fills.
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 5));
        imageAdapter = new SquareImageAdapter();
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));

        // All five views share one listener, which tells them apart by view id.
        binding.avatar.setOnClickListener(onClick);
        binding.refund.setOnClickListener(onClick);
        binding.receive.setOnClickListener(onClick);
        binding.comment.setOnClickListener(onClick);
        binding.delete.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        new NavigationBar.Builder(this)
                .setTitle("订单详情")
                .builder();
    }

    @Override
    protected MyBuyDetailPresenter getPresenter() {
        return new MyBuyDetailPresenter(this);
    }

    @Override
    protected void loadData() {

        // Registration has to happen before onEvent can receive anything. EventBus rejects
        // registering the same subscriber twice, so this relies on loadData running once per
        // instance.
        EventBus.getDefault().register(this);

        mPresenter.selectOrderDetail(orderId);
    }

    /**
     * Runs on the main thread, so the reload it starts can update views without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.REFRESH_BUY_ORDER) {
            mPresenter.selectOrderDetail(orderId);
        }
    }

    @Override
    public void onGetOrderDetailSuccess(FleaMarketOrder order) {
        // A null order counts as a failed load: the user sees a toast and the page closes, because
        // there is nothing to show.
        if (order == null) {
            showToast("获取订单详情失败");
            finish();
            return;
        }

        // Kept for the avatar tap, which opens the seller's home page with this id.
        this.sellerUserId = (order.getUser() == null ? 0 : order.getUser().getId());
        Glide.with(this).load(order.getUser() != null ? order.getUser().getAvatar() : "").placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
        // The shown name comes from UserUtils.getFriendRemark, given the seller's id and nickname.
        // An order with no user gets empty text.
        String nickname = (order.getUser() == null ? "" : UserUtils.getInstance().getFriendRemark(order.getUser().getId(), order.getUser().getNickName()));
        binding.nickname.setText(nickname);
        // Only the first resource URL is used as the goods image; an empty or null list loads an
        // empty string, so the placeholder stays in view.
        Glide.with(this).load(ListUtils.isListNotEmpty(order.getResUrl()) ? order.getResUrl().get(0) : "").placeholder(R.color.colorPrimaryTranslucent).into(binding.image);

        binding.goodName.setText(order.getTitle());
        // The goods price and the order total at 137 both show the sell price through the same
        // formatter; the total adds a ¥ prefix.
        binding.price.setText(StringUtils.decimalFormat(order.getSellPrice(), true));

        binding.orderSn.setText(order.getOrderSn());
        binding.createDate.setText(order.getCreateDate());
        // PayType.value maps the stored int to an enum value. Any value other than the three
        // listed ones falls to the default label.
        switch (PayType.value(order.getPayType())) {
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
        binding.orderPrice.setText("¥" + StringUtils.decimalFormat(order.getSellPrice(), true));

        // A null or empty remark is shown as empty text.
        binding.remark.setText(TextUtils.isEmpty(order.getRemark()) ? "" : order.getRemark());

        /**
         * 订单状态：-2，已超时；-1，已退款；0，待发货；1，待收货；2，待评价；3，已完成
         */
        switch (order.getStatus()) {
            // Every case sets the visibility of all four buttons and both sections. This matters
            // because a refresh after a status change would otherwise leave views from the
            // previous state visible. A status outside -2..3 matches no case and leaves the status
            // text and every visibility as they were.
            case -2:
                // 已超时
                binding.status.setText("已超时");
                binding.refund.setVisibility(View.GONE);
                binding.receive.setVisibility(View.GONE);
                binding.comment.setVisibility(View.GONE);
                binding.delete.setVisibility(View.VISIBLE);
                binding.sendView.setVisibility(View.GONE);
                binding.refundView.setVisibility(View.GONE);
                break;
            case -1:
                // 已退款
                binding.status.setText("已退款");
                binding.refund.setVisibility(View.GONE);
                binding.receive.setVisibility(View.GONE);
                binding.comment.setVisibility(View.GONE);
                binding.delete.setVisibility(View.VISIBLE);
                binding.sendView.setVisibility(View.GONE);
                // The refund section and its reason appear only for a refunded order.
                binding.refundView.setVisibility(View.VISIBLE);
                binding.refundReason.setText(!TextUtils.isEmpty(order.getRefundReason()) ? order.getRefundReason() : "");
                break;
            case 0:
                // 待发货
                binding.status.setText("待发货");
                // Refund is offered only while the order waits for shipment.
                binding.refund.setVisibility(View.VISIBLE);
                binding.receive.setVisibility(View.GONE);
                binding.comment.setVisibility(View.GONE);
                binding.delete.setVisibility(View.GONE);
                binding.sendView.setVisibility(View.GONE);
                binding.refundView.setVisibility(View.GONE);
                break;
            case 1:
                // 待收货
                binding.status.setText("待收货");
                binding.refund.setVisibility(View.GONE);
                binding.receive.setVisibility(View.VISIBLE);
                binding.comment.setVisibility(View.GONE);
                binding.delete.setVisibility(View.GONE);
                binding.sendView.setVisibility(View.VISIBLE);
                binding.refundView.setVisibility(View.GONE);
                // Statuses 1, 2 and 3 all show the shipment section, so each of them fills it
                // here.
                setSendViewUI(order);
                break;
            case 2:
                // 待评价
                binding.status.setText("待评价");
                binding.refund.setVisibility(View.GONE);
                binding.receive.setVisibility(View.GONE);
                binding.comment.setVisibility(View.VISIBLE);
                binding.delete.setVisibility(View.GONE);
                binding.sendView.setVisibility(View.VISIBLE);
                binding.refundView.setVisibility(View.GONE);
                setSendViewUI(order);
                break;
            case 3:
                // 已完成
                binding.status.setText("已完成");
                binding.refund.setVisibility(View.GONE);
                binding.receive.setVisibility(View.GONE);
                binding.comment.setVisibility(View.GONE);
                binding.delete.setVisibility(View.VISIBLE);
                binding.sendView.setVisibility(View.VISIBLE);
                binding.refundView.setVisibility(View.GONE);
                setSendViewUI(order);
                break;
        }
    }

    /**
     * Fills the shipment date, remark and images. Because the adapter data is replaced, and not
     * added to, a reload after REFRESH_BUY_ORDER does not duplicate images. A null or empty image
     * list hides both the image row and its divider line.
     */
    private void setSendViewUI(FleaMarketOrder order) {
        binding.sendDate.setText(order.getTradeDate());
        binding.sendRemark.setText(TextUtils.isEmpty(order.getTradeRemark()) ? "" : order.getTradeRemark());
        if (ListUtils.isListNotEmpty(order.getTradeResUrl())) {
            binding.imageLine.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.VISIBLE);
            // Clearing first is what makes each reload replace the images; without it every
            // refresh would append the same URLs again.
            imageAdapter.getData().clear();
            imageAdapter.addData(order.getTradeResUrl());
            imageAdapter.notifyDataSetChanged();
        } else {
            binding.imageLine.setVisibility(View.GONE);
            binding.imageView.setVisibility(View.GONE);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.avatar:
                    // Zero means no seller was loaded, so there is no home page to open.
                    if (sellerUserId == 0) return;

                    PersonalHomePageActivity.goIntent(mActivity, sellerUserId);
                    break;
                case R.id.delete:
                    // 删除订单
                    OperateConfirmDialog.build(mActivity, 0, "是否删除订单？", null, "取消", "确定", isConfirm -> {
                        if (isConfirm) {
                            mPresenter.deleteBuyOrder(orderId);
                        }
                    });
                    break;
                case R.id.comment:
                    // 去评价
                    CommentPublishActivity.goIntent(mActivity, orderId);
                    break;
                case R.id.receive:
                    // 确认收货
                    OperateConfirmDialog.build(mActivity, 0, "是否确认收货？", null, "取消", "确定", isConfirm -> {
                        if (isConfirm) {
                            mPresenter.confirmReceive(orderId);
                        }
                    });
                    break;
                case R.id.refund:
                    // 退款
                    WheelDataPickerDialog.build(mActivity, Arrays.asList(getResources().getStringArray(R.array.RefundReason)), (pos, text) -> mPresenter.refundOrder(orderId, text));
                    break;
            }
        }
    };
}
