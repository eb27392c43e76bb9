/*
 * Shows one flea-market good and its paged comment list, and lets the user collect, buy, message
 * the seller, share, comment and like comments. The launch intent carries the good id.
 * getIntentData reads it, and loadData registers for EventBus events and asks the presenter for
 * the detail. onGetFleaMarketGoodDetailSuccess caches the good, fills the header, resets comment
 * paging and requests page 1; onGetCommentSuccess then fills the list and sets the load-more
 * state. Later server results come back through the view callbacks, which change the cached good
 * or single adapter rows in place. The field good stays null until the first detail arrives, so
 * each handler that reads it checks it first.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.databinding.FleaMarketDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventCollectFleaMarketGood;
import com.sysaza.app.interfaces.AppBarStateChangeListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFleaMarketDetailView;
import com.sysaza.app.page.adapter.FitImageAdapter;
import com.sysaza.app.page.adapter.MomentCommentAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.popup.CommunityCommentReplyPopup;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.FleaMarketDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.BitmapUtils;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FleaMarketDetailActivity extends BaseActivity<FleaMarketDetailActivityBinding, FleaMarketDetailPresenter> implements IFleaMarketDetailView {

    /**
     * Intent key for the good id; goIntent writes it and getIntentData reads it.
     */
    private static final String EXTRA_GOOD_ID = "extra_good_id";
    private FitImageAdapter imageAdapter;
    private MomentCommentAdapter commentAdapter;
    /**
     * Set once from the intent; sent as communityDynamicId by both the comment query and the
     * comment send.
     */
    private int goodId;
    /**
     * Null until the first detail callback; each pull-to-refresh replaces it with a new object.
     */
    private FleaMarketGood good;
    /**
     * One listener is shared by the five header and bottom-bar views. The cases that read good
     * return early before it loads; collectView and comment only need goodId.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    if (good == null || good.getUser() == null) return;
                    PersonalHomePageActivity.goIntent(mActivity, good.getUser().getId());
                    break;
                case R.id.comment:
                    buildCommentInputPop(-1);
                    break;
                case R.id.collectView:
                    mPresenter.collectFleaMarketGood(goodId);
                    break;
                case R.id.buy:
                    if (good == null) return;
                    FleaMarketPlaceOrderActivity.goIntent(mActivity, good);
                    break;
                case R.id.sendMessage:
                    // Messaging does nothing for the user's own good; the bottom bar holding this
                    // button is also hidden in that case.
                    if (good == null || good.getUser() == null || good.getUser().getId() == UserUtils.getInstance().getUserId())
                        return;
                    // Only isFriend == 1 opens the regular chat by rainbow id and chat status; any
                    // other value opens a temporary chat built from the seller's nickname and
                    // avatar.
                    if (good.getIsFriend() == 1) {
                        IntentUtils.goSingleChatting(mActivity, good.getUser().getRainbowId(), good.getUser().getChatStatus());
                    } else {
                        startActivity(IntentFactory.createTempChatIntent(FleaMarketDetailActivity.this, good.getUser().getRainbowId(), good.getUser().getNickName(), good.getUser().getAvatar()));
                    }
                    break;
            }
        }
    };
    /**
     * 1-based page counter. Each detail load resets it to 1 and each load-more increments it; page
     * 1 results replace the list, later pages append.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and compared with the returned count to decide whether more pages
     * exist.
     */
    private final int pageSize = 20;

    public static void goIntent(Context context, int goodId) {
        Intent intent = new Intent(context, FleaMarketDetailActivity.class);
        intent.putExtra(EXTRA_GOOD_ID, goodId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra and an explicit 0 both read as 0, and both make this return false to the
        // base class.
        goodId = intent.getIntExtra(EXTRA_GOOD_ID, 0);
        return goodId != 0;
    }

    @Override
    protected void initView() {
        // A pull reloads the whole detail. The detail callback then resets paging and reloads
        // comment page 1, and dismiss stops the spinner.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectGoodDetail(goodId));

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded; in
                // collapsed or intermediate states the swipe is disabled.
                binding.refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });

        binding.imageRv.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new FitImageAdapter();
        // Opens the image viewer with the full URL list, the tapped index and the tapped view cast
        // to ImageView.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> MomentImagePopup.show(this, imageAdapter.getData(), position, (ImageView) view));
        binding.imageRv.setAdapter(imageAdapter);
        // Color 0 is fully transparent ARGB, so images are separated by a plain 5dp gap.
        binding.imageRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(0)
                .thickness(DisplayUtils.dp2px(5))
                .build());

        binding.commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        // pageNo is incremented before selectComment so that the request asks for the next page.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectComment();
        });
        // Child clicks index adapter data by position, so the list must not change between the
        // bind and the click.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, commentAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.itemView:
                    buildCommentInputPop(position);
                    break;
                case R.id.likeView:
                    // Only sends the request; onCommentLikeSuccess flips the local like state when
                    // the server confirms.
                    mPresenter.likeComment(commentAdapter.getData().get(position).getId(), goodId);
                    break;
                case R.id.replyNumber:
                    buildCommentReplyPopup(position);
                    break;
            }
        });
        binding.commentRv.setAdapter(commentAdapter);
        // Divider starts 52dp in from the row's start.
        binding.commentRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .paddingStart(DisplayUtils.dp2px(52))
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());

        binding.buy.setOnClickListener(onClick);
        binding.collectView.setOnClickListener(onClick);
        binding.sendMessage.setOnClickListener(onClick);
        binding.comment.setOnClickListener(onClick);
        binding.avatar.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("宝贝详情")
                .setMenuIcon(R.mipmap.ic_group_buy_detail_share)
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        if (good == null) return;
                        // The first image URL becomes the share thumbnail; it is null when the
                        // good has no images.
                        String shareImage = ListUtils.isListNotEmpty(good.getResUrl()) ? good.getResUrl().get(0) : null;
                        ShareDialog.build(mActivity, type -> {
                            switch (type) {
                                case WECHAT_FRIEND:  //分享微信好友
                                    // The WeChat cases differ only in scene (session or timeline).
                                    // Like QQ, they share the user's share URL from UserUtils with
                                    // the good's title, not a URL built for this good.
                                    ShareUtils.shareWebpage2Wechat(mActivity, SendMessageToWX.Req.WXSceneSession, UserUtils.getInstance().getShareUrl(), good.getTitle(), shareImage);
                                    break;

                                case WECHAT_CIRCLE: //分享微信朋友圈
                                    ShareUtils.shareWebpage2Wechat(mActivity, SendMessageToWX.Req.WXSceneTimeline, UserUtils.getInstance().getShareUrl(), good.getTitle(), shareImage);
                                    break;

                                case CHAINCO_CIRCLE:  //分享超云朋友圈
                                    // Skipped when the good has no user, because ForwardJson needs
                                    // the user id.
                                    if (good.getUser() == null) {
                                        break;
                                    }
                                    // Packs the good id, seller id, zone id, the constant 4, title
                                    // and thumbnail into ForwardJson for the publish screen.
                                    MomentPublishActivity.goIntent(mActivity, new ForwardJson(good.getId(), good.getUser().getId(), good.getZoneId(), 4, good.getTitle(), shareImage));
                                    break;

                                case QQ:    //分享QQ
                                    ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), good.getTitle(), shareImage);
                                    break;
                            }
                        });
                    }
                })
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected FleaMarketDetailPresenter getPresenter() {
        return new FleaMarketDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering before the first request means any sticky events already posted are
        // delivered now, on the main thread.
        EventBus.getDefault().register(this);
        mPresenter.selectGoodDetail(goodId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The pull-to-refresh spinner is stopped every time the base dismiss runs.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        // Any REFRESH_FLEA_MARKET event closes this screen. Because it is sticky, a post made
        // before registration still arrives.
        if (name == EventName.REFRESH_FLEA_MARKET) {
            finish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventCollectFleaMarketGood(EventCollectFleaMarketGood event) {
        // The collect click only calls the presenter; the UI flips here. Events are ignored before
        // the detail loads or when they are for another good. Example: isStar 1 with wantBuy 8
        // becomes isStar 0 with wantBuy 7, and the reverse adds one.
        if (good != null && goodId == event.getGoodId()) {
            if (good.getIsStar() == 1) {
                good.setIsStar(0);
                good.setWantBuy(good.getWantBuy() - 1);
            } else {
                good.setIsStar(1);
                good.setWantBuy(good.getWantBuy() + 1);
            }
            setCollectUI();
        }
    }

    @Override
    public void onGetFleaMarketGoodDetailSuccess(FleaMarketGood good) {
        this.good = good;
        // Avatar, nickname, role badge and bottom-bar visibility are set only when the good has a
        // user; otherwise they keep their previous state.
        if (good.getUser() != null) {
            Glide.with(this)
                    .load(good.getUser().getAvatar())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(binding.avatar);
            binding.nickname.setText(good.getUser() == null ? "" : UserUtils.getInstance().getFriendRemark(good.getUser().getId(), good.getUser().getNickName()));
            // roleType 0 hides the badge; any other value shows it.
            if (good.getUser().getRoleType() == 0) {
                binding.roleType.setVisibility(View.GONE);
            } else {
                binding.roleType.setVisibility(View.VISIBLE);
            }

            // The user's own good hides the buy, collect and message bar together with its divider
            // line.
            if (good.getUser().getId() == UserUtils.getInstance().getUserId()) {
                binding.bottomLine.setVisibility(View.GONE);
                binding.bottomView.setVisibility(View.GONE);
            } else {
                binding.bottomLine.setVisibility(View.VISIBLE);
                binding.bottomView.setVisibility(View.VISIBLE);
            }
        }
        binding.createDate.setText(DateUtils.emchatTimeFormat(good.getCreateDate()));

        binding.price.setText(StringUtils.decimalFormat(good.getSellPrice(), true));

        // The original price shows with strikethrough only when above 0, so a buyPrice of 0 or
        // less hides it.
        if (good.getBuyPrice() > 0) {
            binding.originalPrice.setVisibility(View.VISIBLE);
            binding.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);    // 中划线\抗锯齿
            binding.originalPrice.setText("¥" + StringUtils.decimalFormat(good.getBuyPrice(), true));
        } else {
            binding.originalPrice.setVisibility(View.GONE);
        }

        String qualityLevelName = good.getQualityLevelDict() != null ? good.getQualityLevelDict().getItemText() : "";
        String goodName = good.getTitle();
        // With a quality name the text becomes name, a space, then the title. The span below
        // covers only the name's characters, so the space remains as a gap before the title.
        SpannableString name = new SpannableString((!TextUtils.isEmpty(qualityLevelName) ? (qualityLevelName + " ") : "") + goodName);
        if (!TextUtils.isEmpty(qualityLevelName)) {
            // The label layout is inflated without a parent and rendered to a bitmap, so the
            // quality name draws as a badge image inside the text.
            View view = LayoutInflater.from(this).inflate(R.layout.flea_market_good_label, null);
            TextView label = view.findViewById(R.id.label);
            label.setText(qualityLevelName);
            label.setHeight(DisplayUtils.sp2px(this, 18));
            Bitmap bitmap = BitmapUtils.view2Bitmap(view);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            // Bounds use the label's width and height as they stand after view2Bitmap, and the
            // image is centred vertically on the text line.
            drawable.setBounds(0, 0, label.getWidth(), label.getHeight());
            name.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, qualityLevelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.goodName.setText(name);

        if (!TextUtils.isEmpty(good.getContent())) {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setText(good.getContent());
        } else {
            binding.content.setVisibility(View.GONE);
        }

        // Images are cleared before adding so a refresh replaces them instead of appending, and
        // the list hides when nothing was added.
        imageAdapter.getData().clear();
        if (ListUtils.isListNotEmpty(good.getResUrl())) {
            imageAdapter.addData(good.getResUrl());
        }
        imageAdapter.notifyDataSetChanged();
        if (imageAdapter.getData().size() > 0) {
            binding.imageRv.setVisibility(View.VISIBLE);
        } else {
            binding.imageRv.setVisibility(View.GONE);
        }

        setCollectUI();

        // Resetting to page 1 makes onGetCommentSuccess replace the comment list, which also
        // covers pull-to-refresh.
        pageNo = 1;
        selectComment();
    }

    @Override
    public void onGetCommentSuccess(List<Comment> list) {
        if (pageNo == 1)
            commentAdapter.getData().clear();
        int nums = 0;
        if (list != null) {
            nums = list.size();
            commentAdapter.addData(list);
        }
        // A short page ends paging; a null list counts as 0. Example: 20 results calls
        // loadMoreComplete and allows another load, while 7 calls loadMoreEnd.
        if (nums < pageSize)
            commentAdapter.getLoadMoreModule().loadMoreEnd(false);
        else
            commentAdapter.getLoadMoreModule().loadMoreComplete();

        // Called after every page, and its button opens the top-level comment input.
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
        // A nonzero parentId marks a reply. Only the matching loaded parent's commentCount rises
        // by one, and nothing changes when the parent is not on a loaded page. A parentId of 0
        // puts a new top-level comment at index 0 and drops the empty view.
        if (comment.getParentId() != 0) {
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                if (comment.getParentId() == commentAdapter.getData().get(i).getId()) {
                    //普通二级评论
                    commentAdapter.getData().get(i).setCommentCount(commentAdapter.getData().get(i).getCommentCount() + 1);
                    commentAdapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            commentAdapter.addData(0, comment);
            if (commentAdapter.hasEmptyView())
                commentAdapter.removeEmptyView();
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // Toggles only the first row with this id. Example: isLike 1 with likeCount 5 becomes
        // isLike 0 with likeCount 4.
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
                return;
            }
        }
    }

    /**
     * Reads good without a null check, so it may be called only after good is set; both callers
     * ensure that.
     */
    private void setCollectUI() {
        binding.wantBuy.setText(good.getWantBuy() + "人想要");
        if (good.getIsStar() == 1) {
            binding.collectIcon.setImageResource(R.mipmap.ic_group_buy_detail_collect_checked);
            binding.collectText.setText("已收藏");
        } else {
            binding.collectIcon.setImageResource(R.mipmap.ic_group_buy_detail_collect_normal);
            binding.collectText.setText("收藏");
        }
    }


    /**
     * Values are sent as strings and keyed by goodId, the same key sendComment uses.
     */
    private void selectComment() {
        Map<String, String> params = new HashMap<>();
        params.put("communityDynamicId", String.valueOf(goodId));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectComment(params);
    }

    /**
     * position -1 means a top-level comment; any other position adds that row's id as parentId.
     * type is always 3.
     */
    private void sendComment(String comment, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("comment", comment);
        params.put("communityDynamicId", goodId);
        if (position != -1) {
            params.put("parentId", commentAdapter.getData().get(position).getId());
        }
        mPresenter.sendComment(params);
    }

    /**
     * Reply popup for one comment. New replies go through onSendCommentSuccess, which raises the
     * parent's reply count, and a token failure goes to onTokenInvalid.
     */
    private void buildCommentReplyPopup(int position) {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new CommunityCommentReplyPopup(this, goodId, commentAdapter.getData().get(position), new CommunityCommentReplyPopup.OnOperateListener() {
                    @Override
                    public void tokenInvalid() {
                        onTokenInvalid();
                    }

                    @Override
                    public void onSendCommentCallback(Comment comment) {
                        onSendCommentSuccess(comment);
                    }

                    @Override
                    public void onCommentLikeCallback(int entityId) {
                        // Rebinds the matching row only; it changes no fields itself.
                        for (int i = 0; i < commentAdapter.getData().size(); i++) {
                            if (entityId == commentAdapter.getData().get(i).getId()) {
                                commentAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }))
                .show();
    }

    private void buildCommentInputPop(int position) {
        // position -1 gives the generic prompt. Otherwise the hint names the row's author by
        // friend remark, or uses the fallback prompt when the author is null; the same position is
        // passed to sendComment.
        CommentInput.build(this, position == -1 ? "我来说几句..." : (commentAdapter.getData().get(position).getUser() != null ? ("评论" + UserUtils.getInstance().getFriendRemark(commentAdapter.getData().get(position).getUser().getId(), commentAdapter.getData().get(position).getUser().getNickName())) + "：" : "回复TA："), comment -> sendComment(comment, position));
    }
}
