/*
 * Binds second-hand goods to a paged list: cover image, a title with an optional quality badge,
 * sell price, a struck-through buy price, a want count and the seller. The badge is made by
 * inflating a small label layout, rendering it to a bitmap and laying that bitmap as an ImageSpan
 * over the first characters of the title text. Taps on the whole card and on the seller avatar are
 * reported as child clicks, and LoadMoreModule with addLoadMoreModule gives the list paging.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.utils.BitmapUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

public class FleaMarketGoodAdapter extends BaseQuickAdapter<FleaMarketGood, BaseViewHolder> implements LoadMoreModule {

    public FleaMarketGoodAdapter() {
        super(R.layout.flea_market_good_item_view, null);
        // Both ids go to the adapter's child-click listener, so the host can tell a tap on the
        // card from a tap on the seller avatar.
        addChildClickViewIds(R.id.itemView, R.id.avatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, FleaMarketGood good) {
        // Only the first resource URL is used as the cover, and with no URLs an empty string is
        // loaded instead of indexing an empty list.
        Glide.with(getContext()).load(ListUtils.isListNotEmpty(good.getResUrl()) ? good.getResUrl().get(0) : "").placeholder(R.color.colorPrimaryTranslucent).into((ImageView) holder.getView(R.id.image));
        String qualityLevel = good.getQualityLevelDict() != null ? good.getQualityLevelDict().getItemText() : "";
        String title = good.getTitle();
        // The quality text and a space are put before the title so the span below has characters
        // to cover. For example, a 2-character quality text and the title "Bike" give 2 + 1 + 4 =
        // 7 characters, and the first 2 become the badge image.
        SpannableString spannableString = new SpannableString((TextUtils.isEmpty(qualityLevel) ? "" : qualityLevel + " ") + title);
        if (!TextUtils.isEmpty(qualityLevel)) {
            View labelView = LayoutInflater.from(getContext()).inflate(R.layout.flea_market_good_label, null);
            TextView label = labelView.findViewById(R.id.label);
            label.setText(qualityLevel);
            label.setHeight(DisplayUtils.sp2px(getContext(), 14));
            Bitmap sourceBitmap = BitmapUtils.view2Bitmap(labelView);
            Drawable drawable = new BitmapDrawable(getContext().getResources(), sourceBitmap);
            drawable.setBounds(0, 0, label.getWidth(), label.getHeight());
            // The span covers exactly the quality text, so the trailing space stays as plain text
            // between the badge and the title.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, qualityLevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.goodName, spannableString);
        holder.setText(R.id.price, StringUtils.moneyFormat(good.getSellPrice(), false));
        TextView originalPrice = holder.getView(R.id.originalPrice);
        // The original price shows only when it is above zero, and otherwise the view is GONE, so
        // a recycled row never keeps a previous item's price.
        if (good.getBuyPrice() > 0) {
            originalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing has to be set again together
            // with strike-through.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText("¥" + StringUtils.moneyFormat(good.getBuyPrice(), false));
        } else
            originalPrice.setVisibility(View.GONE);
        holder.setText(R.id.wantBuy, good.getWantBuy() + "人想要");
        Glide.with(getContext()).load(good.getUser() != null ? good.getUser().getAvatar() : "").placeholder(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.avatar));
        // The shown name comes from UserUtils.getFriendRemark, given the seller's id and nickname,
        // and it is blank when the good has no user.
        holder.setText(R.id.nickname, good.getUser() != null ? UserUtils.getInstance().getFriendRemark(good.getUser().getId(), good.getUser().getNickName()) : "");
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Hands the library's standard load-more module to this adapter for paging.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
