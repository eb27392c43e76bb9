/*
 * Shows the confirmation page after a recharge payment. goIntent puts the payment method and
 * amount into the launching Intent, getIntentData reads them back into fields before initView
 * shows the method label and the formatted amount, and one debounced click listener either goes to
 * the main screen or just closes this page.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.RechargeSuccessActivityBinding;
import com.sysaza.app.enums.PayType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.StringUtils;

/**
 * @description:充值成功
 */
public class RechargeSuccessActivity extends BaseActivity<RechargeSuccessActivityBinding, BasePresenter> {
    /**
     * These extra keys are shared by goIntent and getIntentData, so both must use the same
     * constants for the values to arrive.
     */
    private static final String EXTRA_PAY_TYPE = "extra_pay_type";
    private static final String EXTRA_PAY_MONEY = "extra_pay_money";
    private PayType payType;
    private float payMoney;

    public static void goIntent(Context context, PayType payType, float payMoney) {
        Intent intent = new Intent(context, RechargeSuccessActivity.class);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        intent.putExtra(EXTRA_PAY_MONEY, payMoney);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        payType = (PayType) intent.getSerializableExtra(EXTRA_PAY_TYPE);
        // If the amount extra is missing it defaults to 0, so the page then shows a zero amount.
        payMoney = intent.getFloatExtra(EXTRA_PAY_MONEY, 0);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        // Maps the three PayType constants to Chinese labels; any other value leaves the label as
        // it is in the layout.
        switch (payType) {
            case BALANCE:
                binding.payType.setText("余额支付");
                break;
            case ALI_PAY:
                binding.payType.setText("支付宝支付");
                break;
            case WECHAT_PAY:
                binding.payType.setText("微信支付");
                break;
        }
        // The yuan sign is prepended to the amount after it is formatted by
        // StringUtils.decimalFormat.
        binding.payMoney.setText("¥" + StringUtils.decimalFormat(payMoney, true));
        binding.goMain.setOnClickListener(onClick);
        binding.goProject.setOnClickListener(onClick);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.goMain:
                    // The main screen is started first, and then AppManager is asked to finish
                    // every activity it tracks.
                    startActivity(MainActivity.class);
                    AppManager.getAppManager().finishAllActivity();
                    break;
                case R.id.goProject:
                    // goProject only closes this page, which returns to whatever screen started
                    // it.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
