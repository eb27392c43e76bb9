/*
 * Hosts a category-tabbed list of information posts, in one of two modes picked by an integer
 * extra, with an advert banner above the tabs and publish, sort and category controls. The extra
 * is read first, then the banner and title bar are set up, and loadData asks the presenter for
 * banner adverts. The presenter reports back through the two view callbacks. The category callback
 * builds the shared classifyList and fragments lists, which the ViewPager, the tab indicator, the
 * category popup, the sort popup and the publish button all index by the current page position.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.LifeRealTimeInfoActivityBinding;
import com.sysaza.app.databinding.LifeRealTimeInfoNavigationBarMenuButtonBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ILifeRealTimeInfoView;
import com.sysaza.app.page.adapter.CommunityBannerAdapter;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.LifeRealTimeInfoFragment;
import com.sysaza.app.page.popup.LifeRealTimeInfoClassifyPopup;
import com.sysaza.app.page.popup.LifeRealTimeInfoSortPopup;
import com.sysaza.app.page.presenter.LifeRealTimeInfoPresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 生活资讯-首页
 */
public class LifeRealTimeInfoActivity extends BaseActivity<LifeRealTimeInfoActivityBinding, LifeRealTimeInfoPresenter> implements ILifeRealTimeInfoView {

    /**
     * Intent key shared by goIntent and getIntentData, so both sides must use this same constant.
     */
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Defaults to 0 when the extra is absent, and 0 makes getIntentData return false.
     */
    private int type; //类型 1：社区文化 其他：生活资讯

    /**
     * Null until onGetClassifySuccess runs. Afterwards index 0 is always the locally built "全部"
     * entry and index i matches ViewPager page i.
     */
    private List<SystemDict> classifyList; //资讯分类
    /**
     * Parallel to classifyList, with one LifeRealTimeInfoFragment per category and the same index,
     * so the casts in the sort handler hold.
     */
    private List<Fragment> fragments;

    /**
     * Only nonzero type values are meaningful, since getIntentData rejects 0.
     */
    public static void goIntent(Context context, int type) {
        Intent intent = new Intent(context, LifeRealTimeInfoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra yields 0, so launching without goIntent fails the check below.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        return type != 0;
    }

    @Override
    protected void initView() {
        //banner
        binding.bannerView
                .setAdapter(new CommunityBannerAdapter())
                .setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((bannerView, position) -> {
                    // The banner's data is the List<Advert> handed to create() in
                    // onGetLifeRealTimeBannerSuccess, so position indexes that list and the cast
                    // holds.
                    Advert advert = (Advert) binding.bannerView.getData().get(position);
                    IntentUtils.advertClick(mActivity, advert);
                });

        binding.sort.setOnClickListener(onClick);
        binding.classify.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        // Builds a white-on-primary title bar whose text depends on type. The builder's default
        // menu icon and text are then hidden so the custom publish button can take their place.
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setToolbarBack(R.color.colorPrimary);
        builder.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        builder.setTitle(type == 1 ? "社区文化" : "生活资讯");
        builder.setTitleTextColor(ContextCompat.getColor(mActivity, R.color.white));
        NavigationBar navigationBar = builder.builder();

        View v = navigationBar.getNavigationBarView();
        RelativeLayout rylNavbarContent = v.findViewById(R.id.toolbar_content);
        rylNavbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        rylNavbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);

        LifeRealTimeInfoNavigationBarMenuButtonBinding menuButtonBinding = LifeRealTimeInfoNavigationBarMenuButtonBinding
                .inflate(getLayoutInflater(), rylNavbarContent, false);

        // classifyList is filled only in onGetClassifySuccess; until categories arrive a tap on
        // this button takes the plain publish path.
        menuButtonBinding.getRoot().setOnClickListener(view -> {
            // The permission check applies only in mode 1. Residents get an explanatory dialog and
            // never reach the publish screen.
            if (type == 1 && UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.RESIDENT.getCode()) {
                OperateConfirmDialog.build(mActivity, 0, "只有社委会成员可以发布社区文化，您没有权限！", null, null, "知道了", null);
                return;
            }

            // Once categories are loaded, a page whose category has a nonzero id passes that
            // category on to the publish screen. Otherwise the publish screen opens without a
            // preset category.
            if (classifyList != null && classifyList.get(binding.viewPager.getCurrentItem()).getId() != 0) {
                LifeRealTimeInfoPublishActivity.goIntent(LifeRealTimeInfoActivity.this, type, classifyList.get(binding.viewPager.getCurrentItem()));
            } else {
                LifeRealTimeInfoPublishActivity.goIntent(LifeRealTimeInfoActivity.this, type);
            }
        });

        // The custom button goes into the toolbar's content layout, so it sits beside the hidden
        // default menu views.
        rylNavbarContent.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected LifeRealTimeInfoPresenter getPresenter() {
        // Called through the base class, which supplies the mPresenter used in loadData.
        return new LifeRealTimeInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        //请求资讯广告
        mPresenter.selectCommunityBanner(type);
    }

    /**
     * Handles taps on both the sort and classify controls, routing by view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            int id = view.getId();
            if (id == R.id.classify) {
                // Before the category callback has run there is no list to show, so the tap is
                // ignored.
                if (classifyList == null) {
                    return;
                }
                // The popup receives the current page's category for highlighting, and picking an
                // entry just moves the ViewPager to that index. Tabs and pager then stay in step
                // through ViewPagerHelper.
                new XPopup.Builder(mActivity)
                        .atView(binding.appBarLayout)
                        .asCustom(new LifeRealTimeInfoClassifyPopup(mActivity, classifyList.get(binding.viewPager.getCurrentItem()), classifyList, index -> binding.viewPager.setCurrentItem(index)))
                        .show();

            } else if (id == R.id.sort) {
                new XPopup.Builder(mActivity)
                        .isDestroyOnDismiss(true)
                        .atView(view)
                        .offsetX(-DisplayUtils.dp2px(10))
                        .hasShadowBg(false)
                        .asCustom(new LifeRealTimeInfoSortPopup(mActivity, index -> {
                            // Every fragment gets the new sort index before the refresh event is
                            // posted, so any fragment that reloads on that event uses the new
                            // order. With no categories loaded yet, only the event is posted.
                            if (ListUtils.isListNotEmpty(fragments)) {
                                for (int i = 0; i < fragments.size(); i++) {
                                    LifeRealTimeInfoFragment fragment = (LifeRealTimeInfoFragment) fragments.get(i);
                                    fragment.setSortType(index);
                                }
                            }

                            EventBus.getDefault().post(EventName.REFRESH_LIFE_REAL_TIME_INFO); //event： 刷新实时资讯事件
                        }))
                        .show();
            }
        }
    };

    /**
     * implements ILifeRealTimeInfoView
     */

    @Override
    public void onGetLifeRealTimeBannerSuccess(List<Advert> dataList) {
        // An empty or missing advert list hides the banner instead of creating an empty carousel.
        if (ListUtils.isListNotEmpty(dataList)) {
            binding.bannerView.create(dataList);
            binding.bannerView.setVisibility(View.VISIBLE);
        } else {
            binding.bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetClassifySuccess(List<SystemDict> result) {
        // Rebuilt from scratch on each call. For example, 3 categories from the server give 4
        // entries: "全部" at index 0, then the three in server order.
        classifyList = new ArrayList<>();
        SystemDict all = new SystemDict();
        all.setName("全部");
        classifyList.add(all);
        // A null result still leaves the single "全部" tab, so the pager and indicator are never
        // empty.
        if (result != null) {
            classifyList.addAll(result);
        }

        fragments = new ArrayList<>();
        for (int i = 0; i < classifyList.size(); i++) {
            // Fragment i is built for classifyList entry i. That index pairing is what the popup,
            // the publish button and the tab clicks rely on.
            fragments.add(LifeRealTimeInfoFragment.getInstance(type, classifyList.get(i)));
        }
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragments);
        binding.viewPager.setAdapter(adapter);
        if (fragments.size() != 0) {
            // The limit equals the page count, so with 4 categories all 4 pages are kept alive
            // rather than recreated while swiping. The "全部" entry guarantees the count is at least
            // 1.
            binding.viewPager.setOffscreenPageLimit(fragments.size());
        }

        // This must run after classifyList is filled, because the navigator adapter reads it for
        // both the count and the titles.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setRightPadding(DisplayUtils.dp2px(9));
        commonNavigator.setLeftPadding(DisplayUtils.dp2px(9));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field when called, so the tab count follows the list built in
                // onGetClassifySuccess.
                return classifyList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                simplePagerTitleView.setText(classifyList.get(index).getName());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTypefaceMode(1); //加粗
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captured index equals the page index, since tabs and fragments share
                        // classifyList ordering.
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the underline is a fixed 30dp wide, rounded at half its 3dp
                // height, rather than stretching to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                indicator.setLineHeight(DisplayUtils.dp2px(3));
                indicator.setLineWidth(DisplayUtils.dp2px(30));
                indicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes move the selected tab and underline.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
