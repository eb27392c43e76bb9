/*
 * About-us screen. initView routes five rows through one click listener, and loadData asks the
 * presenter for contact details. onGetPhoneEmailSuccess shows or hides the phone and email rows,
 * with their divider lines, depending on whether each value is non-empty. Taps on those rows act
 * on the text last written into the views.
 */
package com.sysaza.app.page.activity;

import android.text.TextUtils;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.AboutUsActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IAboutUsView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.CallPhoneDialog;
import com.sysaza.app.page.presenter.AboutUsPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;

public class AboutUsActivity extends BaseActivity<AboutUsActivityBinding, AboutUsPresenter> implements IAboutUsView {

    @Override
    protected void initView() {
        binding.userAgreement.setOnClickListener(onClick);
        binding.privateAgreement.setOnClickListener(onClick);
        binding.aboutUs.setOnClickListener(onClick);
        binding.phoneView.setOnClickListener(onClick);
        binding.emailView.setOnClickListener(onClick);
    }

    /**
     * One listener serves all rows and dispatches on view id; the three agreement rows open
     * WebViewActivity with different int arguments.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.userAgreement:
                    WebViewActivity.goIntent(mActivity, 3);
                    break;
                case R.id.privateAgreement:
                    WebViewActivity.goIntent(mActivity, 1);
                    break;
                case R.id.aboutUs:
                    WebViewActivity.goIntent(mActivity, 2);
                    break;
                case R.id.phoneView:
                    // Uses the displayed number, and this row is only visible after a non-empty
                    // phone has been set.
                    CallPhoneDialog.build(mActivity, binding.servicePhone.getText().toString());
                    break;
                case R.id.emailView:
                    // Copies the shown address and confirms with a toast.
                    StringUtils.copy(mActivity, binding.email.getText().toString());
                    showToast(R.string.copy_success);
                    break;
            }
        }
    };

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("关于我们").showBottomShadow(0).builder();
    }

    @Override
    protected AboutUsPresenter getPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    protected void loadData() {
        // The result comes back through the IAboutUsView callback below rather than as a return
        // value.
        mPresenter.selectContactWay();
    }

    @Override
    public void onGetPhoneEmailSuccess(String phone, String email) {
        // A null or empty phone hides both the row and its line, so the row can't be tapped at
        // all.
        if (!TextUtils.isEmpty(phone)) {
            binding.phoneLine.setVisibility(View.VISIBLE);
            binding.phoneView.setVisibility(View.VISIBLE);
            binding.servicePhone.setText(phone);
        } else {
            binding.phoneLine.setVisibility(View.GONE);
            binding.phoneView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(email)) {
            binding.emailLine.setVisibility(View.VISIBLE);
            binding.emailView.setVisibility(View.VISIBLE);
            binding.email.setText(email);
        } else {
            binding.emailLine.setVisibility(View.GONE);
            binding.emailView.setVisibility(View.GONE);
        }
    }
}
