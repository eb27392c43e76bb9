/*
 * Shows one group buy and its comment thread. `goIntent` passes the id and `getIntentData` reads
 * it back. `loadData` registers for EventBus and requests the detail. `onGetGroupBuyDetailSuccess`
 * stores the `GroupBuy`, renders the header, images, price and badges, then resets paging and
 * requests the first comment page. `onGetCommentSuccess` replaces the list on page 1 and appends
 * on later pages. Sending, liking, collecting and sign-up results update the stored `groupBuy` or
 * the adapter's data in place, apart from a sign-up event, which re-requests the detail.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.databinding.GroupBuyDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventCollectGroupBuy;
import com.sysaza.app.interfaces.AppBarStateChangeListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IGroupBuyDetailView;
import com.sysaza.app.page.adapter.MomentCommentAdapter;
import com.sysaza.app.page.adapter.MomentImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.popup.CommunityCommentReplyPopup;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.GroupBuyDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 拼团详情
 */
public class GroupBuyDetailActivity extends BaseActivity<GroupBuyDetailActivityBinding, GroupBuyDetailPresenter> implements IGroupBuyDetailView {
    /**
     * Intent extra key written by goIntent and read by getIntentData.
     */
    private static final String EXTRA_GROUP_BUY_ID = "extra_group_buy_id";

    /**
     * Zero means no id was passed, so getIntentData returns false for it.
     */
    private int groupBuyId;

    /**
     * Stays null until the first detail response, so click handlers and the collect event check it
     * before use.
     */
    private GroupBuy groupBuy;

    /**
     * One-based comment page number. Load-more increments it and every detail load resets it to 1.
     */
    private int pageNo = 1;
    /**
     * A response holding fewer comments than this tells the load-more module that the last page
     * has been reached.
     */
    private final int pageSize = 20;
    /**
     * Width in pixels of one image cell, computed once in initView and passed to each
     * MomentImageAdapter.
     */
    private int itemWidth;
    private MomentCommentAdapter commentAdapter;

    public static void goIntent(Context mActivity, int groupBuyId) {
        Intent intent = new Intent(mActivity, GroupBuyDetailActivity.class);
        intent.putExtra(EXTRA_GROUP_BUY_ID, groupBuyId);
        mActivity.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra yields 0, which makes this return false.
        groupBuyId = intent.getIntExtra(EXTRA_GROUP_BUY_ID, 0);
        return groupBuyId != 0;
    }

    @Override
    protected void initView() {
        // Screen width minus 40dp, split into three columns. For example, 1080px wide at a density
        // where 40dp is 120px gives (1080 - 120) / 3 = 320px.
        itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(40)) / 3;
        // Pull-to-refresh reloads the detail, and that reload in turn restarts comments from page
        // 1.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectGroupBuyDetail(groupBuyId));
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh works only while the app bar is fully expanded, so a downward
                // drag on a collapsed header scrolls the header instead of refreshing.
                binding.refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });

        binding.commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page number is advanced before the request, so onGetCommentSuccess sees a value
            // above 1 and appends instead of clearing.
            pageNo++;
            selectComment();
        });

        // The position indexes commentAdapter's data list, which every branch reads directly.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.likeView:
                    // The like or unlike result comes back through onCommentLikeSuccess, which
                    // flips the local state.
                    mPresenter.likeComment(commentAdapter.getData().get(position).getId(), groupBuyId);
                    break;
                case R.id.replyNumber:
                    buildCommentReplyPopup(position);
                    break;
                case R.id.itemView:
                    // Tapping a comment row opens the input as a reply to that comment.
                    buildCommentInputPop(position);
                    break;
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, commentAdapter.getData().get(position).getUser().getId());
                    break;
            }
        });

        binding.commentRv.setAdapter(commentAdapter);
        // Divider lines are inset 52dp from the start edge.
        binding.commentRv.addItemDecoration(new SpacesItemDecoration.Builder(this).paddingStart(DisplayUtils.dp2px(52)).thickness(DisplayUtils.dp2px(0.6f)).color(ContextCompat.getColor(this, R.color.color_dddddd)).build());

        // All header and bottom-bar buttons share one OnNoFastClickListener, so rapid repeat taps
        // on any of them go through one handler.
        binding.back.setOnClickListener(onClick);
        binding.signUp.setOnClickListener(onClick);
        binding.comment.setOnClickListener(onClick);
        binding.collect.setOnClickListener(onClick);
        binding.share.setOnClickListener(onClick);
        binding.groupBuyRole.setOnClickListener(onClick);
        binding.avatar.setOnClickListener(onClick);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.collect:
                    mPresenter.collectGroupBuy(groupBuyId);
                    break;
                case R.id.comment:
                    // Position -1 marks a top-level comment with no parent.
                    buildCommentInputPop(-1);
                    break;
                case R.id.groupBuyRole:
                    WebViewActivity.goIntent(mActivity, 6);
                    break;
                case R.id.signUp:
                    // Sign-up is refused in order: the detail is not loaded yet, the user has
                    // already joined, then the end date has passed.
                    if (groupBuy == null) return;
                    if (groupBuy.getIsJoin() == 1) {
                        showToast("已加入拼团");
                        return;
                    }
                    if (DateUtils.isPassDateTime(groupBuy.getEndDate())) {
                        showToast("拼团已结束");
                        return;
                    }
                    GroupBuySignUpActivity.goIntent(mActivity, groupBuy);
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.share:
                    if (groupBuy == null) return;
                    // The first image, if any, serves as the share thumbnail. Otherwise null is
                    // passed.
                    String resourceUrl = ListUtils.isListNotEmpty(groupBuy.getResUrl()) ? groupBuy.getResUrl().get(0) : null;
                    ShareDialog.build(mActivity, type -> {
                        switch (type) {
                            case WECHAT_CIRCLE:
                                // Moments sharing passes 1 and friend sharing passes 0 as the
                                // second argument. Both use the user's share URL and the group buy
                                // title.
                                ShareUtils.shareWebpage2Wechat(mActivity, 1, UserUtils.getInstance().getShareUrl(), groupBuy.getTitle(), resourceUrl);
                                break;
                            case WECHAT_FRIEND:
                                ShareUtils.shareWebpage2Wechat(mActivity, 0, UserUtils.getInstance().getShareUrl(), groupBuy.getTitle(), resourceUrl);
                                break;
                            case CHAINCO_CIRCLE:
                                // Forwarding needs the publisher's id, so without a user this
                                // option does nothing.
                                if (groupBuy.getUser() == null) {
                                    break;
                                }
                                MomentPublishActivity.goIntent(mActivity, new ForwardJson(groupBuy.getId(), groupBuy.getUser().getId(), groupBuy.getZoneId(), 3, groupBuy.getTitle(), resourceUrl));
                                break;
                            case QQ:
                                ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), groupBuy.getTitle(), resourceUrl);
                                break;
                            default:
                                break;
                        }
                    });
                    break;
                case R.id.avatar:
                    if (groupBuy == null || groupBuy.getUser() == null) return;
                    PersonalHomePageActivity.goIntent(mActivity, groupBuy.getUser().getId());
                    break;
            }
        }
    };

    @Override
    protected GroupBuyDetailPresenter getPresenter() {
        return new GroupBuyDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Subscribers are sticky, so registering here also delivers any matching sticky events
        // that were already posted.
        EventBus.getDefault().register(this);
        mPresenter.selectGroupBuyDetail(groupBuyId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding the loading state also stops the pull-to-refresh spinner.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // A completed sign-up changes join state and remaining places, so the whole detail is
        // fetched again.
        if (eventName == EventName.GROUP_BUY_SIGN_UP_SUCCESS) {
            mPresenter.selectGroupBuyDetail(groupBuyId);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventCollectGroupBuy(EventCollectGroupBuy eventCollectGroupBuy) {
        // Collect events for other group buys are ignored.
        if (groupBuyId != eventCollectGroupBuy.getGroupBuyId()) return;
        // a sticky event may be delivered before the detail has loaded
        if (groupBuy == null) return;
        // The collect state is toggled locally instead of being refetched. For example, isStar 1
        // becomes 0 and the icon switches to normal.
        if (groupBuy.getIsStar() == 1) {
            groupBuy.setIsStar(0);
        } else {
            groupBuy.setIsStar(1);
        }
        setCollectUI();
    }

    @Override
    public void onGetGroupBuyDetailSuccess(GroupBuy groupBuy) {
        // Stored before rendering so the click handlers and later updates work on this instance.
        this.groupBuy = groupBuy;
        binding.title.setText(groupBuy.getTitle());
        if (groupBuy.getUser() != null) {
            Glide.with(this)
                    .load(groupBuy.getUser().getAvatar())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);

            // Shows the friend remark for this user id, with the nickname passed as the second
            // argument.
            binding.nickname.setText(groupBuy.getUser() == null ? "" : UserUtils.getInstance().getFriendRemark(groupBuy.getUser().getId(), groupBuy.getUser().getNickName()));
            if (groupBuy.getUser().getRoleType() == 0) {
                binding.roleType.setVisibility(View.GONE);
            } else {
                binding.roleType.setVisibility(View.VISIBLE);
            }

            // The publisher never sees the sign-up button. When the user is null, the button's
            // visibility is left as it was.
            if (groupBuy.getUser().getId() == UserUtils.getInstance().getUserId()) {
                binding.signUp.setVisibility(View.GONE);
            } else {
                // Button state priority: already joined, then ended, then open with the orange
                // "join" style.
                if (this.groupBuy.getIsJoin() == 1) {
                    binding.signUp.setVisibility(View.VISIBLE);
                    binding.signUp.setText("已参团");
                    binding.signUp.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_shape);
                } else {
                    if (DateUtils.isPassDateTime(this.groupBuy.getEndDate())) {
                        binding.signUp.setVisibility(View.VISIBLE);
                        binding.signUp.setText("已结束");
                        binding.signUp.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_shape);
                    } else {
                        binding.signUp.setVisibility(View.VISIBLE);
                        binding.signUp.setText("参与拼团");
                        binding.signUp.setBackgroundResource(R.drawable.color_ff7432_radius_18_button);
                    }
                }
            }
        }
        binding.createDate.setText(DateUtils.emchatTimeFormat(groupBuy.getCreateDate()));

        binding.endDate.setText("还剩" + DateUtils.getSurplusTime(groupBuy.getEndDate()));
        // The end-date badge follows the same joined, ended, time-left priority as the sign-up
        // button.
        if (this.groupBuy.getIsJoin() == 1) {
            binding.endDate.setVisibility(View.VISIBLE);
            binding.endDate.setText("已参团");
            binding.endDate.setTextColor(ContextCompat.getColor(this, R.color.color_fcb72b));
            binding.endDate.setBackgroundResource(R.drawable.stroke_1_fcb72b_corner_15_selector);
        } else {
            if (DateUtils.isPassDateTime(this.groupBuy.getEndDate())) {
                binding.endDate.setVisibility(View.VISIBLE);
                binding.endDate.setText("已结束");
                binding.endDate.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                binding.endDate.setBackgroundResource(R.drawable.stroke_1_dddddd_corner_15_selector);
            } else {
                binding.endDate.setVisibility(View.VISIBLE);
                binding.endDate.setText("还剩" + DateUtils.getSurplusTime(this.groupBuy.getEndDate()));
                binding.endDate.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                binding.endDate.setBackgroundResource(R.drawable.stroke_1_fb3232_corner_15_shape);
            }
        }

        if (!TextUtils.isEmpty(groupBuy.getContent())) {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setText(groupBuy.getContent());
        } else {
            binding.content.setVisibility(View.GONE);
        }

        if (ListUtils.isListNotEmpty(groupBuy.getResUrl())) {
            binding.imageRv.setVisibility(View.VISIBLE);
            // Exactly four images are laid out two per row. Any other count uses three columns.
            if (groupBuy.getResUrl().size() == 4) {
                binding.imageRv.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
            }
            // A new adapter is built on every detail load, and the click opens the image viewer at
            // the tapped position.
            MomentImageAdapter momentImageAdapter = new MomentImageAdapter(itemWidth);
            momentImageAdapter.setOnItemClickListener((adapter, view, position) -> MomentImagePopup.show(GroupBuyDetailActivity.this, groupBuy.getResUrl(), position, (ImageView) view));
            momentImageAdapter.addData(groupBuy.getResUrl());
            binding.imageRv.setAdapter(momentImageAdapter);
            // The spacing decoration is added only once, so repeated detail loads reuse it.
            if (binding.imageRv.getItemDecorationCount() == 0) {
                binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
            }
        } else {
            binding.imageRv.setVisibility(View.GONE);
        }

        // Shows the per-person price as total fee divided by total people. For example, a total of
        // 300 for 3 people shows ¥100.
        binding.price.setText("¥" + StringUtils.decimalFormat(this.groupBuy.getTotalFee() / this.groupBuy.getTotalPeople(), true));
        // A positive entry fee shows the formatted amount with its unit suffix. Zero or less shows
        // the free-signup label.
        binding.entryFee.setText(this.groupBuy.getEntryFee() > 0 ? StringUtils.decimalFormat(this.groupBuy.getEntryFee(), false) + "阡币" : "免费报名");
        binding.groupNumber.setText(this.groupBuy.getTotalPeople() + "人团");
        // Only the remaining-places number is coloured within the "还可拼N人" text.
        String num = String.valueOf(this.groupBuy.getFreePeople());
        SpannableStringBuilder ssb = new SpannableStringBuilder("还可拼" + num + "人");
        SpannableHelper.setKeyWordClickable(ssb, num, ContextCompat.getColor(this, R.color.color_ee4960));
        binding.groupDiffNumber.setText(ssb);

        setCommentCountUI();
        setCollectUI();

        // Restarting at page 1 makes onGetCommentSuccess clear any previously loaded comments.
        pageNo = 1;
        selectComment();
    }

    @Override
    public void onGetCommentSuccess(List<Comment> commentList) {
        // On page 1 the response replaces the list. On later pages it is appended.
        if (pageNo == 1) {
            commentAdapter.getData().clear();
        }
        int size = 0;
        if (commentList != null) {
            size = commentList.size();
            commentAdapter.addData(commentList);
        }
        // For example, 20 results mean more may follow, while 7 results or a null list end
        // load-more.
        if (size < pageSize) {
            commentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Passes the empty-state image, text and a button action that opens the top-level comment
        // input.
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
        // A reply only raises its parent's reply count when the parent is loaded, and the reply
        // itself is not added to the list. A top-level comment is inserted at the top.
        if (comment.getParentId() != 0) {
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                if (comment.getParentId() == commentAdapter.getData().get(i).getId()) {
                    commentAdapter.getData().get(i).setCommentCount(commentAdapter.getData().get(i).getCommentCount() + 1);
                    commentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            commentAdapter.addData(0, comment);
            if (commentAdapter.hasEmptyView()) {
                // The empty view is dropped once the first comment appears.
                commentAdapter.removeEmptyView();
            }
            commentAdapter.notifyDataSetChanged();
        }
        // The header total goes up by one for both replies and top-level comments.
        if (groupBuy != null) {
            groupBuy.setCommentCount(groupBuy.getCommentCount() + 1);
            setCommentCountUI();
        }
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // Flips the matching comment's like flag and moves its count by one. For example, a liked
        // comment with 5 likes becomes unliked with 4.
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
     * Requires groupBuy to be non-null. Both callers reach this only after it has been set.
     */
    private void setCollectUI() {
        if (groupBuy.getIsStar() == 1) {
            binding.collect.setImageResource(R.mipmap.ic_group_buy_detail_collect_checked);
        } else {
            binding.collect.setImageResource(R.mipmap.ic_group_buy_detail_collect_normal);
        }
    }

    /**
     * Comments are queried by the group buy id under the communityDynamicId key, using the current
     * pageNo and pageSize.
     */
    private void selectComment() {
        Map<String, String> params = new HashMap<>();
        params.put("communityDynamicId", String.valueOf(groupBuyId));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectComment(params);
    }

    /**
     * Position -1 sends a top-level comment. Any other position adds the id of the comment at that
     * index as parentId.
     */
    private void sendComment(String comment, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("comment", comment);
        params.put("communityDynamicId", groupBuyId);
        if (position != -1) {
            params.put("parentId", commentAdapter.getData().get(position).getId());
        }
        mPresenter.sendComment(params);
    }

    /**
     * Requires groupBuy to be non-null, like setCollectUI.
     */
    private void setCommentCountUI() {
        binding.commentCount.setText("共" + groupBuy.getCommentCount() + "条评论");
    }

    /**
     * Opens a reply thread popup for the comment at this position. Its callbacks feed back into
     * this activity's update methods.
     */
    private void buildCommentReplyPopup(int position) {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new CommunityCommentReplyPopup(this, groupBuyId, commentAdapter.getData().get(position), new CommunityCommentReplyPopup.OnOperateListener() {
                    @Override
                    public void tokenInvalid() {
                        onTokenInvalid();
                    }

                    @Override
                    public void onSendCommentCallback(Comment comment) {
                        // Reusing onSendCommentSuccess keeps the parent reply count and the header
                        // total in step with replies sent from the popup.
                        onSendCommentSuccess(comment);
                    }

                    @Override
                    public void onCommentLikeCallback(int commentId) {
                        // Only redraws the matching row. Unlike onCommentLikeSuccess, it changes
                        // neither the like flag nor the count here.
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

    private void buildCommentInputPop(int position) {
        // The hint is the generic prompt for position -1. Otherwise it is "评论" plus the author's
        // remark or nickname, or "回复TA：" when the author is null. The position is captured so
        // sendComment attaches the right parentId.
        CommentInput.build(this, position == -1 ? "我来说几句..." : commentAdapter.getData().get(position).getUser() != null ? "评论" + UserUtils.getInstance().getFriendRemark(commentAdapter.getData().get(position).getUser().getId(), commentAdapter.getData().get(position).getUser().getNickName()) + "：" : "回复TA：", content -> sendComment(content, position));
    }
}
