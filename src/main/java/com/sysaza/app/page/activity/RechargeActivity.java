/*
 * Shows the user's balance and a grid of recharge packages loaded by the presenter, lets the user
 * pick one package and Alipay or WeChat Pay, then asks the presenter for payment data for that
 * package. Alipay order info is paid on a worker thread, and the result returns to the UI through
 * mHandler. WeChat info is sent as a PayReq, and the result arrives as an EventWechatPayResult.
 * Both routes end in onPaySuccess, which on success posts REFRESH_USERINFO, opens
 * RechargeSuccessActivity with the pay type and amount, and finishes. payType and the adapter's
 * checked meal are the state the click handler and callbacks share.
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
import com.sysaza.app.databinding.RechargeActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.PayType;
import com.sysaza.app.event.EventWechatPayResult;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IRechargeView;
import com.sysaza.app.page.adapter.RechargeMealAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.RechargePresenter;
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

public class RechargeActivity extends BaseActivity<RechargeActivityBinding, RechargePresenter>
        implements IRechargeView {

    /**
     * Stays null until the user taps a method, and recharging is refused while it is null.
     */
    private PayType payType;

    @Override
    protected void initView() {
        binding.balance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(),true));

        binding.rechargeMealRv.setLayoutManager(new GridLayoutManager(this,3));
        mealAdapter = new RechargeMealAdapter();
        // Selecting a package marks it checked and shows its pay amount as the total.
        mealAdapter.setOnItemClickListener((adapter, view, position) -> {
            mealAdapter.setCheckMeal(mealAdapter.getData().get(position));
            binding.total.setText(StringUtils.decimalFormat(mealAdapter.getCheckMeal().getPayAmount(), true));
        });
        binding.rechargeMealRv.setAdapter(mealAdapter);
        binding.rechargeMealRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(12), false));

        binding.recharge.setOnClickListener(onClick);
        binding.aliPay.setOnClickListener(onClick);
        binding.wechatPay.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarView(binding.statusBar).init();
        new NavigationBar.Builder(this, binding.toolbarContent)
                .setNavigationIcon(R.mipmap.ic_arrow_back_white)
                .setToolbarBack(R.color.transparent)
                .setTitle("余额充值")
                .setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                .builder();
    }

    @Override
    protected RechargePresenter getPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering before the meal request means a pending sticky WeChat result is delivered as
        // soon as the screen loads.
        EventBus.getDefault().register(this);
        mPresenter.selectRechargeMeal();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(EventWechatPayResult eventWechatPayResult) {
        // A null event is treated as a failed payment.
        onPaySuccess(eventWechatPayResult != null && eventWechatPayResult.isSuccess());
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.aliPay:
                    // Tapping the method that is already selected does nothing, which avoids
                    // redrawing the radio icons.
                    if(payType == PayType.ALI_PAY){
                        return;
                    }
                    payType = PayType.ALI_PAY;
                    setPayTypeUI();
                    break;
                case R.id.wechatPay:
                    if(payType == PayType.WECHAT_PAY){
                        return;
                    }
                    payType = PayType.WECHAT_PAY;
                    setPayTypeUI();
                    break;
                case R.id.recharge:
                    // The package is checked before the pay method, so at most one toast appears
                    // per tap, and the package message takes precedence.
                    if (mealAdapter.getCheckMeal() == null) {
                        showToast("请选择充值套餐");
                        return;
                    }
                    if (payType == null) {
                        showToast("请选择支付方式");
                        return;
                    }
                    if (payType == PayType.ALI_PAY) {
                        mPresenter.aliPay(mealAdapter.getCheckMeal().getId(), 2);
                    }else if(payType == PayType.WECHAT_PAY){
                        mPresenter.wechatPay(mealAdapter.getCheckMeal().getId(), 2);
                    }
                    break;
            }
        }
    };

    private RechargeMealAdapter mealAdapter;

    @Override
    public void onGetRechargeMealSuccess(List<RechargeMeal> mealList) {
        // The list is replaced rather than appended, and the selection is cleared so that no
        // package from an earlier list stays checked.
        mealAdapter.getData().clear();
        if (mealList != null) mealAdapter.addData(mealList);
        mealAdapter.setCheckMeal(null);
    }

    @Override
    public void onGetAliPayInfoSuccess(String orderInfo) {
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(RechargeActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // The result map is sent as what = 1, the only code handleMessage acts on.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {// 支付宝支付结果
                @SuppressWarnings("unchecked")
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only a resultStatus equal to "9000" counts as success; any other value,
                // including null, is reported as a failure.
                onPaySuccess(TextUtils.equals(resultStatus, "9000"));
            }
        }
    };

    @Override
    public void onGetWechatPayInfoSuccess(WechatPayInfo payInfo) {
        wechatPay(payInfo);
    }

    @Override
    public void onPaySuccess(boolean success) {
        if(success){
            showToast("充值成功");
            EventBus.getDefault().post(EventName.REFRESH_USERINFO);
            // Reads the checked meal's amount and the current payType, so both must still be set
            // when the payment result arrives.
            RechargeSuccessActivity.goIntent(this, payType, mealAdapter.getCheckMeal().getPayAmount());
            finish();
        }else{
            showToast("支付失败");
        }
    }

    private final static int REQUEST_CODE_ALI_PAY = 1;


    /**
     * Copies the presenter-supplied fields into a PayReq one by one, then hands it to the shared
     * WeChat API; the outcome is not returned here but arrives later through event().
     */
    private void wechatPay(WechatPayInfo payInfo) {
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        req.packageValue = payInfo.getMpackage();
        WechatUtils.getWechatApi().sendReq(req); //发起微信支付请求
    }

    /**
     * Must run only after payType has been assigned, because switching on a null enum throws; both
     * callers set it first.
     */
    private void setPayTypeUI(){
        switch (payType){
            case ALI_PAY:
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                break;
            case WECHAT_PAY:
                binding.aliCheck.setImageResource(R.mipmap.ic_login_radio_box_normal);
                binding.wechatCheck.setImageResource(R.mipmap.ic_login_radio_box_checked);
                break;
        }
    }

}
