/*
 * A search page with one keyword box over eight tabbed fragments in a pager, plus a tab bar built
 * with MagicIndicator. When the keyboard's search action fires, the keyword is set on every
 * fragment, and then REFRESH_COMMUNITY_SEARCH is posted on EventBus. The fragments are kept in
 * fields so the keyword can reach them directly. The order of the titles must match the order of
 * the fragment list, because a tab's index selects the pager item with that same index.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.CommunitySearchActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.ActivitiesCenterFragment;
import com.sysaza.app.page.fragment.FleaMarketFragment;
import com.sysaza.app.page.fragment.GroupBuyFragment;
import com.sysaza.app.page.fragment.HelpStationFragment;
import com.sysaza.app.page.fragment.LifeRealTimeInfoFragment;
import com.sysaza.app.page.fragment.QuestionnaireListFragment;
import com.sysaza.app.page.fragment.VoteListFragment;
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

/**
 * 社区搜索界面
 */
public class CommunitySearchActivity extends BaseActivity<CommunitySearchActivityBinding, BasePresenter> {

    /**
     * The first two fields use the same fragment class and differ only by the argument passed to
     * getInstance (1 or 2).
     */
    private LifeRealTimeInfoFragment cultureFragment;
    private LifeRealTimeInfoFragment lifeRealTimeFragment;
    private GroupBuyFragment groupBuyFragment;
    private FleaMarketFragment fleaMarketFragment;
    private ActivitiesCenterFragment activitiesCenterFragment;
    private HelpStationFragment helpStationFragment;
    private QuestionnaireListFragment questionnaireListFragment;
    private VoteListFragment voteListFragment;

    /**
     * Entry i labels fragmentList entry i, and the tab count comes from this array's length, which
     * is eight.
     */
    private final String[] title = new String[]{
            "社区文化",
            "生活资讯",
            "拼一拼",
            "小跳蚤",
            "活动中心",
            "互助站",
            "问卷调查",
            "投票评选"
    };

    @Override
    protected void initView() {
        // The listener is attached before the fragment fields are assigned, but it only fires on
        // user input, by which time initView has filled them.
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            // Non-search actions skip the update, yet the listener still returns true for every
            // action, so those actions are consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 此处为软键盘上面的搜索按钮被点击了
                String searchStr = binding.keyword.getText().toString();
                // An empty box sends "" to every fragment as well.
                cultureFragment.setKeyword(searchStr);
                lifeRealTimeFragment.setKeyword(searchStr);
                groupBuyFragment.setKeyword(searchStr);
                fleaMarketFragment.setKeyword(searchStr);
                activitiesCenterFragment.setKeyword(searchStr);
                helpStationFragment.setKeyword(searchStr);
                questionnaireListFragment.setKeyword(searchStr);
                voteListFragment.setKeyword(searchStr);
                // 刷新所有界面
                EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_SEARCH);
            }
            return true;
        });

        // 设置ViewPager界面
        List<Fragment> fragmentList = new ArrayList<>();
        // Each assignment inside add both keeps the reference for keyword updates and adds the
        // page.
        fragmentList.add(cultureFragment = LifeRealTimeInfoFragment.getInstance(1));
        fragmentList.add(lifeRealTimeFragment = LifeRealTimeInfoFragment.getInstance(2));
        fragmentList.add(groupBuyFragment = new GroupBuyFragment());
        fragmentList.add(fleaMarketFragment = new FleaMarketFragment());
        fragmentList.add(activitiesCenterFragment = new ActivitiesCenterFragment());
        fragmentList.add(helpStationFragment = new HelpStationFragment());
        fragmentList.add(questionnaireListFragment = new QuestionnaireListFragment());
        fragmentList.add(voteListFragment = new VoteListFragment());
        FragmentStateAdapter2 fragmentStateAdapter2 = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(fragmentStateAdapter2);
        // Keeps up to eight pages alive beyond the current one, so all eight fragments can stay
        // created and hold the keyword while off screen.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size());

        // Built after the pager has its adapter, so the tab bar can be bound to it.
        initMagicIndicator();

        // 点击事件
        binding.back.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化magicIndicator
     */
    private void initMagicIndicator() {
        // Adds 9dp of padding at both ends of the tab strip.
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count is taken from title and not from the fragment list, so the two
                // must stay the same length.
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView commonPagerTitleView =
                        new SimplePagerTitleView(context);
                // Each tab has 6dp of horizontal padding and 14-size text, bold, black when
                // selected and grey otherwise.
                commonPagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                commonPagerTitleView.setText(title[index]);
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                commonPagerTitleView.setSelectedColor(Color.BLACK);
                commonPagerTitleView.setTypefaceMode(Typeface.BOLD);
                // Tapping tab index jumps the pager to the same index, using the index captured
                // for this view.
                commonPagerTitleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator =
                        new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                // The line is 3dp high with a 1.5dp radius, half its height, so both ends are
                // fully round; it is 30dp wide.
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the selected tab in step when the user swipes the pager.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
