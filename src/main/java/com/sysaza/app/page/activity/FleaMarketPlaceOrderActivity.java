/*
 * Shows an order page for one flea-market item passed in the launching Intent and lets the user
 * pay for it by wallet balance, Alipay or WeChat Pay. Tapping a payment row stores the choice in
 * payType and redraws the three check marks. Tapping buy hands the item id and remark to the
 * presenter for the chosen method. The presenter's callbacks then launch the matching SDK: Alipay
 * results reach onPaySuccess through mHandler, and WeChat results arrive through the EventBus
 * subscriber. The displayed balance is kept current by a SharedPreferences listener that loadData
 * registers and onDestroy removes.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.AliPayResult;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.WechatPayInfo;
import com.sysaza.app.databinding.FleaMarketPlaceOrderActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.PayType;
import com.sysaza.app.event.EventWechatPayResult;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFleaMarketPlaceOrderView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FleaMarketPlaceOrderPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.app.wxapi.WechatUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FleaMarketPlaceOrderActivity extends BaseActivity<FleaMarketPlaceOrderActivityBinding, FleaMarketPlaceOrderPresenter>
        implements IFleaMarketPlaceOrderView {

    /**
     * Key under which goIntent stores the item and getIntentData reads it back, so both sides must
     * use this same constant.
     */
    private final static String EXTRA_FLEA_MARKET_GOOD = "extra_flea_market_good";

    private FleaMarketGood good;
    /**
     * Null until the user taps a payment row; buy refuses to proceed while it is null.
     */
    private PayType payType;

    /**
     * The what code of the message the Alipay worker thread posts to mHandler, checked in
     * handleMessage.
     */
    private static final int REQUEST_CODE_ALI_PAY = 1;

    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly, so an inline
     * lambda could be garbage-collected and stop firing; the same reference is also needed to
     * unregister.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;

    /**
     * FleaMarketGood must be Serializable for putExtra here and for the getSerializableExtra cast
     * on the receiving side.
     */
    public static void goIntent(Context context, FleaMarketGood good) {
        Intent intent = new Intent(context, FleaMarketPlaceOrderActivity.class);
        intent.putExtra(EXTRA_FLEA_MARKET_GOOD, good);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // Returns false when the extra is absent.
        good = (FleaMarketGood) intent.getSerializableExtra(EXTRA_FLEA_MARKET_GOOD);
        return good != null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        new NavigationBar.Builder(this)
                .setNavigationClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Routes the navigation back arrow through the same confirm dialog as the
                        // system back key.
                        onBackPressed();
                    }
                })
                .setTitle("提交订单")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected void initView() {
        // Uses only the first image URL, so the item must carry at least one resUrl entry or
        // get(0) throws.
        Glide.with(this)
                .load(good.getResUrl().get(0))
                .placeholder(R.color.colorPrimaryTranslucent)
                .into(binding.image);
        binding.title.setText(good.getTitle());
        binding.sellPrice.setText("¥" + StringUtils.decimalFormat(good.getSellPrice(), true));
        binding.price.setText(StringUtils.decimalFormat(good.getSellPrice(), true));
        // Snapshot of the balance at creation; later changes are applied by the listener set in
        // loadData.
        binding.balance.setText("(可用¥" + StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(), true) + ")");

        binding.balanceRecharge.setOnClickListener(onClick);
        binding.balancePay.setOnClickListener(onClick);
        binding.aliPay.setOnClickListener(onClick);
        binding.wechatPay.setOnClickListener(onClick);
        binding.buy.setOnClickListener(onClick);
    }

    @Override
    protected FleaMarketPlaceOrderPresenter getPresenter() {
        return new FleaMarketPlaceOrderPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers for the WeChat pay result event; BaseActivity.onDestroy, which onDestroy below
        // calls, unregisters it.
        EventBus.getDefault().register(this);
        // Reacts only to the "userinfo" key, reformatting the balance the same way initView does.
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            if (TextUtils.equals(key, "userinfo")) {
                binding.balance.setText("(可用¥" + StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(), true) + ")");
            }
        };
        UserUtils.getInstance().getSp().registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    @Override
    protected void onDestroy() {
        // The field is only assigned in loadData, so it may still be null if the page is torn down
        // before that ran.
        if (sharedPreferenceChangeListener != null) {
            UserUtils.getInstance().getSp().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back only closes the page when the user confirms in the dialog;
        // declining keeps the order page open.
        OperateConfirmDialog.build(this, 0, "确定要放弃支付订单吗？", null,
                "我在想想", "去意已决",
                confirmed -> {
                    if (confirmed) {
                        finish();
                    }
                });
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.aliPay:
                    // Tapping the already-selected method returns without redrawing the check
                    // marks; the other two methods behave the same way.
                    if (payType == PayType.ALI_PAY) {
                        return;
                    } else {
                        payType = PayType.ALI_PAY;
                        setPayTypeUI();
                    }
                    break;
                case R.id.wechatPay:
                    if (payType == PayType.WECHAT_PAY) {
                        return;
                    } else {
                        payType = PayType.WECHAT_PAY;
                        setPayTypeUI();
                    }
                    break;
                case R.id.balancePay:
                    if (payType == PayType.BALANCE) {
                        return;
                    } else {
                        payType = PayType.BALANCE;
                        setPayTypeUI();
                    }
                    break;
                case R.id.balanceRecharge:
                    // Opens the wallet page without changing payType.
                    startActivity(WalletActivity.class);
                    break;
                case R.id.buy:
                    if (payType == null) {
                        showToast("请选择支付方式");
                        return;
                    }
                    if (payType == PayType.BALANCE) {
                        // 余额支付
                        if (UserUtils.getInstance().getUserinfo().getBalance() < good.getSellPrice()) {
                            showToast("余额不足\n请选择其他支付方式");
                            return;
                        } else {
                            // Passes the item id, the free-text remark and the constant 3 to the
                            // presenter; the Alipay and WeChat branches send the same arguments.
                            mPresenter.balancePay(good.getId(), binding.remark.getText().toString(), 3);
                        }
                    } else if (payType == PayType.ALI_PAY) {
                        mPresenter.aliPay(good.getId(), binding.remark.getText().toString(), 3);
                    } else if (payType == PayType.WECHAT_PAY) {
                        mPresenter.wechatPay(good.getId(), binding.remark.getText().toString(), 3);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looper.myLooper() is read when the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and may touch views and finish the activity.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_CODE_ALI_PAY:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    // Its return value is discarded; only resultStatus decides success.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    onPaySuccess(TextUtils.equals(resultStatus, "9000"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Because the subscription is sticky, a WeChat result already posted as a sticky event is also
     * delivered as soon as loadData registers this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void event(EventWechatPayResult event) {
        // A null event counts as a failure.
        onPaySuccess(event != null && event.isSuccess());
    }

    @Override
    public void onGetAliPayInfoSuccess(String msg) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // handed back to the main thread through mHandler instead of calling onPaySuccess
        // directly.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(FleaMarketPlaceOrderActivity.this);
            // msg is the order string the presenter obtained; true asks the SDK to show its
            // loading indicator.
            Map<String, String> result = alipay.payV2(msg, true);

            Message listItem = new Message();
            listItem.what = REQUEST_CODE_ALI_PAY;
            listItem.obj = result;
            mHandler.sendMessage(listItem);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onGetWechatPayInfoSuccess(WechatPayInfo data) {
        wechatPay(data);
    }

    @Override
    public void onPaySuccess(boolean isSuccess) {
        if (isSuccess) {
            showToast("支付成功");
            // Broadcasts refresh events for the market list and user info before opening the
            // success page and closing this order page.
            EventBus.getDefault().post(EventName.REFRESH_FLEA_MARKET);
            EventBus.getDefault().post(EventName.REFRESH_USERINFO);
            OperateSuccessActivity.goIntent(mActivity, 4);
            finish();
        } else {
            showToast("支付失败");
        }
    }

    private void wechatPay(WechatPayInfo wechatPayInfo) {
        // Copies the prepay fields from WechatPayInfo into a PayReq, with packageValue taken from
        // getMpackage. sendReq returns at once; the payment outcome arrives later through the
        // event subscriber rather than here.
        PayReq request = new PayReq();
        request.appId = wechatPayInfo.getAppid();
        request.partnerId = wechatPayInfo.getPartnerid();
        request.prepayId = wechatPayInfo.getPrepayid();
        request.nonceStr = wechatPayInfo.getNoncestr();
        request.timeStamp = wechatPayInfo.getTimestamp();
        request.sign = wechatPayInfo.getSign();
        request.packageValue = wechatPayInfo.getMpackage();
        WechatUtils.getWechatApi().sendReq(request);
    }

    private void setPayTypeUI() {
        // Switching on a null payType would throw, so this is only called right after payType is
        // assigned; each case checks exactly one of the three boxes.
        switch (payType) {
            case BALANCE:
                binding.balanceCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                break;
            case ALI_PAY:
                binding.balanceCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                break;
            case WECHAT_PAY:
                binding.balanceCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                break;
            default:
                break;
        }
    }
}
