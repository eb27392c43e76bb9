/*
 * Shows one vote, looked up by the id passed in the launching intent. The screen has a header
 * (image, publisher, dates, counts) and the vote's options, drawn either as a single-choice text
 * list submitted with the confirm button or as a two-column image grid that can be filtered by
 * keyword. loadData asks the presenter for the vote. The onGet callbacks store the vote and option
 * in fields; the click handlers, the search watcher and the share menu all read those fields. A
 * successful submit, or a sticky VOTE_SUBMIT_SUCCESS event, fetches the detail again so the
 * answered state and counts refresh.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysaza.app.R;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.VoteDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IVoteDetailView;
import com.sysaza.app.page.adapter.VoteAnswerAdapter;
import com.sysaza.app.page.adapter.VoteAnswerImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.presenter.VoteDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投票详情
 */
public class VoteDetailActivity extends BaseActivity<VoteDetailActivityBinding, VoteDetailPresenter> implements IVoteDetailView {
    /**
     * Intent extra key; goIntent writes it and getIntentData reads it back.
     */
    private static final String EXTRA_VOTE_ID = "extra_vote_id";

    /**
     * Non-zero once getIntentData accepts the intent; used for every fetch and sent as
     * communityDynamicId on submit.
     */
    private int voteId;
    /**
     * Stays null until onGetVoteDetailSuccess, which is why the share menu and avatar click check
     * it first.
     */
    private QuestionnaireVote vote;
    /**
     * Set only after onGetVoteOptionSuccess has given every option its 1-based index, which the
     * keyword filter depends on.
     */
    private QuestionnaireOption option;
    private VoteAnswerAdapter optionAdapter;
    private VoteAnswerImageAdapter optionImageAdapter;

    public static void goIntent(Context context, int voteId) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra(EXTRA_VOTE_ID, voteId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra reads as 0, so 0 doubles as "no id".
        voteId = intent.getIntExtra(EXTRA_VOTE_ID, 0);

        // Returns false for id 0, so the caller can tell the intent carried no usable vote id.
        return voteId != 0;
    }

    @Override
    protected void initView() {
        binding.keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Rebuilds the image grid from the full option list on every edit. A numeric keyword
            // matches only an option's 1-based index, so "3" keeps the third option and ignores
            // any content containing "3". Non-numeric text such as "cat" makes parseInt throw, and
            // the catch falls back to a substring match on the content.
            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter's list is cleared and refilled in place, so a single
                // notifyDataSetChanged at the end redraws the whole grid.
                optionImageAdapter.getData().clear();
                if (!TextUtils.isEmpty(editable)) {
                    List<QuestionnaireOptionAnswer> list = new ArrayList<>();
                    for (int i = 0; i < option.getOptionList().size(); i++) {
                        try {
                            if (option.getOptionList().get(i).getIndex() == Integer.parseInt(editable.toString())) {
                                list.add(option.getOptionList().get(i));
                            }
                        } catch (Exception e) {
                            if (option.getOptionList().get(i).getContent().contains(editable.toString())) {
                                list.add(option.getOptionList().get(i));
                            }
                        }
                    }
                    optionImageAdapter.addData(list);
                } else {
                    // An emptied search box restores every option.
                    optionImageAdapter.addData(option.getOptionList());
                }

                optionImageAdapter.notifyDataSetChanged();
            }
        });

        binding.imageVoteOptionRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        optionImageAdapter = new VoteAnswerImageAdapter();
        // position indexes the currently filtered list, so the item is read from the adapter's
        // data rather than from option's full list.
        optionImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            VoteOptionImageDetailActivity.goIntent(this, vote, option.getId(), optionImageAdapter.getData().get(position));
        });
        binding.imageVoteOptionRv.setAdapter(optionImageAdapter);
        binding.imageVoteOptionRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10f), false));

        binding.voteOptionRv.setLayoutManager(new LinearLayoutManager(this));
        optionAdapter = new VoteAnswerAdapter();
        // A tap marks that answer as the adapter's checked one; submitQuestionnaireAnswer later
        // reads it back.
        optionAdapter.setOnItemClickListener((adapter, view, position) -> optionAdapter.setCheckedAnswer(optionAdapter.getData().get(position)));
        binding.voteOptionRv.setAdapter(optionAdapter);
        // Colour 0 is fully transparent ARGB, so the decoration only adds 10dp of spacing.
        binding.voteOptionRv.addItemDecoration(new SpacesItemDecoration.Builder(this).thickness(DisplayUtils.dp2px(10f)).color(0).build());

        // The avatar shares the onClick handler with confirm; confirm gets it only once the detail
        // has loaded.
        binding.avatar.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        new NavigationBar.Builder(this)
                .setTitle("投票评选")
                .setMenuIcon(R.mipmap.ic_group_buy_detail_share)
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Sharing does nothing until the vote has loaded.
                        if (vote == null) return;

                        String imageUrl = vote.getResUrl();

                        // The two WeChat cases differ only in the second argument, 0 for a friend
                        // and 1 for the circle. The share link comes from UserUtils and is the
                        // same for every vote.
                        ShareDialog.build(mActivity, shareType -> {
                            switch (shareType) {
                                case CHAINCO_CIRCLE:
                                    // The forward needs the publisher's id, so a vote without a
                                    // user is not forwarded.
                                    if (vote.getUser() == null) break;
                                    MomentPublishActivity.goIntent(mActivity, new ForwardJson(vote.getId(), vote.getUser().getId(),
                                            vote.getZoneId(), 8, vote.getTitle(), imageUrl));
                                    break;

                                case WECHAT_FRIEND:
                                    ShareUtils.shareWebpage2Wechat(mActivity, 0, UserUtils.getInstance().getShareUrl(), vote.getTitle(), imageUrl);
                                    break;

                                case WECHAT_CIRCLE:
                                    ShareUtils.shareWebpage2Wechat(mActivity, 1, UserUtils.getInstance().getShareUrl(), vote.getTitle(), imageUrl);
                                    break;

                                case QQ:
                                    ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), vote.getTitle(), imageUrl);
                                    break;
                            }
                        });
                    }
                }).showBottomShadow(0).builder();
    }

    @Override
    protected VoteDetailPresenter getPresenter() {
        return new VoteDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration comes before the first fetch. Because the subscriber is sticky, a
        // VOTE_SUBMIT_SUCCESS posted earlier is delivered now and triggers an extra fetch.
        EventBus.getDefault().register(this);

        mPresenter.selectVoteDetail(voteId);
    }

    /**
     * Runs on the main thread; any event name other than VOTE_SUBMIT_SUCCESS is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        if (name == EventName.VOTE_SUBMIT_SUCCESS) {
            mPresenter.selectVoteDetail(voteId);
        }
    }

    @Override
    public void onGetVoteDetailSuccess(QuestionnaireVote vote) {
        // Stored before rendering so setSubmitButtonUI and the click handlers see the fresh vote.
        this.vote = vote;

        if (!TextUtils.isEmpty(vote.getResUrl())) {
            binding.image.setVisibility(View.VISIBLE);

            // Loaded as a bitmap into a custom target. The empty onLoadCleared leaves the last
            // bitmap on the view.
            Glide.with(this)
                    .asBitmap()
                    .load(vote.getResUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            binding.image.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            binding.image.setVisibility(View.GONE);
        }

        // With no publisher an empty string is passed as the model, and the default avatar serves
        // as the placeholder.
        Glide.with(this)
                .load(vote.getUser() != null ? vote.getUser().getAvatar() : "")
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // 设置发布者昵称
        binding.nickname.setText(vote.getUser() != null ? UserUtils.getInstance().getFriendRemark(vote.getUser().getId(), vote.getUser().getNickName()) : "");
        // The role badge is shown for any roleType except 0, and hidden when there is no
        // publisher.
        if (vote.getUser() == null || vote.getUser().getRoleType() == 0) {
            binding.roleType.setVisibility(View.GONE);
        } else {
            binding.roleType.setVisibility(View.VISIBLE);
        }
        // 设置发布日期
        binding.publishDate.setText(DateUtils.emchatTimeFormat(vote.getCreateDate()));
        // 设置标题
        binding.title.setText(vote.getTitle());
        // 设置内容
        if (!TextUtils.isEmpty(vote.getContent())) {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setText(vote.getContent());
        } else {
            binding.content.setVisibility(View.GONE);
        }
        // 设置投票人数
        binding.voteCount.setText(String.valueOf(vote.getJoinCount()));
        // 设置点击次数
        binding.clickNumber.setText(String.valueOf(vote.getClickCount()));
        // 设置提交按钮状态
        setSubmitButtonUI();
        // The listener is attached only after the detail arrives, so earlier taps on confirm do
        // nothing; each refresh sets the same listener again.
        binding.confirm.setOnClickListener(onClick);
    }

    @Override
    public void onGetVoteOptionSuccess(QuestionnaireOption option) {
        // A missing or empty option list closes the screen, since neither list can be drawn.
        if (option == null || !ListUtils.isListNotEmpty(option.getOptionList())) {
            showToast("获取投票项失败");
            finish();
            return;
        }

        // Indices follow list order, so the third option gets 3; the keyword filter matches on
        // this number.
        for (int i = 0; i < option.getOptionList().size(); i++) {
            option.getOptionList().get(i).setIndex(i + 1);
        }

        this.option = option;
        binding.optionCount.setText(String.valueOf(option.getOptionList().size()));
        // Type 1 shows the text list and confirm button. Type 2 shows the search box and image
        // grid, with no submit button here; taps open the image detail screen. Any other type
        // hides all option views.
        if (option.getType() == 1) {
            // 类型=1文字
            if (!TextUtils.isEmpty(option.getContent())) {
                binding.optionTitle.setVisibility(View.VISIBLE);
                binding.optionTitle.setText(option.getContent());
            } else {
                binding.optionTitle.setVisibility(View.GONE);
            }
            binding.confirm.setVisibility(View.VISIBLE);
            binding.searchView.setVisibility(View.GONE);
            binding.voteOptionView.setVisibility(View.VISIBLE);
            binding.imageVoteOptionRv.setVisibility(View.GONE);
            // Each refresh replaces the adapter data rather than appending to it, so a re-fetch
            // does not duplicate options.
            optionAdapter.getData().clear();
            optionAdapter.addData(option.getOptionList());
            optionAdapter.notifyDataSetChanged();
        } else if (option.getType() == 2) {
            // 类型=2图片
            if (!TextUtils.isEmpty(option.getContent())) {
                binding.optionTitle1.setVisibility(View.VISIBLE);
                binding.optionTitle1.setText(option.getContent());
            } else {
                binding.optionTitle1.setVisibility(View.GONE);
            }
            binding.confirm.setVisibility(View.GONE);
            binding.searchView.setVisibility(View.VISIBLE);
            binding.voteOptionView.setVisibility(View.GONE);
            binding.imageVoteOptionRv.setVisibility(View.VISIBLE);
            optionImageAdapter.getData().clear();
            optionImageAdapter.addData(option.getOptionList());
            optionImageAdapter.notifyDataSetChanged();
        } else {
            binding.optionTitle1.setVisibility(View.GONE);
            binding.confirm.setVisibility(View.GONE);
            binding.searchView.setVisibility(View.GONE);
            binding.voteOptionView.setVisibility(View.GONE);
            binding.imageVoteOptionRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitVoteAnswerSuccess() {
        // Re-fetching updates isAnswer and the counts, which also turns the button grey.
        mPresenter.selectVoteDetail(voteId);
    }

    /**
     * The first matching check wins. A vote that is already answered and also ended shows "已参与投票",
     * and a vote not yet started is reported as such before its end date is examined.
     */
    private void setSubmitButtonUI() {
        if (vote.getIsAnswer() == 1) {
            // 已答题
            binding.confirm.setText("已参与投票");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else if (!DateUtils.isPassDateTime(vote.getStartDate())) {
            // 开始时间
            binding.confirm.setText("投票未开始");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else if (DateUtils.isPassDateTime(vote.getEndDate())) {
            // 结束时间
            binding.confirm.setText("投票已结束");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else {
            binding.confirm.setText("给TA投票");
            binding.confirm.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        }
    }

    /**
     * Uses the same guards in the same order as setSubmitButtonUI, returning silently so a grey
     * button does nothing.
     */
    private void submitQuestionnaireAnswer() {
        if (vote.getIsAnswer() == 1) return;

        if (!DateUtils.isPassDateTime(vote.getStartDate())) return;

        if (DateUtils.isPassDateTime(vote.getEndDate())) return;

        // Only the type-1 text list sets a checked answer, and only that type shows confirm.
        if (optionAdapter.getCheckedAnswer() == null) {
            showToast("请选择投票项");
            return;
        }

        // The request is a one-element list of maps, and questionOptionIds carries the single
        // selected option id.
        List<Map<String, Object>> paramsList = new ArrayList<>();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("communityDynamicId", voteId);
        paramsMap.put("questionId", option.getId());
        paramsMap.put("questionOptionIds", optionAdapter.getCheckedAnswer().getId());
        paramsList.add(paramsMap);

        mPresenter.submitQuestionnaireAnswer(paramsList);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {

        @Override
        public void onMyClick(View v) {

            // Dispatches by view id, because confirm and avatar share this listener.
            int id = v.getId();
            if (id == R.id.confirm) {
                submitQuestionnaireAnswer();
            } else if (id == R.id.avatar) {
                // Ignored until a vote with a publisher has loaded.
                if (vote == null || vote.getUser() == null) return;

                PersonalHomePageActivity.goIntent(mActivity, vote.getUser().getId());
            }
        }
    };
}
