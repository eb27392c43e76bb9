// Stand-in for BannerViewPager 3 (com.zhpan.bannerview, not served): a carousel over ViewPager2 that
// turns to the next page every 3 s (back to the first after the last) while its lifecycle is resumed.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    private static final long INTERVAL = 3000;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private boolean resumed = true;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            scheduleLoop();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        return this;
    }

    /** Pauses the turning while the lifecycle is paused. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                resumed = true;
                scheduleLoop();
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                resumed = false;
                removeCallbacks(loop);
            }
        });
        return this;
    }

    /**
     * A listener set before setAdapter is dropped here, because it is handed straight to the
     * adapter; BannerViewPager keeps the listener itself, so the order of these calls does not
     * matter there.
     */
    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        if (adapter != null) adapter.setPageClickListener(listener);
        return this;
    }

    /** Shows the list from its first page. */
    public void create(List<T> data) {
        adapter.setData(data);
        viewPager.setCurrentItem(0, false);
        scheduleLoop();
    }

    public List<T> getData() {
        return adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void scheduleLoop() {
        removeCallbacks(loop);
        if (resumed && isAttachedToWindow() && adapter != null && adapter.getItemCount() > 1) postDelayed(loop, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }
}
