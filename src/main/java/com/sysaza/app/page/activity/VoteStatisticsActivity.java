/*
 * Shows voting statistics for one vote: today's count and the total count in header fields, plus
 * two fragment pages for the same vote id behind a tabbed indicator. The vote id arrives as an
 * intent extra and is checked in getIntentData. initView passes it to both fragments, and loadData
 * passes it to the presenter request. The presenter reports back through
 * onGetVoteStatisticsSuccess, which fills the counters. Tab titles in titleList are matched to
 * pages by index, so titleList and the fragment list must keep the same length and order.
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
import com.sysaza.app.databinding.VoteStatisticsActivityBinding;
import com.sysaza.app.page.activity.iview.IVoteStatisticsView;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.VoteStatisticsDataFragment;
import com.sysaza.app.page.fragment.VoteStatisticsDetailFragment;
import com.sysaza.app.page.presenter.VoteStatisticsPresenter;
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

/**
 * 投票评选数据统计
 */
public class VoteStatisticsActivity extends BaseActivity<VoteStatisticsActivityBinding, VoteStatisticsPresenter>
        implements IVoteStatisticsView {
    /**
     * Extra key shared by goIntent and getIntentData; both must use it for the id to arrive.
     */
    private static final String EXTRA_VOTE_ID = "extra_vote_id";
    /**
     * Id of the vote being shown. It is set once from the intent, 0 means absent, and it is reused
     * by both fragments and the presenter.
     */
    private int voteId;
    /**
     * Tab labels by page index: titleList[0] labels the first page added to fragmentList (the
     * detail fragment), and titleList[1] labels the second.
     */
    private final String[] titleList = new String[]
            {
                    "统计",
                    "数据详情"
            };

    /**
     * Starts this screen for the given vote; the id is the only data passed.
     */
    public static void goIntent(Context context, int voteId) {
        Intent intent = new Intent(context, VoteStatisticsActivity.class);
        intent.putExtra(EXTRA_VOTE_ID, voteId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra yields the default 0, which is treated as invalid, so only a non-zero id
        // passes.
        voteId = intent.getIntExtra(EXTRA_VOTE_ID, 0);
        return voteId != 0;
    }

    @Override
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(VoteStatisticsDetailFragment.getInstance(voteId));
        fragmentList.add(VoteStatisticsDataFragment.getInstance(voteId));
        // Both fragments are built up front, each bound to the same voteId.
        FragmentStateAdapter2 mFragmentAdapter = new FragmentStateAdapter2(VoteStatisticsActivity.this, fragmentList);
        binding.viewPager.setAdapter(mFragmentAdapter);
        // A limit equal to the page count (2) keeps both pages alive, so switching tabs does not
        // recreate them.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        initMagicIndicator3();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("投票评选数据")
                .builder();
    }

    @Override
    protected VoteStatisticsPresenter getPresenter() {
        return new VoteStatisticsPresenter(this);
    }

    @Override
    protected void loadData() {
        // The fetch is asynchronous; the result comes back through onGetVoteStatisticsSuccess.
        mPresenter.selectVoteStatistics(voteId);
    }

    @Override
    public void onGetVoteStatisticsSuccess(QuestionnaireVoteStatistics voteStatistics) {
        // A null result leaves the counters showing whatever they held before.
        if (voteStatistics != null) {
            binding.todayVote.setText(String.valueOf(voteStatistics.getToday()));
            binding.voteNumber.setText(String.valueOf(voteStatistics.getAll()));
        }
    }

    /**
     * Builds the tab strip with one bold title per titleList entry and a fixed-width underline,
     * then ties it to the pager.
     */
    private void initMagicIndicator3() {
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setRightPadding(DisplayUtils.dp2px(9F));
        navigator.setLeftPadding(DisplayUtils.dp2px(9F));
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count comes from titleList, not fragmentList, so adding a page also needs a
                // new title.
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6F), 0, DisplayUtils.dp2px(6F), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);
                // index is the tab's position, so tapping tab i shows page i.
                simplePagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below, not at the
                // width of the tab.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3F));
                indicator.setLineWidth(DisplayUtils.dp2px(30F));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5F));
                return indicator;
            }

        });
        binding.magicIndicator.setNavigator(navigator);
        // Links the indicator to the pager, so swiping a page also moves the selected title and
        // the underline.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
