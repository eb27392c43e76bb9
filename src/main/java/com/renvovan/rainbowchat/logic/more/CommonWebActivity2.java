/*
 * Hosts a WebView that loads one URL from the starting intent, with a title-bar menu to reload,
 * copy the URL or open it in the system browser. onCreate runs in a fixed order: the intent is
 * parsed first because initViews uses the title and initDatas loads the URL, and the views must
 * exist before listeners attach. The WebViewClient and WebChromeClient feed state back into the
 * activity: a page start hides the error panel, an error shows it, and load progress drives the
 * progress bar. When the forSafe flag is true, copy and open-in-browser show a prompt instead of
 * acting.
 */
package com.renvovan.rainbowchat.logic.more;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.ChoiceItemPopWindow;
import com.selsatec.android.widget.WidgetUtils;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;

/**
 * 公共Web浏览Activity，提供“复制到剪切板”、“使用系统浏览器打开”、“刷新”菜单。
 * 以安全模式打开时，“复制到剪切板”和“使用系统浏览器打开”只显示提示而不执行。
 */
public class CommonWebActivity2 extends ActivityRoot {
    private static final String TAG = "CommonWebActivity2";

    /**
     * Used for the first load and for copy and open-in-browser. It is not updated when the user
     * follows links, so both actions always use the starting URL.
     */
    protected String urlFromIntent = null;
    private String titleFromIntent = null;
    private boolean forSafeFromIntent = false;
    /**
     * Created on the first menu tap and reused after that.
     */
    private MorenChoicePopWindow menuWindowForMore = null;

    protected WebView webView;
    protected ProgressBar progressView;
    private Button btnMore;
    private View layoutForError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initDataFromIntent();
        this.initViews();
        this.initListeners();
        this.initDatas();
    }

    /**
     * Expects a list holding the URL, title and flag at indexes 0, 1 and 2. A shorter list throws
     * IndexOutOfBoundsException, and a null flag throws NullPointerException when it is unboxed to
     * boolean.
     */
    protected void initDataFromIntent() {
        ArrayList<Object> parsedData = IntentFactory.parseCommonWeb2Intent(getIntent());
        this.urlFromIntent = (String) (parsedData.get(0));
        this.titleFromIntent = (String) (parsedData.get(1));
        this.forSafeFromIntent = (boolean) (parsedData.get(2));
    }

    private void initViews() {
        this.customeTitleBarResId = R.id.common_web_view_activity_titleBar;
        this.setContentView(R.layout.common_web_view_activity);

        this.setTitle(this.titleFromIntent);

        // Reuses the title bar's right button as the menu trigger; its text is cleared so that
        // only the more icon shows.
        Button rightBarBtn = this.getCustomeTitleBar().getRightGeneralButton();
        this.btnMore = rightBarBtn;
        this.btnMore.setVisibility(View.VISIBLE);
        this.btnMore.setText("");
        this.btnMore.setBackgroundResource(R.drawable.common_title_btn_more);

        this.webView = this.findViewById(R.id.common_web_view2_webview);
        this.progressView = this.findViewById(R.id.common_web_view_activity_progressbar);
        this.layoutForError = this.findViewById(R.id.common_web_view_activity_errorLL);

        WebSettings webSettings = this.webView.getSettings();
        // 让网页自适应屏幕宽度，否则网页会超出屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 启用javascript支持
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 初始缩放比例
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        this.webView.setWebViewClient(new mWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets its progress, so a
                // reload after a finished load makes the bar visible again.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Pop-up menu that sends reload, copy and open-with clicks to the listener given by the
     * activity, while cancel uses the listener from createCancelClickListener.
     */
    private static class MorenChoicePopWindow extends ChoiceItemPopWindow {
        private Button btn_reload;
        private Button btn_copy;
        private Button btn_openwith;
        private Button btn_cancel;

        public MorenChoicePopWindow(Activity c,
                                    View.OnClickListener itemsOnClick) {
            super(c, itemsOnClick, R.layout.common_web_activity_more_choice_dialog, R.id.common_web_activity_more_choice_dialog_pop_layout);

            this.setInputMethodMode(INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        @Override
        protected void initContentViewComponents(View contentView) {
            this.btn_reload = contentView.findViewById(R.id.common_web_activity_more_choice_dialog_btn_reload);
            this.btn_copy = contentView.findViewById(R.id.common_web_activity_more_dialog_btn_pick_copy);
            this.btn_openwith = contentView.findViewById(R.id.common_web_activity_more_dialog_btn_pick_openwith);
            this.btn_cancel = contentView.findViewById(R.id.common_web_activity_more_dialog_btn_cancel);

            this.btn_cancel.setOnClickListener(this.createCancelClickListener());
            this.btn_reload.setOnClickListener(mItemsOnClick);
            this.btn_copy.setOnClickListener(mItemsOnClick);
            this.btn_openwith.setOnClickListener(mItemsOnClick);
        }
    }

    private void initListeners() {
        this.btnMore.setOnClickListener(view ->
        {
            showMoreMenu();
        });

        // Tapping the error panel reloads the page; onPageStarted then hides the panel, and it
        // shows again only if the new load fails.
        this.layoutForError.setOnClickListener(view ->
        {
            reloadPage();
        });
    }

    private void initDatas() {
        this.webView.loadUrl(this.urlFromIntent);
    }

    /**
     * The panel is made visible only when it is not visible yet, so repeated errors during one
     * load leave it alone; hiding is always applied.
     */
    private void showErrorHint(boolean show) {
        if (show) {
            if (this.layoutForError.getVisibility() != View.VISIBLE) {
                this.layoutForError.setVisibility(View.VISIBLE);
            }
        } else {
            this.layoutForError.setVisibility(View.GONE);
        }
    }

    private void reloadPage()
    {
        this.webView.reload();
    }

    private void showMoreMenu() {
        // The listener and the window are built once. The lambda reads menuWindowForMore only when
        // a menu item is clicked, and by then the field has been assigned.
        if (CommonWebActivity2.this.menuWindowForMore == null) {
            // 实现ClickListener监听器
            View.OnClickListener itemsOnClick = (v) -> {
                // The menu is dismissed first, so it closes even if the chosen action throws.
                menuWindowForMore.dismiss();

                try {
                    if (v.getId() == R.id.common_web_activity_more_choice_dialog_btn_reload) {
                        reloadPage();
                    } else if (v.getId() == R.id.common_web_activity_more_dialog_btn_pick_copy) {
                        // With the forSafe flag true, copy is replaced by a prompt dialog and the
                        // clipboard is left unchanged.
                        if (CommonWebActivity2.this.forSafeFromIntent) {
                            WidgetUtils.showWithDialog(CommonWebActivity2.this, this.$$(R.string.general_prompt), this.$$(R.string.common_web_activity_more_choice_safe_hint));
                        } else {
                            ToolKits.copyTextToClipborad(CommonWebActivity2.this, CommonWebActivity2.this.urlFromIntent);
                            WidgetUtils.showToast(CommonWebActivity2.this, this.$$(R.string.common_web_activity_more_choice_copy_ok_hint), WidgetUtils.ToastType.OK);
                        }
                    } else if (v.getId() == R.id.common_web_activity_more_dialog_btn_pick_openwith) {
                        if (CommonWebActivity2.this.forSafeFromIntent) {
                            WidgetUtils.showWithDialog(CommonWebActivity2.this, this.$$(R.string.general_prompt), this.$$(R.string.common_web_activity_more_choice_safe_hint));
                        } else {
                            ToolKits.openWithSystemBrowsers(CommonWebActivity2.this, CommonWebActivity2.this.urlFromIntent);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from a menu action is logged and reported with a general error
                    // dialog, so it does not escape the click handler.
                    Log.w(TAG, e);
                    WidgetUtils.showWithDialog(CommonWebActivity2.this, this.$$(R.string.general_prompt), this.$$(R.string.general_error));
                }
            };

            CommonWebActivity2.this.menuWindowForMore = new MorenChoicePopWindow(CommonWebActivity2.this
                    , itemsOnClick
            );
        }

        // 显示窗口
        // 设置layout在PopupWindow中显示的位置
        CommonWebActivity2.this.menuWindowForMore.showAtLocation(this.btnMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private class mWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This overload shows the error panel for every error it receives, with no main-frame
            // check.
            Log.e(TAG, "WEB【onReceivedError1】errorCode=" + errorCode + "， description=" + description);
            showErrorHint(true);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            // HTTP error statuses are only logged; whatever page the server returned stays on
            // screen and the error panel is not shown.
            Log.e(TAG, "WEB【onReceivedHttpError】getStatusCode=" + errorResponse.getStatusCode());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request, WebResourceError error) {
            // The newer overload also fires for failing subresources, such as images; only a
            // main-frame failure shows the error panel.
            Log.e(TAG, "WEB【onReceivedError2】getErrorCode=" + error.getErrorCode());
            if (request.isForMainFrame()) {
                showErrorHint(true);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "WEB【onPageStarted】");
            // Clearing the panel at every page start lets a retry or a new link hide an earlier
            // error, and an error in the new load shows it again.
            showErrorHint(false);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "WEB【onPageFinished】");
        }
    }

    /**
     * Back first walks the WebView's history and leaves the activity only when there is no earlier
     * page.
     */
    @Override
    public void onBackPressed() {
        // 当前webView页面可以进行后退
        if (this.webView.canGoBack()) {
            // 返回到 webView 历史页面的上一个页面
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
