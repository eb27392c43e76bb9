/*
 * Shows a bottom sheet with one comment as a header and its replies as a paged list, and lets the
 * user reply, like, or open a user's page. The popup is the view for
 * CommunityCommentReplyPresenter. It builds request maps, hands them to the presenter, and
 * receives results through IMomentCommentReplyView callbacks that update the adapter and header.
 * The parent Comment is shared state: like results change it in place, and getComment exposes it
 * to the caller. Token expiry and successful likes and sends are passed outward through
 * OnOperateListener.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.databinding.MomentCommentReplyHeaderViewBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.MomentCommentReplyAdapter;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.popup.iview.IMomentCommentReplyView;
import com.sysaza.app.page.presenter.CommunityCommentReplyPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ToastUtils;
import com.sysaza.app.utils.UserUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityCommentReplyPopup extends BottomPopupView implements IMomentCommentReplyView {

    private MomentCommentReplyHeaderViewBinding headerViewBinding;

    private MomentCommentReplyAdapter replyAdapter;
    /**
     * Reply page number, starting at 1. Load-more increments it before fetching, and a value of 1
     * makes the success callback clear old rows first.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-list threshold: a page with fewer than 20 replies stops further load-more.
     */
    private final int pageSize = 20;
    private final Comment comment;
    private final int tableId;
    private final CommunityCommentReplyPresenter mPresenter;
    private TextView commentNumberTv;

    private final CommunityCommentReplyPopup.OnOperateListener listener;

    public interface OnOperateListener {
        void onCommentLikeCallback(int commentId);

        void onSendCommentCallback(Comment comment);

        /**
         * 请求接口时，token失效
         */
        void tokenInvalid();
    }

    public CommunityCommentReplyPopup(Activity context, int tableId, Comment comment,
                                      CommunityCommentReplyPopup.OnOperateListener listener) {
        super(context);
        this.tableId = tableId;
        this.comment = comment;
        this.listener = listener;
        // The presenter is created here with this popup as its view, so it exists before onCreate
        // issues the first request.
        mPresenter = new CommunityCommentReplyPresenter(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.moment_comment_reply_popup;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of screen height; for example, a 2000-pixel screen gives 1400
        // pixels.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // onClick is a field initializer, so it is already assigned at construction even though it
        // is declared at the bottom of the class.
        findViewById(R.id.close).setOnClickListener(onClick);
        findViewById(R.id.comment).setOnClickListener(onClick);

        commentNumberTv = findViewById(R.id.commentNumber);
        RecyclerView commentReplyRv = findViewById(R.id.commentReplyRv);
        commentReplyRv.setLayoutManager(new LinearLayoutManager(getContext()));

        replyAdapter = new MomentCommentReplyAdapter();
        // Row clicks are dispatched by child view id, and the position is used directly as an
        // index into getData(). Tapping an avatar whose reply has no user does nothing.
        replyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.avatar) {
                if (replyAdapter.getData().get(position).getUser() != null) {
                    PersonalHomePageActivity.goIntent(getContext(), replyAdapter.getData().get(position).getUser().getId());
                }
            } else if (viewId == R.id.itemView) {
                buildCommentInputPop(position);
            } else if (viewId == R.id.likeView) {
                mPresenter.likeComment(replyAdapter.getData().get(position).getId(), tableId);
            }
        });
        // Each load-more request advances pageNo and fetches the next page with the same parent id
        // and page size.
        replyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectCommentReply();
        });

        headerViewBinding = MomentCommentReplyHeaderViewBinding.inflate(((Activity) getContext()).getLayoutInflater(), commentReplyRv, false);
        // With no user on the comment, the header gets an empty avatar URL (so the placeholder
        // shows) and a fixed fallback nickname. A known user's name goes through the friend-remark
        // lookup.
        commentNumberTv.setText("共" + comment.getCommentCount() + "条评论");
        Glide.with(getContext())
                .load(comment.getUser() == null ? "" : comment.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(headerViewBinding.avatar);
        headerViewBinding.nickname.setText(comment.getUser() == null ? "未知用户" :
                UserUtils.getInstance().getFriendRemark(comment.getUser().getId(), comment.getUser().getNickName()));
        headerViewBinding.content.setText(comment.getComment());
        headerViewBinding.date.setText(DateUtils.emchatTimeFormat(comment.getCreateDate()));
        setLikeUI();
        headerViewBinding.headerView.setOnClickListener(onClick);
        headerViewBinding.likeView.setOnClickListener(onClick);

        replyAdapter.setHeaderView(headerViewBinding.getRoot());
        commentReplyRv.setAdapter(replyAdapter);
        commentReplyRv.addItemDecoration(new SpacesItemDecoration.Builder((Activity) getContext())
                .paddingStart(DisplayUtils.dp2px(52))
                .thickness(DisplayUtils.dp2px(.6f))
                .color(ContextCompat.getColor(getContext(), R.color.color_dddddd))
                .build());

        selectCommentReply();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast((Activity) getContext(), message);
    }

    @Override
    public void onTokenInvalid() {
        if (listener != null) {
            listener.tokenInvalid();
        }
    }

    @Override
    public void onGetCommentReplySuccess(List<Comment> replies) {
        // A first-page result replaces the list, and later pages append to it. For example, a page
        // of 20 calls loadMoreComplete so more can load, while a page of 7, or a null list counted
        // as 0, calls loadMoreEnd.
        if (pageNo == 1) {
            replyAdapter.getData().clear();
        }
        int count = 0;
        if (replies != null) {
            count = replies.size();
            replyAdapter.addData(replies);
        }
        if (count < pageSize) {
            replyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            replyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendCommentSuccess(Comment comment) {
        // The new reply goes to the top of the list. The label shows the parent's stored
        // commentCount plus one; the Comment's count field is not changed here.
        replyAdapter.addData(0, comment);
        replyAdapter.notifyDataSetChanged();
        commentNumberTv.setText("共" + (this.comment.getCommentCount() + 1) + "条评论");
        if (listener != null) {
            listener.onSendCommentCallback(comment);
        }
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // 更新评论点赞状态
        if (commentId == comment.getId()) {
            if (comment.getIsLike() == 1) {
                comment.setIsLike(0);
                comment.setLikeCount(comment.getLikeCount() - 1);
            } else {
                comment.setIsLike(1);
                comment.setLikeCount(comment.getLikeCount() + 1);
            }
            setLikeUI();
            if (listener != null) {
                listener.onCommentLikeCallback(commentId);
            }
            return;
        }
        // 更新回复点赞状态
        for (int i = 0; i < replyAdapter.getData().size(); i++) {
            if (commentId == replyAdapter.getData().get(i).getId()) {
                if (replyAdapter.getData().get(i).getIsLike() == 1) {
                    replyAdapter.getData().get(i).setIsLike(0);
                    replyAdapter.getData().get(i).setLikeCount(replyAdapter.getData().get(i).getLikeCount() - 1);
                } else {
                    replyAdapter.getData().get(i).setIsLike(1);
                    replyAdapter.getData().get(i).setLikeCount(replyAdapter.getData().get(i).getLikeCount() + 1);
                }
                // Adapter positions include header rows, so the data index is shifted by
                // getHeaderLayoutCount(). With one header, reply index 2 refreshes adapter
                // position 3.
                replyAdapter.notifyItemChanged(i + replyAdapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    /**
     * Refreshes the header's like icon and count from the parent Comment. It runs once while
     * building the header and again after each parent like toggle.
     */
    private void setLikeUI() {
        if (comment.getIsLike() == 1) {
            headerViewBinding.likeIcon.setImageResource(R.mipmap.ic_moment_like_checked);
        } else {
            headerViewBinding.likeIcon.setImageResource(R.mipmap.ic_moment_like_normal);
        }
        headerViewBinding.likeNumber.setText(String.valueOf(comment.getLikeCount()));
    }

    private void selectCommentReply() {
        // All values are sent as strings, and parentId limits the result to replies under this
        // comment.
        Map<String, String> params = new HashMap<>();
        params.put("communityDynamicId", String.valueOf(tableId));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parentId", String.valueOf(comment.getId()));
        mPresenter.selectCommentReply(params);
    }

    private void sendComment(String editContent, int position) {
        Map<String, Object> params = new HashMap<>();
        // Posted with type 3 and the parent comment's id. Position -1 means replying to the parent
        // itself. Otherwise the tapped reply's user becomes replyId and is also passed to the
        // presenter; a reply without a user is sent with no replyId.
        params.put("type", 3);
        params.put("comment", editContent);
        params.put("communityDynamicId", tableId);
        params.put("parentId", comment.getId());
        UserSimpleVo parentUser = null;
        if (position != -1) {
            parentUser = replyAdapter.getData().get(position).getUser();
            if (parentUser != null) {
                params.put("replyId", parentUser.getId());
            }
        }
        mPresenter.sendComment(params, parentUser);
    }

    public Comment getComment() {
        return comment;
    }

    private void buildCommentInputPop(int position) {
        String hintText;
        // The hint is a generic prompt for position -1, the reply author's remark or nickname when
        // known, and a fixed fallback otherwise. The same position is captured and reused when the
        // input returns text.
        if (position == -1) {
            hintText = "我来说几句...";
        } else {
            if (replyAdapter.getData().get(position).getUser() != null) {
                hintText = "回复" + UserUtils.getInstance()
                        .getFriendRemark(replyAdapter.getData().get(position).getUser().getId(),
                                replyAdapter.getData().get(position).getUser().getNickName()) + "：";
            } else {
                hintText = "回复TA：";
            }
        }
        CommentInput.build((Activity) getContext(), hintText, inputText -> sendComment(inputText, position));
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // The header's likeView shares this handler and likes the parent comment. Like buttons
            // in the rows go through the adapter's child click listener instead.
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.comment:
                case R.id.headerView:
                    buildCommentInputPop(-1);
                    break;
                case R.id.likeView:
                    mPresenter.likeComment(comment.getId(), tableId);
                    break;
            }

        }
    };
}
