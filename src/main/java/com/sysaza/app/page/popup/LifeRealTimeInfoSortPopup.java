package com.sysaza.app.page.popup;

import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * 功能：生活实时信息排序选择弹窗
 */
public class LifeRealTimeInfoSortPopup extends BubbleAttachPopupView {
    /**
     * May be null; in that case a tap just closes the popup.
     */
    private OnSortTypeChangeListener listener;

    public LifeRealTimeInfoSortPopup(Context context, OnSortTypeChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Same bubble metrics as the market sort bubble: 3dp arrow width, 5dp arrow height and 5dp
        // corner radius, converted to pixels.
        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));
        // sortType1 sends 1 and sortType2 sends 0; these are the only codes this popup produces.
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
                if (listener != null) listener.onChange(0);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.life_real_time_info_sort_poppup;
    }

    public interface OnSortTypeChangeListener {
        void onChange(int sortType);
    }
}
