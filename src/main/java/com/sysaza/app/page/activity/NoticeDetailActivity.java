/*
 * Shows one notice: its title, a date formatted by DateUtils, and its HTML body rendered read-only
 * in a rich-text editor. All three values arrive as intent extras from goIntent, and the screen
 * refuses to open unless each one is non-empty. Tapping an image in the body opens a popup gallery
 * of every image in the notice, starting at the tapped one.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sysaza.app.databinding.NoticeDetailActivityBinding;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.HtmlUtils;
import com.sysaza.richtext.RichUtils;

import java.util.List;

/**
 * 通知详情页
 */
public class NoticeDetailActivity extends BaseActivity<NoticeDetailActivityBinding, BasePresenter> {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_CREATE_DATE = "extra_create_date";
    private static final String EXTRA_CONTENT = "extra_content";

    private String title;
    private String createDate;
    private String content;

    public static void goIntent(Context context,
                                String title,
                                String createDate,
                                String content) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CREATE_DATE, createDate);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        title = intent.getStringExtra(EXTRA_TITLE);
        createDate = intent.getStringExtra(EXTRA_CREATE_DATE);
        content = intent.getStringExtra(EXTRA_CONTENT);
        // False when any of title, date or content is null or empty.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(createDate) && !TextUtils.isEmpty(content);
    }

    @Override
    protected void initView() {

        binding.title.setText(title);
        binding.date.setText(DateUtils.emchatTimeFormat(createDate));

        // The editor only displays the notice, so input is turned off.
        binding.editor.setInputEnabled(false);
        binding.editor.setImageClickListener(src -> {
            // The image URLs are pulled again from the raw HTML on each tap, in document order.
            List<String> imageList = RichUtils.returnImageUrlsFromHtml(content);
            int index = 0;
            // Finds the tapped source in the list, for example a match with the third URL gives
            // index 2; with no match the popup opens at index 0.
            for (int i = 0; i < imageList.size(); i++) {
                if (TextUtils.equals(src, imageList.get(i))) {
                    index = i;
                    break;
                }
            }
            MomentImagePopup.show(mActivity, imageList, index);
        });
        // CSS is added only to the rendered copy, while image lookup uses the unchanged content.
        binding.editor.setHtml(HtmlUtils.appendCss(content));

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("通知详情")
                .showBottomShadow(0)
                .builder();
    }
}
