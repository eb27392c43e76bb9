/*
 * Binds community notices into rows with a title, a formatted time and HTML content rendered as
 * styled text. Taps on the content view and the delete button go to the child-click listener, and
 * a load-more module handles paging.
 */
package com.sysaza.app.page.adapter;

import android.os.Build;
import android.text.Html;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.utils.DateUtils;

import org.jetbrains.annotations.NotNull;

public class CommunityNoticeAdapter extends BaseQuickAdapter<CommunityNotice, BaseViewHolder> implements LoadMoreModule {
    public CommunityNoticeAdapter() {
        super(R.layout.community_notice_item_view);
        addChildClickViewIds(R.id.contentView,R.id.delete);
    }

    /**
     * Html.fromHtml with a flags argument exists only from API 24, which this annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommunityNotice communityNotice) {
        baseViewHolder.setText(R.id.title, communityNotice.getTitle());
        baseViewHolder.setText(R.id.date, DateUtils.emchatTimeFormat(communityNotice.getCreateDate()));
        String content = communityNotice.getContent();
        // The cut runs from the opening style tag through the end of "</style>", whose 8
        // characters are added to its index. If the opening tag is missing, indexOf gives -1 and
        // substring throws, and the catch leaves the content unchanged.
        try {
            // 去掉内容中的样式块
            content = content.replace(content.substring(content.indexOf("<style type=\"text/css\">"),content.indexOf("</style>")+8), "");
        }catch (Exception e){
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.content, Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
