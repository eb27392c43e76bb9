/*
 * Read-only detail screen for one withdrawal record passed in the launching Intent. goIntent is
 * the entry point: it stores the record as a Serializable extra. getIntentData reads the record
 * back and reports false if it is absent. initView then renders the amount, creation date, status
 * and payout name and account from the record.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.bean.WithdrawRecord;
import com.sysaza.app.databinding.WithdrawDetailActivityBinding;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;

public class WithdrawDetailActivity extends BaseActivity<WithdrawDetailActivityBinding, BasePresenter> {

    private static final String EXTRA_WITHDRAW_RECORD = "extra_withdraw_record";

    public static void goIntent(Context context, WithdrawRecord record) {
        Intent intent = new Intent(context, WithdrawDetailActivity.class);
        intent.putExtra(EXTRA_WITHDRAW_RECORD, record);
        context.startActivity(intent);
    }

    /**
     * Set once in getIntentData; initView reads it with no null check, so it depends on
     * getIntentData having returned true.
     */
    private WithdrawRecord record;

    @Override
    protected boolean getIntentData(Intent intent) {
        // The cast expects the extra that goIntent wrote under the same key. A missing extra
        // yields null, and the method returns false.
        record = (WithdrawRecord) intent.getSerializableExtra(EXTRA_WITHDRAW_RECORD);
        return record != null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("提现详情")
                .builder();
    }

    @Override
    protected void initView() {
        // The amount is shown with a ¥ sign in front of the formatted money value.
        binding.amount.setText("¥" + StringUtils.decimalFormat(record.getMoney(), true));
        binding.createDate.setText(record.getCreateDate());
        // Status codes map to labels: 0 and 1 use the dark text colour, -1 uses red and may show a
        // refusal reason, and 2 uses the primary colour. Any other value leaves the status view as
        // the layout defines it.
        switch (record.getStatus()) {
            case 0:
                binding.status.setText("审核中");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_111111));
                break;
            case 1:
                binding.status.setText("打款中");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_111111));
                break;
            case -1:
                binding.status.setText("审核被拒");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                // The reason row is shown only for refused records that carry a non-empty reason.
                // For other statuses, its visibility is not touched.
                if (!TextUtils.isEmpty(record.getRefuseReason())) {
                    binding.refuseReasonView.setVisibility(View.VISIBLE);
                    binding.refuseReason.setText(record.getRefuseReason());
                } else {
                    binding.refuseReasonView.setVisibility(View.GONE);
                }
                break;
            case 2:
                binding.status.setText("已打款");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
        }
        // Payout name and account are joined with a single space on one line.
        binding.account.setText(record.getAliName() + " " + record.getAliAccount());
    }
}
