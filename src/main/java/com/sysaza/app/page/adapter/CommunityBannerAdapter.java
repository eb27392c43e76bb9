/*
 * Banner adapter that loads each Advert's image with Glide into its page.
 */
package com.sysaza.app.page.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class CommunityBannerAdapter extends BaseBannerAdapter<Advert> {

    @Override
    protected void bindData(BaseViewHolder<Advert> holder, Advert data, int position, int pageSize) {
        // The item view itself is cast to ImageView, so community_banner_item_view must have an
        // ImageView root. The position and pageSize arguments are not used.
        Glide.with(holder.itemView.getContext()).load(data.getImageUrl()).placeholder(R.color.colorPrimaryTranslucent).into((ImageView) holder.itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.community_banner_item_view;
    }
}
