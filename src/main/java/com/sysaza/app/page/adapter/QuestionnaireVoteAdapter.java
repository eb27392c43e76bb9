/*
 * Binds paged questionnaire entries to rows with title, author name, role badge, join count and an
 * optional image. Implementing LoadMoreModule and returning a BaseLoadMoreModule lets
 * BaseQuickAdapter attach its paging support to this adapter.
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
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.utils.UserUtils;

public class QuestionnaireVoteAdapter extends BaseQuickAdapter<QuestionnaireVote, BaseViewHolder> implements LoadMoreModule {

    public QuestionnaireVoteAdapter() {
        super(R.layout.questionnaire_vote_item_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionnaireVote item) {
        helper.setText(R.id.title, item.getTitle());
        // With no user the name is empty; otherwise the text comes from UserUtils.getFriendRemark,
        // given the user's id and nickname.
        helper.setText(R.id.nickname, item.getUser() == null ? "" : UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName()));
        // The role badge is hidden when there is no user or roleType is 0, so any nonzero role
        // shows it.
        helper.setGone(R.id.roleType, item.getUser() == null || item.getUser().getRoleType() == 0);
        helper.setText(R.id.voteCount, String.valueOf(item.getJoinCount()));
        // Both branches set the image's visibility because rows are recycled; an item without a
        // URL must hide a view that an earlier item may have shown.
        if (!TextUtils.isEmpty(item.getResUrl())) {
            helper.setGone(R.id.image, false);
            Glide.with(getContext())
                    .load(item.getResUrl())
                    .placeholder(R.mipmap.ic_help_image_placeholder)
                    .into((ImageView) helper.getView(R.id.image));
        } else {
            helper.setGone(R.id.image, true);
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
