/*
 * Shows one life real-time info item, chosen by id and type, with its comments underneath.
 * loadData and pull-to-refresh ask the presenter for the detail.
 * onGetLifeRealTimeInfoDetailSuccess stores the item in lifeRealTimeInfo, renders the header and
 * HTML body, resets pageNo to 1 and calls selectComment, whose results reach onGetCommentSuccess.
 * New comments, replies and likes come back through the view callbacks or the reply popup, and
 * they patch the adapter and the stored item in place rather than reloading. lifeRealTimeInfo
 * stays null until the first detail succeeds, and the share menu and the friend and avatar clicks
 * return early while it is null.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.databinding.LifeRealTimeInfoDetailActivityBinding;
import com.sysaza.app.interfaces.AppBarStateChangeListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ILifeRealTimeInfoDetailView;
import com.sysaza.app.page.adapter.MomentCommentAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.popup.CommunityCommentReplyPopup;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.LifeRealTimeInfoDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.HtmlUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  LifeRealTimeInfoDetailActivity extends BaseActivity<LifeRealTimeInfoDetailActivityBinding, LifeRealTimeInfoDetailPresenter> implements ILifeRealTimeInfoDetailView {

    /**
     * Both keys are written by goIntent and read back in getIntentData.
     */
    private static final String EXTRA_LIFE_REAL_TIME_INFO_ID = "extra_life_real_time_info_id"; // 数据标识
    private static final String EXTRA_TYPE = "extra_type"; // 类型标识

    /** 信息id */
    private int lifeRealTimeInfoId;
    /** 信息类型 */
    private int type;
    /** 信息对象 */
    private LifeRealTimeInfo lifeRealTimeInfo;
    /** 评论列表 */
    private MomentCommentAdapter commentAdapter;

    /**
     * Both values must be non-zero, because getIntentData rejects a missing or zero id or type.
     */
    public static void goIntent(Context context, int lifeRealTimeInfoId, int type) {
        Intent intent = new Intent(context, LifeRealTimeInfoDetailActivity.class);
        intent.putExtra(EXTRA_LIFE_REAL_TIME_INFO_ID, lifeRealTimeInfoId);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        lifeRealTimeInfoId = intent.getIntExtra(EXTRA_LIFE_REAL_TIME_INFO_ID, 0);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        // getIntExtra falls back to 0, so a missing extra fails the same way as an explicit 0; for
        // example, id 15 with type 0 returns false.
        return !(lifeRealTimeInfoId == 0 || type == 0);
    }

    @Override
    protected void initView() {
        // A refresh reloads the whole detail, and the detail callback then restarts the comments
        // from page 1.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectLifeRealTimeInfoDetail(lifeRealTimeInfoId));
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Refresh is enabled only while the app bar is fully expanded, so a downward pull
                // fires it only when the header is completely shown.
                binding.refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });
        // The rich editor is used read-only here, as an HTML viewer for the item body.
        binding.editor.setInputEnabled(false);
        binding.editor.setImageClickListener(imageUrl -> {
            // The image list is extracted again from the stored content, and the clicked URL's
            // index is found in it; with three images, clicking the third opens the gallery at
            // position 2, and a URL that is not found opens it at 0.
            List<String> urlList = RichUtils.returnImageUrlsFromHtml(lifeRealTimeInfo.getContent());
            int position = 0;
            for (int i = 0; i < urlList.size(); i++) {
                if (TextUtils.equals(imageUrl, urlList.get(i))) {
                    position = i;
                    break;
                }
            }
            MomentImagePopup.show(mActivity, urlList, position);
        });
        binding.commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        // pageNo is raised before the request, so onGetCommentSuccess sees a page other than 1 and
        // appends instead of clearing.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectComment();
        });
        // position indexes commentAdapter.getData() for every child click.
        commentAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView: // 回复评论
                    buildCommentInputPop(position);
                    break;
                case R.id.avatar: // 头像
                    PersonalHomePageActivity.goIntent(mActivity, commentAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.likeView: // 点赞
                    // The row is not changed here; the like state flips only when
                    // onCommentLikeSuccess comes back with the id.
                    mPresenter.likeComment(commentAdapter.getData().get(position).getId(), lifeRealTimeInfoId);
                    break;
                case R.id.replyNumber: // 回复数量
                    buildCommentReplyPopup(position);
                    break;
            }
        });
        binding.commentRv.setAdapter(commentAdapter);
        // The divider is 0.6dp thick and is inset 52dp from the start edge.
        binding.commentRv.addItemDecoration(new SpacesItemDecoration
                .Builder(this)
                .paddingStart(DisplayUtils.dp2px(52))
                .thickness(DisplayUtils.dp2px(0.6F))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());
        // All three views share the onClick listener below, which dispatches on view id.
        binding.comment.setOnClickListener(onClick);
        binding.friendStatus.setOnClickListener(onClick);
        binding.avatar.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar
                .Builder(this)
                .setTitle("资讯详情")
                .setMenuIcon(R.mipmap.ic_group_buy_detail_share)
                .setMenuClickListener(v -> {
                    // Sharing does nothing until the detail has loaded.
                    if (lifeRealTimeInfo == null) return;
                    // The first resource URL serves as the cover for every share target, and the
                    // cover is null when the list is empty.
                    String coverUrl = ListUtils.isListNotEmpty(lifeRealTimeInfo.getResUrl()) ? lifeRealTimeInfo.getResUrl().get(0) : null;
                    ShareDialog.build(mActivity, shareType -> {
                        switch (shareType) {
                            case CHAINCO_CIRCLE:
                                // Forwarding inside the app needs the author's id, so it is
                                // skipped when the item has no user.
                                if (lifeRealTimeInfo.getUser() == null) {
                                    break;
                                }
                                MomentPublishActivity.goIntent(mActivity,
                                        new ForwardJson(lifeRealTimeInfo.getId(),
                                                lifeRealTimeInfo.getUser().getId(),
                                                lifeRealTimeInfo.getZoneId(),
                                                type, lifeRealTimeInfo.getTitle(),
                                                coverUrl));
                                break;
                            case WECHAT_CIRCLE:
                                // Every external share uses the share URL from UserUtils, not a
                                // per-item link; this case passes 1 and the WECHAT_FRIEND case
                                // passes 0.
                                ShareUtils.shareWebpage2Wechat(mActivity, 1, UserUtils.getInstance().getShareUrl(), lifeRealTimeInfo.getTitle(), coverUrl);
                                break;
                            case WECHAT_FRIEND:
                                ShareUtils.shareWebpage2Wechat(mActivity, 0, UserUtils.getInstance().getShareUrl(), lifeRealTimeInfo.getTitle(), coverUrl);
                                break;
                            case QQ:
                                ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), lifeRealTimeInfo.getTitle(), coverUrl);
                                break;
                        }
                    });
                })
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected LifeRealTimeInfoDetailPresenter getPresenter() {
        return new LifeRealTimeInfoDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectLifeRealTimeInfoDetail(lifeRealTimeInfoId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Besides the base dismiss, this also stops the pull-to-refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetLifeRealTimeInfoDetailSuccess(LifeRealTimeInfo lifeRealTimeInfo) {
        // The item is kept for the share, image, friend, comment-count and send handlers, which
        // all read it later.
        this.lifeRealTimeInfo = lifeRealTimeInfo;
        binding.title.setText(lifeRealTimeInfo.getTitle());
        if (lifeRealTimeInfo.getUser() != null) {
            Glide.with(this).load(lifeRealTimeInfo.getUser().getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
            // The nickname comes from getFriendRemark, given the author's id and nickname.
            binding.nickname.setText(lifeRealTimeInfo.getUser() == null ? "" :
                    UserUtils.getInstance().getFriendRemark(lifeRealTimeInfo.getUser().getId(), lifeRealTimeInfo.getUser().getNickName()));
            // The role badge shows for any roleType other than 0.
            if (lifeRealTimeInfo.getUser().getRoleType() == 0) { // 普通用户
                binding.roleType.setVisibility(View.GONE);
            } else {
                binding.roleType.setVisibility(View.VISIBLE);
            }
        }
        binding.createDate.setText(DateUtils.emchatTimeFormat(lifeRealTimeInfo.getCreateDate()));
        // The friend button is hidden when there is no author or when the viewer is the author.
        if (lifeRealTimeInfo.getUser() == null || lifeRealTimeInfo.getUser().getId() == UserUtils.getInstance().getUserId()) { // 作者本人
            binding.friendStatus.setVisibility(View.GONE);
        } else {
            binding.friendStatus.setVisibility(View.VISIBLE);
            // An isFriend value of 1 gives the send-message style; any other value gives the
            // add-friend style.
            if (lifeRealTimeInfo.getIsFriend() == 1) {
                binding.friendStatus.setBackgroundResource(R.drawable.color_19c0d5c8_radius_12_button);
                binding.friendStatus.setText("发消息");
                binding.friendStatus.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                binding.friendStatus.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
                binding.friendStatus.setText("加好友");
                binding.friendStatus.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
        }
        // The content is wrapped with CSS through HtmlUtils before it is loaded into the editor.
        binding.editor.setHtml(HtmlUtils.appendCss(lifeRealTimeInfo.getContent()));
        setCommentCountUI();
        // Each detail load restarts the comments at page 1, so the next comment callback replaces
        // the list instead of appending.
        pageNo = 1;
        selectComment();
    }

    @Override
    public void onGetCommentSuccess(List<Comment> commentList) {
        // Page 1 replaces the list, and later pages are appended to it.
        if (pageNo == 1) {
            commentAdapter.getData().clear();
        }
        int requestNumber = 0;
        if (commentList != null) {
            requestNumber = commentList.size();
            commentAdapter.addData(commentList);
        }
        // A page shorter than pageSize (20) ends the load-more. For example, 20 results keep
        // load-more open, while 7 results, or a null list counted as 0, end it.
        if (requestNumber < pageSize) {
            commentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty view's button opens the input for a top-level comment, which is position -1.
        showEmptyView(commentAdapter, R.mipmap.ic_empty_family_rule, "暂无留言！", null, "发布留言", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                buildCommentInputPop(-1);
            }
        });
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendCommentSuccess(Comment comment) {
        // A reply with a non-zero parentId is not inserted. It only raises the reply count on its
        // parent row, and only if that parent is among the loaded comments.
        if (comment.getParentId() != 0) {
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                if (comment.getParentId() == commentAdapter.getData().get(i).getId()) {
                    commentAdapter.getData().get(i).setCommentCount(commentAdapter.getData().get(i).getCommentCount() + 1);
                    commentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // A top-level comment goes to the top of the list, and any empty view is removed so
            // the new row is visible.
            commentAdapter.addData(0, comment);
            if (commentAdapter.hasEmptyView()) {
                commentAdapter.removeEmptyView();
            }
            commentAdapter.notifyDataSetChanged();
        }
        // The total is raised for both replies and top-level comments; for example, 5 becomes
        // "共6条评论".
        lifeRealTimeInfo.setCommentCount(lifeRealTimeInfo.getCommentCount() + 1);
        setCommentCountUI();
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // The like is toggled locally once the server succeeds. For example, isLike 0 with
        // likeCount 3 becomes isLike 1 with likeCount 4, and the reverse subtracts one.
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentId == commentAdapter.getData().get(i).getId()) {
                if (commentAdapter.getData().get(i).getIsLike() == 1) {
                    commentAdapter.getData().get(i).setIsLike(0);
                    commentAdapter.getData().get(i).setLikeCount(commentAdapter.getData().get(i).getLikeCount() - 1);
                } else {
                    commentAdapter.getData().get(i).setIsLike(1);
                    commentAdapter.getData().get(i).setLikeCount(commentAdapter.getData().get(i).getLikeCount() + 1);
                }
                commentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * pageNo is shared by selectComment, the load-more listener, the detail callback and
     * onGetCommentSuccess.
     */
    private int pageNo = 1; // 当前页

    private final int pageSize = 20; // 每页数量

    /**
     * 查询评论
     */
    private void selectComment() {
        Map<String, String> param = new HashMap<>();
        // The info id is sent under communityDynamicId, and every value in this query is a string.
        param.put("communityDynamicId", String.valueOf(lifeRealTimeInfoId));
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectComment(param);
    }

    /**
     * 发送评论
     * @param content 评论内容
     * @param position 位置
     */
    private void sendComment(String content, int position){
        // Unlike selectComment, this map holds raw objects rather than strings.
        Map<String, Object> param = new HashMap<>();
        param.put("type", 3);
        param.put("comment", content);
        param.put("communityDynamicId", lifeRealTimeInfoId);
        // Position -1 sends a top-level comment with no parentId; any other position replies to
        // the comment at that adapter index.
        if (position != -1) {
            param.put("parentId", commentAdapter.getData().get(position).getId());
        }
        mPresenter.sendComment(param);
    }

    /**
     * 设置评论数量ui
     */
    private void setCommentCountUI() {
        // This reads lifeRealTimeInfo, so it runs only after the detail has been stored.
        binding.commentCount.setText("共" + lifeRealTimeInfo.getCommentCount() + "条评论");
    }

    // -------------------------------------------------- start 二级评论设计 --------------------------------------------------
    /**
     * 生成评论回复Popup
     * @param position 评论位置
     */
    private void buildCommentReplyPopup(int position) {
        // The popup shows the replies to one comment and reports back through three callbacks. An
        // invalid token goes to onTokenInvalid, and a sent reply goes to onSendCommentSuccess,
        // which raises the parent's reply count and the total.
        new XPopup
                .Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new CommunityCommentReplyPopup(this, lifeRealTimeInfoId, commentAdapter.getData().get(position), new CommunityCommentReplyPopup.OnOperateListener() {
                    @Override
                    public void tokenInvalid() {
                        onTokenInvalid();
                    }

                    @Override
                    public void onSendCommentCallback(Comment comment) {
                        onSendCommentSuccess(comment);
                    }

                    @Override
                    public void onCommentLikeCallback(int id) {
                        // A like made inside the popup only redraws the matching row here; its
                        // like fields are not changed by this activity.
                        for (int i = 0; i < commentAdapter.getData().size(); i++) {
                            if (id == commentAdapter.getData().get(i).getId()) {
                                commentAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }))
                .show();
    }
    // -------------------------------------------------- end 二级评论设计 --------------------------------------------------

    private void buildCommentInputPop(int position) {
        // The hint depends on the target. Position -1 gets "我来说几句...", a comment whose author is
        // known gets "评论" plus that author's remark name, and one without an author gets "回复TA：".
        CommentInput.build(this, position == -1 ? "我来说几句..." : commentAdapter.getData().get(position).getUser() != null ? "评论" + UserUtils.getInstance().getFriendRemark(commentAdapter.getData().get(position).getUser().getId(), commentAdapter.getData().get(position).getUser().getNickName()) + "：" : "回复TA：", new com.sysaza.app.interfaces.OnCommentSendListener() {
            @Override
            public void onSendClick(String content) {
                sendComment(content, position);
            }
        });
    }

    /**
     * This one debounced listener serves the comment, friendStatus and avatar views.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.comment:
                    buildCommentInputPop(-1);
                    break;
                case R.id.friendStatus: // 加好友
                    if (lifeRealTimeInfo == null) return;
                    // Existing friends go straight to a single chat, using the author's rainbowId
                    // and chatStatus.
                    if (lifeRealTimeInfo.getIsFriend() == 1) { // 已经是好友，直接聊天
                        IntentUtils.goSingleChatting(mActivity, lifeRealTimeInfo.getUser().getRainbowId(), lifeRealTimeInfo.getUser().getChatStatus());
                    } else {
                        // A chatStatus of 2 shows an information dialog instead of a request; any
                        // other value sends a friend request for the author's id.
                        if (lifeRealTimeInfo == null || lifeRealTimeInfo.getUser().getChatStatus() == 2) { // 对方选择关闭私信按钮
                            OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster, "对方当前状态为闭门谢客", "不可给对方发消息", null, "确定", null);
                        } else {
                            mPresenter.addFriend(lifeRealTimeInfo.getUser().getId());
                        }
                    }
                    break;
                case R.id.avatar:
                    // Avatar clicks are ignored until the detail has loaded with an author.
                    if (lifeRealTimeInfo == null || lifeRealTimeInfo.getUser() == null) return;
                    PersonalHomePageActivity.goIntent(mActivity, lifeRealTimeInfo.getUser().getId());
                    break;
            }
        }
    };

}
