/*
 * Shows a fixed list of emoji strings, one per cell, with each string set as the cell text. The
 * list is passed in at construction.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;

import java.util.List;

public class ChatEmojiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChatEmojiAdapter(List<String> data) {
        super(R.layout.chat_emoji_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.text, item);
    }

}
