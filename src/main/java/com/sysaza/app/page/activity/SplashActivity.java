/*
 * Shows a swipeable series of adverts at launch with a circle indicator, then opens the main or
 * login screen when the user drags past the last page. Adverts come from the local LitePal store;
 * when none are stored, three empty Advert items fill the pager instead. The page-change callback
 * tracks whether a scroll ended in a settle. Reaching the last page by a normal swipe therefore
 * does not exit; only a drag on the last page that settles nowhere does.
 */
package com.sysaza.app.page.activity;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.databinding.SplashActivityBinding;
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

public class SplashActivity extends BaseActivity<SplashActivityBinding, BasePresenter> {

  private SplashAdapter splashAdapter;
  /**
   * False from the start of a drag until the pager settles, and reset to true after every idle.
   */
  private boolean misScrolled;

  @Override
  protected void initView() {
    splashAdapter = new SplashAdapter();
    List<Advert> advertList = LitePal.findAll(Advert.class);
    if (ListUtils.isListNotEmpty(advertList)) {
      splashAdapter.addData(advertList);
    } else {
      for (int i = 0; i < 3; i++) {
        splashAdapter.addData(new Advert());
      }
    }
    binding.viewPager.setAdapter(splashAdapter);
    binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrollStateChanged(int state) {
        switch (state) {
          case ViewPager2.SCROLL_STATE_DRAGGING: {
            misScrolled = false;
            break;
          }
          case ViewPager2.SCROLL_STATE_SETTLING: {
            misScrolled = true;
            break;
          }
          case ViewPager2.SCROLL_STATE_IDLE: {
            // Example with three pages: swiping from page 1 to page 2 goes DRAGGING, SETTLING,
            // IDLE, so the flag is true and nothing happens. Dragging again on page 2 has nowhere
            // to settle, so IDLE sees false and the screen is left.
            if (binding.viewPager.getCurrentItem() == splashAdapter.getItemCount() - 1 && !misScrolled) {
              if (UserUtils.getInstance().isAppLogin()) {
                startActivity(MainActivity.class);
              } else {
                startActivity(LoginActivity.class);
              }
              // Finishing removes the splash, so going back from the next screen does not return
              // to it.
              finish();
            }
            // Set to true so that later idle events with no new drag do not trigger the exit.
            misScrolled = true;
            break;
          }
        }
      }
    });
    initMagicIndicator();
  }

  private void initMagicIndicator() {
    CircleNavigator circleNavigator = new CircleNavigator(this);
    // One circle per adapter item, so the three placeholder pages also get circles.
    circleNavigator.setCircleCount(splashAdapter.getItemCount());
    circleNavigator.setCircleColor(ContextCompat.getColor(this, R.color.white));
    circleNavigator.setCircleClickListener(index -> binding.viewPager.setCurrentItem(index));
    binding.magicIndicator.setNavigator(circleNavigator);
    ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
  }

  @Override
  protected void initTitle() {
    // Light status bar text over the splash pages.
    ImmersionBar.with(this).statusBarDarkFont(false).init();
  }
}
