/*
 * Shows help posts as a cover image and a title. The first resource URL is the cover, an empty
 * string is loaded when there is none, and a help-specific image is the placeholder.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Help;
import com.sysaza.app.utils.ListUtils;

public class HelpCommunityMainAdapter extends BaseQuickAdapter<Help, BaseViewHolder> {

    public HelpCommunityMainAdapter() {
        super(R.layout.help_community_main_item_view, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Help help) {
        Glide.with(getContext()).load(ListUtils.isListNotEmpty(help.getResUrl()) ? help.getResUrl().get(0) : "").placeholder(R.mipmap.ic_help_image_placeholder).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.title, help.getTitle());
    }
}
