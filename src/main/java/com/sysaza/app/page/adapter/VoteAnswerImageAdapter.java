/*
 * Binds image vote options, where each row shows the option's index label, an image, its text and
 * the vote count. The image is loaded as a Bitmap into a CustomTarget that is kept in the row
 * view's tag under R.id.image. The next bind of the same recycled view finds that target and
 * clears it before starting its own load. The target writes the bitmap into the image view when it
 * is ready and puts the placeholder back when Glide clears it.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

public class VoteAnswerImageAdapter extends BaseQuickAdapter<QuestionnaireOptionAnswer, BaseViewHolder> {
    public VoteAnswerImageAdapter() {
        super(R.layout.vote_answer_image_item_view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, QuestionnaireOptionAnswer item) {
        // Unlike the other vote adapters, this label number comes from the item's own index, not
        // from its position in the list.
        holder.setText(R.id.index, StringUtils.getVoteIndex(item.getIndex()));

        // Loading into a custom target means the placeholder is not set when a load starts. A
        // recycled row clears its earlier load first and shows the placeholder until the new
        // bitmap arrives.
        Object previous = holder.itemView.getTag(R.id.image);
        if (previous instanceof CustomTarget) {
            Glide.with(getContext()).clear((CustomTarget<?>) previous);
        }
        // into() returns the same target object it was given, and storing it as the tag is what
        // lets the check above find it on the next bind.
        holder.itemView.setTag(R.id.image, Glide.with(getContext())
                .asBitmap()
                .load(item.getImageUrl())
                .placeholder(R.color.colorPrimaryTranslucent)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.setImageBitmap(R.id.image, resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Once Glide clears a target, the bitmap it delivered may be reused, so
                        // the view must drop it and show the placeholder instead.
                        holder.setImageDrawable(R.id.image, placeholder);
                    }
                }));

        holder.setText(R.id.content, item.getContent());
        holder.setText(R.id.voteNumber, String.valueOf(item.getChoiceCount()));
    }
}
