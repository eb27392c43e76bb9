// Stand-in for XPopup 2 (com.lxj.xpopup, not served): full-screen image viewer, a ViewPager over the
// urls with an "n/total" indicator; a tap on an image closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls;
    private final int startPosition;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final OnImageViewerLongPressListener longPressListener;

    public ImageViewerPopupView(Context context, List<Object> urls, int startPosition, int bgColor,
                                XPopupImageLoader imageLoader, OnSrcViewUpdateListener srcViewUpdateListener,
                                OnImageViewerLongPressListener longPressListener) {
        super(context);
        this.urls = urls;
        this.startPosition = startPosition;
        this.imageLoader = imageLoader;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.longPressListener = longPressListener;
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        contentView.setBackgroundColor(bgColor);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ViewPager pager = new ViewPager(getContext());
        TextView indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView with no pinch-zoom, unlike XPopup's viewer, whose
                // pages are zoomable photo views.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dismiss());
                imageView.setOnLongClickListener(v -> {
                    if (longPressListener != null) longPressListener.onLongPressed(ImageViewerPopupView.this, position);
                    return longPressListener != null;
                });
                container.addView(imageView);
                if (imageLoader != null) imageLoader.loadImage(position, urls.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
                // The listener is only told the new page; no opening or closing animation from a
                // source view follows, unlike XPopup, which animates from and back to the source
                // view.
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
            }
        });
        pager.setCurrentItem(startPosition, false);
        indicator.setText((startPosition + 1) + "/" + urls.size());
        contentView.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        contentView.addView(indicator, lp);
        if (urls.size() < 2) indicator.setVisibility(View.GONE);
    }
}
