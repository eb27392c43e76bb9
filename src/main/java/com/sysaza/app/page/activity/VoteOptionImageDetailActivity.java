/*
 * Shows one image answer within a vote, alongside the poster's details, and lets the user cast a
 * vote for it. getIntentData requires the vote, a non-zero option id and the answer, and returns
 * false otherwise. initView fills in the poster header, the answer's number, vote count, image and
 * text. setSubmitButtonUI labels the confirm button from the answered flag and the start and end
 * dates, and submitQuestionnaireAnswer repeats those same checks before asking the presenter to
 * submit. On success the presenter calls onSubmitVoteAnswerSuccess, which broadcasts an event,
 * bumps the shown count and locks the button.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.VoteOptionImageDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IVoteOptionImageDetailView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.VoteOptionImageDetailPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VoteOptionImageDetailActivity extends BaseActivity<VoteOptionImageDetailActivityBinding, VoteOptionImageDetailPresenter> implements IVoteOptionImageDetailView {

    private static final String EXTRA_VOTE = "extra_vote";
    private static final String EXTRA_OPTION_ID = "extra_option_id";
    private static final String EXTRA_ANSWER = "extra_answer";
    private QuestionnaireVote vote;
    private int optionId;        // 选项id
    private QuestionnaireOptionAnswer answer;   // 选项item

    public static void goIntent(Context context, QuestionnaireVote vote, int optionId, QuestionnaireOptionAnswer answer) {
        Intent intent = new Intent(context, VoteOptionImageDetailActivity.class);
        intent.putExtra(EXTRA_VOTE, vote);
        intent.putExtra(EXTRA_OPTION_ID, optionId);
        intent.putExtra(EXTRA_ANSWER, answer);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        vote = (QuestionnaireVote) intent.getSerializableExtra(EXTRA_VOTE);
        optionId = intent.getIntExtra(EXTRA_OPTION_ID, 0);
        answer = (QuestionnaireOptionAnswer) intent.getSerializableExtra(EXTRA_ANSWER);
        // An option id of 0 counts as missing, the same as a null vote or answer.
        return vote != null && optionId != 0 && answer != null;
    }

    @Override
    protected void initView() {
        // Loads an empty string when the vote has no user, which leaves the default avatar
        // placeholder in place.
        Glide.with(this)
                .load(vote.getUser() != null ? vote.getUser().getAvatar() : "")
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // The displayed name comes from UserUtils, given the user's id and nickname. It is empty
        // when there is no user.
        binding.nickname.setText(vote.getUser() != null ? UserUtils.getInstance().getFriendRemark(vote.getUser().getId(), vote.getUser().getNickName()) : "");
        // The role badge appears for any non-zero role type.
        if (vote.getUser() != null && vote.getUser().getRoleType() != 0) {
            binding.roleType.setVisibility(View.VISIBLE);
        } else {
            binding.roleType.setVisibility(View.GONE);
        }
        binding.publishDate.setText(DateUtils.emchatTimeFormat(vote.getCreateDate()));
        // The "编号" prefix plus the formatted index is built once. It is then highlighted inside
        // the description by passing it as the keyword.
        String voteNo = "编号" + StringUtils.getVoteIndex(answer.getIndex());
        String content = voteNo + "正在参加“" + vote.getTitle() + "”";
        binding.desc.setText(SpannableHelper.setLightKeyWord(ContextCompat.getColor(this, R.color.color_ee4960), content, voteNo));
        binding.index.setText(StringUtils.getVoteIndex(answer.getIndex()));
        binding.voteNumber.setText(answer.getChoiceCount() + "票");
        binding.clickNumber.setText("浏览量 " + vote.getClickCount());
        // The image is loaded as a Bitmap into a CustomTarget, which sets it directly on the view.
        // onLoadCleared does nothing, so the view keeps the last bitmap.
        Glide.with(this)
                .asBitmap()
                .load(answer.getImageUrl())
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
        binding.content.setText(answer.getContent());
        setSubmitButtonUI();

        // Both views share one listener and are told apart by their view id.
        binding.avatar.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("选项详情")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected VoteOptionImageDetailPresenter getPresenter() {
        return new VoteOptionImageDetailPresenter(this);
    }

    @Override
    public void onSubmitVoteAnswerSuccess() {
        // 提交成功
        EventBus.getDefault().post(EventName.VOTE_SUBMIT_SUCCESS);
        // Concatenation runs left to right, so the addition happens first; a choice count of 5
        // shows "6票". The answer object itself is not updated.
        binding.voteNumber.setText(answer.getChoiceCount() + 1 + "票");
        // Marking the vote answered makes setSubmitButtonUI show the answered state, and makes
        // later confirm taps return early.
        vote.setIsAnswer(1);
        setSubmitButtonUI();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            int id = v.getId();
            if (id == R.id.avatar) {
                if (vote == null || vote.getUser() == null) {
                    return;
                }
                PersonalHomePageActivity.goIntent(mActivity, vote.getUser().getId());
            } else if (id == R.id.confirm) {
                submitQuestionnaireAnswer();
            }
        }
    };

    private void setSubmitButtonUI() {
        // Priority order is already answered, then not yet started, then ended, then open. Only
        // the open state gets the primary background.
        if (vote.getIsAnswer() == 1) {
            binding.confirm.setText("已参与投票");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else if (!DateUtils.isPassDateTime(vote.getStartDate())) {
            binding.confirm.setText("投票未开始");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else if (DateUtils.isPassDateTime(vote.getEndDate())) {
            binding.confirm.setText("投票已结束");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else {
            binding.confirm.setText("给TA投票");
            binding.confirm.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        }
    }

    private void submitQuestionnaireAnswer() {
        // Mirrors the button states, so taps on a greyed-out button send nothing.
        if (vote.getIsAnswer() == 1 || !DateUtils.isPassDateTime(vote.getStartDate()) || DateUtils.isPassDateTime(vote.getEndDate())) {
            return;
        }
        // The request body is a list holding one map, which ties the vote id, this option id and
        // the single chosen answer id together.
        List<Map<String, Object>> questionnaireAnswers = new ArrayList<>();
        Map<String, Object> answers = new HashMap<>();
        answers.put("communityDynamicId", vote.getId());
        answers.put("questionId", optionId);
        answers.put("questionOptionIds", answer.getId());
        questionnaireAnswers.add(answers);
        mPresenter.submitQuestionnaireAnswer(questionnaireAnswers);
    }
}
