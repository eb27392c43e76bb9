/*
 * Shows one activity's detail screen, opened by a non-zero int id, together with its paged comment
 * list. loadData registers for EventBus and asks the presenter for the detail.
 * onGetActivitiesDetailSuccess stores the Activities object, fills the header, sign-up button,
 * collect and comment-count views, then resets pageNo to 1 and loads the first comment page. Later
 * pages are requested through selectComment and merged in onGetCommentSuccess. Sending, liking and
 * replying change the adapter's list in place rather than reloading it. Most handlers read the
 * shared `activities` field, so they are meant to run after the first detail callback.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.databinding.ActivitiesDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventCollectActivities;
import com.sysaza.app.interfaces.AppBarStateChangeListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IActivitiesDetailView;
import com.sysaza.app.page.adapter.MomentCommentAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.popup.CommunityCommentReplyPopup;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.ActivitiesDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesDetailActivity extends BaseActivity<ActivitiesDetailActivityBinding, ActivitiesDetailPresenter> implements IActivitiesDetailView {

    /**
     * Key under which goIntent stores the id and getIntentData reads it back.
     */
    private static final String EXTRA_ACTIVITY_ID = "EXTRA_ACTIVITY_ID";

    /**
     * Starts this screen from any Context. The id must be non-zero, because getIntentData treats 0
     * as absent.
     */
    public static void goIntent(Context c, int activitiesId) {
        Intent intent = new Intent(c, ActivitiesDetailActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_ID, activitiesId);
        c.startActivity(intent);
    }

    /**
     * Id taken from the launching intent and sent with every detail, comment and collect request.
     */
    private int activitiesId;
    /**
     * Stays null until the first detail callback; it is replaced on every refresh.
     */
    private Activities activities;
    private MomentCommentAdapter commentAdapter;
    /**
     * pageNo is 1-based: load-more increments it and each detail reload resets it to 1. pageSize
     * is both the request size and the threshold onGetCommentSuccess uses to detect the last page.
     */
    private int pageNo = 1;//页码
    private final int pageSize = 20;//页面大小

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra reads as the default 0, so the method reports false; 0 is therefore
        // never treated as a real id.
        activitiesId = intent.getIntExtra(EXTRA_ACTIVITY_ID, 0);
        return activitiesId != 0;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh reloads the detail, and that callback in turn restarts comments from
        // page 1.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectActivitiesDetail(activitiesId));
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Refresh is enabled only while the header is fully expanded, so a downward swipe
                // in any other state is left to scrolling.
                binding.refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });
        // The rich editor is used only to display the HTML content, so input is switched off.
        binding.editor.setInputEnabled(false);
        binding.editor.setImageClickListener(url -> {
            // The image list is re-extracted from the content HTML on every tap, and the tapped
            // URL is located by a linear search. For URLs [a, b, c], tapping b opens the viewer at
            // index 1; a URL not found falls back to index 0.
            List<String> imageUrList = RichUtils.returnImageUrlsFromHtml(activities.getContent());
            int currPosition = 0;
            for (int i = 0; i < imageUrList.size(); i++) {
                if (TextUtils.equals(url, imageUrList.get(i))) {
                    currPosition = i;
                    break;
                }
            }
            MomentImagePopup.show(mActivity, imageUrList, currPosition);
        });
        binding.commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        // pageNo is incremented before the request so selectComment sends the next page; after the
        // first page, the next request asks for page 2.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectComment();
        });
        // Each child click indexes the adapter's current data by the row position.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, commentAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.likeView:
                    // The toggle result comes back through onCommentLikeSuccess, which flips the
                    // local state.
                    mPresenter.likeComment(commentAdapter.getData().get(position).getId(), activitiesId);
                    break;
                case R.id.replyNumber:
                    buildCommentReplyPopup(position);
                    break;
                case R.id.itemView://回复评论
                    buildCommentInputPop(position);
                    break;
            }
        });
        binding.commentRv.setAdapter(commentAdapter);
        binding.commentRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .paddingStart(DisplayUtils.dp2px(52))
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());
        // All three views share one listener that dispatches on the view id.
        binding.activitiesSignUp.setOnClickListener(onClick);
        binding.collectView.setOnClickListener(onClick);
        binding.comment.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("活动详情")
                .setMenuIcon(R.mipmap.ic_group_buy_detail_share)
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Sharing does nothing until the detail has loaded.
                        if (activities == null) return;
                        String shareCoverUrl = null;
                        // The first resource URL becomes the share cover; with an empty or missing
                        // list the cover stays null.
                        if(ListUtils.isListNotEmpty(activities.getResUrl())) shareCoverUrl = activities.getResUrl().get(0);
                        // Effectively final copy so the share callback lambda can capture it.
                        String finalShareCoverUrl = shareCoverUrl;
                        ShareDialog.build(mActivity, shareType -> {
                            switch (shareType){
                                case CHAINCO_CIRCLE://链一圈
                                    // Forwarding needs the author's id, so it is skipped when the
                                    // activity has no user.
                                    if (activities.getUser() == null) break;
                                    MomentPublishActivity.goIntent(mActivity, new ForwardJson(activities.getId(), activities.getUser().getId(), activities.getZoneId(), 5, activities.getTitle(), finalShareCoverUrl));
                                    break;
                                case WECHAT_FRIEND://微信好友
                                    // Both branches share the same URL, title and cover and differ
                                    // only in the second argument.
                                    ShareUtils.shareWebpage2Wechat(mActivity, 0, UserUtils.getInstance().getShareUrl(), activities.getTitle(), finalShareCoverUrl);
                                    break;
                                case WECHAT_CIRCLE://微信圈
                                    ShareUtils.shareWebpage2Wechat(mActivity, 1, UserUtils.getInstance().getShareUrl(), activities.getTitle(), finalShareCoverUrl);
                                    break;
                                case QQ://QQ
                                    ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), activities.getTitle(), finalShareCoverUrl);
                                    break;
                            }
                        });
                    }
                })
                .showBottomShadow(0)
                .builder();
    }


    @Override
    protected ActivitiesDetailPresenter getPresenter() {
        return new ActivitiesDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration happens before the request, so sticky events already posted are delivered
        // now as well as later ones.
        EventBus.getDefault().register(this);
        mPresenter.selectActivitiesDetail(activitiesId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the refresh spinner whenever the loading state is dismissed, whether the load came
        // from a pull or not.
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Because the subscription is sticky, a sign-up success already posted before this screen
     * registered also triggers a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName e) {
        if (e == EventName.ACTIVITIES_SIGN_UP_SUCCESS) {
            mPresenter.selectActivitiesDetail(activitiesId);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventCollectFleaMarketGood(EventCollectActivities e) {
        // Only events for this activity matter. The star flag is flipped locally instead of
        // reloading: 1 becomes 0, and any other value becomes 1.
        if (activitiesId == e.getActivitiesId()) {
            if (activities.getIsStar() == 1) {//收藏变成未收藏
                activities.setIsStar(0);
            } else {//未收藏变成收藏
                activities.setIsStar(1);
            }
            setCollectUI();
        }
    }

    @Override
    public void onGetActivitiesDetailSuccess(Activities activities) {
        // Stored before the views are filled, because setCollectUI, setCommentCountUI and later
        // handlers read the field.
        this.activities = activities;
        binding.title.setText(activities.getTitle());
        Glide.with(this)
                .load(activities.getUser() == null ? "" : activities.getUser().getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // The shown name comes from the remark lookup for the user's id, with the nickname passed
        // alongside; without a user the name is blank.
        binding.nickname.setText(activities.getUser() != null ? UserUtils.getInstance().getFriendRemark(activities.getUser().getId(), activities.getUser().getNickName()) : "");
        if (activities.getUser() != null && activities.getUser().getRoleType() != 0) {
            binding.roleType.setVisibility(View.VISIBLE);
        } else {
            binding.roleType.setVisibility(View.GONE);
        }
        binding.createDate.setText(DateUtils.emchatTimeFormat(activities.getCreateDate()));
        // A fee of 0 shows the free sign-up label; any other value is money-formatted and followed
        // by the currency suffix.
        if (activities.getEntryFee() != 0) {
            binding.entryFee.setText(StringUtils.moneyFormat(activities.getEntryFee(), false) + "阡币");
        } else {
            binding.entryFee.setText("免费报名");
        }
        binding.groupNumber.setText(activities.getTotalPeople() + "人活动");
        try {
            // The deadline is parsed with one formatter and re-formatted with the shorter one. On
            // any failure the raw string is shown after the same label.
            binding.signInEndDate.setText("报名截止时间：" + DateUtils.yyyyMMddHHmmDf.format(DateUtils.yyyyMMddHHmmssDf.parse(activities.getSignEndDate())));
        } catch (Exception e) {
            e.printStackTrace();
            binding.signInEndDate.setText("报名截止时间：" + activities.getSignEndDate());
        }
        StringBuilder activitiesDateBuilder = new StringBuilder();
        activitiesDateBuilder.append("活动时间：");
        try {
            // A start or end date that fails to parse is left out, so the text can end up as just
            // the label and the separator.
            activitiesDateBuilder.append(DateUtils.yyyyMMddHHmmDf.format(DateUtils.yyyyMMddHHmmssDf.parse(activities.getStartDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        activitiesDateBuilder.append(" 至 ");
        try {
            activitiesDateBuilder.append(DateUtils.yyyyMMddHHmmDf.format(DateUtils.yyyyMMddHHmmssDf.parse(activities.getEndDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        binding.activitiesDate.setText(activitiesDateBuilder);
        binding.editor.setHtml(activities.getContent());
        // Button priority: already joined, then deadline passed, then no places left, then open.
        // The button is visible in every branch. For example, isJoin 0 with a passed deadline and
        // freePeople 5 shows the ended label.
        if (this.activities.getIsJoin() == 1) {//已报名，展示按钮
            binding.activitiesSignUp.setVisibility(View.VISIBLE);
            binding.activitiesSignUp.setText("已报名");
            binding.activitiesSignUp.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_shape);
        } else {
            if (DateUtils.isPassDateTime(this.activities.getSignEndDate())) {//已过期，展示已结束按钮
                binding.activitiesSignUp.setVisibility(View.VISIBLE);
                binding.activitiesSignUp.setText("已结束");
                binding.activitiesSignUp.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_shape);
            } else {//未过期，展示按钮
                if (this.activities.getFreePeople() == 0) {//没有剩余报名人数
                    binding.activitiesSignUp.setVisibility(View.VISIBLE);
                    binding.activitiesSignUp.setText("报名人数已满");
                    binding.activitiesSignUp.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_shape);
                } else {//有剩余报名人数
                    binding.activitiesSignUp.setVisibility(View.VISIBLE);
                    binding.activitiesSignUp.setText("立即报名");
                    binding.activitiesSignUp.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
                }
            }
        }
        // The remaining-places text is decided separately from the button and ignores isJoin.
        if (DateUtils.isPassDateTime(this.activities.getSignEndDate())) {//已过期，报名已截止
            binding.groupDiffNumber.setText("报名已截止");
        } else {
            if (this.activities.getFreePeople() != 0) {//还可报名
                String number = String.valueOf(this.activities.getFreePeople());
                // With freePeople 3 the text reads 还可报名3人, and the keyword helper colours the "3".
                SpannableStringBuilder builder = new SpannableStringBuilder("还可报名" + number + "人");
                SpannableHelper.setKeyWordClickable(builder, number, ContextCompat.getColor(this, R.color.color_ee4960));
                binding.groupDiffNumber.setText(builder);
            } else {//报名人数已满
                binding.groupDiffNumber.setText("报名人数已满");
            }
        }
        setCollectUI();
        setCommentCountUI();
        // Resetting to page 1 before fetching makes onGetCommentSuccess clear the old list instead
        // of appending to it.
        pageNo = 1;
        selectComment();
    }

    @Override
    public void onGetCommentSuccess(List<Comment> commentList) {
        // Page 1 replaces the list; later pages append.
        if(pageNo == 1) commentAdapter.getData().clear();
        int loadMoreCount = 0;
        // A null result counts as 0 items.
        if(commentList != null){
            loadMoreCount = commentList.size();
            commentAdapter.addData(commentList);
        }
        // Fewer than pageSize items marks the end. Exactly 20 allows one more load-more, which may
        // return 0 items and then ends.
        if(loadMoreCount < pageSize){
            commentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Refreshes the empty view each time; its button opens the top-level comment input
        // (position -1).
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
        // For a reply, only the parent's reply count changes, and only if that parent is in the
        // loaded pages. If it isn't found, the list is left unchanged.
        if (comment.getParentId() != 0) {//回复评论的评论
            for (int i = 0; i < commentAdapter.getData().size(); i++) {//已加载到列表中的父评论
                if (comment.getParentId() == commentAdapter.getData().get(i).getId()) {//父评论
                    commentAdapter.getData().get(i).setCommentCount(commentAdapter.getData().get(i).getCommentCount() + 1);
                    commentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {//直接评论父组件
            // A top-level comment is inserted at the head, and the empty view is removed so the
            // new row is visible.
            commentAdapter.addData(0, comment);
            if (commentAdapter.hasEmptyView()) commentAdapter.removeEmptyView();
            commentAdapter.notifyDataSetChanged();
        }
        // The total counts both top-level comments and replies.
        activities.setCommentCount(activities.getCommentCount() + 1);
        setCommentCountUI();
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // Like state and count are flipped locally after the presenter reports success. For
        // example, isLike 1 with count 4 becomes isLike 0 with count 3.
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


    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.activitiesSignUp:
                    // Opens sign-up only when not yet joined and the deadline has not passed.
                    if (activities.getIsJoin() != 1 && !DateUtils.isPassDateTime(activities.getSignEndDate())) {
                        ActivitiesSignUpActivity.goIntent(mActivity, activities);
                    }
                    break;
                case R.id.avatar:
                    // Guards against a missing detail or author before opening the profile.
                    if (activities == null || activities.getUser() == null) return;
                    PersonalHomePageActivity.goIntent(mActivity, activities.getUser().getId());
                    break;
                case R.id.collectView:
                    mPresenter.collectActivities(activitiesId);
                    break;
                case R.id.comment:
                    buildCommentInputPop(-1);
                    break;
            }
        }
    };

    /**
     * Every value in the comment query is sent as a string, and the activity id goes under the
     * communityDynamicId key.
     */
    private void selectComment(){
        Map<String,String> body = new HashMap<>();
        body.put("communityDynamicId", String.valueOf(activitiesId));
        body.put("pageNo", String.valueOf(pageNo));
        body.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectComment(body);
    }

    /***
     * 发送评论
     * @param comment 评论内容
     * @param position 点击的评论item位置
     */
    private void sendComment(String comment, int position) {
        // Position -1 means a top-level comment. Any other position adds the id of the comment at
        // that row as parentId.
        Map<String, Object> sendCommentJson = new HashMap<>();
        sendCommentJson.put("type", 3);
        sendCommentJson.put("comment", comment);
        sendCommentJson.put("communityDynamicId", activitiesId);
        if (position != -1) {//评论评论的输入框
            sendCommentJson.put("parentId", commentAdapter.getData().get(position).getId());
        }
        mPresenter.sendComment(sendCommentJson);
    }

    /**
     * 设置评论数量UI
     */
    private void setCommentCountUI(){
        // Reads the count kept in `activities`, which onSendCommentSuccess increments locally.
        binding.commentCount.setText("共" + activities.getCommentCount() + "条评论");
    }

    /**
     * 设置收藏UI
     */
    private void setCollectUI(){
        // An isStar of 1 shows the checked icon and label; every other value shows the normal
        // state.
        if(activities.getIsStar() == 1){
            binding.collectIcon.setImageResource(R.mipmap.ic_group_buy_detail_collect_checked);
            binding.collectText.setText("已收藏");
        } else {
            binding.collectIcon.setImageResource(R.mipmap.ic_group_buy_detail_collect_normal);
            binding.collectText.setText("收藏");
        }
    }

    /***
     * 构建评论回复弹出框
     * @param position 评论item位置
     */
    private void buildCommentReplyPopup(int position) {
        // A new popup is built on each tap and destroyed on dismiss, so no state carries over
        // between openings.
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)    //对于只使用一次的弹窗，推荐设置这个
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new CommunityCommentReplyPopup(this, activitiesId, commentAdapter.getData().get(position), new CommunityCommentReplyPopup.OnOperateListener() {
                    @Override
                    public void tokenInvalid() {
                        onTokenInvalid();
                    }

                    @Override
                    public void onSendCommentCallback(Comment comment) {
                        // Replies sent from the popup go through the same path as direct sends, so
                        // the parent's reply count and the total both update.
                        onSendCommentSuccess(comment);
                    }

                    @Override
                    public void onCommentLikeCallback(int commentId) {
                        // Only redraws the matching row without touching its like fields here, so
                        // the row shows whatever the shared Comment object now holds.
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

    //构建评论pop
    private void buildCommentInputPop(int position) {
        // The hint is generic for a top-level comment and names the author's remark for a reply,
        // falling back to a plain reply hint when the comment has no user. The same position is
        // handed on to sendComment.
        CommentInput.build(this, position == -1 ? "我来说几句..." : commentAdapter.getData().get(position).getUser() != null ? "评论" + UserUtils.getInstance().getFriendRemark(commentAdapter.getData().get(position).getUser().getId(), commentAdapter.getData().get(position).getUser().getNickName()) + "：" : "回复TA：", comment -> {
            sendComment(comment, position);
        });
    }
}
