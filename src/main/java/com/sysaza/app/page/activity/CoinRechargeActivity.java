/*
 * Lets the user buy a coin package with account balance, Alipay or WeChat Pay, and reports the
 * outcome. Packages come from CoinRechargePresenter into a three-column grid, where a tap stores
 * the checked meal in the adapter and shows its pay amount; the three pay rows set payType. The
 * recharge button checks both choices, then asks the presenter to start the chosen payment. Alipay
 * replies with an order string that the Alipay SDK runs on a worker thread, with the result handed
 * back through mHandler. WeChat replies with signed fields passed to the WeChat SDK, and its
 * result arrives as a sticky EventBus event. Both paths end in onPaySuccess.
 */
package com.sysaza.app.page.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.sysaza.app.R;
import com.sysaza.app.bean.AliPayResult;
import com.sysaza.app.bean.RechargeMeal;
import com.sysaza.app.bean.WechatPayInfo;
import com.sysaza.app.databinding.CoinRechargeActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.PayType;
import com.sysaza.app.event.EventWechatPayResult;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICoinRechargeView;
import com.sysaza.app.page.adapter.RechargeMealAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.CoinRechargePresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.app.wxapi.WechatUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阡币充值
 */
public class CoinRechargeActivity extends BaseActivity<CoinRechargeActivityBinding, CoinRechargePresenter> implements ICoinRechargeView {
    /**
     * Tags the Alipay result message so that mHandler can tell it apart from any other message it
     * receives.
     */
    private static final int REQUEST_CODE_ALI_PAY = 1;

    private RechargeMealAdapter mealAdapter;
    /**
     * Null until a pay row is tapped. The recharge click refuses to go on while it is null, and
     * setPayTypeUI is only called after it has been set.
     */
    private PayType payType;

    @Override
    protected void initView() {
        binding.coinBalance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getPoints(), false));
        // The money balance is shown in brackets after a yuan sign, next to the coin balance; both
        // values come from the cached user info.
        binding.balance.setText("(¥" + StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(), true) + ")");

        binding.rechargeMealRv.setLayoutManager(new GridLayoutManager(this, 3));
        mealAdapter = new RechargeMealAdapter();
        // A tap replaces the checked meal and sets the total to that meal's pay amount. The
        // adapter keeps the selection, and the recharge click and onPaySuccess read it from there.
        mealAdapter.setOnItemClickListener((adapter, view, position) -> {
            mealAdapter.setCheckMeal(mealAdapter.getData().get(position));
            binding.total.setText(StringUtils.decimalFormat(mealAdapter.getCheckMeal().getPayAmount(), true));
        });
        binding.rechargeMealRv.setAdapter(mealAdapter);
        binding.rechargeMealRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(12), false));

        binding.recharge.setOnClickListener(onClick);
        binding.balancePay.setOnClickListener(onClick);
        binding.aliPay.setOnClickListener(onClick);
        binding.wechatPay.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarView(binding.statusBar)
                .init();

        new NavigationBar.Builder(this, binding.toolbarContent)
                .setNavigationIcon(R.mipmap.ic_arrow_back_white)
                .setToolbarBack(R.color.transparent)
                .setTitle("阡币充值")
                .setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                .builder();
    }

    @Override
    protected CoinRechargePresenter getPresenter() {
        return new CoinRechargePresenter(this);
    }

    @Override
    protected void loadData() {
        // The subscriber is sticky, so on registration EventBus at once delivers the latest
        // EventWechatPayResult that was posted as sticky before this point.
        EventBus.getDefault().register(this);

        mPresenter.selectCoinRechargeMeal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(EventWechatPayResult result) {
        // A null event counts as a failed payment.
        onPaySuccess(result != null && result.isSuccess());
    }

    @Override
    public void onGetCoinRechargeMealSuccess(List<RechargeMeal> result) {
        // Replaces the package list instead of appending to it, and clears the selection so that
        // no meal from an earlier list stays checked.
        mealAdapter.getData().clear();
        if (result != null)
            mealAdapter.addData(result);
        mealAdapter.setCheckMeal(null);
    }

    @Override
    public void onGetAliPayInfoSuccess(String content) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread. The
        // result map goes back through mHandler because onPaySuccess updates views and starts
        // activities.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(CoinRechargeActivity.this);
            Map<String, String> result = alipay.payV2(content, true);

            Message msg = new Message();
            msg.what = REQUEST_CODE_ALI_PAY;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onGetWechatPayInfoSuccess(WechatPayInfo result) {
        wechatPay(result);
    }

    @Override
    public void onPaySuccess(boolean success) {
        // On success it posts REFRESH_USERINFO on the default EventBus, opens the success screen
        // with the pay type and the checked meal's amount, and closes this screen.
        if (success) {
            showToast("充值成功");
            EventBus.getDefault().post(EventName.REFRESH_USERINFO);
            RechargeSuccessActivity.goIntent(this, payType, mealAdapter.getCheckMeal().getPayAmount());
            finish();
        } else {
            showToast("支付失败");
        }
    }

    private void wechatPay(WechatPayInfo payInfo) {
        // Copies the signed fields from the server reply one to one into a WeChat PayReq. sendReq
        // returns without the payment outcome; this screen's only way to receive the WeChat result
        // is event().
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        req.packageValue = payInfo.getMpackage();
        WechatUtils.getWechatApi().sendReq(req);
    }

    /**
     * Bound to the Looper of the thread that constructs the activity, which for an Activity is the
     * main thread, so handleMessage runs where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQUEST_CODE_ALI_PAY) {
                // msg.obj is the raw map returned by payV2; wrapping it in AliPayResult exposes
                // its resultStatus.
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 状态码 9000 视为支付成功
                onPaySuccess(TextUtils.equals(resultStatus, "9000"));
            }
        }
    };

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.balancePay: {
                    // Tapping the row that is already selected returns early, so the icons are not
                    // redrawn.
                    if (payType == PayType.BALANCE)
                        return;

                    payType = PayType.BALANCE;
                    setPayTypeUI();
                    break;
                }
                case R.id.aliPay: {
                    if (payType == PayType.ALI_PAY)
                        return;

                    payType = PayType.ALI_PAY;
                    setPayTypeUI();
                    break;
                }
                case R.id.wechatPay: {
                    if (payType == PayType.WECHAT_PAY)
                        return;

                    payType = PayType.WECHAT_PAY;
                    setPayTypeUI();
                    break;
                }
                case R.id.recharge: {
                    // Checks run in order: a package must be chosen, then a pay type. For a
                    // balance payment the cached balance must also cover the pay amount; for
                    // example, a balance of 30 against a pay amount of 50 shows the
                    // insufficient-balance toast and sends no request.
                    if (mealAdapter.getCheckMeal() == null) {
                        showToast("请选择充值套餐");
                        return;
                    }
                    if (payType == null) {
                        showToast("请选择支付方式");
                        return;
                    }

                    if (payType == PayType.BALANCE) {
                        if (UserUtils.getInstance().getUserinfo().getBalance() < mealAdapter.getCheckMeal().getPayAmount()) {
                            showToast("余额不足\n请选择其他支付方式");
                            return;
                        }

                        // Each pay request sends the checked meal's id and the fixed value 1. The
                        // matching presenter callback carries the flow on from there.
                        mPresenter.balancePay(mealAdapter.getCheckMeal().getId(), 1);
                    } else if (payType == PayType.ALI_PAY) {
                        mPresenter.aliPay(mealAdapter.getCheckMeal().getId(), 1);
                    } else if (payType == PayType.WECHAT_PAY) {
                        mPresenter.wechatPay(mealAdapter.getCheckMeal().getId(), 1);
                    }
                    break;
                }
            }
        }
    };

    private void setPayTypeUI() {
        // Shows exactly one of the three check icons as checked, the one matching payType. Because
        // this runs only right after payType is set, the switch never sees null.
        switch (payType) {
            case BALANCE: {
                binding.balanceCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                break;
            }
            case ALI_PAY: {
                binding.balanceCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                break;
            }
            case WECHAT_PAY: {
                binding.balanceCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                break;
            }
        }
    }
}
