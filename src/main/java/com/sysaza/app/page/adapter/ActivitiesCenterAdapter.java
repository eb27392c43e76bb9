/*
 * Binds activity records into rows of a paged activity list. Each bind takes the first image found
 * in the HTML content as the cover, then fills in the organiser, group size, fee and a sign-up
 * state line. Implementing LoadMoreModule makes BaseQuickAdapter build the load-more helper
 * through addLoadMoreModule, which supports paging.
 */
package com.sysaza.app.page.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;

import java.util.List;

public class ActivitiesCenterAdapter extends BaseQuickAdapter<Activities, BaseViewHolder> implements LoadMoreModule {

    public ActivitiesCenterAdapter() {
        super(R.layout.activities_center_item_view);
        // Taps on the avatar and on the whole row go to the adapter's child click listener, so the
        // screen can tell "open profile" apart from "open activity".
        addChildClickViewIds(R.id.avatar, R.id.itemView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Activities item) {
        // The cover comes from the first image URL in the rich-text content, not from a separate
        // field. A row whose HTML holds no image passes an empty string and keeps the placeholder
        // as its drawable.
        List<String> images = RichUtils.returnImageUrlsFromHtml(item.getContent());
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(images) ? images.get(0) : "")
                .placeholder(R.mipmap.ic_help_image_placeholder)
                .into(((ImageView) baseViewHolder.getView(R.id.image)));
        baseViewHolder.setText(R.id.title, item.getTitle());

        Glide.with(getContext())
                .load(item.getUser() != null ? item.getUser().getAvatar() : "")
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) baseViewHolder.getView(R.id.avatar));

        // The shown name comes from UserUtils.getFriendRemark, which gets the user's id and
        // nickname. Without a user the text is cleared, so a recycled row never keeps the previous
        // name.
        baseViewHolder.setText(R.id.nickname, item.getUser() != null ? UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName()) : "");

        // The role badge is hidden when there is no user or the role type is 0; any other value
        // shows it.
        baseViewHolder.setGone(R.id.roleType, item.getUser() == null || item.getUser().getRoleType() == 0);

        baseViewHolder.setText(R.id.groupNumber, item.getTotalPeople() + "人活动");

        // An entry fee of 0 gives the free sign-up label. Any other value is formatted by
        // StringUtils.moneyFormat with the currency suffix appended.
        baseViewHolder.setText(R.id.entryFee, item.getEntryFee() != 0 ? StringUtils.moneyFormat(item.getEntryFee(), false) + "阡币" : "免费报名");

        // The deadline check comes first, so a closed sign-up wins over free places. For example,
        // with 3 free places and a past sign-up end date, the row reads closed. With 0 free places
        // and a future date, it reads full.
        if (DateUtils.isPassDateTime(item.getSignEndDate())) {
            baseViewHolder.setText(R.id.groupDiffNumber, "报名已截止");
        } else if (item.getFreePeople() != 0) {
            String freePeople = String.valueOf(item.getFreePeople());
            SpannableStringBuilder builder = new SpannableStringBuilder("还可报名" + freePeople + "人");
            // Only the digits of the free count are coloured, e.g. "3" inside the 还可报名3人 text. The
            // whole builder is then set on the view.
            SpannableHelper.setKeyWordClickable(builder, freePeople, ContextCompat.getColor(getContext(), R.color.color_ee4960));
            baseViewHolder.setText(R.id.groupDiffNumber, builder);
        } else {
            baseViewHolder.setText(R.id.groupDiffNumber, "报名人数已满");
        }
    }

    /**
     * BaseQuickAdapter calls this to create the load-more helper that drives paging for this list.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

}
