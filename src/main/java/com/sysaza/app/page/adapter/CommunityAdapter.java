/*
 * Binds plain String items into the community map item layout; convert writes nothing, so each row
 * shows the layout as inflated.
 */
package com.sysaza.app.page.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;

public class CommunityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommunityAdapter() {
        super(R.layout.community_map_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, String entity) {

    }
}
