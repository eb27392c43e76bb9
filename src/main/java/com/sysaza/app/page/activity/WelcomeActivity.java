/*
 * Launch screen that picks the next screen after an optional privacy-agreement step and IM login.
 * loadData creates a two-second timer, then asks the presenter for the splash image if storage
 * permissions are held, or calls isNeed2Splash directly with the first-use flag. isNeed2Splash
 * records that flag and shows the agreement dialog to logged-out users; logged-in users go through
 * the friend list request and onGetFriendRemarkSuccess into imLogin. imLogin starts the timer
 * directly or via onIMLoginFinish, and the timer's finish opens the splash, main or login screen
 * and closes this one.
 */
package com.sysaza.app.page.activity;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sysaza.app.App;
import com.sysaza.app.R;
import com.sysaza.app.databinding.OperateConfirmDialogBinding;
import com.sysaza.app.databinding.UserAndPrivateAgreementDialogBinding;
import com.sysaza.app.databinding.WelcomeActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IWelcomeView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.WelcomePresenter;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.UserUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎界面：先启动，再做其他处理
 */
public class WelcomeActivity extends BaseActivity<WelcomeActivityBinding, WelcomePresenter> implements IWelcomeView {
    /**
     * Captured before the first-use flag is cleared, so it still shows whether this launch was the
     * first.
     */
    private boolean isNeed2Splash; // 是否需要设置闪屏图

    /**
     * 需要进行检测的权限
     */
    private final String[] perms = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };
    /**
     * Kept as fields so each button handler can dismiss the dialog that contains it.
     */
    private ApplicationDialog mPrivateAgreementDialog, mSecondAskDialog;
    private Timer mTimer;

    @Override
    protected WelcomePresenter getPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    protected void loadData() {
        UserUtils.getInstance().log("fsw--");
        // 2000 ms in total with 1000 ms ticks; only onFinish does work. The timer is created here
        // and started later by imLogin or onIMLoginFinish.
        mTimer = new Timer(2000, 1000);
        if (EasyPermissions.hasPermissions(this, perms)) {
            downloadSplashImage();
        } else {
            // The first-use flag is read here, before isNeed2Splash clears it.
            isNeed2Splash(UserUtils.getInstance().isFirstUse()); // 是否需要闪屏启动页
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from starting another screen after this one is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void isNeed2Splash(boolean isFirstUse) {
        // The stored flag is cleared before the agreement check; the value passed in was read
        // earlier and is kept in isNeed2Splash.
        UserUtils.getInstance().setNotFirstUse();
        isNeed2Splash = isFirstUse;
        isShowPrivateAgreement();
    }

    @Override
    public void onGetFriendRemarkSuccess() {
        // Logged-in path: after the friend list request succeeds, the flow continues to IM login.
        imLogin();
    }

    @Override
    public void onIMLoginFinish() {
        // IM登录结束后计时跳转
        // 耗时2s
        mTimer.start();
    }


    private class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Priority is the first-use splash, then the main screen if logged in, else login;
            // finish removes this screen from the back stack.
            if (isNeed2Splash) {
                startActivity(SplashImageActivity.class);
            } else if (UserUtils.getInstance().isAppLogin()) {
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            finish();
        }
    }

    /**
     * 未登录时检查是否同意隐私政策
     */
    private void isShowPrivateAgreement() {
        // Only logged-out users see the agreement dialog; logged-in users go straight to loading
        // the friend list.
        if (!UserUtils.getInstance().isAppLogin()) {
            buildPrivateAgreementDialog();
        } else {
            mPresenter.selectFriendList();
        }
    }

    /**
     * 制作隐私协议弹框
     */
    private void buildPrivateAgreementDialog() {
        UserAndPrivateAgreementDialogBinding binding = UserAndPrivateAgreementDialogBinding.inflate(getLayoutInflater());
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(getString(R.string.welcome_important_tip));
        // The user-agreement keyword opens WebViewActivity type 3 and the privacy-policy keyword
        // opens type 1; both keywords come from string resources and are looked up in the tip
        // text.
        SpannableHelper.setKeyWordClickable(spannableStringBuilder, getString(R.string.user_agreement),
                ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.goIntent(WelcomeActivity.this, 3);
                    }
                });
        SpannableHelper.setKeyWordClickable(spannableStringBuilder, getString(R.string.privacy_policy),
                ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.goIntent(WelcomeActivity.this, 1);
                    }
                });
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        binding.content.setMovementMethod(LinkMovementMethod.getInstance());
        binding.content.append(spannableStringBuilder);

        binding.disagree.setOnClickListener(view -> {
            if (mPrivateAgreementDialog != null && mPrivateAgreementDialog.isShowing()) {
                mPrivateAgreementDialog.dismiss();
            }
            // Declining does not exit; it opens a second confirmation dialog.
            buildSecondAskDialog();
        });
        binding.agree.setOnClickListener(view -> {
            if (mPrivateAgreementDialog != null && mPrivateAgreementDialog.isShowing()) {
                mPrivateAgreementDialog.dismiss();
            }
            // Agreeing continues the launch flow the same way as the second dialog's confirm
            // button.
            imLogin();
        });

        // The dialog cannot be cancelled, so Back or an outside tap cannot skip the choice; it is
        // sized at 280 by 400 dp.
        mPrivateAgreementDialog = new ApplicationDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(binding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(280F), DisplayUtils.dp2px(400F))
                .setCancelAble(false)
                .show();
    }

    /**
     * 制作二次确认弹框
     */
    private void buildSecondAskDialog() {
        OperateConfirmDialogBinding binding = OperateConfirmDialogBinding.inflate(getLayoutInflater());
        binding.icon.setVisibility(View.GONE);
        binding.title.setText("用户协议和隐私政策");
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder("进入应用前，您需先同意《用户协议》和《隐私政策》，否则将推出应用，如果您同意，请点击下方按钮开始接受我们的服务。");
        SpannableHelper.setKeyWordClickable(spannableStringBuilder, getString(R.string.user_agreement),
                ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.goIntent(WelcomeActivity.this, 3);
                    }
                });
        SpannableHelper.setKeyWordClickable(spannableStringBuilder, getString(R.string.privacy_policy),
                ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.goIntent(WelcomeActivity.this, 1);
                    }
                });
        binding.desc.setMovementMethod(LinkMovementMethod.getInstance());
        binding.desc.append(spannableStringBuilder);

        binding.cancel.setText("退出应用");
        binding.confirm.setText("同意");
        binding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                mSecondAskDialog.dismiss();
                // Exiting from the second dialog closes this activity without starting the timer,
                // ending the launch flow.
                finish();
            }
        });
        binding.confirm.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                mSecondAskDialog.dismiss();
                imLogin();
            }
        });

        // The second dialog also cannot be cancelled, so the user must pick exit or agree.
        mSecondAskDialog = new ApplicationDialog.Builder(this, R.style.dialog_scale_anim)
                .setContentView(binding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(290F), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * 获取闪屏图片
     */
    private void downloadSplashImage() {
        mPresenter.downloadSplashImage();
    }

    /**
     * 已登录则进行IM登录，否则直接计时跳转
     */
    private void imLogin() {
        // Plugins are initialised only here, and every path into imLogin comes from an accepted
        // agreement or an already logged-in user.
        App.getApp().initThirtyPlugins();
        if (UserUtils.getInstance().isAppLogin()) {
            mPresenter.imLogin();
        } else {
            // Logged-out users skip IM login and go straight to the timer, which then opens the
            // login screen unless this is the first use.
            mTimer.start();
        }
    }

}
