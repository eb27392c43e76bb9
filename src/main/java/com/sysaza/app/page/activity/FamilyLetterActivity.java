/*
 * Shows a two-tab screen of family letters, with one page for received letters and one for sent
 * letters, and a title bar button that opens the compose screen. initView fills the view pager
 * with the two fragments and then builds the tab strip. The strip takes its titles from titleList
 * by the same index, so tab i and page i refer to the same content. ViewPagerHelper binds the
 * strip to the pager, and each title's click listener sets the pager's current item.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysaza.app.R;
import com.sysaza.app.databinding.FamilyLetterActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.FragmentStateAdapter2;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.FamilyLetterReceiveFragment;
import com.sysaza.app.page.fragment.FamilyLetterSendFragment;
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

public class FamilyLetterActivity extends BaseActivity<FamilyLetterActivityBinding, BasePresenter> {

    /**
     * Tab labels. Their order must match the fragment order in initView, because the strip and the
     * pager both use list position as the index.
     */
    private final String[] titleList = {"我收到的", "我发出的"};

    @Override
    protected void initView() {
        // The receive page goes at position 0 and the send page at position 1, matching the order
        // of titleList.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FamilyLetterReceiveFragment());
        fragmentList.add(new FamilyLetterSendFragment());

        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this, fragmentList);
        binding.viewPager.setAdapter(adapter);

        // Built after the pager has its adapter. The strip takes its tab count from titleList, not
        // from the adapter, so the titles and the fragments must stay at two entries each.
        initMagicIndicator();
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        NavigationBar navigationBar = (new NavigationBar.Builder(this))
                .setTitle("家书")
                .showBottomShadow(0).builder();

        // The builder's toolbar keeps a default menu icon and menu text. Both are hidden so the
        // custom button added below is the only action shown.
        RelativeLayout toolbarLayout = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        toolbarLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);

        // Inflated without attaching, so it can be added explicitly once its click handler is set.
        // A click opens the compose activity.
        NavigationBarMenuButtonBinding buttonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarLayout, false);
        buttonBinding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                startActivity(FamilyLetterPublishActivity.class);
            }
        });
        toolbarLayout.addView(buttonBinding.getRoot());
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the two titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6), 0);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                simplePagerTitleView.setSelectedColor(Color.BLACK);

                simplePagerTitleView.setTypefaceMode(Typeface.BOLD);

                // index is captured per title, so tapping the second title moves the pager to
                // position 1.
                simplePagerTitleView.setOnClickListener(v -> {
                    binding.viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline the fixed 30dp width set below, rather than
                // following the width of the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(3));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(30));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(1.5f));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
