/*
 * Password setting screen that receives a phone number and a verification code through its intent,
 * collects a new password twice, and sends all three to PasswordSetPresenter. Watchers on both
 * fields toggle their clear icons and restyle the confirm button. The confirm tap checks each
 * field and then their equality before building the request. goIntent fills the extras that
 * getIntentData reads back.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.PasswordSetActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IPasswordSetView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.PasswordSetPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码设置
 */
public class PasswordSetActivity extends BaseActivity<PasswordSetActivityBinding, PasswordSetPresenter> implements IPasswordSetView {

    /**
     * Extra keys shared by goIntent and getIntentData; both sides must use the same constants or
     * the data is lost.
     */
    private static final String EXTRA_TELEPHONE = "extra_telephone";
    private static final String EXTRA_VERIFY_CODE = "extra_verify_code";

    /**
     * Filled from the intent in getIntentData and sent unchanged as the phone and code fields of
     * the request.
     */
    private String telephone, verifyCode;

    public static void goIntent(Context context, String telephone, String verifyCode) {
        Intent intent = new Intent(context, PasswordSetActivity.class);
        intent.putExtra(EXTRA_TELEPHONE, telephone);
        intent.putExtra(EXTRA_VERIFY_CODE, verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        telephone = intent.getStringExtra(EXTRA_TELEPHONE);
        verifyCode = intent.getStringExtra(EXTRA_VERIFY_CODE);
        // Returns true only when both extras are non-empty; a missing extra comes back null and
        // counts as empty.
        return !TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(verifyCode);
    }

    @Override
    protected void initView() {
        // Paints the button for the empty starting fields before any watcher runs.
        setConfirmButtonUI();

        binding.confirm.setOnClickListener(onClick);
        binding.passwordClear.setOnClickListener(onClick);
        binding.passwordRepeatClear.setOnClickListener(onClick);

        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden with INVISIBLE, keeping its space, while the field is
                // empty. Each edit also refreshes the confirm button.
                if (TextUtils.isEmpty(s)) {
                    binding.passwordClear.setVisibility(View.INVISIBLE);
                } else {
                    binding.passwordClear.setVisibility(View.VISIBLE);
                }
                setConfirmButtonUI();
            }
        });

        binding.passwordRepeat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling for the repeat field, so the button reflects both fields after
                // either one changes.
                if (TextUtils.isEmpty(s)) {
                    binding.passwordRepeatClear.setVisibility(View.INVISIBLE);
                } else {
                    binding.passwordRepeatClear.setVisibility(View.VISIBLE);
                }
                setConfirmButtonUI();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).
                setTitle("").
                builder();
    }

    @Override
    protected PasswordSetPresenter getPresenter() {
        return new PasswordSetPresenter(this);
    }

    private void setConfirmButtonUI() {
        // Only the lengths of both fields are checked here, 6 to 18 inclusive; the button stays
        // clickable either way. For example, abc123 and xyz789 get the active background even
        // though they differ, and the mismatch is caught only in updatePassword.
        if (binding.password.getText().length() >= 6 &&
                binding.password.getText().length() <= 18 &&
                binding.passwordRepeat.getText().length() >= 6 &&
                binding.passwordRepeat.getText().length() <= 18) {
            binding.confirm.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        } else {
            binding.confirm.setBackgroundResource(R.drawable.color_66b2b9c3_radius_30_button);
        }
    }

    private void updatePassword() {
        if(StringUtils.isNoChars(binding.password.getText().toString()) ||
                binding.password.getText().length() < 6 ||
                binding.password.getText().length() > 18){
            showToast("请输入6-18位密码");
            return;
        }

        if(StringUtils.isNoChars(binding.passwordRepeat.getText().toString()) ||
                binding.passwordRepeat.getText().length() < 6 ||
                binding.passwordRepeat.getText().length() > 18){
            showToast("请重复输入6-18位密码");
            return;
        }

        // TextUtils.equals compares the text content of the two CharSequences, so identical input
        // in two separate Editables counts as a match.
        if(!TextUtils.equals(binding.password.getText(), binding.passwordRepeat.getText())){
            showToast("两次密码输入不一致");
            return;
        }

        // code and phone come from the intent extras, and password comes from the first field.
        Map<String, Object> map = new HashMap<>();
        map.put("code", verifyCode);
        map.put("phone", telephone);
        map.put("password", binding.password.getText().toString());
        mPresenter.updatePassword(map);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.passwordClear:
                    // Setting null empties the field and fires its watcher, which hides the clear
                    // icon and restyles the button.
                    binding.password.setText(null);
                    break;

                case R.id.passwordRepeatClear:
                    binding.passwordRepeat.setText(null);
                    break;

                case R.id.confirm:
                    updatePassword();
                    break;
            }
        }
    };
}
