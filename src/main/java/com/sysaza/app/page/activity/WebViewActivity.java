/*
 * Hosts a WebView that shows either a content page chosen by a numeric type or any url with a
 * given title, both passed as intent extras. getIntentData accepts the screen when either one is
 * present, and initView sets up the WebView and its clients. loadData picks the source, with type
 * taking precedence over url. A progress bar tracks loading, Back walks the page history before
 * closing, and onGetWebDataSuccess can replace the page with HTML content and a new title.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysaza.app.bean.Agreement;
import com.sysaza.app.databinding.WebViewActivityBinding;
import com.sysaza.app.page.activity.iview.IWebViewView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.WebViewPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;

/**
 * WebView加载网页页面
 */
public class WebViewActivity extends BaseActivity<WebViewActivityBinding,
        WebViewPresenter> implements IWebViewView {
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";
    /**
     * 隐私政策：type=1
     * 注册用户协议：type=3
     * 钱包充值常见问题：type=5
     */
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * 0 means no type was passed.
     */
    private int type;
    /**
     * Title for the navigation bar; it is null on the type-only entry point until
     * onGetWebDataSuccess supplies one.
     */
    private String title;
    private String url;

    /**
     * Entry point for the fixed content pages listed on EXTRA_TYPE; no title or url is passed.
     */
    public static void goIntent(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * This path sets no EXTRA_TYPE: type reads as 0, and the page loads url.
     */
    public static void goIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        // A non-zero type or a url counts as valid intent data.
        return type != 0 || !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript is on; wide viewport plus overview mode scale the page to the screen width,
        // and SINGLE_COLUMN reflows the text.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Rebuilt whenever title changes: onGetWebDataSuccess calls initTitle again after setting
        // a new title.
        new NavigationBar.Builder(this)
                .setTitle(title)
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected WebViewPresenter getPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    protected void loadData() {
        // type wins when both are set. For example, type 5 loads the fixed content page with
        // "?type=5" appended, and url is ignored.
        if (type != 0) {
            binding.webView.loadUrl("https://content.example/content.html?type=" + type);
        } else if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
    }

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. For any lower value it is shown again if hidden and then
            // updated, so a new navigation after a finished load shows progress again.
            if (newProgress == 100) {
                binding.progress.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == binding.progress.getVisibility()) {
                    binding.progress.setVisibility(View.VISIBLE);
                }
                binding.progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; only when there is none does the
        // activity handle it and close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The chrome client is detached first so no late progress callback touches the bar during
        // teardown. Loading then stops, and the WebView is destroyed before the activity itself.
        binding.webView.setWebChromeClient(null);
        binding.webView.stopLoading();
        binding.webView.removeAllViews();
        binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetWebDataSuccess(Agreement agreement) {
        if (agreement != null) {
            title = agreement.getName();
            initTitle();
            // Content is loaded as an HTML string with a null encoding, replacing whatever page
            // was shown.
            binding.webView.loadData(agreement.getContent(), "text/html", null);
        }
    }
}
