/*
 * Shows a bubble menu next to an anchor with three filter options, mapped in order to types 0, 1
 * and 2. Each tap closes the bubble and then reports its type. The listener is attached through a
 * chained setter, and without one a tap only closes the menu.
 */
package com.sysaza.app.page.popup;

import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class FamilyLifeRemindFilterPopup extends BubbleAttachPopupView {
    /**
     * Set through setOnFilterTypeClickListener rather than the constructor, and read each time an
     * option is tapped.
     */
    private OnFilterTypeClickListener onFilterTypeClickListener;

    public FamilyLifeRemindFilterPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Uses the same arrow and corner sizes as the other bubble menus, converted from dp to
        // pixels.
        this.setArrowWidth(DisplayUtils.dp2px(3));
        this.setArrowHeight(DisplayUtils.dp2px(5));
        this.setBubbleRadius(DisplayUtils.dp2px(5));
        findViewById(R.id.type1).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onFilterTypeClickListener != null) {
                    // Types count from zero: type1 reports 0, type2 reports 1 and type3 reports 2.
                    onFilterTypeClickListener.onTypeClick(0);
                }
            }
        });
        findViewById(R.id.type2).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onFilterTypeClickListener != null) {
                    onFilterTypeClickListener.onTypeClick(1);
                }
            }
        });
        findViewById(R.id.type3).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onFilterTypeClickListener != null) {
                    onFilterTypeClickListener.onTypeClick(2);
                }
            }
        });
    }

    /**
     * Returns this, so the listener can be set in the same expression that builds and shows the
     * popup.
     */
    public FamilyLifeRemindFilterPopup setOnFilterTypeClickListener(OnFilterTypeClickListener onFilterTypeClickListener) {
        this.onFilterTypeClickListener = onFilterTypeClickListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must provide type1, type2 and type3.
        return R.layout.family_life_reimind_filter_poppup;
    }

    public interface OnFilterTypeClickListener {
        /**
         * Receives the zero-based index of the tapped filter option.
         */
        void onTypeClick(int type);
    }
}
