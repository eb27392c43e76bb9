/*
 * Binds each CommunityNotice to one row of a single-layout list that supports load-more paging.
 * Each row shows the sender's avatar and display name, the title, optional content, a formatted
 * creation time and a preview image. The display name goes through UserUtils, so a friend remark
 * can stand in for the nickname. The preview comes from resUrl, which is read either as a JSON
 * ForwardJson object or as a comma-separated URL list whose first entry is shown.
 */
package com.sysaza.app.page.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.enums.PushType;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class InteractMessageAdapter extends BaseQuickAdapter<CommunityNotice, BaseViewHolder> implements LoadMoreModule {

    public InteractMessageAdapter() {
        super(R.layout.interact_message_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommunityNotice data) {
        // The status view is gone only when messageStatus equals 1; any other value, 0 included,
        // leaves it shown.
        holder.setGone(R.id.messageStatus, data.getMessageStatus() == 1);
        // A missing user loads an empty string, so Glide falls back to the default avatar
        // placeholder.
        Glide.with(getContext())
                .load(data.getUser() == null ? "" : data.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickname, data.getUser() != null ? UserUtils.getInstance().getFriendRemark(data.getUser().getId(), data.getUser().getNickName()) : "");
        holder.setText(R.id.title, data.getTitle());
        holder.setText(R.id.content, data.getContent());
        // Null or empty content hides the content view so it takes no space in the row.
        holder.setGone(R.id.content, TextUtils.isEmpty(data.getContent()));
        holder.setText(R.id.date, DateUtils.emchatTimeFormat(data.getCreateDate()));

        // The image view is hidden for PushType.TYPE_302 links (the loads below still run for that
        // type but are not visible) and for a list of no picture URLs.
        holder.setGone(R.id.image, PushType.TYPE_302 == PushType.value(data.getLinkType()));
        // resUrl holds either a forwarded JSON payload or a comma-separated list of image URLs
        if (StringUtils.isJSON(data.getResUrl())) {
            // An anonymous TypeToken subclass keeps the ForwardJson type so Convert.fromJson can
            // build that class.
            Type typeToken = new TypeToken<ForwardJson>() {
            }.getType();
            ForwardJson forwardJson = Convert.fromJson(data.getResUrl(), typeToken);
            // A null parse result skips the load and leaves the image view's visibility as set
            // above.
            if (forwardJson != null) {
                Glide.with(getContext())
                        .load(forwardJson.getResUrl())
                        .placeholder(R.color.colorPrimaryTranslucent)
                        .into((ImageView) holder.getView(R.id.image));
            }
        } else {
            // For example "a.jpg,b.jpg" splits into two entries, and only a.jpg is loaded.
            List<String> resUrlList = StringUtils.split(data.getResUrl(), ",");
            if (ListUtils.isListNotEmpty(resUrlList)) {
                Glide.with(getContext())
                        .load(resUrlList.get(0))
                        .placeholder(R.color.colorPrimaryTranslucent)
                        .into((ImageView) holder.getView(R.id.image));
            } else {
                holder.setGone(R.id.image, true);
            }
        }
    }

    /**
     * Supplies the load-more module that the base adapter creates because this class implements
     * LoadMoreModule.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
