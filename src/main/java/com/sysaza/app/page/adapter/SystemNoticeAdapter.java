/*
 * Binds paged community notices with title, date, HTML content and an unread marker; contentView
 * and delete are registered for child clicks, and LoadMoreModule supplies paging.
 */
package com.sysaza.app.page.adapter;

import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.utils.DateUtils;

public class SystemNoticeAdapter extends BaseQuickAdapter<CommunityNotice, BaseViewHolder> implements LoadMoreModule {

    public SystemNoticeAdapter() {
        super(R.layout.system_notice_item_view);
        addChildClickViewIds(R.id.contentView, R.id.delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommunityNotice item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.date, DateUtils.emchatTimeFormat(item.getCreateDate()));
        String content = item.getContent();
        // Strip the inline CSS block before rendering the HTML
        try {
            // Cuts out the inline CSS block from the opening style tag through "</style>", whose 8
            // characters the + 8 includes, then removes that exact text wherever it occurs. A
            // missing opening tag makes indexOf return -1 and substring throw; the catch absorbs
            // it and the content is rendered unchanged.
            String style = content.substring(content.indexOf("<style type=\"text/css\">"), content.indexOf("</style>") + 8);
            content = content.replace(style, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.content, Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        // The marker is hidden when messageStatus is 1 and shown for any other value.
        helper.setGone(R.id.messageStatus, item.getMessageStatus() == 1);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
