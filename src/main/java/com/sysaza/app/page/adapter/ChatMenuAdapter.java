/*
 * Binds menu entries into cells, each showing the entry's icon resource and its name.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.ChatMenu;

public class ChatMenuAdapter extends BaseQuickAdapter<ChatMenu, BaseViewHolder> {

    public ChatMenuAdapter() {
        super(R.layout.chat_menu_item_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatMenu chatMenu) {
        baseViewHolder.setImageResource(R.id.menu_icon, chatMenu.getImageResId());
        baseViewHolder.setText(R.id.menu_name, chatMenu.getName());
    }
}
