/*
 * Binds flea-market goods into list rows: a cover image, a title with a rendered quality tag in
 * front, the selling price, an optional struck-through original price, a wanted count, and the
 * seller's avatar and name. The quality tag is drawn by inflating a small label layout and turning
 * it into a bitmap. That bitmap is then placed as an image over the tag's characters in the title
 * text. Taps on the row and on the shelfOff view go to the adapter's child-click listener, and the
 * load-more module lets the list page in more goods.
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

import org.jetbrains.annotations.NotNull;

public class CommunityContentFleaMarketGoodAdapter extends BaseQuickAdapter<FleaMarketGood, BaseViewHolder> implements LoadMoreModule {

    public CommunityContentFleaMarketGoodAdapter() {
        super(R.layout.community_content_flea_market_good_item_view);
        // Registers these child ids so taps on them reach the adapter's child-click listener
        // instead of being handled by the row.
        addChildClickViewIds(R.id.itemView,R.id.shelfOff);
    }

    @Override
    protected void convert(BaseViewHolder holder, FleaMarketGood item) {
        // Only the first resource URL is used as the cover. An empty list loads an empty string
        // rather than indexing into the list.
        Glide.with(getContext())
                .load(ListUtils.isListNotEmpty(item.getResUrl())?item.getResUrl().get(0): "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into((ImageView) holder.getView(R.id.image));
        String label = "";
        if(item.getQualityLevelDict()!=null) {
            label = item.getQualityLevelDict().getItemText();
        }
        String goodName = item.getTitle();
        // 带成色标签的商品名
        SpannableString spannable = new SpannableString((TextUtils.isEmpty(label)?"":label+" ")+goodName);
        if(!TextUtils.isEmpty(label)){
            //创建图片本质就是一个view
            View v = LayoutInflater.from(getContext()).inflate(R.layout.flea_market_good_label, null);//创建一个布局
            TextView textView = v.findViewById(R.id.label);
            textView.setText(label);
            //这里设置高度 sp需要转换为px
            textView.setHeight(DisplayUtils.sp2px(getContext(),14));
            //将view转为bitmap
            Bitmap bm = BitmapUtils.view2Bitmap(v);
            Drawable drawable = new BitmapDrawable(getContext().getResources(), bm);//转为Drawable
            //必须设置图片大小，否则不显示 设置图片的范围（四个参数分别为距左边距离，距上边距离，距右边距离，距下边距离）
            drawable.setBounds(0, 0, textView.getWidth(), textView.getHeight());

            //替换文本
            // ImageSpan.ALIGN_CENTER居中对齐
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
            // The label characters stay in the string but are drawn as the bitmap. With
            // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not join the span.
            spannable.setSpan(span, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //文本替换
        }
        holder.setText(R.id.goodName,spannable);
        holder.setText(R.id.price, StringUtils.moneyFormat(item.getSellPrice(),false));
        TextView originalPriceTv = holder.getView(R.id.originalPrice);
        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // good with no buy price could show the previous item's original price.
        if(item.getBuyPrice()>0) {
            originalPriceTv.setVisibility(View.VISIBLE);
            // setFlags replaces the whole paint flag set, so anti-aliasing has to be passed again
            // alongside the strike-through.
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   //中间横线
            originalPriceTv.setText("¥"+ StringUtils.moneyFormat(item.getBuyPrice(),false));
        }else{
            originalPriceTv.setVisibility(View.GONE);
        }
        holder.setText(R.id.wantBuy,item.getWantBuy()+"人想要");
        Glide.with(getContext())
                .load(item.getUser()!=null?item.getUser().getAvatar(): "")
                .placeholder(R.mipmap.ic_default_avatar)
                .into((ImageView) holder.getView(R.id.avatar));
        // The name goes through UserUtils.getFriendRemark with the user's id and nickname. With no
        // user the field is set to an empty string, so a recycled row drops its old name.
        holder.setText(R.id.nickname,item.getUser()!=null? UserUtils.getInstance().getFriendRemark(item.getUser().getId(),item.getUser().getNickName()):"");
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the library's stock load-more module so the list can request further pages.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
