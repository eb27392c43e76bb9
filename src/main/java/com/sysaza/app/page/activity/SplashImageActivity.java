/*
 * Shows a swipeable pager of splash adverts with a dot indicator, and leaves for the main or login
 * screen when the user pulls past the last page. initView fills the adapter first, then attaches
 * it and builds the indicator from its item count. The adapter is filled from locally stored
 * Advert rows, or with three blank items when none are stored. One flag kept across scroll-state
 * changes tells a pull past the end apart from an ordinary page turn.
 */
package com.sysaza.app.page.activity;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.databinding.SplashImageActivityBinding;
import com.sysaza.app.page.adapter.SplashAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.magicindicator.ViewPagerHelper;
import com.sysaza.app.page.widget.magicindicator.buildins.circlenavigator.CircleNavigator;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.litepal.LitePal;

public class SplashImageActivity extends BaseActivity<SplashImageActivityBinding, BasePresenter> {

    private SplashAdapter splashAdapter;

    @Override
    protected void initView() {
        splashAdapter = new SplashAdapter();

        List<Advert> advertList = LitePal.findAll(Advert.class);
        if (ListUtils.isListNotEmpty(advertList)) {
            splashAdapter.addData(advertList);
        } else {
            // With no stored adverts, three empty Advert objects still give the pager and the
            // indicator three pages.
            for (int i = 0; i < 3; i++) {
                splashAdapter.addData(new Advert());
            }
        }
        binding.viewPager.setAdapter(splashAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Set false when a drag starts and true once the pager settles, so at idle it is false
            // only when a drag ended without the pager moving to another page.
            private boolean misScrolled;
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 1:
                        misScrolled = false;
                        break;
                    case 2:
                        misScrolled = true;
                        break;
                    // ViewPager2 idle state; 1 and 2 above are dragging and settling. The exit
                    // fires only on the last page after an unsettled drag, for example item 2 of 3
                    // dragged further left.
                    case 0:
                        if (binding.viewPager.getCurrentItem() == splashAdapter.getItemCount() - 1 && !misScrolled) {
                            if (UserUtils.getInstance().isAppLogin()) {
                                startActivity(MainActivity.class);
                            } else {
                                startActivity(LoginActivity.class);
                            }
                            finish();
                        }
                        // Marks the gesture as finished, so an idle state reached without a fresh
                        // drag does not count as a pull past the end.
                        misScrolled = true;
                        break;
                }
            }
        });

        initMagicIndicator();
    }

    @Override
    protected void initTitle() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .init();
    }

    private void initMagicIndicator() {
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // The count is read once, so the adapter must already hold its data; items added later
        // would get no dots.
        circleNavigator.setCircleCount(splashAdapter.getItemCount());
        circleNavigator.setCircleColor(ContextCompat.getColor(this, R.color.white));
        circleNavigator.setCircleClickListener(position -> {
            binding.viewPager.setCurrentItem(position);
        });
        binding.magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
