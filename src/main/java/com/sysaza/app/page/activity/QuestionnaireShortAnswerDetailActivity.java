/*
 * Lists every participant's written answer to one question of a questionnaire. goIntent passes the
 * questionnaire id and the option id. loadData hands both to the presenter, which calls
 * onGetQuestionnaireShortAnswerDetail with the results. Each result replaces the adapter's
 * contents, and the rows are split by thin inset divider lines.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireShortAnswerDetail;
import com.sysaza.app.databinding.QuestionnaireShortAnswerDetailActivityBinding;
import com.sysaza.app.page.activity.iview.IQuestionnaireShortAnswerDetailView;
import com.sysaza.app.page.adapter.QuestionnaireShortAnswerAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.QuestionnaireShortAnswerDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.List;

/**
 * 所有问卷调查简单问题完成结果列表
 */
public class QuestionnaireShortAnswerDetailActivity extends BaseActivity<QuestionnaireShortAnswerDetailActivityBinding, QuestionnaireShortAnswerDetailPresenter> implements IQuestionnaireShortAnswerDetailView {

    private static final String EXTRA_QUESTIONNAIRE_ID = "extra_questionnaire_id";
    private static final String EXTRA_OPTION_ID = "extra_option_id";

    /**
     * Both default to 0 when the extras are absent; getIntentData does not check them, unlike the
     * personal-answer screen.
     */
    private int questionnaireId, optionId;

    private QuestionnaireShortAnswerAdapter shortAnswerAdapter;

    public static void goIntent(Context context, int questionnaireId, int optionId){
        Intent intent = new Intent(context, QuestionnaireShortAnswerDetailActivity.class);
        intent.putExtra(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        intent.putExtra(EXTRA_OPTION_ID, optionId);

        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        questionnaireId = intent.getIntExtra(EXTRA_QUESTIONNAIRE_ID, 0);
        optionId = intent.getIntExtra(EXTRA_OPTION_ID, 0);

        // Validity of the extras is left to the base class, so a missing id still reaches loadData
        // as 0.
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {

        binding.shotAnswerRv.setLayoutManager(new LinearLayoutManager(this));
        shortAnswerAdapter = new QuestionnaireShortAnswerAdapter();
        binding.shotAnswerRv.setAdapter(shortAnswerAdapter);
        // Grey 0.6dp dividers inset 15dp on both sides, drawn after the last row too.
        binding.shotAnswerRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .lastLineVisible(true)
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        new NavigationBar.Builder(this)
                .setTitle("问卷数据查看")
                .builder();
    }

    @Override
    protected QuestionnaireShortAnswerDetailPresenter getPresenter() {
        return new QuestionnaireShortAnswerDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // The option id narrows the results to a single question of the questionnaire.
        mPresenter.selectQuestionnaireShortAnswerDetail(questionnaireId, optionId);
    }

    @Override
    public void onGetQuestionnaireShortAnswerDetail(List<QuestionnaireShortAnswerDetail> detailList) {

        // Clearing first makes each callback replace the list rather than append; a null result
        // leaves the list empty.
        shortAnswerAdapter.getData().clear();

        // 列表数据
        if (detailList != null) shortAnswerAdapter.addData(detailList);
        // A full refresh is needed because both the clear and the add change the adapter's data.
        shortAnswerAdapter.notifyDataSetChanged();
    }
}
