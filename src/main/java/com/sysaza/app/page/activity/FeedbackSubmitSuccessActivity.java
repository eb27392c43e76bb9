/*
 * Confirms a submitted complaint and offers two exits. goMain starts MainActivity and then calls
 * AppManager's finishAllActivity; goProject only closes this screen, returning to whatever lies
 * beneath it.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.FeedbackSubmitSuccessActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.utils.AppManager;

public class FeedbackSubmitSuccessActivity extends BaseActivity<FeedbackSubmitSuccessActivityBinding, BasePresenter> {
    
    @Override
    protected void initView() {
        binding.goMain.setOnClickListener(onClick);
        binding.goProject.setOnClickListener(onClick);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {

        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.goMain:
                    // MainActivity is started before finishAllActivity is called.
                    startActivity(MainActivity.class);
                    AppManager.getAppManager().finishAllActivity();
                    break;
                case R.id.goProject:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
