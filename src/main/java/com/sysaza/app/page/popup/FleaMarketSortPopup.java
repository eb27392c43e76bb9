/*
 * Shows a bubble popup anchored to a view that offers three sort choices; tapping one dismisses
 * the popup and then reports a numeric sort code to the listener given at construction.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * 功能：市场列表排序选择弹窗
 */
public class FleaMarketSortPopup extends BubbleAttachPopupView {
    private final OnSortTypeChangeListener listener;

    public FleaMarketSortPopup(Activity activity, OnSortTypeChangeListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Arrow and corner sizes are given in dp and converted to pixels, so the bubble keeps the
        // same proportions across screen densities.
        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));
        // Codes do not follow view order: sortType1 sends 1, sortType2 sends 3 and sortType3 sends
        // 2, so a caller must match on the code, not on the row.
        findViewById(R.id.sortType1).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (listener != null) listener.onChange(1);
            }
        });
        findViewById(R.id.sortType2).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (listener != null) listener.onChange(3);
            }
        });
        findViewById(R.id.sortType3).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (listener != null) listener.onChange(2);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.flea_market_sort_poppup;
    }

    public interface OnSortTypeChangeListener {
        void onChange(int sortType);
    }
}
