/*
 * Shows vote statistics for one questionnaire. goIntent puts the id into the intent, getIntentData
 * reads it back and accepts only a non-zero id, and that id then goes to both pager fragments and
 * to the presenter. loadData asks the presenter for the totals, which come back through
 * onGetQuestionnaireStatisticsSuccess and fill in today's count and the overall count. initView
 * builds a two-page ViewPager and a tab indicator bound to it, and the tab titles are taken from
 * titleList by position.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteStatistics;
import com.sysaza.app.databinding.QuestionnaireStatisticsActivityBinding;
import com.sysaza.app.page.activity.iview.IQuestionnaireStatisticsView;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.QuestionnaireStatisticsDataFragment;
import com.sysaza.app.page.fragment.QuestionnaireStatisticsDetailFragment;
import com.sysaza.app.page.presenter.QuestionnaireStatisticsPresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireStatisticsActivity extends BaseActivity<QuestionnaireStatisticsActivityBinding, QuestionnaireStatisticsPresenter> implements IQuestionnaireStatisticsView {

    /**
     * Key shared by goIntent and getIntentData; the id only arrives if both sides use it.
     */
    private static final String EXTRA_QUESTIONNAIRE_ID = "extra_questionnaire_id";

    private int questionnaireId;

    /**
     * Tab labels are matched to pager pages by index: the first labels the detail fragment and the
     * second the data fragment, so this order must follow the fragments list in initView.
     */
    private final String[] titleList = {"统计", "数据详情"};

    public static void goIntent(Context context, int questionnaireId) {
        Intent intent = new Intent(context, QuestionnaireStatisticsActivity.class);
        intent.putExtra(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // 0 is the default when the extra is absent, so 0 means "no id", and any intent carrying 0
        // is refused here.
        questionnaireId = intent.getIntExtra(EXTRA_QUESTIONNAIRE_ID, 0);
        return (questionnaireId != 0);
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments get the same id, so each one works on the same questionnaire.
        fragments.add(QuestionnaireStatisticsDetailFragment.getInstance(questionnaireId));
        fragments.add(QuestionnaireStatisticsDataFragment.getInstance(questionnaireId));
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragments);
        binding.viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so both pages stay created while the user swipes
        // instead of being rebuilt.
        binding.viewPager.setOffscreenPageLimit(fragments.size());

        // The indicator is built after the pager has its adapter; its tab count comes from
        // titleList, not from the fragments list.
        initMagicIndicator3();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Only the title text is set here; the builder's other settings keep NavigationBar's
        // defaults.
        new NavigationBar.Builder(this).setTitle("问卷调查数据").builder();
    }

    @Override
    protected QuestionnaireStatisticsPresenter getPresenter() {
        return new QuestionnaireStatisticsPresenter(this);
    }

    @Override
    protected void loadData() {
        // questionnaireId has already passed the non-zero check in getIntentData; the result
        // arrives in onGetQuestionnaireStatisticsSuccess.
        mPresenter.selectQuestionnaireStatistics(questionnaireId);
    }

    @Override
    public void onGetQuestionnaireStatisticsSuccess(QuestionnaireVoteStatistics statistics) {
        // A null result leaves both counters showing whatever text the layout started with.
        if (statistics != null) {
            binding.todayVote.setText(String.valueOf(statistics.getToday()));
            binding.voteNumber.setText(String.valueOf(statistics.getAll()));
        }
    }

    /**
     * Builds the tab strip with 9dp of side padding. Each tab is a bold SimplePagerTitleView with
     * 6dp of horizontal padding, and tapping it switches the pager. The indicator is a 30dp wide,
     * 3dp high line in colorPrimary.
     */
    private void initMagicIndicator3() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView clipPagerTitleView = new SimplePagerTitleView(context);
                clipPagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                clipPagerTitleView.setText(titleList[position]);
                clipPagerTitleView.setTextSize(14f);
                clipPagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                clipPagerTitleView.setSelectedColor(Color.BLACK);
                clipPagerTitleView.setTypefaceMode(Typeface.BOLD);
                // position is final, so each lambda captures its own tab index and jumps the pager
                // to that page.
                clipPagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(position));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                // A radius of 1.5dp is half the 3dp line height, which gives the line fully
                // rounded ends.
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });

        binding.magicIndicator.setNavigator(commonNavigator);

        // Keeps the indicator in step with page changes, whether they come from swipes or from tab
        // taps.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
