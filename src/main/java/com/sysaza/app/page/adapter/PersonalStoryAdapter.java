/*
 * Binds story rows: a clickable user line, date, text, images, image count, place and story date.
 * The constructor's type picks the user line. Type 1 lists each related user as a tappable
 * "@name", joined by "、". Type 2 shows "来自：" plus the author's nickname, made tappable through
 * SpannableHelper. Taps on either reach the listener set by setOnVisitUserClickListener with the
 * tapped UserSimpleVo, and are ignored while no listener is set. The adapter also takes the list
 * library's load-more handling through LoadMoreModule.
 */
package com.sysaza.app.page.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.page.widget.MomentImageView;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SpannableHelper;

import org.jetbrains.annotations.NotNull;

public class PersonalStoryAdapter extends BaseQuickAdapter<Moment, PersonalStoryAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * Fixed at construction. Only 1 and 2 build a user line; for any other value convert leaves
     * the visitUser text as it was.
     */
    private final int type;

    /**
     * @param type 1 显示关联用户，2 显示来源用户
     */
    public PersonalStoryAdapter(int type) {
        super(R.layout.personal_story_item_view);
        this.type = type;
    }

    public static class ViewHolder extends BaseViewHolder {

        TextView visitUser;
        MomentImageView imageView;

        @SuppressLint("CutPasteId")
        public ViewHolder(View view) {
            super(view);
            visitUser = findView(R.id.visitUser);
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans
            // placed in convert.
            visitUser.setMovementMethod(LinkMovementMethod.getInstance());
            imageView=findView(R.id.imageView);
        }
    }

    @Override
    protected void convert(@NotNull ViewHolder holder, Moment moment) {
        //点击的用户
        SpannableStringBuilder stringBuilder = null;
        if (type == 1) {
            stringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < moment.getRelationUser().size(); i++) {
                stringBuilder.append("@").append(moment.getRelationUser().get(i).getNickName());
                int end = stringBuilder.length();
                // The span covers the "@" plus the name just appended. For a first user "Tom" the
                // text is "@Tom", end is 4 and start is 4 - 3 - 1 = 0.
                int start = end - moment.getRelationUser().get(i).getNickName().length() - 1;
                // Captured as final so each span's click looks up its own user, reading
                // getRelationUser() at the moment of the tap.
                final int index = i;
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (onVisitUserClickListener != null) {
                            onVisitUserClickListener.onVisitClick(moment.getRelationUser().get(index));
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link colour applied by the superclass but turns off the
                        // default underline.
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The separator goes only between names, so three users give "@A、@B、@C".
                if (i < moment.getRelationUser().size() - 1) {
                    stringBuilder.append("、");
                }
            }
            holder.visitUser.setMovementMethod(LinkMovementMethod.getInstance());
            holder.visitUser.setText(stringBuilder);
        } else if (type == 2) {
            stringBuilder = new SpannableStringBuilder("来自：" + moment.getUser().getNickName());
            // The nickname is the keyword made clickable, coloured with colorPrimary, and its span
            // reports the moment's author.
            SpannableHelper.setKeyWordClickable(stringBuilder, moment.getUser().getNickName(), ContextCompat.getColor(getContext(), R.color.colorPrimary), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (onVisitUserClickListener != null) {
                        onVisitUserClickListener.onVisitClick(moment.getUser());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            });
        }
        if (stringBuilder != null)
            holder.visitUser.setText(stringBuilder);
        holder.setText(R.id.date, DateUtils.emchatTimeFormat(moment.getCreateDate()));
        holder.imageView.setImages(moment.getResUrl());
        holder.setText(R.id.content,moment.getContent());
        // The count badge, for example "共3张" for three URLs, shows only when the URL list is
        // non-empty. Otherwise it is hidden, so a recycled row does not keep an old count.
        if (ListUtils.isListNotEmpty(moment.getResUrl())) {
            holder.setGone(R.id.imageNumber, false);
            holder.setText(R.id.imageNumber, "共" + moment.getResUrl().size() + "张");
        } else {
            holder.setGone(R.id.imageNumber, true);
        }
        holder.setText(R.id.address, moment.getHappenPlace());
        holder.setText(R.id.happenDate, "故事发生在：" + moment.getHappenDate());
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Called by the library to build the load-more module attached to this adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Null until set. The spans check it on every tap, so a listener set later still works for
     * rows that are already bound.
     */
    private OnVisitUserClickListener onVisitUserClickListener;

    public void setOnVisitUserClickListener(OnVisitUserClickListener onVisitUserClickListener) {
        this.onVisitUserClickListener = onVisitUserClickListener;
    }

    public interface OnVisitUserClickListener {
        void onVisitClick(UserSimpleVo userSimpleVo);
    }

}
