/*
 * Shows one family life-remind entry, identified by a nonzero int id carried in the launching
 * intent, and pages through its comments. loadData registers with EventBus and asks the presenter
 * for the detail. onGetFamilyLifeRemindDetailSuccess stores the returned FamilyMoment in moment,
 * rebuilds the title bar, fills the header views and requests the first comment page. Comment
 * pages, sent comments and like toggles return through the view callbacks and are merged into the
 * one MomentCommentAdapter list, which the click handlers index by position. selectComment,
 * sendComment, setCommentCountUI and the reply popup read moment, which is set only by a non-null
 * detail result.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.FamilyMomentParticipant;
import com.sysaza.app.databinding.FamilyLifeRemindDetailActivityBinding;
import com.sysaza.app.databinding.FamilyLifeRemindDetailMenuBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.AppBarStateChangeListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyLifeRemindDetailView;
import com.sysaza.app.page.adapter.MomentCommentAdapter;
import com.sysaza.app.page.adapter.MomentImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.commentInput.CommentInput;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.popup.FamilyCommentReplyPopup;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.FamilyLifeRemindDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyLifeRemindDetailActivity extends
        BaseActivity<FamilyLifeRemindDetailActivityBinding, FamilyLifeRemindDetailPresenter> implements
        IFamilyLifeRemindDetailView {

    /**
     * Intent extra key; goIntent writes it and getIntentData reads it, so both must use this same
     * constant.
     */
    private static final String EXTRA_FAMILY_LIFE_REMIND_ID = "extra_family_life_remind_id";

    /**
     * Id of the entry to show; 0 stands for an absent id.
     */
    private int lifeRemindId;

    /**
     * Latest detail from the presenter; it stays null until the first non-null result arrives, and
     * the comment helpers read its id and comment count.
     */
    private FamilyMoment moment;
    /**
     * 1-based comment page; it is reset to 1 on every detail load and raised by load-more, and
     * onGetCommentSuccess uses pageNo == 1 to choose between replacing and appending rows.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and also used as the last-page test: a page with fewer than 20 rows
     * ends load-more.
     */
    private final int pageSize = 20;
    private MomentCommentAdapter commentAdapter;

    /**
     * Callers must pass a nonzero id, since getIntentData rejects 0.
     */
    public static void goIntent(Context context, int id) {
        Intent intent = new Intent(context, FamilyLifeRemindDetailActivity.class);
        intent.putExtra(EXTRA_FAMILY_LIFE_REMIND_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra reads as 0, so false is returned both for an absent id and for an
        // explicit 0.
        lifeRemindId = intent.getIntExtra(EXTRA_FAMILY_LIFE_REMIND_ID, 0);
        return lifeRemindId != 0;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh reloads the whole detail, and that result in turn resets comments to
        // page 1.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectFamilyLifeRemindDetail(lifeRemindId));
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded, so a
                // pull-down refreshes only when the header is fully shown.
                binding.refreshLayout.setEnabled(state == State.EXPANDED);
            }
        });

        // 照片
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5), false));
        binding.commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MomentCommentAdapter();
        // pageNo is raised before the request, so the reply is appended rather than replacing the
        // list.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectComment();
        });
        // position indexes commentAdapter.getData(): the avatar opens the author's home page,
        // likeView toggles a like through the presenter, the row opens a reply input aimed at that
        // comment, and replyNumber opens the reply list.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity,
                            commentAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.likeView:
                    mPresenter.likeComment(commentAdapter.getData().get(position).getId(),
                            lifeRemindId);
                    break;
                case R.id.itemView:
                    buildCommentInputPop(position);
                    break;
                case R.id.replyNumber:
                    buildCommentReplyPopup(position);
                    break;
            }
        });
        binding.commentRv.setAdapter(commentAdapter);
        // Divider is indented 52dp from the start and is 0.6dp thick.
        binding.commentRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .paddingStart(DisplayUtils.dp2px(52))
                .thickness(DisplayUtils.dp2px(.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build()
        );
        binding.comment.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                // -1 means a top-level comment on the entry rather than a reply to a row.
                buildCommentInputPop(-1);
            }
        });
    }

    @Override
    protected void initTitle() {
        // Runs once from the base class and again after each detail load; while moment is still
        // null, the owner menu below is skipped.
        super.initTitle();

        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("")
                .showBottomShadow(View.VISIBLE)
                .builder();
        RelativeLayout toolbarContent = navigationBar.getNavigationBarView()
                .findViewById(R.id.toolbar_content);
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        // Edit and delete are offered only when the logged-in user's id equals the author's user
        // id.
        if (moment != null && moment.getUser() != null
                && moment.getUser().getUserId() == UserUtils.getInstance().getUserId()) {
            FamilyLifeRemindDetailMenuBinding detailMenuBinding = FamilyLifeRemindDetailMenuBinding.inflate(
                    getLayoutInflater(),
                    toolbarContent,
                    false
            );
            detailMenuBinding.edit.setOnClickListener(v -> FamilyLifeRemindPublishActivity.goIntent(mActivity,
                    moment));
            detailMenuBinding.delete.setOnClickListener(v -> OperateConfirmDialog.build(
                    mActivity,
                    0,
                    "确定删除这条起居注？",
                    null,
                    "取消",
                    "确定",
                    isConfirm -> {
                        // Deletion is requested only when the dialog is confirmed; cancelling does
                        // nothing.
                        if (isConfirm) {
                            mPresenter.deleteFamilyLifeRemind(moment.getId());
                        }
                    }
            ));
            toolbarContent.addView(detailMenuBinding.getRoot());
        }


    }

    @Override
    protected FamilyLifeRemindDetailPresenter getPresenter() {
        return new FamilyLifeRemindDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration lets onEvent receive refresh requests posted from other screens.
        EventBus.getDefault().register(this);
        mPresenter.selectFamilyLifeRemindDetail(lifeRemindId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Besides the base behaviour, this stops the pull-to-refresh indicator whenever the view
        // is dismissed.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Other event names are ignored; the reload uses the id of the moment already shown.
        if (eventName == EventName.REFRESH_FAMILY_LIFE_REMIND_DETAIL) {
            mPresenter.selectFamilyLifeRemindDetail(moment.getId());
        }
    }

    @Override
    public void onGetFamilyLifeRemindDetailSuccess(FamilyMoment moment) {
        // A null result closes the screen and shows a failure toast instead of rendering.
        if (moment == null) {
            finish();
            showToast("获取起居注详情失败！");
            return;
        }
        this.moment = moment;
        // Rebuilds the title bar now that the author is known, so the owner menu can appear.
        initTitle();

        binding.title.setText(this.moment.getTitle());
        // 头像
        Glide.with(this)
                .load(this.moment.getUser() == null ? "" : this.moment.getUser().getPeopleAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // 昵称
        binding.nickname.setText(
                this.moment.getUser() != null ? this.moment.getUser().getPeopleName() : "");
        // 发布时间
        try {
            // createDate is parsed with the second-precision pattern and reformatted to minutes
            // plus a suffix; a ParseException is only printed and leaves the label unchanged,
            // while a null parse result throws from requireNonNull.
            binding.publishDate.setText(
                    DateUtils.yyyyMMddHHmmCNDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(
                            this.moment.getCreateDate()))) + "发布");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 当事人
        StringBuilder sb = new StringBuilder();
        // Names are joined with a full-width comma, and the trailing one is removed afterwards:
        // participants A and B give "A，B，", which becomes "A，B"; no participants give an empty
        // list after the prefix.
        for (int i = 0; i < this.moment.getUserList().size(); i++) {
            FamilyMomentParticipant participant = this.moment.getUserList().get(i);
            sb.append(participant.getPeopleName()).append("，");
        }
        // 去掉末尾的分隔符
        binding.participants.setText("当事人：" + (sb.length() > 0 ? sb.substring(0, sb.length() - 1) : ""));
        // 发生时间
        try {
            // happenDate uses the same input pattern but shows only the date; a parse failure
            // again leaves the label as it was.
            binding.happenDate.setText("发生时间：" + DateUtils.yyyyMMddCNDf.format(Objects.requireNonNull(
                    DateUtils.yyyyMMddHHmmssDf.parse(this.moment.getHappenDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 内容
        binding.content.setText(this.moment.getContent());
        // 起居注图片
        if (ListUtils.isListNotEmpty(this.moment.getResUrl())) {
            binding.imageRv.setVisibility(View.VISIBLE);
            // Cell width is the screen width minus 40dp, split three ways: if dp2px(40) gives 120
            // on a 1080-pixel-wide screen, each cell is (1080 - 120) / 3 = 320 px.
            int rvWith = (DisplayUtils.getDisplayMetrics().widthPixels - DisplayUtils.dp2px(40)) / 3;
            MomentImageAdapter momentImageAdapter = new MomentImageAdapter(rvWith);
            momentImageAdapter.addData(this.moment.getResUrl());
            momentImageAdapter.setOnItemClickListener((adapter, view, position) -> MomentImagePopup.show(
                            this,
                            momentImageAdapter.getData(),
                            position,
                            (ImageView) view
                    )
            );
            // Exactly four images use a two-column grid (two by two); every other count uses three
            // columns.
            if (momentImageAdapter.getData().size() == 4) {
                binding.imageRv.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
            }
            binding.imageRv.setAdapter(momentImageAdapter);
        } else {
            binding.imageRv.setVisibility(View.GONE);
        }
        setCommentCountUI();
        // Reset before the request so onGetCommentSuccess treats the reply as page 1 and replaces
        // any earlier rows.
        pageNo = 1;
        selectComment();
    }

    @Override
    public void onGetCommentSuccess(List<Comment> data) {
        // Page 1 replaces the list after a refresh or reload; later pages append.
        if (pageNo == 1) {
            commentAdapter.getData().clear();
        }
        int len = 0;
        if (data != null) {
            len = data.size();
            commentAdapter.addData(data);
        }
        // A short page ends load-more: 20 rows leave it open, while 7 rows, or a null list counted
        // as 0, end it.
        if (len < pageSize) {
            commentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty view is set up again on each page; its button opens the top-level comment
        // input.
        showEmptyView(commentAdapter,
                R.mipmap.ic_empty_family_rule,
                "暂无评论！",
                null,
                "发表评论",
                new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        buildCommentInputPop(-1);

                    }
                }
        );
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendCommentSuccess(Comment comment) {
        // A reply, one with a nonzero parentId, is not inserted; only its parent's reply count is
        // raised, and nothing in the list changes if the parent is not among the loaded rows.
        if (comment.getParentId() != 0) {
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                if (comment.getParentId() == commentAdapter.getData().get(i).getId()) {
                    commentAdapter.getData().get(i).setCommentCount(commentAdapter.getData().get(i).getCommentCount() + 1);
                    commentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // A top-level comment goes to index 0 and removes the empty placeholder so the new row
            // is visible.
            commentAdapter.addData(0, comment);
            if (commentAdapter.hasEmptyView()) {
                commentAdapter.removeEmptyView();
            }
            commentAdapter.notifyDataSetChanged();
        }
        // The entry's total is raised for replies and top-level comments alike, then redrawn.
        moment.setCommentCount(moment.getCommentCount() + 1);
        setCommentCountUI();
    }

    @Override
    public void onCommentLikeSuccess(int commentId) {
        // Toggles locally once the server accepts: isLike 1 becomes 0 with likeCount minus 1, and
        // anything else becomes 1 with likeCount plus 1, so 0 with 5 likes turns into 1 with 6.
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentId == commentAdapter.getData().get(i).getId()) {
                if (commentAdapter.getData().get(i).getIsLike() == 1) {
                    commentAdapter.getData().get(i).setIsLike(0);
                    commentAdapter.getData()
                            .get(i)
                            .setLikeCount(commentAdapter.getData().get(i).getLikeCount() - 1);
                } else {
                    commentAdapter.getData().get(i).setIsLike(1);
                    commentAdapter.getData()
                            .get(i)
                            .setLikeCount(commentAdapter.getData().get(i).getLikeCount() + 1);
                }
                commentAdapter.notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * All values are sent as strings: the entry id as dynamicId plus the current page and page
     * size.
     */
    private void selectComment() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(moment.getId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectComment(params);
    }

    /**
     * 发送评论
     *
     * @param comment  评论内容
     * @param position 位置
     */
    private void sendComment(String comment, int position) {
        // Unlike selectComment, values keep their types; type is always 3.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("comment", comment);
        params.put("dynamicId", moment.getId());
        // parentId is added only when replying to a row, so position must still index the current
        // list.
        if (position != -1) {
            params.put("parentId", commentAdapter.getData().get(position).getId());
        }
        mPresenter.sendComment(params);
    }

    private void setCommentCountUI() {
        // Shows the moment's total, which is kept current locally by onSendCommentSuccess rather
        // than by reloading.
        binding.commentCount.setText("共" + moment.getCommentCount() + "条评论");
    }

    /**
     * 构建评论输入弹窗
     *
     * @param position 所点击的列表位置，-1表示点击的是评论
     */
    private void buildCommentInputPop(int position) {
        // Hint choice: -1 gives the general prompt; a row whose user is set gives "评论" plus that
        // user's friend remark or nickname; a row without a user gives a generic reply hint. The
        // same position is passed to sendComment.
        CommentInput.build(
                this,
                position == -1 ?
                        "我来说几句..." :
                        commentAdapter.getData().get(position).getUser() != null ?
                                "评论" + UserUtils.getInstance()
                                        .getFriendRemark(commentAdapter.getData()
                                                        .get(position)
                                                        .getUser()
                                                        .getId(),
                                                commentAdapter.getData()
                                                        .get(position)
                                                        .getUser()
                                                        .getNickName()) + "：" : "回复TA：",
                s -> sendComment(s, position)
        );
    }

    private void buildCommentReplyPopup(int position) {
        // Shows the replies of one comment; the popup reports back through the listener, and sent
        // replies go through onSendCommentSuccess so the reply and total counts update here as
        // well.
        new XPopup.Builder(this).moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new FamilyCommentReplyPopup(this,
                        moment.getId(),
                        commentAdapter.getData().get(position),
                        new FamilyCommentReplyPopup.OnOperateListener() {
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
                                // Only redraws the matching row; unlike onCommentLikeSuccess,
                                // isLike and likeCount are not changed here.
                                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                                    if (commentId == commentAdapter.getData().get(i).getId()) {
                                        commentAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        })).show();
    }
}
