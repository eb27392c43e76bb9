/*
 * Shows the user's coin balance and income and spending totals, and opens the record, recharge and
 * invite screens. The balance is read from the locally cached user info. The totals are requested
 * through CoinPresenter.selectCoinStatistics and come back in onGetCoinStatisticsSuccess. loadData
 * subscribes to the user SharedPreferences, so that each write of the "userinfo" key refreshes the
 * balance and requests the totals again. onDestroy removes that subscription.
 */
package com.sysaza.app.page.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.bean.WalletStatistics;
import com.sysaza.app.databinding.CoinActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICoinView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.CoinPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

public class CoinActivity extends BaseActivity<CoinActivityBinding, CoinPresenter> implements ICoinView {

    /**
     * Held in a field because SharedPreferences does not keep a strong reference to registered
     * listeners, so a lambda held nowhere else could be collected and stop firing. The field also
     * lets onDestroy unregister the same instance.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;

    @Override
    protected void initView() {
        // The balance is taken from the cached user info rather than fetched; it stays current
        // through the preference listener set up in loadData.
        binding.balance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getPoints(), false));
        binding.incomeRecord.setOnClickListener(onClick);
        binding.consumeRecord.setOnClickListener(onClick);
        binding.recharge.setOnClickListener(onClick);
        binding.inviteFriend.setOnClickListener(onClick);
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
                .setTitle("我的阡币")
                .setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                .builder();
    }

    @Override
    protected CoinPresenter getPresenter() {
        return new CoinPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectCoinStatistics();

        // Reacts only to the "userinfo" key, so writes of other keys in the same preferences
        // change nothing here.
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            if (TextUtils.equals(key, "userinfo")) {
                binding.balance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getPoints(), false));

                mPresenter.selectCoinStatistics();
            }
        };
        UserUtils.getInstance().getSp().registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    @Override
    protected void onDestroy() {
        // The field is null if loadData never ran, and then there is nothing to unregister.
        if (sharedPreferenceChangeListener != null)
            UserUtils.getInstance().getSp().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        super.onDestroy();
    }

    @Override
    public void onGetCoinStatisticsSuccess(WalletStatistics result) {
        // A null result leaves the totals that were shown before.
        if (result != null) {
            binding.useTotal.setText(StringUtils.decimalFormat(result.getUse(), false));
            binding.incomeTotal.setText(StringUtils.decimalFormat(result.getIncome(), false));
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                // CoinTransactionRecordActivity titles type 1 as income and any other type as
                // spending, so 1 opens the income list and 2 the spending list.
                case R.id.incomeRecord: {
                    CoinTransactionRecordActivity.goIntent(mActivity, 1);
                    break;
                }
                case R.id.consumeRecord: {
                    CoinTransactionRecordActivity.goIntent(mActivity, 2);
                    break;
                }
                case R.id.recharge: {
                    startActivity(CoinRechargeActivity.class);
                    break;
                }
                case R.id.inviteFriend: {
                    startActivity(InviteFriendActivity.class);
                    break;
                }
            }
        }
    };
}
