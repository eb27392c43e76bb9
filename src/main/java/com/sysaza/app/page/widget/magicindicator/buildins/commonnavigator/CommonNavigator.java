/*
 * Builds a row of titles from the adapter over an indicator and keeps both in step with pager
 * scrolling. init rebuilds the whole view tree whenever the adapter or adjust mode changes.
 * onLayout then measures every title into a shared PositionData list, which the indicator receives
 * and which drives auto-scrolling. Page events land in dispatchScrolled, which feeds the
 * indicator, tells each title how far it is being left or entered, and in scroll mode moves the
 * HorizontalScrollView. The last known scroll state decides whether layout and selection may snap
 * everything to the current index.
 */
package com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.page.widget.magicindicator.IPagerNavigator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sysaza.app.page.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航器：适配器给出的标题横向排成一行（可横向滚动，或 adjustMode 下按权重均分宽度），
 * 指示器画在标题下层，跟随 ViewPager 的滑动移动。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    private int mLeftPadding;
    private int mRightPadding;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * Refilled in place by onLayout in content-frame pixels; the indicator is given this same list
     * object, so it sees each refill.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /**
     * Index of the selected page; init keeps it within the title count and onLayout replays it
     * whenever the pager is idle.
     */
    private int mCurrentIndex;
    private int mScrollState = ViewPager2.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * true：标题按权重均分宽度，不滚动
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        init();
    }

    /**
     * 滚动时当前标题中心停在导航器宽度的哪个比例处
     */
    public void setScrollPivotX(float scrollPivotX) {
        // Takes effect on the next dispatchScrolled; e.g. 0.5 keeps the current title's center in
        // the middle of the scroll view.
        mScrollPivotX = scrollPivotX;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
        if (mTitleContainer != null) {
            // Padding is stored so that init applies it to rebuilt containers, and it is applied
            // here directly when a container already exists.
            mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        }
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
        if (mTitleContainer != null) {
            mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        }
    }

    private void init() {
        // Everything a previous call built is dropped first, so a repeat call never leaves old
        // titles or an old indicator behind; with no adapter the navigator stays empty.
        removeAllViews();
        mScrollView = null;
        mTitleContainer = null;
        mIndicator = null;
        mPositionDataList.clear();
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        // Adjust mode puts the content straight into this frame at full width; otherwise it sits
        // in a horizontal scroll view at its natural width, with the scroll bar and overscroll
        // effect off.
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        mIndicator = mAdapter.getIndicator(context);
        // Added to the content frame before the title container, so the indicator is drawn beneath
        // the titles.
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            // Title views that are not Views are skipped, so from then on container child indexes
            // can lag behind adapter indexes.
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // Width 0 with a weight lets LinearLayout share the full width in proportion
                    // to getTitleWeight.
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(context, i));
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        // Keeps the selected index valid for a shorter list; e.g. index 5 with 3 titles becomes 2,
        // and it becomes 0 when there are none.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        selectTitles(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            // Child bounds are relative to the title container, so the container's offset is added
            // to express them in the content frame where the indicator draws.
            data.mLeft = mTitleContainer.getLeft() + child.getLeft();
            data.mTop = mTitleContainer.getTop() + child.getTop();
            data.mRight = mTitleContainer.getLeft() + child.getRight();
            data.mBottom = mTitleContainer.getTop() + child.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // Titles may have moved or resized, so when idle the indicator, titles and scroll position
        // are re-aligned on the current index; during a scroll the pager's own callbacks do that.
        if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
            dispatchScrolled(mCurrentIndex, 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        dispatchScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        mCurrentIndex = position;
        selectTitles(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // 直接跳页（无滑动）时在这里把标题和指示器对齐
        if (mScrollState == ViewPager2.SCROLL_STATE_IDLE) {
            dispatchScrolled(position, 0, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept so that onLayout and onPageSelected do not snap the view while the pager is dragged
        // or settling.
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private void selectTitles(int index) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        // Every title is told its state on each change, so at most one child is selected; an
        // out-of-range index deselects them all.
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == index) {
                    ((IPagerTitleView) child).onSelected(i, count);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, count);
                }
            }
        }
    }

    private void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView titleView = (IPagerTitleView) child;
            // E.g. position 1 and offset 0.3: title 1 is left by 0.3, title 2 is entered by 0.3,
            // and every other title is reported as fully left with 1.
            if (i == position) {
                titleView.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                titleView.onEnter(i, count, positionOffset, true);
            } else {
                titleView.onLeave(i, count, 1f, true);
            }
        }
        // 可滚动模式：按 pivot 让当前标题停在可见位置
        if (mScrollView != null && !mPositionDataList.isEmpty() && position >= 0) {
            // Both indexes are clamped to the measured titles, so on the last title the scroll
            // target stops moving.
            int current = Math.min(position, mPositionDataList.size() - 1);
            int next = Math.min(position + 1, mPositionDataList.size() - 1);
            float pivot = mScrollView.getWidth() * mScrollPivotX;
            float currentX = mPositionDataList.get(current).horizontalCenter() - pivot;
            float nextX = mPositionDataList.get(next).horizontalCenter() - pivot;
            // Scrolls so the interpolated center lands on the pivot; e.g. scroll view width 400,
            // pivot 0.5 and centers 300 and 500 at offset 0.25 give 100 + 200*0.25 = 150.
            mScrollView.scrollTo((int) (currentX + (nextX - currentX) * positionOffset), 0);
        }
    }
}
