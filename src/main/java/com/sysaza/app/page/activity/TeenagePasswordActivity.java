/*
 * Checks the teenage mode password. As the user types, the login button's background follows a 6
 * to 18 character rule, and passwordCheck applies the same rule before sending anything. A valid
 * entry is sent to TeenagePasswordPresenter together with the user's phone from UserUtils and the
 * mode value that arrived through goIntent under TEENAGE_TYPE. The presenter reports back through
 * teenageModeOpenSuccess, which only closes the page. The forgot-password link leaves this flow
 * for phone number entry.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.TeenagePasswordActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ITeenagePasswordView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.TeenagePasswordPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 青少年模式密码 设置、登录、关闭
 */
public class TeenagePasswordActivity extends BaseActivity<TeenagePasswordActivityBinding, TeenagePasswordPresenter> implements ITeenagePasswordView {


    /**
     * The mode value from the launching page, or 0 when the extra is absent. It is sent to the
     * presenter unchanged.
     */
    private int isTeenage;
    private static final String TEENAGE_TYPE = "teenage_type";


    @Override
    protected void initView() {
        setLoginButtonUI();
        binding.forgetPassword.setOnClickListener(onClick);
        binding.passwordClear.setOnClickListener(onClick);
        binding.login.setOnClickListener(onClick);
        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (TextUtils.isEmpty(s)) {
                    binding.passwordClear.setVisibility(View.INVISIBLE);
                } else {
                    binding.passwordClear.setVisibility(View.VISIBLE);
                }
                // Runs after every edit, so the button's look always matches the rule that
                // passwordCheck enforces.
                setLoginButtonUI();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The title and menu text are both empty, and a click on the menu does nothing.
        new NavigationBar.Builder(this)
                .setTitle("")
                .setMenuText("")
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {

                    }
                })
                .builder();
    }

    @Override
    protected TeenagePasswordPresenter getPresenter() {
        return new TeenagePasswordPresenter(this);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.passwordClear://密码清空
                    // Setting null empties the field, which fires afterTextChanged. That hides the
                    // clear button and greys the login button.
                    binding.password.setText(null);
                    break;
                case R.id.login://密码校验
                    passwordCheck();
                    break;
                case R.id.forgetPassword://找回密码
                    // Opens phone entry in forget-password mode. In that mode a verified code
                    // leads on to PasswordSetActivity.
                    TelephoneInputActivity.goIntent(mActivity, TelephoneInputActivity.TELEPHONE_TYPE_FORGET_PASSWORD);
                    break;
            }
        }
    };


    private void setLoginButtonUI() {
        // Grey when StringUtils.isNoChars treats the text as empty, or when its length is outside
        // 6 to 18 inclusive. For example, 5 characters is grey, 6 and 18 are primary, and 19 is
        // grey. Only the background changes and the button stays clickable, so passwordCheck has
        // to repeat the test.
        if (StringUtils.isNoChars(binding.password.getText().toString()) || binding.password.getText().length() < 6 || binding.password.getText().length() > 18) {
            binding.login.setBackgroundResource(R.drawable.color_66b2b9c3_radius_30_button);
        } else {
            binding.login.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        }
    }

    /**
     * 密码校验
     */
    private void passwordCheck() {
        if (StringUtils.isNoChars(binding.password.getText().toString()) || binding.password.getText().length() < 6 || binding.password.getText().length() > 18)
        {
            // A failed check shows the toast and sends no request.
            showToast("请输入6-18位密码");
        } else {
            // The request carries the stored phone, the typed password and the mode value from the
            // intent.
            Map<String, Object> map = new HashMap<>();
            map.put("phone",UserUtils.getInstance().getUserinfo().getPhone());
            System.out.println("通过UserUtils获取到的手机号-->"+UserUtils.getInstance().getUserinfo().getPhone());
            map.put("password", binding.password.getText().toString());
            map.put("isTeenage", isTeenage);
            mPresenter.teenagePasswordCheck(map);
        }
    }

    @Override
    public void teenageModeOpenSuccess() {
        // The presenter decides when this runs; the page only closes itself.
        finish();
    }

    public static void goIntent(Context mActivity, int temp) {
        Intent intent
                = new Intent(mActivity, TeenagePasswordActivity.class);
        // Read back by getIntentData under the same key.
        intent.putExtra(TEENAGE_TYPE, temp);
        mActivity.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // The value is read before delegating. The result is whatever BaseActivity returns, so a
        // missing extra is not rejected here and simply becomes 0.
        isTeenage = intent.getIntExtra(TEENAGE_TYPE, 0);
        return super.getIntentData(intent);
    }
}
