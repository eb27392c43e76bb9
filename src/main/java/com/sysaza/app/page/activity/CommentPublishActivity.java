/*
 * Collects a text review for an order and sends it through CommentPublishPresenter. The order id
 * arrives through goIntent, and the text field drives a live character counter. The publish button
 * is a custom view added to the navigation bar in place of its menu icon and text.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.sysaza.app.R;
import com.sysaza.app.databinding.CommentPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.CommentPublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentPublishActivity extends BaseActivity<CommentPublishActivityBinding, CommentPublishPresenter> {
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    private int orderId;

    public static void goIntent(Context context, int orderId) {
        Intent intent = new Intent(context, CommentPublishActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // 0 means the extra was absent, and it is then reported as invalid intent data.
        orderId = intent.getIntExtra(EXTRA_ORDER_ID, 0);
        return orderId != 0;
    }

    @Override
    protected void initView() {
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after every edit; for example, 37 characters show "37/500".
                binding.contentLength.setText(s.length() + "/500");
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this).setTitle("发布评价").showBottomShadow(0).builder();
        // Hides the navigation bar's own menu icon and text, then adds a
        // NavigationBarMenuButtonBinding view to the same container. A click on that view is the
        // only call to publishComment.
        RelativeLayout toolbarContent = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding buttonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        buttonBinding.getRoot().setOnClickListener(v -> publishComment());
        toolbarContent.addView(buttonBinding.getRoot());
    }

    @Override
    protected CommentPublishPresenter getPresenter() {
        return new CommentPublishPresenter(this);
    }

    private void publishComment() {
        // The check uses the untrimmed text, while the request carries the trimmed text.
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入评价内容");
            return;
        }

        // The request sends the order id as "id", the fixed value 3 as "type" and the trimmed text
        // as "comment".
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("type", 3);
        map.put("comment", binding.content.getText().toString().trim());
        mPresenter.publishComment(map);
    }
}
