/*
 * Shows one help post, chosen by an id passed in the intent, with its author, text, images, like
 * and comment counts, and a paged list of comments. The presenter fetches the post when the screen
 * loads and on pull-to-refresh, and every successful fetch renders the post and restarts comment
 * paging at page 1. Load-more asks for the next page. Posting, liking and reply callbacks update
 * counts and rows in place rather than fetching again. The cached help field is shared by the
 * click handlers, the share menu and the like-event handler, and each of them checks for it or
 * runs only after it has been set.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.Help;
import com.sysaza.app.databinding.HelpDetailActivityBinding;
import com.sysaza.app.event.EventHelpComment;
import com.sysaza.app.event.EventHelpLike;
import com.sysaza.app.interfaces.AppBarStateChangeListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IHelpDetailView;
import com.sysaza.app.page.adapter.MomentCommentAdapter;
import com.sysaza.app.page.adapter.MomentImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.popup.CommunityCommentReplyPopup;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.HelpDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 互助详情
 */
public class HelpDetailActivity extends BaseActivity<HelpDetailActivityBinding, HelpDetailPresenter> implements IHelpDetailView {
    /**
     * Intent extra key written by goIntent and read back only by getIntentData.
     */
    private static final String EXTRA_HELP_ID = "extra_help_id";

    private int helpId;

    public static void goIntent(Context packageContext, int helpId) {
        Intent intent = new Intent(packageContext, HelpDetailActivity.class);
        intent.putExtra(EXTRA_HELP_ID, helpId);
        packageContext.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra reads as 0, so the method returns false both when the id is absent and
        // when it is 0.
        helpId = intent.getIntExtra(EXTRA_HELP_ID, 0);
        return helpId != 0;
    }

    @Override
    protected void initView() {
        // Cell width for the multi-image grid: screen width minus an 85dp margin, split three
        // ways. For example, on a 1080-pixel screen where dp2px(85) is 255, each cell is (1080 -
        // 255) / 3 = 275 pixels.
        itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(85)) / 3;

        // Refresh re-fetches the whole post; onGetHelpDetailSuccess then resets comments to page
        // 1, so a refresh also reloads the comment list.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectHelpDetail(helpId));

        /*
         * 解决下拉刷新布局与AppbarLayout的冲突
         */
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh works only while the app bar is fully expanded, so a downward
                // drag on a collapsed header scrolls the app bar instead of starting a refresh.
                binding.refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });

        // The decoration is added once here, while the image adapter and layout manager are
        // replaced on every fetch. Adding the decoration there would stack the spacing.
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));

        binding.commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        // pageNo is incremented before the request. onGetCommentSuccess relies on that value to
        // decide whether to clear the list or append to it.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectComment();
        });
        // position indexes straight into the adapter's data list, which is also what sendComment
        // and the popups use to find the target comment.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, commentAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.likeView:
                    // Sends the comment id together with the post id. The like state and count
                    // flip only later, in onCommentLikeSuccess.
                    mPresenter.likeComment(commentAdapter.getData().get(position).getId(), helpId);
                    break;
                case R.id.itemView:
                    // Passing the row position makes the new comment a reply, with that comment's
                    // id sent as parentId.
                    buildCommentInputPop(position);
                    break;
                case R.id.replyNumber:
                    buildCommentReplyPopup(position);
                    break;
                default:
                    break;
            }
        });
        binding.commentRv.setAdapter(commentAdapter);
        binding.commentRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .paddingStart(DisplayUtils.dp2px(52))
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());

        binding.goChat.setOnClickListener(onClick);
        binding.comment.setOnClickListener(onClick);
        binding.likeView.setOnClickListener(onClick);
        binding.image.setOnClickListener(onClick);
        binding.avatar.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("互助详情")
                .setMenuIcon(R.mipmap.ic_group_buy_detail_share)
                .setMenuClickListener(iv -> {
                    // Before the post has loaded, tapping the share menu does nothing.
                    if (help == null) {
                        return;
                    }
                    // The first image serves as the share cover; with no images the cover is null.
                    String cover = ListUtils.isListNotEmpty(help.getResUrl()) ? help.getResUrl().get(0) : null;

                    ShareDialog.build(mActivity, type -> {
                        switch (type) {
                            case CHAINCO_CIRCLE:
                                if (help.getUser() == null) {
                                    break;
                                }
                                // In-app forwarding needs the author's id, so it is skipped when
                                // the post has no user. The constant 6 is passed through as is.
                                MomentPublishActivity.goIntent(mActivity, new ForwardJson(help.getId(), help.getUser().getId(), help.getZoneId(), 6, help.getTitle(), cover));
                                break;
                            case WECHAT_FRIEND:
                                // All three external targets share the same URL taken from
                                // UserUtils, with the post title as the text and the cover from
                                // above.
                                ShareUtils.shareWebpage2Wechat(mActivity, 0, UserUtils.getInstance().getShareUrl(), help.getTitle(), cover);
                                break;
                            case WECHAT_CIRCLE:
                                ShareUtils.shareWebpage2Wechat(mActivity, 1, UserUtils.getInstance().getShareUrl(), help.getTitle(), cover);
                                break;
                            case QQ:
                                ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), help.getTitle(), cover);
                                break;
                            default:
                                break;
                        }
                    });
                })
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected HelpDetailPresenter getPresenter() {
        return new HelpDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration happens here, before the first fetch, so onHelpLikeEvent receives like
        // events on the main thread.
        EventBus.getDefault().register(this);
        mPresenter.selectHelpDetail(helpId);
    }

    @Override
    public void dismiss() {
        // Besides the base dismissal, this stops the pull-to-refresh spinner so it does not keep
        // spinning after the request ends.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * One throttled listener serves five views and dispatches on the view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    if (help == null || help.getUser() == null) {
                        return;
                    }
                    PersonalHomePageActivity.goIntent(mActivity, help.getUser().getId());
                    break;
                case R.id.likeView:
                    // Nothing in this class changes the like icon on tap. The icon and count
                    // change only when onHelpLikeEvent runs.
                    mPresenter.likeHelp(helpId);
                    break;
                case R.id.comment:
                    // -1 marks a top-level comment, with no parentId.
                    buildCommentInputPop(-1);
                    break;
                case R.id.image:
                    // In the single-image layout, onGetHelpDetailSuccess stores the image URL as
                    // the view's content description. The popup reads it back from there.
                    MomentImagePopup.show(mActivity, binding.image.getContentDescription().toString(), binding.image);
                    break;
                case R.id.goChat:
                    // Chat is refused until the post has loaded, when it has no author, or when
                    // the author is the current user.
                    if (help == null || help.getUser() == null || help.getUser().getId() == UserUtils.getInstance().getUserId()) {
                        return;
                    }
                    // Friends (isFriend == 1) go to the regular single chat; anyone else opens a
                    // temporary chat built from their chat id, nickname and avatar.
                    if (help.getIsFriend() == 1) {
                        IntentUtils.goSingleChatting(mActivity, help.getUser().getRainbowId(), help.getUser().getChatStatus());
                    } else {
                        startActivity(IntentFactory.createTempChatIntent(HelpDetailActivity.this, help.getUser().getRainbowId(), help.getUser().getNickName(), help.getUser().getAvatar()));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The like is toggled locally instead of re-fetching the post, and only when the event is for
     * the post being shown. An event that arrives before help has loaded is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpLikeEvent(EventHelpLike event) {
        if (help != null && help.getId() == event.getId()) {
            if (help.getIsLike() == 1) {
                help.setIsLike(0);
                help.setLikeCount(help.getLikeCount() - 1);
            } else {
                help.setIsLike(1);
                help.setLikeCount(help.getLikeCount() + 1);
            }

            setLikeUI();
        }
    }

    /*
     * ==============================================================================================
     * view
     * ==============================================================================================
     */
    private Help help;
    /**
     * Set once in initView and given to each new MomentImageAdapter.
     */
    private int itemWidth;

    @Override
    public void onGetHelpDetailSuccess(Help help) {
        this.help = help;
        Glide.with(this).load(this.help.getUser() == null ? "" : this.help.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        binding.nickname.setText(help.getUser() != null ? help.getUser().getNickName() : "");
        binding.content.setText(help.getTitle());
        // The operate view is hidden on the viewer's own post and shown otherwise, including when
        // the post has no user.
        if (help.getUser() != null && help.getUser().getId() == UserUtils.getInstance().getUserId()) {
            binding.operateView.setVisibility(View.GONE);
        } else {
            binding.operateView.setVisibility(View.VISIBLE);
        }

        List<String> images = help.getResUrl();
        if (ListUtils.isListNotEmpty(images)) {
            // One image gets the large single ImageView, loaded as a bitmap into a custom target.
            // onLoadCleared leaves whatever bitmap is already shown.
            if (images.size() == 1) {
                binding.image.setVisibility(View.VISIBLE);
                binding.imageRv.setVisibility(View.GONE);
                Glide.with(this).asBitmap().load(images.get(0)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        binding.image.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
                binding.image.setContentDescription(images.get(0));
            } else {
                binding.image.setVisibility(View.GONE);
                binding.imageRv.setVisibility(View.VISIBLE);
                // Four images form a 2x2 grid; any other count of two or more uses three columns.
                // For example, five images lay out as a row of 3 and a row of 2.
                if (images.size() == 4) {
                    binding.imageRv.setLayoutManager(new GridLayoutManager(this, 2));
                } else {
                    binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
                }
                // A new adapter is built on every fetch and replaces the previous one, so a
                // refresh never appends duplicate images.
                MomentImageAdapter imageAdapter = new MomentImageAdapter(itemWidth);
                imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // The popup gets the full URL list plus the tapped index, so it can page
                    // through every image.
                    MomentImagePopup.show(this, images, position, (ImageView) view);
                });
                imageAdapter.addData(images);
                binding.imageRv.setAdapter(imageAdapter);
            }
        } else {
            binding.image.setVisibility(View.GONE);
            binding.imageRv.setVisibility(View.GONE);
        }

        binding.publishDate.setText(DateUtils.emchatTimeFormat(this.help.getCreateDate()));

        setLikeUI();
        setCommentCountUI();

        // A fresh post always restarts comments from the first page.
        pageNo = 1;
        selectComment();
    }

    @Override
    public void onGetCommentSuccess(List<Comment> comments) {
        // Page 1 replaces the list, which covers both the first load and a refresh; later pages
        // append.
        if (pageNo == 1) {
            commentAdapter.getData().clear();
        }
        int itemSize = 0;
        if (comments != null) {
            itemSize = comments.size();
            commentAdapter.addData(comments);
        }

        // A short page ends load-more. With pageSize 20, a response of 13 comments (or null,
        // counted as 0) calls loadMoreEnd, while exactly 20 calls loadMoreComplete and allows
        // another page.
        if (itemSize < pageSize) {
            commentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty state carries a button that opens the top-level comment input, the same as the
        // comment button.
        showEmptyView(commentAdapter,
                R.mipmap.ic_empty_family_rule,
                "暂无留言！",
                null,
                "发布留言",
                new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        buildCommentInputPop(-1);
                    }
                });
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendCommentSuccess(Comment comment) {
        // A reply is not inserted into this list. Only its parent's reply count goes up, and the
        // parent is found by scanning the loaded rows. If the parent is not on a loaded page,
        // nothing in the list changes.
        if (comment.getParentId() != 0) {
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                if (comment.getParentId() == commentAdapter.getData().get(i).getId()) {
                    commentAdapter.getData().get(i).setCommentCount(commentAdapter.getData().get(i).getCommentCount() + 1);
                    commentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // A new top-level comment goes to the top of the list. Any empty view is removed so it
            // does not sit beside the new row.
            commentAdapter.addData(0, comment);
            if (commentAdapter.hasEmptyView()) {
                commentAdapter.removeEmptyView();
            }
            commentAdapter.notifyDataSetChanged();
        }

        // The post's total counts replies as well as top-level comments, and other screens are
        // told about the comment through EventHelpComment.
        if (help != null) {
            help.setCommentCount(help.getCommentCount() + 1);
            setCommentCountUI();
        }
        EventBus.getDefault().post(new EventHelpComment(helpId));
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // The first row whose id matches has its like flag and count toggled locally: liked 1 with
        // count 5 becomes 0 with count 4, and the reverse adds one.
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
     * Pages are 1-based; see the load-more listener and onGetHelpDetailSuccess for how this value
     * moves.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private MomentCommentAdapter commentAdapter;

    private void selectComment() {
        Map<String, String> map = new HashMap<>();
        // The post id is sent under the communityDynamicId key, and every value is sent as a
        // string.
        map.put("communityDynamicId", String.valueOf(helpId));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectComment(map);
    }

    private void sendComment(String comment, int position) {
        Map<String, Object> map = new HashMap<>();
        // Unlike selectComment, this map sends typed values. The type constant 3 is passed as is,
        // and parentId is added only for replies.
        map.put("type", 3);
        map.put("comment", comment);
        map.put("communityDynamicId", helpId);
        if (position != -1) {
            map.put("parentId", commentAdapter.getData().get(position).getId());
        }
        mPresenter.sendComment(map);
    }

    /**
     * 点赞
     */
    private void setLikeUI() {
        // help must already be set. The only callers are onGetHelpDetailSuccess, after it assigns
        // the field, and onHelpLikeEvent, after its null check.
        if (help.getIsLike() == 1) {
            binding.likeIcon.setImageResource(R.mipmap.ic_moment_like_checked);
        } else {
            binding.likeIcon.setImageResource(R.mipmap.ic_moment_like_normal);
        }
        binding.likeNumber.setText(String.valueOf(help.getLikeCount()));
    }

    private void setCommentCountUI() {
        // Shows the running total that onSendCommentSuccess increments.
        binding.commentCount.setText("共" + help.getCommentCount() + "条评论");
    }

    /**
     * 评论二级
     */
    private void buildCommentReplyPopup(int position) {
        // The popup receives the Comment object from the adapter's list, along with the post id.
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new CommunityCommentReplyPopup(this, helpId, commentAdapter.getData().get(position), new CommunityCommentReplyPopup.OnOperateListener() {
                    @Override
                    public void tokenInvalid() {
                        // Token expiry seen inside the popup is passed to the activity's own
                        // handler.
                        onTokenInvalid();
                    }

                    @Override
                    public void onSendCommentCallback(Comment comment) {
                        // A reply sent from the popup goes through the same path as one sent here,
                        // so the parent row's count and the post total both go up.
                        onSendCommentSuccess(comment);
                    }

                    @Override
                    public void onCommentLikeCallback(int commentId) {
                        // Unlike onCommentLikeSuccess, this changes no flag or count. It only
                        // redraws the matching row from whatever the Comment object now holds.
                        for (int i = 0; i < commentAdapter.getData().size(); i++) {
                            if (commentId == commentAdapter.getData().get(i).getId()) {
                                commentAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }))
                .show();
    }

    /**
     * 评论
     */
    private void buildCommentInputPop(int position) {
        // The hint depends on the target: a generic prompt for a top-level comment, the
        // commenter's friend remark or nickname for a reply, and a fallback reply prompt when the
        // comment has no user. The entered text is sent with the same position.
        CommentInput.build(HelpDetailActivity.this,
                position == -1 ?
                        "我来说几句..." :
                        (commentAdapter.getData().get(position).getUser() != null ?
                                "评论" + UserUtils.getInstance().getFriendRemark(commentAdapter.getData().get(position).getUser().getId(), commentAdapter.getData().get(position).getUser().getNickName()) + "：" : "回复TA："),
                content -> sendComment(content, position));
    }
}
