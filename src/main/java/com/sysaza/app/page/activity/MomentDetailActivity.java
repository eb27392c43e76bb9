/*
 * Shows one moment, fetched by the id passed to goIntent, with its author, tagged users, text,
 * images or a forwarded card, place and date, like state and a paged comment list. loadData
 * registers with EventBus and asks the presenter for the detail. onGetMomentDetailSuccess stores
 * the moment, binds the header and starts comment page 1, and the other IMomentDetailView
 * callbacks update the adapter and counters. The moment field is shared by click handlers, event
 * subscribers and request builders, and it is set only once the detail arrives. EventBus events
 * toggle the like state, close the page on delete or reload the detail.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.MomentDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentComment;
import com.sysaza.app.event.EventMomentDelete;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.interfaces.AppBarStateChangeListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMomentDetailView;
import com.sysaza.app.page.adapter.MomentCommentAdapter;
import com.sysaza.app.page.adapter.MomentImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.dialog.ChooseClassifyDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.popup.MomentCommentReplyPopup;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.popup.MomentOperatePopup;
import com.sysaza.app.page.presenter.MomentDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类 描 述: (动态详情)
 */
public class MomentDetailActivity extends BaseActivity<MomentDetailActivityBinding, MomentDetailPresenter> implements IMomentDetailView {

    /**
     * Intent extra key written by goIntent and read back by getIntentData.
     */
    private static final String EXTRA_MOMENT_ID = "extra_moment_id";

    /**
     * Moment id from the intent, reused by each reload: the initial load, pull-to-refresh and the
     * sticky refresh event.
     */
    private int momentId;

    /**
     * 跳转动态详情页面
     */
    public static void goIntent(Context context, int momentId) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // getIntExtra defaults to 0 when the extra is absent, so a missing id and an id of 0 both
        // make this return false.
        momentId = intent.getIntExtra(EXTRA_MOMENT_ID, 0);
        return momentId != 0;
    }

    /**
     * Pixel width of one grid cell, computed in initView and handed to every MomentImageAdapter
     * built for a multi-image moment.
     */
    private int itemWidth;

    @Override
    protected void initView() {
        // Pull-to-refresh reloads the whole detail, and onGetMomentDetailSuccess then resets
        // pageNo to 1 and re-queries the comments.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectMomentDetail(momentId));
        // Three columns share the screen width minus 95dp. For example, on a 1080px-wide screen at
        // 3x density, dp2px(95) is 285, so (1080 - 285) / 3 = 265px, with integer division
        // dropping any remainder.
        itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(95)) / 3;
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Refresh is enabled only while the app bar is fully expanded, so a downward swipe
                // on a collapsed header is not taken as a reload.
                binding.refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });
        binding.commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        // pageNo is bumped before selectComment reads it. onGetCommentSuccess then appends the
        // rows, because only page 1 clears the list.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo ++;
            selectComment();
        });
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.likeView:
                    // Sends the comment id and moment id. The row's like state changes only later,
                    // in onCommentLikeSuccess.
                    mPresenter.likeComment(commentAdapter.getData().get(position).getId(), moment.getId());
                    break;
                case R.id.replyNumber:
                    buildCommentReplyPopup(position);
                    break;
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, commentAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.itemView:
                    // Tapping a row opens the input addressed to that commenter. The text sent
                    // becomes a reply whose parentId is that row's comment id.
                    buildCommentInputPop(position);
                    break;
            }
        });
        binding.commentRv.setAdapter(commentAdapter);
        // Divider between comment rows, inset 52dp from the start and 0.6dp thick.
        binding.commentRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .paddingStart(DisplayUtils.dp2px(52))
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());
        // Added once here. Each detail load replaces the image grid's layout manager and adapter
        // but not this decoration, so the spacing does not pile up on reloads.
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
        // The four header views share one listener, which dispatches on view id.
        binding.avatar.setOnClickListener(onClick);
        binding.comment.setOnClickListener(onClick);
        binding.likeView.setOnClickListener(onClick);
        binding.forwardContent.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("动态详情")
                .showBottomShadow(View.VISIBLE)
                .setMenuIcon(R.mipmap.ic_menu_more)
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        // The menu does nothing until the detail has loaded, because the popup
                        // needs the author id and the edit branch needs the moment type.
                        if (moment == null) return;
                        new XPopup.Builder(mActivity)
                                .isDestroyOnDismiss(true)
                                .atView(view)
                                .offsetY(-DisplayUtils.dp2px(10))
                                .hasShadowBg(false)
                                .asCustom(new MomentOperatePopup(mActivity, moment.getUser().getId(), new MomentOperatePopup.OnOperateClickListener() {
                                    @Override
                                    public void onEdit() {
                                        // Type 1, 2 or 3 picks which publish screen opens in edit
                                        // mode with the current moment. Any other type does
                                        // nothing.
                                        switch (moment.getType()) {
                                            case 1:
                                                MomentPublishActivity.goIntent(mActivity, moment);
                                                break;
                                            case 2:
                                                StoryPublishActivity.goIntent(mActivity, moment);
                                                break;
                                            case 3:
                                                BusinessPublishActivity.goIntent(mActivity, moment);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onDelete() {
                                        // Only the request is sent here. This page closes in
                                        // onMomentDeleteEvent when an EventMomentDelete with this
                                        // id arrives.
                                        mPresenter.momentDelete(moment.getId());
                                    }

                                    @Override
                                    public void onReport() {
                                        // Report categories are cached in classifyList after the
                                        // first fetch, so later reports open the dialog without a
                                        // request. onGetClassifySuccess opens it after a fetch.
                                        if (ListUtils.isListNotEmpty(classifyList)) {
                                            buildChooseClassifyDialog();
                                        } else {
                                            mPresenter.selectReportClassify();
                                        }
                                    }
                                })).show();
                    }
                }).builder();
    }

    @Override
    protected MomentDetailPresenter getPresenter() {
        return new MomentDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering before the request matters because onEvent is sticky. A
        // REFRESH_CIRCLE_COMMENT posted earlier is delivered at once on register and triggers
        // another detail load.
        EventBus.getDefault().register(this);
        mPresenter.selectMomentDetail(momentId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner, so any call to dismiss ends both the base
        // indicator and the swipe indicator.
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * 动态评论刷新通知
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Other event names are ignored. A refresh reloads the whole detail, which restarts the
        // comments at page 1.
        if (eventName == EventName.REFRESH_CIRCLE_COMMENT) {
            mPresenter.selectMomentDetail(momentId);
        }
    }

    /**
     * 动态点赞通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentLikeEvent(EventMomentLike eventMomentLike) {
        // Flips the like state locally and moves the count by one. For example, isLike 1 with
        // count 5 becomes isLike 0 with count 4, and isLike 0 with count 5 becomes 1 with 6.
        if (moment.getId() == eventMomentLike.getMomentId()) {
            if (moment.getIsLike() == 1) {
                moment.setIsLike(0);
                moment.setLikeCount(moment.getLikeCount() - 1);
            } else {
                moment.setIsLike(1);
                moment.setLikeCount(moment.getLikeCount() + 1);
            }
            setLikeUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDeleteEvent(EventMomentDelete eventMomentDelete) {
        // An EventMomentDelete for this moment's id, from wherever it is posted, closes this page.
        if (moment.getId() == eventMomentDelete.getMomentId()) {
            finish();
        }
    }

    private Moment moment;

    @Override
    public void onGetMomentDetailSuccess(Moment moment) {
        // A null detail hides the loading state, shows a failure toast and closes the page before
        // any view is bound.
        if (moment == null) {
            dismiss();
            showToast("获取动态详情失败");
            finish();
            return;
        }
        this.moment = moment;
        // Avatar and nickname are set only when the author is present. The nickname goes through
        // UserUtils.getFriendRemark with the user id and nickname.
        if (this.moment.getUser() != null) {
            Glide.with(this)
                    .load(this.moment.getUser().getAvatar())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
            binding.nickname.setText(this.moment.getUser() == null ? "" : UserUtils.getInstance().getFriendRemark(this.moment.getUser().getId(), this.moment.getUser().getNickName()));
        }
        if (ListUtils.isListNotEmpty(this.moment.getRelationUser())) {
            binding.visitUser.setVisibility(View.VISIBLE);
            // Builds text such as "@A、@B", where each "@name" carries its own ClickableSpan and
            // the separator between names has none.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < this.moment.getRelationUser().size(); i++) {
                stringBuilder.append("@").append(this.moment.getRelationUser().get(i).getNickName());
                // end is taken after "@name" is appended and before the separator, so the start
                // end - name length - 1 includes the '@'. For example, "@Tom" spans 0 to 4, then
                // after "、" the next "@Ann" spans 9 - 3 - 1 = 5 to 9.
                int end = stringBuilder.length();
                final int index = i;
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the base link colouring from super but removes the underline.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // index is a final copy of i, so each span opens its own user. The list is
                        // read from this.moment when the click happens.
                        PersonalHomePageActivity.goIntent(mActivity, MomentDetailActivity.this.moment.getRelationUser().get(index).getId());
                    }
                }, end - this.moment.getRelationUser().get(i).getNickName().length() - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (i < this.moment.getRelationUser().size() - 1) {
                    stringBuilder.append("、");
                }
            }
            // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
            binding.visitUser.setMovementMethod(LinkMovementMethod.getInstance());
            binding.visitUser.setText(stringBuilder);
        } else {
            binding.visitUser.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.moment.getContent())) {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setText(this.moment.getContent());
        } else {
            binding.content.setVisibility(View.GONE);
        }
        // forwardType -1 shows the moment's own images. Any other value hides both image views and
        // shows the forwarded card.
        if (this.moment.getForwardType() == -1) {
            binding.forwardContent.setVisibility(View.GONE);
            if (ListUtils.isListNotEmpty(this.moment.getResUrl())) {
                // One image uses a single ImageView, and two or more use the grid.
                if (this.moment.getResUrl().size() == 1) {
                    binding.image.setVisibility(View.VISIBLE);
                    binding.imageRv.setVisibility(View.GONE);
                    // Loaded as a Bitmap into a CustomTarget that sets it on binding.image when
                    // ready. onLoadCleared is empty, so clearing the request leaves the shown
                    // image in place.
                    Glide.with(this)
                            .asBitmap()
                            .load(this.moment.getResUrl().get(0))
                            .placeholder(R.color.colorPrimaryTranslucent)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    binding.image.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                    binding.image.setOnClickListener(view -> {
                        MomentImagePopup.show(this, this.moment.getResUrl().get(0), binding.image);
                    });
                } else {
                    binding.image.setVisibility(View.GONE);
                    binding.imageRv.setVisibility(View.VISIBLE);
                    // Exactly four images get a 2x2 grid, and any other count gets three columns.
                    // For example, 5 images become rows of 3 and 2.
                    if (this.moment.getResUrl().size() == 4) {
                        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 2));
                    } else {
                        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
                    }
                    // A new adapter is built on each detail load and replaces the previous one.
                    MomentImageAdapter imageAdapter = new MomentImageAdapter(itemWidth);
                    imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // The viewer gets the full URL list and the tapped position. The tapped
                        // item view is cast to ImageView, so each grid item's root view must be an
                        // ImageView.
                        MomentImagePopup.show(this, this.moment.getResUrl(), position, (ImageView) view);
                    });
                    imageAdapter.addData(this.moment.getResUrl());
                    binding.imageRv.setAdapter(imageAdapter);
                }
            } else {
                binding.imageRv.setVisibility(View.GONE);
                binding.image.setVisibility(View.GONE);
            }
        } else {
            binding.image.setVisibility(View.GONE);
            binding.imageRv.setVisibility(View.GONE);
            binding.forwardContent.setVisibility(View.VISIBLE);
            // The card reads getForwardJson() directly whenever forwardType is not -1. Its image
            // shows only for a non-empty URL, while the title is always set.
            ForwardJson forwardJson = this.moment.getForwardJson();
            if (!TextUtils.isEmpty(forwardJson.getResUrl())) {
                binding.forwardImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(forwardJson.getResUrl())
                        .placeholder(R.color.colorPrimaryTranslucent)
                        .into(binding.forwardImage);
            } else {
                binding.forwardImage.setVisibility(View.GONE);
            }
            binding.forwardTitle.setText(forwardJson.getTitle());
        }
        if (!TextUtils.isEmpty(this.moment.getHappenPlace())) {
            binding.addressView.setVisibility(View.VISIBLE);
            binding.address.setText(this.moment.getHappenPlace());
        } else {
            binding.addressView.setVisibility(View.GONE);
        }
        // A happen date, when present, is shown with the prefix "故事发生在". Otherwise the creation
        // date is shown. Both pass through DateUtils.emchatTimeFormat.
        if (!TextUtils.isEmpty(this.moment.getHappenDate())) {
            binding.date.setText("故事发生在" + DateUtils.emchatTimeFormat(this.moment.getHappenDate()));
        } else {
            binding.date.setText(DateUtils.emchatTimeFormat(this.moment.getCreateDate()));
        }
        setLikeUI();
        setCommentCountUI();
        // Comments are queried last because selectComment reads moment.getId(), which is set only
        // above. Resetting to page 1 makes onGetCommentSuccess replace the list.
        pageNo = 1;
        selectComment();
    }

    /**
     * 1-based page of the latest comment request. pageSize also serves as the end-of-list
     * threshold in onGetCommentSuccess.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    /**
     * 获取动态评论数据
     */
    @Override
    public void onGetCommentSuccess(List<Comment> itemList) {
        // Page 1 replaces the list, and later pages append to it.
        if (pageNo == 1) {
            commentAdapter.getData().clear();
        }
        int commentCount = 0;
        if (itemList != null) {
            commentCount = itemList.size();
            commentAdapter.addData(itemList);
        }
        // A page shorter than 20 ends paging, and loadMoreEnd(false) keeps the end footer visible.
        // A full page keeps paging open, so with exactly 20 comments one more request returns 0
        // rows before paging ends.
        if (commentCount < pageSize) {
            commentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty view's action opens the top-level comment input, with -1 meaning the comment
        // has no parent.
        showEmptyView(commentAdapter, R.mipmap.ic_empty_family_rule, "暂无评论！", null, "发表评论", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                buildCommentInputPop(-1);
            }
        });
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 发送评论回调
     */
    @Override
    public void onSendCommentSuccess(Comment comment) {
        // A non-zero parentId marks a reply. Only the parent row's reply count goes up, and the
        // reply itself is not inserted. If the parent is not among the loaded rows, no row
        // changes.
        if (comment.getParentId() != 0) {
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                if (comment.getParentId() == commentAdapter.getData().get(i).getId()) {
                    commentAdapter.getData().get(i).setCommentCount(commentAdapter.getData().get(i).getCommentCount() + 1);
                    commentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // A top-level comment is put first, and the empty placeholder is removed so the new
            // row shows.
            commentAdapter.addData(0, comment);
            if (commentAdapter.hasEmptyView()) {
                commentAdapter.removeEmptyView();
            }
            commentAdapter.notifyDataSetChanged();
        }
        // Replies and top-level comments both post EventMomentComment and raise the moment's total
        // by one.
        EventBus.getDefault().post(new EventMomentComment(moment.getId()));
        moment.setCommentCount(moment.getCommentCount() + 1);
        setCommentCountUI();
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // Toggles the matching loaded comment, for example isLike 0 with count 2 becomes 1 with 3.
        // An id not on a loaded page changes nothing.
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

    @Override
    public void onGetClassifySuccess(List<SystemDict> itemList) {
        // Replaces the cache. A null result leaves it empty, and buildChooseClassifyDialog then
        // returns without showing anything.
        classifyList = new ArrayList<>();
        if (itemList != null) {
            classifyList.addAll(itemList);
        }
        buildChooseClassifyDialog();
    }

    private void selectComment() {
        Map<String, String> params = new HashMap<>();
        // The presenter gets the moment id, page and size as strings. Because moment must be set,
        // this is first reached from onGetMomentDetailSuccess.
        params.put("dynamicId", String.valueOf(moment.getId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectComment(params);
    }

    /**
     * 发送评论
     *
     * @param comment 评论文字
     * @param itemPosition item位置
     */
    private void sendComment(String comment, int itemPosition) {
        Map<String, Object> params = new HashMap<>();
        // type is always 3. parentId is added only when a row position is given, and -1 means a
        // top-level comment.
        params.put("type", 3);
        params.put("comment", comment);
        params.put("dynamicId", moment.getId());
        if (itemPosition != -1) {
            params.put("parentId", commentAdapter.getData().get(itemPosition).getId());
        }
        mPresenter.sendComment(params);
    }

    private void setLikeUI() {
        binding.likeNumber.setText(String.valueOf(moment.getLikeCount()));
        // isLike 1 shows the checked icon, and any other value shows the normal one.
        if (moment.getIsLike() == 1) {
            binding.likeIcon.setImageResource(R.mipmap.ic_moment_like_checked);
        } else {
            binding.likeIcon.setImageResource(R.mipmap.ic_moment_like_normal);
        }
    }

    private void setCommentCountUI() {
        binding.commentCount.setText("共" + moment.getCommentCount() + "条评论");
    }

    private void buildCommentInputPop(int itemPosition) {
        // The hint is "我来说几句..." for -1, "评论<remark>：" when the row has a user, and "回复TA："
        // otherwise. The position is captured and turned into a parentId only when the text is
        // sent.
        CommentInput.build(this, itemPosition == -1 ? "我来说几句..." : (commentAdapter.getData().get(itemPosition).getUser() != null ? "评论" + UserUtils.getInstance().getFriendRemark(commentAdapter.getData().get(itemPosition).getUser().getId(), commentAdapter.getData().get(itemPosition).getUser().getNickName()) + "：" : "回复TA："), commentContent -> {
            sendComment(commentContent, itemPosition);
        });
    }

    private MomentCommentAdapter commentAdapter;

    /**
     * 构建评论回复弹框
     */
    private void buildCommentReplyPopup(int itemPosition) {
        // The popup gets the moment id and the tapped comment. A reply sent there goes through
        // onSendCommentSuccess, so the counters update as for a reply sent here.
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new MomentCommentReplyPopup(this, moment.getId(), commentAdapter.getData().get(itemPosition), new MomentCommentReplyPopup.OnOperateListener() {
                    @Override
                    public void tokenInvalid() {
                        onTokenInvalid();
                    }

                    @Override
                    public void onSendCommentCallback(Comment comment) {
                        onSendCommentSuccess(comment);
                    }

                    @Override
                    public void onCommentLikeCallback(int commentId) {
                        // Only redraws the matching row. Unlike onCommentLikeSuccess, it changes
                        // no like fields on the comment here.
                        for (int i = 0; i < commentAdapter.getData().size(); i++) {
                            if (commentId == commentAdapter.getData().get(i).getId()) {
                                commentAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                })).show();
    }

    /**
     * Starts empty, so the first report triggers a fetch of the categories.
     */
    private List<SystemDict> classifyList = new ArrayList<>();

    public void buildChooseClassifyDialog() {
        // An empty category list shows no dialog.
        if (!ListUtils.isListNotEmpty(classifyList)) return;
        ChooseClassifyDialog.build(this, null, classifyList, (item) -> {
            // Reports the moment's author under the chosen category id.
            mPresenter.reportUser(moment.getUser().getId(), item.getId());
        });
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, moment.getUser().getId());
                    break;
                case R.id.comment:
                    buildCommentInputPop(-1);
                    break;
                case R.id.likeView:
                    mPresenter.likeMoment(moment.getId());
                    break;
                case R.id.forwardContent:
                    ForwardJson forwardJson = moment.getForwardJson();
                    // A forwarded item from another zone is not opened. Its zone id is compared
                    // with the current user's, and a notice dialog is shown instead.
                    if (forwardJson.getZoneId() != UserUtils.getInstance().getUserinfo().getZoneId()) {
                        OperateConfirmDialog.build(mActivity, 0, "不能查看其他社区内容", null, null, "知道了", null);
                        return;
                    }
                    // Types 1 and 2 open the same detail screen with the type as its mode
                    // argument, and types 3 to 8 open their own screens. Any other type does
                    // nothing.
                    switch (forwardJson.getType()) {
                        case 1:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), 1);
                            break;
                        case 2:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), 2);
                            break;
                        case 3:
                            GroupBuyDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 4:
                            FleaMarketDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 5:
                            ActivitiesDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 6:
                            HelpDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 7:
                            QuestionnaireDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 8:
                            VoteDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                    }
                    break;
            }
        }
    };

}
