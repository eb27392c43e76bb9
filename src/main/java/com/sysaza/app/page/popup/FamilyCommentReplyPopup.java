/*
 * Shows a bottom sheet with a parent comment as the list header and its replies below, loaded page
 * by page. FamilyCommentReplyPresenter makes the requests and reports back through the
 * IMomentCommentReplyView methods on this class. pageNo is shared state: load-more increments it
 * before each request, and a result for page 1 replaces the list while later pages append. Sending
 * a reply or toggling a like updates local data and the views first, then forwards the event to
 * OnOperateListener so the host can update its own copy. onCreate must run before any presenter
 * callback, because the callbacks use the adapter and the header binding it creates.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.databinding.MomentCommentReplyHeaderViewBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.MomentCommentReplyAdapter;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.popup.iview.IMomentCommentReplyView;
import com.sysaza.app.page.presenter.FamilyCommentReplyPresenter;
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
 * @功能描述: 评论回复
 */
public class FamilyCommentReplyPopup extends BottomPopupView implements IMomentCommentReplyView {
    /**
     * One-based page to request. It starts at 1 and only grows, through load-more.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server. It is also the threshold that decides whether more pages may
     * exist.
     */
    private final int pageSize = 20;
    /**
     * Sent as dynamicId on every query and reply.
     */
    private final int tableId;
    private final Comment comment;
    private final OnOperateListener listener;
    private MomentCommentReplyAdapter replyAdapter;
    private TextView commentNumberTv;
    /**
     * Created in the constructor with this popup as its view, so results come back through the
     * overridden callbacks.
     */
    private final FamilyCommentReplyPresenter mPresenter;
    private MomentCommentReplyHeaderViewBinding headerViewBinding;
    /**
     * Shared by the close button, the input bar, the header and the header like button. Position
     * -1 means the reply targets the parent comment rather than a listed reply.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.comment:
                case R.id.headerView:
                    buildCommentInputPop(-1);
                    break;
                case R.id.likeView:
                    // A like on the header targets the parent comment. onCommentLikeSuccess tells
                    // it apart from reply likes by comparing ids.
                    mPresenter.likeComment(comment.getId(), tableId);
                    break;
            }
        }
    };

    public FamilyCommentReplyPopup(Activity activity, int tableId, Comment comment, OnOperateListener listener) {
        super(activity);
        this.tableId = tableId;
        this.comment = comment;
        this.listener = listener;
        mPresenter = new FamilyCommentReplyPresenter(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        this.findViewById(R.id.close).setOnClickListener(onClick);
        this.findViewById(R.id.comment).setOnClickListener(onClick);
        commentNumberTv = this.findViewById(R.id.commentNumber);
        RecyclerView rv = this.findViewById(R.id.commentReplyRv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        replyAdapter = new MomentCommentReplyAdapter();
        replyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.likeView:
                        // The position is used directly as an index into getData(), so it is
                        // treated as a data index, not an adapter position that includes the
                        // header.
                        mPresenter.likeComment(replyAdapter.getData().get(position).getId(), tableId);
                        break;
                    case R.id.avatar:
                        if (replyAdapter.getData().get(position).getUser() != null) {
                            // Opens the replier's profile only when the reply has a user; without
                            // one the tap is ignored.
                            PersonalHomePageActivity.goIntent(getContext(), replyAdapter.getData().get(position).getUser().getId());
                        }
                        break;
                    case R.id.itemView:
                        buildCommentInputPop(position);
                        break;
                }
            }
        });
        replyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request. onGetCommentReplySuccess then sees
                // a value above 1 and appends instead of replacing.
                pageNo++;
                selectCommentReply();
            }
        });
        // Inflated against the RecyclerView without attaching, so the header gets list layout
        // params. The adapter adds it later as its header.
        headerViewBinding = MomentCommentReplyHeaderViewBinding.inflate(((Activity) getContext()).getLayoutInflater(), rv, false);
        commentNumberTv.setText("共" + comment.getCommentCount() + "条评论");
        // With no user, an empty URL is loaded and the placeholder avatar shows.
        Glide.with(getContext()).load(comment.getUser() == null ? "" : comment.getUser().getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(headerViewBinding.avatar);
        // The friend remark from UserUtils is used for the nickname, with the raw nickname passed
        // alongside it.
        headerViewBinding.nickname.setText(comment.getUser() == null ? "未知用户" : UserUtils.getInstance().getFriendRemark(comment.getUser().getId(), comment.getUser().getNickName()));
        headerViewBinding.content.setText(comment.getComment());
        headerViewBinding.date.setText(DateUtils.emchatTimeFormat(comment.getCreateDate()));
        setLikeUI();
        headerViewBinding.headerView.setOnClickListener(onClick);
        headerViewBinding.likeView.setOnClickListener(onClick);
        // Adding the header shifts every reply's adapter position by the header count, which
        // onCommentLikeSuccess accounts for.
        replyAdapter.setHeaderView(headerViewBinding.getRoot());
        rv.setAdapter(replyAdapter);
        // Dividers start 52dp from the left and are 0.6dp thick.
        rv.addItemDecoration(new SpacesItemDecoration.Builder((Activity) getContext()).paddingStart(DisplayUtils.dp2px(52)).thickness(DisplayUtils.dp2px(0.6f)).color(ContextCompat.getColor(getContext(), R.color.color_dddddd)).build());
        // The first request uses pageNo 1, so its result replaces any existing data.
        selectCommentReply();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the screen height; for example, a 2000px screen gives 1400px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.moment_comment_reply_popup;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast((Activity) getContext(), msg);
    }

    @Override
    public void onTokenInvalid() {
        if (listener != null) {
            listener.tokenInvalid();
        }
    }

    @Override
    public void onGetCommentReplySuccess(List<Comment> list) {
        // Page 1 clears old replies, so a fresh load never duplicates items; later pages append.
        if (pageNo == 1) {
            replyAdapter.getData().clear();
        }
        int size = 0;
        if (list != null) {
            size = list.size();
            replyAdapter.addData(list);
        }
        // A null list counts as 0 items. Fewer than 20 items ends load-more; exactly 20 keeps it
        // on, so a final full page is followed by one more request that returns fewer.
        if (size < pageSize) {
            replyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            replyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendCommentSuccess(Comment comment) {
        // The new reply is inserted at data index 0, directly under the header.
        replyAdapter.addData(0, comment);
        replyAdapter.notifyDataSetChanged();
        // The shown total is the parent's stored count plus one.
        commentNumberTv.setText("共" + (this.comment.getCommentCount() + 1) + "条评论");
        if (listener != null) {
            listener.onSendCommentCallback(comment);
        }
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // Toggles locally. isLike 1 becomes 0 with count minus one; otherwise it becomes 1 with
        // count plus one. For example, isLike 0 with count 4 becomes 1 with count 5.
        if (commentId == this.comment.getId()) {
            if (this.comment.getIsLike() == 1) {
                this.comment.setIsLike(0);
                this.comment.setLikeCount(this.comment.getLikeCount() - 1);
            } else {
                this.comment.setIsLike(1);
                this.comment.setLikeCount(this.comment.getLikeCount() + 1);
            }
            setLikeUI();
            if (listener != null) {
                listener.onCommentLikeCallback(commentId);
            }
        } else {
            // Otherwise the replies are scanned for a matching id. Only the first match is
            // toggled, and no match changes nothing.
            for (int i = 0; i < replyAdapter.getData().size(); i++) {
                if (commentId == replyAdapter.getData().get(i).getId()) {
                    if (replyAdapter.getData().get(i).getIsLike() == 1) {
                        replyAdapter.getData().get(i).setIsLike(0);
                        replyAdapter.getData().get(i).setLikeCount(replyAdapter.getData().get(i).getLikeCount() - 1);
                    } else {
                        replyAdapter.getData().get(i).setIsLike(1);
                        replyAdapter.getData().get(i).setLikeCount(replyAdapter.getData().get(i).getLikeCount() + 1);
                    }
                    // Converts a data index to an adapter position. With one header, index 2
                    // refreshes adapter position 3.
                    replyAdapter.notifyItemChanged(i + replyAdapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    /**
     * Mirrors the parent comment's like state into the header, so headerViewBinding must already
     * exist.
     */
    private void setLikeUI() {
        if (comment.getIsLike() == 1) {
            headerViewBinding.likeIcon.setImageResource(R.mipmap.ic_moment_like_checked);
        } else {
            headerViewBinding.likeIcon.setImageResource(R.mipmap.ic_moment_like_normal);
        }
        headerViewBinding.likeNumber.setText(String.valueOf(comment.getLikeCount()));
    }

    /**
     * All query values are sent as strings. parentId limits the results to replies under this
     * comment.
     */
    private void selectCommentReply() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", String.valueOf(tableId));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("parentId", String.valueOf(comment.getId()));
        mPresenter.selectCommentReply(map);
    }

    /**
     * Every reply is sent with type 3 and the parent's id. Position -1 sends no replyId; otherwise
     * replyId is the user id of the reply at that index, if it has a user.
     */
    private void sendComment(String content, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("comment", content);
        map.put("dynamicId", tableId);
        map.put("parentId", comment.getId());
        UserSimpleVo userSimpleVo = null;
        if (position != -1) {
            userSimpleVo = replyAdapter.getData().get(position).getUser();
            if (userSimpleVo != null) {
                map.put("replyId", userSimpleVo.getId());
            }
        }
        // The target user is null when replying to the parent comment or to a reply without a
        // user.
        mPresenter.sendComment(map, userSimpleVo);
    }

    public Comment getComment() {
        return comment;
    }

    private void buildCommentInputPop(int position) {
        // The hint picks from three cases: a general prompt for -1, a "reply to" line with the
        // remark or nickname when the target reply has a user, and a generic reply prompt when it
        // has none.
        String hintStr = position == -1 ? "我来说几句..." : replyAdapter.getData().get(position).getUser() != null ? "回复" + UserUtils.getInstance().getFriendRemark(replyAdapter.getData().get(position).getUser().getId(), replyAdapter.getData().get(position).getUser().getNickName()) + "：" : "回复TA：";
        // The callback keeps position, so sendComment later looks up the target by the same data
        // index.
        CommentInput.build((Activity) getContext(), hintStr, content -> sendComment(content, position));
    }

    /**
     * Lets the host react to an expired token, a new reply, or a like toggle on any comment in
     * this sheet.
     */
    public interface OnOperateListener {
        void tokenInvalid();

        void onSendCommentCallback(Comment comment);

        void onCommentLikeCallback(int commentId);
    }
}
