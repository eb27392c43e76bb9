/*
 * Hosts a questionnaire page and a vote page as two swipeable tabs under a pill-shaped indicator,
 * with an advert banner above them. goIntent passes a starting page index, getIntentData stores
 * it, and initView selects that page without animation once the pager and the indicator are set
 * up. loadData asks the presenter for banner adverts, and onGetBannerSuccess shows the banner only
 * when that list is non-empty. Tapping a banner page hands the Advert at that position to
 * IntentUtils.advertClick.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.databinding.QuestionnaireVoteActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IQuestionnaireVoteView;
import com.sysaza.app.page.adapter.CommunityBannerAdapter;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.fragment.QuestionnaireFragment;
import com.sysaza.app.page.fragment.VoteFragment;
import com.sysaza.app.page.presenter.QuestionnaireVotePresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireVoteActivity extends BaseActivity<QuestionnaireVoteActivityBinding, QuestionnaireVotePresenter> implements IQuestionnaireVoteView {

    /**
     * Key shared by goIntent and getIntentData for the starting page index.
     */
    private static final String EXTRA_INDEX = "extra_index";

    /**
     * 设置问卷调查还是投票选择
     */
    private int index;

    /**
     * Tab labels by index: 0 is the questionnaire page and 1 is the vote page, matching the order
     * of the fragments added in initView.
     */
    private final String[] mDataList = new String[]{"问卷调查", "投票评选"};

    /**
     * index picks the opening page: 0 opens the questionnaire page and 1 opens the vote page.
     */
    public static void goIntent(Context context, int index) {
        Intent intent = new Intent(context, QuestionnaireVoteActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra falls back to 0, the first page; whether the intent is accepted is left
        // to the base class.
        index = intent.getIntExtra(EXTRA_INDEX, 0);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        // The banner data is the advert list given to create in onGetBannerSuccess, which is why
        // each item can be cast to Advert on click; the lifecycle registry ties the banner to this
        // activity's lifecycle.
        binding.bannerView.setAdapter(new CommunityBannerAdapter()).setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((view, position) -> IntentUtils.advertClick(mActivity, (Advert) binding.bannerView.getData().get(position)));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new QuestionnaireFragment());
        fragments.add(new VoteFragment());
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(fragments.size());

        initMagicIndicator3();

        // The page is selected after the adapter and the indicator exist, and false skips the
        // scroll animation, so the screen simply opens on the requested tab.
        binding.viewPager.setCurrentItem(index, false);

        // The back button closes the screen through onMyClick rather than a plain click listener.
        binding.back.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initTitle() {
        // Overrides the title setup without calling super; ImmersionBar sets up the status bar and
        // uses binding.statusBar as its status bar view.
        ImmersionBar.with(this).statusBarView(binding.statusBar).init();
    }

    @Override
    protected QuestionnaireVotePresenter getPresenter() {
        return new QuestionnaireVotePresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectQuestionnaireBanner();
    }

    @Override
    public void onGetBannerSuccess(List<Advert> advertList) {
        // A null or empty list hides the banner with GONE, so it also gives up its space in the
        // layout.
        if (ListUtils.isListNotEmpty(advertList)) {
            binding.bannerView.create(advertList);
            binding.bannerView.setVisibility(View.VISIBLE);
        } else {
            binding.bannerView.setVisibility(View.GONE);
        }
    }

    private void initMagicIndicator3() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView clipPagerTitleView = new SimplePagerTitleView(context);
                clipPagerTitleView.setText(mDataList[index]);
                clipPagerTitleView.setTextSize(16f);
                clipPagerTitleView.setTypefaceMode(2);
                clipPagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_111111));
                // The selected text is white because it is drawn over the colorPrimary indicator,
                // which fills the full tab height.
                clipPagerTitleView.setSelectedColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 38dp high and its radius is half of that (19dp), so the indicator
                // forms a pill behind the selected title.
                float navigatorHeight = DisplayUtils.dp2px(38);
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
