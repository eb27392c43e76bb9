/*
 * Shows the teenage mode terms page. It reads the current user's teenage mode value from UserUtils
 * and makes the user tick an agreement checkbox. It then opens TeenagePasswordActivity with that
 * value, which, per the existing comment, decides what that page does. The isAgree flag is shared
 * by the checkbox handler, setCheckboxUI and the start button handler. When the mode is already
 * on, loadData forces the flag true and hides the agreement row, so the button passes straight
 * through.
 */
package com.sysaza.app.page.activity;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.databinding.TeenageModeActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ITeenageModeView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.popup.LoginAgreementTipPopup;
import com.sysaza.app.page.presenter.TeenageModePresenter;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.UserUtils;
import com.lxj.xpopup.XPopup;

/**
 * 青少年模式页面
 */
public class TeenageModeActivity extends BaseActivity<TeenageModeActivityBinding, TeenageModePresenter> implements ITeenageModeView {

        //青少年模式类型，1表示已开启
        private int isTeenage;
        /**
         * Starts false, so the start button stays blocked until the checkbox is tapped or loadData
         * forces it true.
         */
        private boolean isAgree;

    @Override
    protected void loadData() {
        super.loadData();
        // Only the value 1 counts as on. Any other value leaves the button text, background and
        // agreement row as the layout and initView set them.
        isTeenage = UserUtils.getInstance().getUserinfo().getTeenageType();
        //青少年模式已开启时，默认同意协议，隐藏同意区
        if (isTeenage == 1){
            binding.teenageModeStart.setText("去关闭");
            binding.teenageModeStart.setBackgroundResource(R.drawable.color_66b2b9c3_radius_30_button);
            isAgree = true;
            binding.checkbox.setVisibility(View.INVISIBLE);
            binding.agreement.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        binding.teenageModeStart.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读并同意阡客《青少年模式使用条款》");
        // The clickable span covers only the bracketed terms title, which is found as a keyword
        // inside the full sentence. It is coloured with colorPrimary, and its underline is removed
        // in updateDrawState.
        SpannableHelper.setKeyWordClickable(spannableStringBuilder, "《青少年模式使用条款》", ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.goIntent(TeenageModeActivity.this, 7);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // terms link would not respond.
        binding.agreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreement.setText(spannableStringBuilder);
        // Draws the checkbox icon from the current isAgree value.
        setCheckboxUI();
        binding.checkbox.setOnClickListener(onClick);
        binding.teenageModeStart.setOnClickListener(onClick);
    }

    private void setCheckboxUI() {
        if (isAgree) {
            binding.checkbox.setImageResource(R.mipmap.ic_login_radio_box_checked);
        } else {
            binding.checkbox.setImageResource(R.mipmap.ic_login_radio_box_normal);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                //决定是否同意协议
                case R.id.checkbox:
                    // Each tap flips the flag and redraws the icon, so two taps bring it back to
                    // where it started.
                    isAgree = !isAgree;
                    setCheckboxUI();
                    break;
                case R.id.teenageModeStart:
                    if(!isAgree){//不同意协议给出提示语
                        showAgreementTipPopup();
                        return;
                    }
                    // This page is finished before the password page starts, so pressing back
                    // there does not return here.
                    finish();
                    //传入类型决定是做什么操作
                    TeenagePasswordActivity.goIntent(TeenageModeActivity.this,isTeenage);
                    break;
            }
        }
    };

    private void showAgreementTipPopup() {
        // The tip is anchored to the checkbox and shifted 10dp left and 5dp up. It has no dimmed
        // background and lets touches pass through. It is destroyed on dismiss, so each blocked
        // tap builds a new popup.
        new XPopup.Builder(mActivity)
                .atView(binding.checkbox)
                .isDestroyOnDismiss(true)
                .offsetX(-DisplayUtils.dp2px(10))
                .offsetY(-DisplayUtils.dp2px(5))
                .hasShadowBg(false)
                .isClickThrough(true)
                .asCustom(new LoginAgreementTipPopup(mActivity))
                .show();
    }

}
