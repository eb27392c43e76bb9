/*
 * Binds questionnaire and vote entries into rows with a title, an author-and-time line and an
 * optional picture. The adapters above use a list of URLs, but here the resource URL is a single
 * string, and the picture is shown whenever that string is non-empty. Row and shelfOff taps reach
 * the child-click listener, and the load-more module supports paging.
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
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.UserUtils;

import org.jetbrains.annotations.NotNull;

public class CommunityContentQuestionnaireVoteAdapter extends BaseQuickAdapter<QuestionnaireVote, BaseViewHolder> implements LoadMoreModule {

    public CommunityContentQuestionnaireVoteAdapter() {
        super(R.layout.community_content_questionnaire_vote_item_view);
        addChildClickViewIds(R.id.itemView,R.id.shelfOff);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionnaireVote questionnaireVote) {
        baseViewHolder.setText(R.id.title,questionnaireVote.getTitle());
        StringBuilder authorDate = new StringBuilder();
        // The line is the remark name plus two spaces, then the published-at prefix and the
        // formatted creation time. With no user, only the prefix and the time remain.
        authorDate.append(questionnaireVote.getUser() == null?"":(UserUtils.getInstance().getFriendRemark(questionnaireVote.getUser().getId(),questionnaireVote.getUser().getNickName()) + "  "));
        authorDate.append("发布于").append(DateUtils.emchatTimeFormat(questionnaireVote.getCreateDate()));
        baseViewHolder.setText(R.id.authorDate,authorDate);
        // Both branches set visibility, so a recycled row that had a picture hides it when this
        // entry has none.
        if(!TextUtils.isEmpty(questionnaireVote.getResUrl())){
            baseViewHolder.setGone(R.id.image,false);
            Glide.with(getContext())
                    .load(questionnaireVote.getResUrl())
                    .placeholder(R.mipmap.ic_help_image_placeholder)
                    .into((ImageView) baseViewHolder.getView(R.id.image));
        }else{
            baseViewHolder.setGone(R.id.image,true);
        }
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
