/*
 * Displays the raw text of a scan result: goIntent stores the string in the Intent, getIntentData
 * reads it into result, and initView shows it under a navigation bar titled "扫描结果".
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;

import com.sysaza.app.databinding.ScannResultActivityBinding;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;

/**
 * @description:扫面结果
 */
public class ScanResultActivity extends BaseActivity<ScannResultActivityBinding, BasePresenter> {
    /**
     * Shared by goIntent and getIntentData; both must use this key.
     */
    private static final String EXTRA_SWEEP_RESULT = "extra_sweep_result";
    private String result;

    public static final void goIntent(Context context, String result) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra(EXTRA_SWEEP_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        result = intent.getStringExtra(EXTRA_SWEEP_RESULT);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        // If the extra was missing, result is null and the TextView shows empty text.
        binding.sweepResult.setText(result);
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("扫描结果")
                .showBottomShadow(0)
                .builder();
    }
}
