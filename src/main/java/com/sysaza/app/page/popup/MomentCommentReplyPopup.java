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
import com.sysaza.app.page.presenter.MomentCommentReplyPresenter;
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

/**
 * 功能：评论的回复列表
 */
public class MomentCommentReplyPopup extends BottomPopupView implements IMomentCommentReplyView {
    /**
     * 1-based page number. The load-more callback bumps it before each fetch, and
     * onGetCommentReplySuccess reads it to decide whether to clear the list.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for ending load-more: a page shorter than 20 means there are no more
     * pages.
     */
    private final int pageSize = 20;
    private final int tableId;
    private final Comment comment;
    private final OnOperateListener listener;
    private MomentCommentReplyHeaderViewBinding headerViewBinding;
    private TextView commentNumberTv;
    private MomentCommentReplyAdapter replyAdapter;

    private final MomentCommentReplyPresenter mPresenter;

    public MomentCommentReplyPopup(Activity activity, int tableId, Comment comment, OnOperateListener listener) {
        super(activity);
        this.tableId = tableId;
        this.comment = comment;
        this.listener = listener;
        this.mPresenter = new MomentCommentReplyPresenter(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.close).setOnClickListener(onClick);
        findViewById(R.id.comment).setOnClickListener(onClick);
        commentNumberTv = findViewById(R.id.commentNumber);
        RecyclerView recyclerView = findViewById(R.id.commentReplyRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        replyAdapter = new MomentCommentReplyAdapter();
        // The position is used directly as an index into getData(), so it counts replies only, not
        // the header.
        replyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(getContext(), replyAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.itemView:
                    buildCommentInputPop(position);
                    break;
                case R.id.likeView:
                    mPresenter.likeComment(replyAdapter.getData().get(position).getId(), tableId);
                    break;
            }
        });
        // Incrementing first means the request built by selectCommentReply carries the next page;
        // for example, 1 becomes 2 on the first scroll to the bottom.
        replyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectCommentReply();
        });

        headerViewBinding = MomentCommentReplyHeaderViewBinding.inflate(((Activity) getContext()).getLayoutInflater(), recyclerView, false);
        commentNumberTv.setText("共" + comment.getCommentCount() + "条评论");
        // A missing user gives an empty load model instead of dereferencing null, and the nickname
        // falls back to 未知用户.
        Glide.with(getContext()).load(comment.getUser() == null ? "" : comment.getUser().getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(headerViewBinding.avatar);
        headerViewBinding.nickname.setText(comment.getUser() == null ? "未知用户" : UserUtils.getInstance().getFriendRemark(comment.getUser().getId(), comment.getUser().getNickName()));
        headerViewBinding.content.setText(comment.getComment());
        headerViewBinding.date.setText(DateUtils.emchatTimeFormat(comment.getCreateDate()));
        setLikeUI();
        headerViewBinding.headerView.setOnClickListener(onClick);
        headerViewBinding.likeView.setOnClickListener(onClick);
        // Once the header is set, each reply's adapter row is one past its data index, which is
        // why onCommentLikeSuccess adds getHeaderLayoutCount.
        replyAdapter.setHeaderView(headerViewBinding.getRoot());
        recyclerView.setAdapter(replyAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration.Builder((Activity) getContext()).paddingStart(DisplayUtils.dp2px(52)).thickness(DisplayUtils.dp2px(0.6f)).color(ContextCompat.getColor(getContext(), R.color.color_dddddd)).build());

        // The first page is requested last, once replyAdapter exists, because the success callback
        // writes straight into it.
        selectCommentReply();
    }

    /**
     * Draws the header's like icon and count from the parent comment's current fields; isLike 1
     * means liked, and any other value means unliked.
     */
    private void setLikeUI() {
        if (comment.getIsLike() == 1) {
            headerViewBinding.likeIcon.setImageResource(R.mipmap.ic_moment_like_checked);
        } else {
            headerViewBinding.likeIcon.setImageResource(R.mipmap.ic_moment_like_normal);
        }
        headerViewBinding.likeNumber.setText(String.valueOf(comment.getLikeCount()));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.moment_comment_reply_popup;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of screen height; for example, a 2000px screen gives 1400.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(((Activity) getContext()), msg);
    }

    @Override
    public void onTokenInvalid() {
        if (listener != null) listener.tokenInvalid();
    }

    /**
     * Every query value is sent as a string; parentId scopes the page to replies of this comment,
     * and dynamicId carries tableId.
     */
    private void selectCommentReply() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", String.valueOf(tableId));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("parentId", String.valueOf(comment.getId()));
        mPresenter.selectCommentReply(map);
    }

    @Override
    public void onGetCommentReplySuccess(List<Comment> dataList) {
        // Page 1 replaces the list and later pages append. With pageSize 20, a page of 20 keeps
        // load-more open, while a page of 7, or a null list counted as 0, ends it.
        if (pageNo == 1) {
            replyAdapter.getData().clear();
        }
        int commentCount = 0;
        if (dataList != null) {
            commentCount = dataList.size();
            replyAdapter.addData(dataList);
        }
        if (commentCount < pageSize) {
            replyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            replyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendCommentSuccess(Comment currentComment) {
        // The new reply goes in at data index 0, ahead of the loaded pages. The shown total is the
        // parent's stored count plus one, so 5 shows 共6条评论; the Comment object itself is not
        // changed here.
        replyAdapter.addData(0, currentComment);
        replyAdapter.notifyDataSetChanged();
        commentNumberTv.setText("共" + (this.comment.getCommentCount() + 1) + "条评论");
        if (listener != null) listener.onSendCommentCallback(currentComment);
    }

    @Override
    public void onCommentLikeSuccess(int commentID) {
        // Only ids are compared, and the parent is checked first. A toggle flips isLike between 1
        // and 0 and moves likeCount by one; for example, unliked with 4 likes becomes liked with
        // 5.
        if (commentID == this.comment.getId()) {
            if (this.comment.getIsLike() == 1) {
                this.comment.setIsLike(0);
                this.comment.setLikeCount(this.comment.getLikeCount() - 1);
            } else {
                this.comment.setIsLike(1);
                this.comment.setLikeCount(this.comment.getLikeCount() + 1);
            }
            setLikeUI();
            if (listener != null) listener.onCommentLikeCallback(commentID);
        } else {
            // Searches the loaded replies for the first id match, toggles it and refreshes only
            // that row. An id not in the list changes nothing and does not notify the listener.
            for (int i = 0; i < replyAdapter.getData().size(); i++) {
                if (commentID == replyAdapter.getData().get(i).getId()) {
                    if (replyAdapter.getData().get(i).getIsLike() == 1) {
                        replyAdapter.getData().get(i).setIsLike(0);
                        replyAdapter.getData().get(i).setLikeCount(replyAdapter.getData().get(i).getLikeCount() - 1);
                    } else {
                        replyAdapter.getData().get(i).setIsLike(1);
                        replyAdapter.getData().get(i).setLikeCount(replyAdapter.getData().get(i).getLikeCount() + 1);
                    }
                    replyAdapter.notifyItemChanged(i + replyAdapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    /**
     * Position -1 means a reply to the parent comment with no replyId. Any other position takes
     * replyId from that reply's user, and leaves replyId out when that user is null.
     */
    private void sendComment(String msg, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("comment", msg);
        map.put("dynamicId", tableId);
        map.put("parentId", comment.getId());
        UserSimpleVo userSimpleVo = null;
        if (position != -1) {
            userSimpleVo = replyAdapter.getData().get(position).getUser();
            if (userSimpleVo != null) map.put("replyId", userSimpleVo.getId());
        }
        // The target reply's user, or null for a reply to the parent, is handed to the presenter
        // along with the request.
        mPresenter.sendComment(map, userSimpleVo);
    }

    public Comment getComment() {
        return comment;
    }

    /**
     * Shared by the close and comment buttons and the header's own views. Reply rows use the
     * adapter's child-click listener instead, so likeView here always means the parent comment.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.headerView:
                case R.id.comment:
                    buildCommentInputPop(-1);
                    break;
                case R.id.close:
                    dismiss();
                    break;
                case R.id.likeView:
                    mPresenter.likeComment(comment.getId(), tableId);
                    break;
            }
        }
    };

    /**
     * Position -1 addresses the parent with a generic hint. Otherwise the hint names the reply's
     * author by friend remark, or reads 回复TA： when that author is null. The position is captured
     * and passed to sendComment once the input is submitted.
     */
    private void buildCommentInputPop(int position) {
        String hint;
        if (position == -1) {
            hint = "我来说几句...";
        } else {
            hint = replyAdapter.getData().get(position).getUser() != null ? "回复" + UserUtils.getInstance().getFriendRemark(replyAdapter.getData().get(position).getUser().getId(), replyAdapter.getData().get(position).getUser().getNickName()) + "：" : "回复TA：";
        }
        CommentInput.build((Activity) getContext(), hint, content -> {
            sendComment(content, position);
        });
    }

    /**
     * Callbacks to the host: a sent reply, a successful like with its comment id, and an expired
     * token.
     */
    public interface OnOperateListener {
        void onSendCommentCallback(Comment currentComment);

        void onCommentLikeCallback(int commentID);

        void tokenInvalid();
    }
}
