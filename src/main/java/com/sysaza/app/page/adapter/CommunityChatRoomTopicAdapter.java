/*
 * Binds each topic string as the text of the itemView in the topic item layout.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;

public class CommunityChatRoomTopicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public CommunityChatRoomTopicAdapter() {
    super(R.layout.community_chat_room_topic_item_view);
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.itemView, item);
  }
}
