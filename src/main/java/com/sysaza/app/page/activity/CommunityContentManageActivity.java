/*
 * Hosts seven content-management lists as pages of a pager, with a scrollable tab strip and one
 * shared search box. goIntent passes a starting page index, which getIntentData reads and which is
 * applied after the pager and tabs are set up. A search action pushes the typed keyword into every
 * page fragment and then posts one EventBus event so the pages can refresh. The tab titles, the
 * fragment order and the index values sent by callers all follow the same order.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.CommunityContentManageActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityContentActivitiesFragment;
import com.sysaza.app.page.fragment.CommunityContentFleaMarketFragment;
import com.sysaza.app.page.fragment.CommunityContentGroupBuyFragment;
import com.sysaza.app.page.fragment.CommunityContentHelpStationFragment;
import com.sysaza.app.page.fragment.CommunityContentLifeRealTimeInfoFragment;
import com.sysaza.app.page.fragment.CommunityContentQuestionnaireVoteFragment;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityContentManageActivity extends BaseActivity<CommunityContentManageActivityBinding, BasePresenter> {
    private static final String EXTRA_INDEX = "extra_index";

    private int index;

    /**
     * Position i of this array labels page i of fragmentList, so adding or reordering a page means
     * changing this array, the fragment list and the callers' goIntent index values together.
     */
    private String[] title = new String[]{"生活资讯", "拼一拼", "小跳蚤", "活动中心", "互助站", "问卷调查", "投票评选"};

    private CommunityContentLifeRealTimeInfoFragment lifeRealTimeInfoFragment;
    private CommunityContentGroupBuyFragment groupBuyFragment;
    private CommunityContentFleaMarketFragment fleaMarketFragment;
    private CommunityContentActivitiesFragment activitiesFragment;
    private CommunityContentHelpStationFragment helpStationFragment;
    /**
     * The questionnaire and vote pages are two instances of the same fragment class, differing
     * only in the argument passed to getInstance.
     */
    private CommunityContentQuestionnaireVoteFragment questionnaireFragment;
    private CommunityContentQuestionnaireVoteFragment voteFragment;

    /**
     * index is a page position from 0 to 6; for example, goIntent(context, 3) opens with the 活动中心
     * tab, the activities fragment, selected.
     */
    public static void goIntent(Context context, int index) {
        Intent intent = new Intent(context, CommunityContentManageActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra defaults to page 0, and the base class result decides whether the screen
        // continues.
        index = intent.getIntExtra(EXTRA_INDEX, 0);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        // Only the search IME action applies the keyword, and the listener returns true for every
        // action, so every action is reported as handled.
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // All seven fragments get the same text, not only the visible one, so every page
                // holds the same keyword. The fragment fields are assigned later in initView,
                // before any search can fire.
                lifeRealTimeInfoFragment.setKeyword(binding.keyword.getText().toString());
                groupBuyFragment.setKeyword(binding.keyword.getText().toString());
                fleaMarketFragment.setKeyword(binding.keyword.getText().toString());
                activitiesFragment.setKeyword(binding.keyword.getText().toString());
                helpStationFragment.setKeyword(binding.keyword.getText().toString());
                questionnaireFragment.setKeyword(binding.keyword.getText().toString());
                voteFragment.setKeyword(binding.keyword.getText().toString());
                // Posted once, after every keyword is set, so a subscriber that reloads on this
                // event reads the new keyword.
                EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_CONTENT_MANAGE);
            }
            return true;
        });

        List<Fragment> fragmentList = new ArrayList<>();
        // Each assignment stores the fragment in its field while adding it to the list, so the
        // search listener above can reach every page.
        fragmentList.add(lifeRealTimeInfoFragment = new CommunityContentLifeRealTimeInfoFragment());
        fragmentList.add(groupBuyFragment = new CommunityContentGroupBuyFragment());
        fragmentList.add(fleaMarketFragment = new CommunityContentFleaMarketFragment());
        fragmentList.add(activitiesFragment = new CommunityContentActivitiesFragment());
        fragmentList.add(helpStationFragment = new CommunityContentHelpStationFragment());
        fragmentList.add(questionnaireFragment = CommunityContentQuestionnaireVoteFragment.getInstance(7));
        fragmentList.add(voteFragment = CommunityContentQuestionnaireVoteFragment.getInstance(8));
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter);
        // The limit equals the page count, 7, so all pages may be kept alive at once instead of
        // being dropped as the user moves between tabs.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());
        initMagicIndicator();
        // Jumps to the requested page without animation, after the tab strip has been bound to the
        // pager.
        binding.viewPager.setCurrentItem(index, false);
        binding.back.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title array, so it must equal fragmentList's size.
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                pagerTitleView.setText(title[index]);
                pagerTitleView.setTextSize(14);
                pagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                pagerTitleView.setSelectedColor(Color.BLACK);
                pagerTitleView.setTypefaceMode(Typeface.BOLD);
                pagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp line width set below.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling to the tab strip, so swipes move the indicator and tab clicks move
        // the pager.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
