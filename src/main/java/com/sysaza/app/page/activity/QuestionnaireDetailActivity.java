/*
 * Shows one questionnaire with its questions and sends the user's answers. goIntent puts the
 * questionnaire id into the intent, getIntentData reads it back, and loadData passes it to the
 * presenter, which replies through this view's callbacks. The detail callback stores the
 * questionnaire in a field that the share menu, the avatar tap, the submit button state and the
 * submission all read. The option callback fills the adapter, whose items also hold the user's
 * answers. Submitting checks those items, builds one map per question and hands the list to the
 * presenter; its success callback marks the questionnaire answered and refreshes the button.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysaza.app.R;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireOptionAnswer;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.QuestionnaireDetailActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IQuestionnaireDetailView;
import com.sysaza.app.page.adapter.QuestionnaireOptionAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.presenter.QuestionnaireDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.UserUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireDetailActivity extends BaseActivity<QuestionnaireDetailActivityBinding, QuestionnaireDetailPresenter> implements IQuestionnaireDetailView {
    /**
     * Intent key that goIntent writes and getIntentData reads, so the two must use the same
     * constant.
     */
    private static final String EXTRA_QUESTIONNAIRE_ID = "extra_questionnaire_id";
    /**
     * Zero means the extra was absent; otherwise it is sent as communityDynamicId in every answer
     * map.
     */
    private int questionnaireId;
    /**
     * Null until onGetQuestionnaireDetailSuccess runs, which is why the share menu, avatar tap and
     * submit return early while it is unset.
     */
    private QuestionnaireVote questionnaire;
    /**
     * Created in initView; its items are both the displayed questions and the answer state that
     * submitQuestionnaireAnswer reads back.
     */
    private QuestionnaireOptionAdapter optionAdapter;
    public static void goIntent(Context context, int questionnaireId) {
        Intent intent = new Intent(context, QuestionnaireDetailActivity.class);
        intent.putExtra(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // getIntExtra falls back to 0, so a missing extra and an explicit id of 0 both make this
        // return false.
        questionnaireId = intent.getIntExtra(EXTRA_QUESTIONNAIRE_ID, 0);
        return questionnaireId != 0;
    }

    @Override
    protected void initView() {
        binding.questionnaireOptionRv.setLayoutManager(new LinearLayoutManager(this));
        optionAdapter = new QuestionnaireOptionAdapter();
        binding.questionnaireOptionRv.setAdapter(optionAdapter);
        // A 12dp transparent gap with first and last lines visible, so there is spacing above the
        // first question and below the last as well as between them.
        binding.questionnaireOptionRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(12))
                .color(Color.TRANSPARENT)
                .lastLineVisible(true)
                .firstLineVisible(true)
                .build());
        // Both views share one click listener, which dispatches on the view id.
        binding.avatar.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("问卷调查")
                .setMenuIcon(R.mipmap.ic_group_buy_detail_share)
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // A menu tap before the detail has loaded does nothing, because every
                        // share branch reads the questionnaire.
                        if (questionnaire == null) {
                            return;
                        }
                        // The questionnaire image URL serves as the share thumbnail on every
                        // platform.
                        String avatarUrl = questionnaire.getResUrl();
                        ShareDialog.build(mActivity, platform -> {
                            switch (platform) {
                                case WECHAT_FRIEND:
                                    // Both WeChat branches send the same share URL, title and
                                    // thumbnail; only the scene differs (chat session here,
                                    // timeline below).
                                    ShareUtils.shareWebpage2Wechat(mActivity,
                                            SendMessageToWX.Req.WXSceneSession,
                                            UserUtils.getInstance().getShareUrl(),
                                            questionnaire.getTitle(),
                                            avatarUrl);
                                    break;
                                case WECHAT_CIRCLE:
                                    ShareUtils.shareWebpage2Wechat(mActivity,
                                            SendMessageToWX.Req.WXSceneTimeline,
                                            UserUtils.getInstance().getShareUrl(),
                                            questionnaire.getTitle(),
                                            avatarUrl);
                                    break;
                                case CHAINCO_CIRCLE:
                                    // Forwarding needs the author's id, so this branch is skipped
                                    // when the questionnaire has no user.
                                    if (questionnaire.getUser() == null) break;
                                    // Forwards the questionnaire id, author id, zone id, title and
                                    // image to the publish screen.
                                    MomentPublishActivity.goIntent(mActivity, new ForwardJson(questionnaire.getId(),
                                            questionnaire.getUser().getId(),
                                            questionnaire.getZoneId(),
                                            7,
                                            questionnaire.getTitle(),
                                            avatarUrl));
                                    break;
                                case QQ:
                                    ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), questionnaire.getTitle(), avatarUrl);
                                    break;
                                default:
                                    break;
                            }
                        });

                    }
                })
                .showBottomShadow(0)
                .builder();

    }

    @Override
    protected QuestionnaireDetailPresenter getPresenter() {
        return new QuestionnaireDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Uses the id already checked in getIntentData.
        mPresenter.selectQuestionnaireDetail(questionnaireId);
    }

    @Override
    public void onGetQuestionnaireDetailSuccess(QuestionnaireVote data) {
        // Stored first so that setSubmitButtonUI at the end of this method and the click handlers
        // can read it.
        this.questionnaire = data;

        // 问卷图片
        if (!TextUtils.isEmpty(data.getResUrl())) {
            binding.image.setVisibility(View.VISIBLE);
            // Loaded as a Bitmap into a CustomTarget and set by hand; onLoadCleared does nothing,
            // so the view keeps the last bitmap after the request is cleared.
            Glide.with(this)
                    .asBitmap()
                    .load(data.getResUrl())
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

        // 用户信息
        Glide.with(this)
                .load(data.getUser() != null ? data.getUser().getAvatar() : "")
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // The nickname goes through the friend-remark lookup using the user id and nickname, and
        // is left empty when there is no user.
        binding.nickname.setText(data.getUser() != null ? UserUtils.getInstance().getFriendRemark(data.getUser().getId(), data.getUser().getNickName()) : "");
        // The role badge appears for any non-zero role type and is hidden when the user is
        // missing.
        if (data.getUser() != null && data.getUser().getRoleType() != 0) {
            binding.roleType.setVisibility(View.VISIBLE);
        } else {
            binding.roleType.setVisibility(View.GONE);
        }
        binding.publishDate.setText(DateUtils.emchatTimeFormat(data.getCreateDate()));
        binding.title.setText(data.getTitle());
        // The body text is hidden rather than shown blank when the content is empty.
        if (!TextUtils.isEmpty(data.getContent())) {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setText(data.getContent());
        } else {
            binding.content.setVisibility(View.GONE);
        }

        // 提交按钮
        setSubmitButtonUI();
    }

    @Override
    public void onGetQuestionnaireOptionSuccess(List<QuestionnaireOption> data) {
        // A null or empty question list shows a toast and closes the screen, so a questionnaire is
        // never shown without questions.
        if (!ListUtils.isListNotEmpty(data)) {
            showToast("获取问卷项目失败");
            finish();
            return;
        }
        // Clearing before adding makes a repeated callback replace the list instead of appending
        // to it.
        optionAdapter.getData().clear();
        if (data != null) {
            optionAdapter.addData(data);
        }
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitQuestionnaireAnswerSuccess() {
        // 已提交
        questionnaire.setIsAnswer(1);
        // isAnswer is now 1, so the first branch of setSubmitButtonUI applies and the button turns
        // grey with the 已参与 label.
        setSubmitButtonUI();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                // 用户头像
                case R.id.avatar: {
                    if (questionnaire == null) {
                        return;
                    }

                    PersonalHomePageActivity.goIntent(mActivity, questionnaire.getUser().getId());
                    break;
                }
                // 提交
                case R.id.confirm: {
                    submitQuestionnaireAnswer();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The branch order decides the label. Already answered wins over dates; then not started if
     * the start time has not passed; then ended if the end time has passed; otherwise active. For
     * example, an answered questionnaire whose end date has passed still shows 已参与. The three
     * inactive states share the grey background, and only the active state uses the primary
     * colour.
     */
    private void setSubmitButtonUI() {
        if (questionnaire.getIsAnswer() == 1) {
            binding.confirm.setText("已参与");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else if (!DateUtils.isPassDateTime(questionnaire.getStartDate())) {
            binding.confirm.setText("未开始");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else if (DateUtils.isPassDateTime(questionnaire.getEndDate())) {
            binding.confirm.setText("已结束");
            binding.confirm.setBackgroundResource(R.drawable.solid_bbbbbb_corner_30_selector);
        } else {
            binding.confirm.setText("立即提交");
            binding.confirm.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        }
    }

    private void submitQuestionnaireAnswer() {
        // Repeats the checks of setSubmitButtonUI, so a tap on a greyed button does nothing and no
        // toast is shown. A tap before the detail has loaded is ignored as well.
        if (questionnaire == null
                || questionnaire.getIsAnswer() == 1
                || !DateUtils.isPassDateTime(questionnaire.getStartDate())
                || DateUtils.isPassDateTime(questionnaire.getEndDate())) {
            return;
        }

        // 判断是否至少回答了一道题
        int answerCount = 0;
        // First pass counts answered questions. A type 3 counts when its short answer is
        // non-empty, a type 1 when at least one option is checked, and other types never count.
        // Example: a blank short answer plus a type 1 with two checked options gives a count of 1,
        // so the check passes.
        for (int i = 0; i < optionAdapter.getData().size(); i++) {
            if (optionAdapter.getData().get(i).getType() == 3 && !TextUtils.isEmpty(optionAdapter.getData().get(i).getShortAnswer())) { // 简答题
                answerCount++;
            } else if (optionAdapter.getData().get(i).getType() == 1) { // 单选题/多选题
                int checkCount = 0;
                for (int j = 0; j < optionAdapter.getData().get(i).getOptionList().size(); j++) {
                    if (optionAdapter.getData().get(i).getOptionList().get(j).isChecked()) {
                        checkCount++;
                    }
                }
                if (checkCount != 0) {
                    answerCount++;
                }
            }
        }
        // Stops here when every question is unanswered, before the required-question check runs.
        if (answerCount == 0) {
            showToast("至少回答一道题");
            return;
        }

        // 判断必填题是否全部回答完毕
        int noAnswerIndex = -1;
        // Second pass stops at the first question with isMust == 1 that is unanswered under the
        // same rules; questions of other types are never flagged.
        for (int i = 0; i < optionAdapter.getData().size(); i++) {
            if (optionAdapter.getData().get(i).getIsMust() == 1) {
                if (optionAdapter.getData().get(i).getType() == 3 && TextUtils.isEmpty(optionAdapter.getData().get(i).getShortAnswer())) { // 简答题
                    noAnswerIndex = i;
                    break;
                } else if (optionAdapter.getData().get(i).getType() == 1) { // 单选题/多选题
                    int checkCount = 0;
                    for (int j = 0; j < optionAdapter.getData().get(i).getOptionList().size(); j++) {
                        if (optionAdapter.getData().get(i).getOptionList().get(j).isChecked()) {
                            checkCount++;
                        }
                    }
                    if (checkCount == 0) {
                        noAnswerIndex = i;
                        break;
                    }
                }
            }
        }
        if (noAnswerIndex != -1) {
            // The index is zero-based, so it is shown plus one; an unanswered required third
            // question gives index 2 and the message 第3.
            showToast("第" + (noAnswerIndex + 1) + "为必答题，请答题后再提交");
            return;
        }

        // 提交问卷参与信息
        List<Map<String, Object>> optionList = new ArrayList<>();
        // Every question gets a map carrying communityDynamicId and questionId, even unanswered
        // ones; only answered ones gain word or questionOptionIds.
        for (int i = 0; i < optionAdapter.getData().size(); i++) {
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("communityDynamicId", questionnaireId);
            stringObjectMap.put("questionId", optionAdapter.getData().get(i).getId());
            if (optionAdapter.getData().get(i).getType() == 3 && !TextUtils.isEmpty(optionAdapter.getData().get(i).getShortAnswer())) { // 简答题
                stringObjectMap.put("word", optionAdapter.getData().get(i).getShortAnswer());
            } else if (optionAdapter.getData().get(i).getType() == 1) { // 单选题/多选题
                // Checked option ids are joined with commas and the trailing comma is cut off;
                // checked ids 4 and 9 give "4,9".
                StringBuilder selectOptionStringBuilder = new StringBuilder();
                for (int j = 0; j < optionAdapter.getData().get(i).getOptionList().size(); j++) {
                    if (optionAdapter.getData().get(i).getOptionList().get(j).isChecked()) {
                        selectOptionStringBuilder.append(optionAdapter.getData().get(i).getOptionList().get(j).getId()).append(",");
                    }
                }
                // With nothing checked, the questionOptionIds key is left out instead of being
                // sent as an empty string.
                if (selectOptionStringBuilder.length() > 0) {
                    stringObjectMap.put("questionOptionIds", selectOptionStringBuilder.substring(0, selectOptionStringBuilder.length() - 1));
                }
            }

            optionList.add(stringObjectMap);
        }
        // The button state is refreshed only when the presenter reports success through
        // onSubmitQuestionnaireAnswerSuccess.
        mPresenter.submitQuestionnaireAnswer(optionList);
    }
}
