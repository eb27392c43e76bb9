/*
 * Shows the account-deletion screen with the user's masked phone number. Cancel closes the screen,
 * and confirm opens a confirmation dialog: agreeing asks the presenter to destroy the account, and
 * declining closes the screen.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import com.sysaza.app.databinding.DestroyAccountActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.DestroyAccountPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

public class DestroyAccountActivity extends BaseActivity<DestroyAccountActivityBinding, DestroyAccountPresenter> {


    @Override
    protected void initView() {
        // The phone comes from the cached user info in UserUtils and is masked before it is shown.
        binding.account.setText("注销账号：" + StringUtils.telephoneMask(UserUtils.getInstance().getUserinfo().getPhone()));
        binding.cancel.setOnClickListener(view -> finish());
        binding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                OperateConfirmDialog.build(DestroyAccountActivity.this, 0, "确认注销？", null, "取消", "确认", new OperateConfirmDialog.OnOperateConfirmClickListener() {
                    @Override
                    public void onClick(boolean ok) {
                        // Declining closes this whole screen, not only the dialog, so the user
                        // leaves the deletion page either way.
                        if (ok) mPresenter.destroyAccount();
                        else finish();
                    }
                });
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        // The navigation bar is built after super.initTitle() so the base title setup runs first.
        new NavigationBar.Builder(this)
                .setTitle("注销账号").showBottomShadow(0).builder();
    }

    @Override
    protected DestroyAccountPresenter getPresenter() {
        return new DestroyAccountPresenter(this);
    }
}
