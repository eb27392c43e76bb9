/*
 * Withdrawal screen that shows the stored user's balance, the bound payout account loaded through
 * the presenter, and an amount field that is validated before applyWithdraw is sent. The account
 * field holds the last fully bound account. Together with the amount text, it decides both the
 * apply button's look in setApplyUI and whether an application may be submitted. Account data is
 * reloaded when a REFRESH_WITHDRAW_ACCOUNT event arrives on the EventBus. The balance label is
 * rewritten whenever the "userinfo" key changes in the SharedPreferences from UserUtils. A
 * successful application posts REFRESH_USERINFO and clears the amount.
 */
package com.sysaza.app.page.activity;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.bean.WithdrawAccount;
import com.sysaza.app.databinding.WithdrawActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IWithdrawView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.WithdrawPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity<WithdrawActivityBinding, WithdrawPresenter> implements IWithdrawView {

    /**
     * Assigned only by onGetWithdrawAccountSuccess, and only when both name and account are
     * non-empty. While it is null, applyWithdraw refuses to submit and the apply button stays
     * grey.
     */
    private WithdrawAccount account;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance that loadData
     * registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;

    @Override
    protected void initView() {
        binding.balance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(), true));
        binding.number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the button background on every edit, including the programmatic
                // clear in onWithdrawApplySuccess and the fill from the allWithdraw click.
                setApplyUI();
            }
        });

        binding.allWithdraw.setOnClickListener(onClick);
        binding.withdrawRecord.setOnClickListener(onClick);
        binding.bindAccount.setOnClickListener(onClick);
        binding.applyWithdraw.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(binding.statusBar)
                .init();
        new NavigationBar.Builder(this, binding.toolbarContent)
                .setTitle("提现")
                .setToolbarBack(R.color.transparent)
                .builder();
    }

    @Override
    protected WithdrawPresenter getPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers this activity so onEvent receives posted EventName values on the main thread.
        EventBus.getDefault().register(this);
        mPresenter.selectWithdrawAccount();

        // Refresh the balance whenever the stored user info changes
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            // Only writes to the userinfo key refresh the label; changes to any other preference
            // key are ignored.
            if (TextUtils.equals(key, "userinfo")) {
                binding.balance.setText(StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getBalance(), true));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        // Any other EventName value is ignored here.
        if (event == EventName.REFRESH_WITHDRAW_ACCOUNT) {
            mPresenter.selectWithdrawAccount();
        }
    }

    @Override
    public void onGetWithdrawAccountSuccess(WithdrawAccount result) {
        // An account counts as bound only if both name and account are non-empty. A result with
        // one blank field falls to the unbound branch: the account rows are hidden and the button
        // label prompts for binding.
        if (result != null && !TextUtils.isEmpty(result.getAliName()) && !TextUtils.isEmpty(result.getAliAccount())) {
            account = result;
            binding.status.setVisibility(View.GONE);
            binding.bindAccount.setText("修改");
            binding.accountView.setVisibility(View.VISIBLE);
            binding.nameView.setVisibility(View.VISIBLE);
            binding.aliAccount.setText(result.getAliAccount());
            binding.realName.setText(result.getAliName());
        } else {
            binding.status.setVisibility(View.VISIBLE);
            binding.bindAccount.setText("去绑定");
            binding.accountView.setVisibility(View.GONE);
            binding.nameView.setVisibility(View.GONE);
        }
        // Runs after either branch, so the button reflects the new account state even when the
        // amount was typed before the response arrived.
        setApplyUI();
    }

    @Override
    public void onWithdrawApplySuccess() {
        showToast("申请成功\n等待平台审核");
        // Clearing the field fires the TextWatcher, so the apply button turns grey again.
        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
        binding.number.setText(null);
    }

    private void applyWithdraw() {
        // The checks run in order: non-empty, parseable, at least 1, at most 10000, within the
        // stored balance, and account bound. The first failure shows a toast and returns. For
        // example, with a balance of 50, "0.5" stops at the minimum check, while "80" passes both
        // range checks and stops at the balance check.
        if (StringUtils.isNoChars(binding.number.getText().toString())) {
            showToast("请输入提现金额");
            return;
        }
        float money;
        try {
            // Text that does not parse, such as a lone ".", gets the same prompt as an empty
            // field.
            money = Float.parseFloat(binding.number.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        if (money < 1.0f) {
            showToast("单笔提现最低1元");
            return;
        }
        if (money > 10000.0f) {
            showToast("单笔提现最高10000元");
            return;
        }
        if (money > UserUtils.getInstance().getUserinfo().getBalance()) {
            showToast("超出可提现金额");
            return;
        }
        if (account == null) {
            showToast("请绑定提现账号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The typed text is sent, not the parsed float, so "10.50" goes out exactly as entered.
        map.put("money", binding.number.getText().toString());
        mPresenter.applyWithdraw(map);
    }

    private void setApplyUI() {
        // Only the background changes here; a grey button still calls applyWithdraw when clicked,
        // and that method's checks decide the outcome.
        if (account != null && !TextUtils.isEmpty(binding.number.getText())) {
            binding.applyWithdraw.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        } else {
            binding.applyWithdraw.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.allWithdraw:
                    // Fills the field with the balance capped at the 10000 single-withdrawal
                    // maximum. A balance of 12500 enters 10000, while a balance of 35.2 enters the
                    // formatted 35.2.
                    binding.number.setText(StringUtils.decimalFormat(Math.min(UserUtils.getInstance().getUserinfo().getBalance(), 10000.0f), false));
                    break;
                case R.id.withdrawRecord:
                    startActivity(WithdrawRecordActivity.class);
                    break;
                case R.id.bindAccount:
                    startActivity(WithdrawAccountBindActivity.class);
                    break;
                case R.id.applyWithdraw:
                    applyWithdraw();
                    break;
            }
        }
    };
}
