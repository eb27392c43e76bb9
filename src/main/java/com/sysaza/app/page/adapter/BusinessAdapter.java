/*
 * Binds moment posts into a paged business feed: author avatar and name, an optional first image,
 * optional text, and a like icon with its count. Implementing LoadMoreModule lets the library
 * build the paging helper through addLoadMoreModule. Taps on the avatar, the row and the like area
 * go to the child click listener.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

public class BusinessAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> implements LoadMoreModule {

    public BusinessAdapter() {
        super(R.layout.business_item_view);
        addChildClickViewIds(R.id.avatar, R.id.itemView, R.id.likeView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Moment item) {
        Glide.with(getContext())
                .load(item.getUser() == null ? "" : item.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(((ImageView) baseViewHolder.getView(R.id.avatar)));

        baseViewHolder.setText(R.id.nickname, item.getUser() != null ? UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName()) : "");

        // Only the first URL of the resource list is shown. With an empty list the image view is
        // removed from the layout, so a text-only post takes no image space.
        if (ListUtils.isListNotEmpty(item.getResUrl())) {
            baseViewHolder.setGone(R.id.image, false);
            Glide.with(getContext())
                    .load(item.getResUrl().get(0))
                    .placeholder(R.color.colorPrimaryTranslucent)
                    .into(((ImageView) baseViewHolder.getView(R.id.image)));
        } else {
            baseViewHolder.setGone(R.id.image, true);
        }

        // Empty or null content hides the text view entirely rather than leaving a blank line.
        baseViewHolder.setGone(R.id.content, TextUtils.isEmpty(item.getContent()));
        baseViewHolder.setText(R.id.content, item.getContent());

        // Only isLike == 1 shows the checked icon; every other value shows the normal icon.
        if (item.getIsLike() == 1) {
            baseViewHolder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_checked);
        } else {
            baseViewHolder.setImageResource(R.id.likeIcon, R.mipmap.ic_moment_like_normal);
        }
        // The like count is shown as it comes from the item. This view's text does not change
        // until the item's value changes and the row is bound again.
        baseViewHolder.setText(R.id.likeNumber, String.valueOf(item.getLikeCount()));
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

}
