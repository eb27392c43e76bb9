/*
 * Wallet screen showing the balance from locally cached user info and four totals (recharge, use,
 * income, payout) fetched by the presenter. It also has buttons that open the recharge,
 * transaction record, withdraw and FAQ pages. Once data loads, a SharedPreferences listener
 * watches the "userinfo" key, so a later change to the stored user refreshes the balance and
 * requests the totals again. The listener is unregistered in onDestroy.
 */
package com.sysaza.app.page.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.bean.WalletStatistics;
import com.sysaza.app.databinding.WalletActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IWalletView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.WalletPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

public class WalletActivity extends BaseActivity<WalletActivityBinding, WalletPresenter> implements IWalletView {
    /**
     * One shared listener serves all four buttons and dispatches by view id; ids not in the switch
     * do nothing.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.recharge:
                    startActivity(RechargeActivity.class);
                    break;
                case R.id.transitionRecord:
                    startActivity(TransitionRecordActivity.class);
                    break;
                case R.id.withdraw:
                    startActivity(WithdrawActivity.class);
                    break;
                case R.id.question:
                    // Type 5 opens the wallet recharge FAQ page in WebViewActivity.
                    WebViewActivity.goIntent(mActivity, 5);
                    break;
            }
        }
    };
    /**
     * Held in a field because SharedPreferences keeps only weak references to its listeners; an
     * unstored lambda could be collected and stop firing. onDestroy also needs the same instance
     * to unregister it.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;

    @Override
    protected void initView() {
        // The initial balance comes from the stored user, not from the network request.
        binding.balance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(), true));
        binding.recharge.setOnClickListener(onClick);
        binding.transitionRecord.setOnClickListener(onClick);
        binding.withdraw.setOnClickListener(onClick);
        binding.question.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        // Turning dark font off gives light status-bar icons over the header, and
        // binding.statusBar fills the space behind the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarView(binding.statusBar)
                .init();
        new NavigationBar.Builder(this, binding.toolbarContent)
                .setNavigationIcon(R.mipmap.ic_arrow_back_white)
                .setToolbarBack(R.color.transparent)
                .setTitle("我的钱包")
                .setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                .builder();
    }

    @Override
    protected WalletPresenter getPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectWalletStatistics();
        // Created here rather than in initView, which is why onDestroy checks for null in case
        // this never ran.
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            // Only a change to the "userinfo" entry triggers a refresh; other keys in the same
            // preferences are ignored.
            if (TextUtils.equals(key, "userinfo")) {
                binding.balance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(), true));
                mPresenter.selectWalletStatistics();
            }
        };
        UserUtils.getInstance().getSp().registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    @Override
    protected void onDestroy() {
        if (sharedPreferenceChangeListener != null) {
            UserUtils.getInstance().getSp().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public void onGetWalletStatisticsSuccess(WalletStatistics walletStatistics) {
        // A null result leaves the four totals unchanged.
        if (walletStatistics != null) {
            binding.rechargeTotal.setText(StringUtils.decimalFormat(walletStatistics.getRecharge(), false));
            binding.useTotal.setText(StringUtils.decimalFormat(walletStatistics.getUse(), false));
            binding.incomeTotal.setText(StringUtils.decimalFormat(walletStatistics.getIncome(), false));
            binding.withdrawTotal.setText(StringUtils.decimalFormat(walletStatistics.getPayout(), false));
        }
    }
}
